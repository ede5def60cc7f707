/*
 * Holds shared client settings: several static ints, the server host name and port, a render mode,
 * a pick x and a visibility grid.
 */
package org.elravel.rs2blitz.client508;

public class Config {
    public static int b;
    public static int j;
    public static int o;
    public static int p;
    public static int s;
    public static String hostName;
    public static int portNumber;
    public static int renderMode;
    public static int pickX;
    public static boolean[][] visibility;
}
