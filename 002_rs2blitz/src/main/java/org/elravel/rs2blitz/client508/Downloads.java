/*
 * One static Connection reference shared as global state, starting null.
 */
package org.elravel.rs2blitz.client508;

public class Downloads {
    public static Connection connection;
}
