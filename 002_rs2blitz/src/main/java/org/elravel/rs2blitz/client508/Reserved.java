/*
 * One static int, retries, 0 until assigned and shared across the client.
 */
package org.elravel.rs2blitz.client508;

public class Reserved {
    public static int retries;
}
