/*
 * One static long field, zero until something assigns it.
 */
package org.elravel.rs2blitz.client508;

public class Session {
    public static long fetchKey;
}
