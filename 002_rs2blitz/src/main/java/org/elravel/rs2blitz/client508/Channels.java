/*
 * Opens a Java Sound output line for a new AudioOutput and starts a daemon thread that keeps
 * calling its refresh for as long as the line stays open.
 */
package org.elravel.rs2blitz.client508;

import java.awt.Component;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;

public class Channels {
    public static ResourceLoader archive;

    // A player on a 16-bit line of the configured rate and channels, fed by its own thread.
    public static AudioOutput create(Network factory, byte check, Component component, int bufferSize, int id) {
        AudioOutput output = new AudioOutput(bufferSize);
        // Signed, little-endian 16-bit PCM; the sample rate and channel count come from the
        // AudioOutput statics.
        AudioFormat format = new AudioFormat(AudioOutput.rate, 16, AudioOutput.channels, true, false);
        try {
            output.line = AudioSystem.getSourceDataLine(format);
            // Line buffer in bytes is bufferSize times 2 bytes per sample times the channels; for
            // example, 1024 with 2 channels gives 4096.
            output.line.open(format, bufferSize * 2 * AudioOutput.channels);
        } catch (LineUnavailableException ex) {
            // A line that cannot be opened reaches the caller as an unchecked exception.
            throw new RuntimeException(ex);
        }
        output.line.start();
        Thread thread = new Thread(() -> {
            while (output.line.isOpen()) {
                output.refresh((byte) 0);
            }
        });
        // Daemon, so the feeding loop does not keep the JVM running at exit.
        thread.setDaemon(true);
        thread.start();
        return output;
    }
}
