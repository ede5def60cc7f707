/*
 * Six static int fields with no code, each zero until assigned.
 */
package org.elravel.rs2blitz.client508;

public class ScriptState {
    public static int b;
    public static int e;
    public static int f_2;
    public static int g;
    public static int h;
    public static int j;
}
