/*
 * One shared boolean, directFailed, which is false until some code sets it.
 */
package org.elravel.rs2blitz.client508;

public class BufferSupport {
    public static boolean directFailed;
}
