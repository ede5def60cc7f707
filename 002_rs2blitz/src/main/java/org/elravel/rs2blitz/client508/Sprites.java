/*
 * A static ResourceLoader and 50 SoundEmitter slots that SoundPlayer's queue fills and shifts.
 */
package org.elravel.rs2blitz.client508;

public class Sprites {
    public static ResourceLoader archive;
    public static SoundEmitter[] soundSources = new SoundEmitter[50];
}
