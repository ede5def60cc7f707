/*
 * A static Archive reference, null until something assigns it.
 */
package org.elravel.rs2blitz.client508;

public class SecondTarget {
    public static Archive archive;
}
