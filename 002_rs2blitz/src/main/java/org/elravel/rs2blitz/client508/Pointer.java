/*
 * One static int, index, 0 until assigned and shared across the client.
 */
package org.elravel.rs2blitz.client508;

public class Pointer {
    public static int index;
}
