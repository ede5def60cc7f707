/*
 * One static ActionDispatcher reference, handler, which stays null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class DispatchState {
    public static ActionDispatcher handler;
}
