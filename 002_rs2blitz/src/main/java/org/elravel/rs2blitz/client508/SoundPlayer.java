package org.elravel.rs2blitz.client508;

public class SoundPlayer {
    // Queues the sound with no position, so it plays at full volume.
    public static void play(byte check, int delay, int flags, int id) {
        if (TimerSet.soundCount < 50) {
            LoginSession.soundIds[TimerSet.soundCount] = id;
            FrameLookup.soundTypes[TimerSet.soundCount] = flags;
            PixelWriter.soundDelays[TimerSet.soundCount] = delay;
            Sprites.soundSources[TimerSet.soundCount] = null;
            NpcDefCache.soundPositions[TimerSet.soundCount] = 0;
            TimerSet.soundCount++;
        }
    }
}
