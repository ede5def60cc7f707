/*
 * One shared int, mode, which is 0 until some code assigns it.
 */
package org.elravel.rs2blitz.client508;

public class AudioConfig {
    public static int mode;
}
