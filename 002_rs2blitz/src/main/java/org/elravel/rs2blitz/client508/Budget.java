/*
 * One shared int, urgentInFlight, which is 0 until some code updates it.
 */
package org.elravel.rs2blitz.client508;

public class Budget {
    public static int urgentInFlight;
}
