/*
 * Shared static state: six ints, an RsString and a pending Actor, all starting at zero or null.
 */
package org.elravel.rs2blitz.client508;

public class DialogState {
    public static int n;
    public static int o;
    public static int p;
    public static int v;
    public static int w;
    public static int y;
    public static RsString A;
    public static Actor pendingWidget;
}
