/*
 * Holds six static int fields shared across the client, each zero at start.
 */
package org.elravel.rs2blitz.client508;

public class UiState {
    public static int a;
    public static int b;
    public static int c;
    public static int h_2;
    public static int i;
    public static int l;
}
