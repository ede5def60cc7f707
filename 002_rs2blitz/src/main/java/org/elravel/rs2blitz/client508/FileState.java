/*
 * Six static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class FileState {
    public static int b;
    public static int d;
    public static int j;
    public static int k;
    public static int l;
    public static int o;
}
