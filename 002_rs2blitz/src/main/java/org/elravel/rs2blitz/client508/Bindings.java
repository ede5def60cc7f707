/*
 * Holds one shared ResourceLoader reference, which is null until it is assigned.
 */
package org.elravel.rs2blitz.client508;

public class Bindings {
    public static ResourceLoader archive;
}
