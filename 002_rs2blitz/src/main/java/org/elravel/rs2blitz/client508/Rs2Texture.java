/*
 * One static int, width, 0 until assigned and shared across the client.
 */
package org.elravel.rs2blitz.client508;

public class Rs2Texture {
    public static int width;
}
