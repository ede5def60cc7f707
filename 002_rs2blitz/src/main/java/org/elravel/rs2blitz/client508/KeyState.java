/*
 * Thirteen static int fields and a 100-slot RsString array J, held as shared state. The ints start
 * at 0 and the slots at null.
 */
package org.elravel.rs2blitz.client508;

public class KeyState {
    public static int C;
    public static int E;
    public static int H;
    public static int I_2;
    public static int K;
    public static int L;
    public static int a;
    public static int i;
    public static int j;
    public static int m;
    public static int o;
    public static int r;
    public static int z_2;
    public static RsString[] J = new RsString[100];
}
