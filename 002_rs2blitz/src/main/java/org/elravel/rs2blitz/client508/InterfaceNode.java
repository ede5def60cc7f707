/*
 * A Node with six static ints and a per-instance closed flag that starts false.
 */
package org.elravel.rs2blitz.client508;

public class InterfaceNode extends Node {
    public static int c;
    public static int d;
    public static int h;
    public static int l;
    public static int m;
    public static int g;
    public boolean closed;
}
