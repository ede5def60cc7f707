/*
 * One shared int, idleTime, which is 0 until some code updates it.
 */
package org.elravel.rs2blitz.client508;

public class Accumulator {
    public static int idleTime;
}
