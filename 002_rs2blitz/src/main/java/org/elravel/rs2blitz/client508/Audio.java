/*
 * Holds one shared ResourceLoader, which is null until some code assigns it.
 */
package org.elravel.rs2blitz.client508;

public class Audio {
    public static ResourceLoader archive;
}
