/*
 * One static Archive reference shared as global state, null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class FirstTarget {
    public static Archive archive;
}
