/*
 * One static ResourceLoader reference held for shared use, null at start.
 */
package org.elravel.rs2blitz.client508;

public class Doors {
    public static ResourceLoader archive;
}
