/*
 * One static int counter, 0 until assigned and shared across the client.
 */
package org.elravel.rs2blitz.client508;

public class PlayerActionStats {
    public static int action4Count;
}
