/*
 * One static int field, zero until something assigns it.
 */
package org.elravel.rs2blitz.client508;

public class ServerMode {
    public static int mode;
}
