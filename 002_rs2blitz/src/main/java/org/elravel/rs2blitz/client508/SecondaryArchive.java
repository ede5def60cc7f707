/*
 * A static Archive reference, null until something assigns it.
 */
package org.elravel.rs2blitz.client508;

public class SecondaryArchive {
    public static Archive archive;
}
