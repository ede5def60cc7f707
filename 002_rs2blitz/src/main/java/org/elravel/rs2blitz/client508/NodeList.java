/*
 * Shared static state of sixteen int fields named by short letter codes, each zero until assigned;
 * the class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class NodeList {
    public static int a;
    public static int b_2;
    public static int c;
    public static int d;
    public static int e_2;
    public static int f_2;
    public static int h;
    public static int i;
    public static int j;
    public static int k_2;
    public static int l;
    public static int m;
    public static int o;
    public static int p;
    public static int q;
    public static int u;
}
