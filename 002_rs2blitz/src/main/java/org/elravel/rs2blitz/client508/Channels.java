package org.elravel.rs2blitz.client508;

import java.awt.Component;

public class Channels {
    public static ResourceLoader archive;

    public static AudioOutput create(Network factory, byte check, Component component, int bufferSize, int id) {
        return new AudioOutput(bufferSize);
    }
}
