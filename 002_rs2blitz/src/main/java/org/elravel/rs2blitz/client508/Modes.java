/*
 * Holds one shared int, level, zero until assigned.
 */
package org.elravel.rs2blitz.client508;

public class Modes {
    public static int level;
}
