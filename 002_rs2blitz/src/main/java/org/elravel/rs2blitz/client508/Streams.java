/*
 * A static AudioMixer reference, null until something assigns it.
 */
package org.elravel.rs2blitz.client508;

public class Streams {
    public static AudioMixer stream;
}
