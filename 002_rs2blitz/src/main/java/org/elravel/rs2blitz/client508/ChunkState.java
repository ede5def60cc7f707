/*
 * Holds fifteen static int fields as shared client state. None has an initialiser, so each starts
 * at Java's default of zero, and the class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class ChunkState {
    public static int E_2;
    public static int F_2;
    public static int L_2;
    public static int M;
    public static int N;
    public static int P_2;
    public static int Q_2;
    public static int S_2;
    public static int T_2;
    public static int U;
    public static int V_2;
    public static int X_2;
    public static int Y_2;
    public static int aa_2;
    public static int ad;
}
