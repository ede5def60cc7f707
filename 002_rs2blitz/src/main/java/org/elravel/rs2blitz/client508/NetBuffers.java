/*
 * One shared Buffer, built once with the argument 5000.
 */
package org.elravel.rs2blitz.client508;

public class NetBuffers {
    public static Buffer ioBuffer = new Buffer(5000);
}
