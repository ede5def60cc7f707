/*
 * Holds one shared static ResourceLoader reference, null until something assigns it.
 */
package org.elravel.rs2blitz.client508;

public class Mapper {
    public static ResourceLoader archive;
}
