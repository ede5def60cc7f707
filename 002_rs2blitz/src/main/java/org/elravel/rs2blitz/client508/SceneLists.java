/*
 * An RsString made from "" and a static array of 500 Settings slots, all null at first.
 */
package org.elravel.rs2blitz.client508;

public class SceneLists {
    public static RsString emptyText = StringFactory.create(43, "");
    public static Settings[] activeOccluders = new Settings[500];
}
