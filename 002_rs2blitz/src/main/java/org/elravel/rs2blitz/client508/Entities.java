/*
 * One static Actor array shared as global state, null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class Entities {
    public static Actor[] entities;
}
