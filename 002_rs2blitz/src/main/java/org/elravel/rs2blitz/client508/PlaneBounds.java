/*
 * One static int, lowest, 0 until assigned and shared across the client.
 */
package org.elravel.rs2blitz.client508;

public class PlaneBounds {
    public static int lowest;
}
