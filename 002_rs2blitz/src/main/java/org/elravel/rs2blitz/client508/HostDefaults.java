/*
 * One static host string, primary, shared as global state and starting null.
 */
package org.elravel.rs2blitz.client508;

public class HostDefaults {
    public static String primary;
}
