package org.elravel.rs2blitz.client508;

public class WidgetOpener {
    /**
     * -1 in both means no dialog is open.
     */
    public static int openId = -1;
    public static int openChild = -1;

    // Records which widget and child are open as the dialog.
    public static void open(int child, int id, int check) {
        openId = id;
        openChild = child;
    }
}
