/*
 * Two static int fields, each 0 until assigned. The class has no methods.
 */
package org.elravel.rs2blitz.client508;

public class PortState {
    public static int B;
    public static int z;
}
