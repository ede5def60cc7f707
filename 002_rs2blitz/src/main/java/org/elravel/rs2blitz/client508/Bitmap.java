/*
 * Holds one shared ResourceLoader, null until some code assigns it.
 */
package org.elravel.rs2blitz.client508;

public class Bitmap {
    public static ResourceLoader archive;
}
