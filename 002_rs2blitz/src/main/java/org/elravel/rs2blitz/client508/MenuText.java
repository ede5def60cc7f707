/*
 * Holds one shared string for the selected name, null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class MenuText {
    public static RsString selectedName;
}
