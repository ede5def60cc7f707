/*
 * Holds one shared ResourceLoader reference, null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class Registry {
    public static ResourceLoader main;
}
