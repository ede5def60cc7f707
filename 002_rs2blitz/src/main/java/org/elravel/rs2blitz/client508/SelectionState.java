/*
 * Two static ints and an RsString made from "" once, at class load.
 */
package org.elravel.rs2blitz.client508;

public class SelectionState {
    public static int action49Count;
    public static int selectedWidget;
    public static RsString emptyName = StringFactory.create(43, "");
}
