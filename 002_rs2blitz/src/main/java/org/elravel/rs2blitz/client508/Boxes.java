/*
 * Holds one shared ResourceLoader, which starts as null.
 */
package org.elravel.rs2blitz.client508;

public class Boxes {
    public static ResourceLoader archive;
}
