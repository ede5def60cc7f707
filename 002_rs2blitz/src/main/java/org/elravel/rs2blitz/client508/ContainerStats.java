/*
 * Holds one static counter, action38Count, shared across the client.
 */
package org.elravel.rs2blitz.client508;

public class ContainerStats {
    public static int action38Count;
}
