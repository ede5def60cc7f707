/*
 * A shared Buffer, header, created with 8 at class load.
 */
package org.elravel.rs2blitz.client508;

public class Incoming {
    public static Buffer header = new Buffer(8);
}
