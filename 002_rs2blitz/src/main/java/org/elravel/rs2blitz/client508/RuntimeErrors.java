package org.elravel.rs2blitz.client508;

public class RuntimeErrors {
    public static int b;
    public static int c;
    public static int f;
    public static int i;
    public static int m;
}
