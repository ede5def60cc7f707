/*
 * Holds one shared Registry reference, null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class RegistryTarget {
    public static Registry registry;
}
