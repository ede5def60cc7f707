/*
 * One static ResourceLoader reference shared as global state, starting null.
 */
package org.elravel.rs2blitz.client508;

public class Gauges {
    public static ResourceLoader archive;
}
