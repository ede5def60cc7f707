/*
 * Holds one shared Archive reference, null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class PrimaryArchive {
    public static Archive archive;
}
