/*
 * Two static ints and a static RsString, none of them set at class load.
 */
package org.elravel.rs2blitz.client508;

public class ScrollState {
    public static int a;
    public static int c;
    public static RsString f_2;
}
