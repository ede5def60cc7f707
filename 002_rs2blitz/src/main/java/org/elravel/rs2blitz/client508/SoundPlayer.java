package org.elravel.rs2blitz.client508;

public class SoundPlayer {
    // Queues the sound with no position, so it plays at full volume.
    public static void play(byte check, int delay, int flags, int id) {
        // The queue holds at most 50 sounds. Further sounds are dropped without notice.
        if (TimerSet.soundCount < 50) {
            LoginSession.soundIds[TimerSet.soundCount] = id;
            FrameLookup.soundTypes[TimerSet.soundCount] = flags;
            PixelWriter.soundDelays[TimerSet.soundCount] = delay;
            // A null source and position 0 mark an unpositioned sound, which playQueued never
            // mutes.
            Sprites.soundSources[TimerSet.soundCount] = null;
            NpcDefCache.soundPositions[TimerSet.soundCount] = 0;
            TimerSet.soundCount++;
        }
    }

    /**
     * Called once a cycle of the client's loop: each queued sound whose delay (in cycles) has run
     * out is loaded from the sound archive, made into a clip and added to the mixer as a channel
     * that plays its type's count of extra loops, then leaves the queue. A sound with a position
     * (tile y << 16 | tile x << 8 | radius) is silent when the local player is beyond its radius.
     */
    public static void playQueued() {
        for (int i = 0; i < TimerSet.soundCount; i++) {
            // Post-decrement: a delay of 0 plays this cycle, and a delay of 2 waits two cycles and
            // plays on the third.
            if (PixelWriter.soundDelays[i]-- > 0) {
                continue;
            }
            SoundTrack track = SoundTrack.load(Archive.sound, LoginSession.soundIds[i], 0);
            int position = NpcDefCache.soundPositions[i];
            int volume = PixelMath.soundVolume;
            // The distance is in tiles, the larger of the x and y gaps to the player's first path
            // point. Only the low 4 bits hold the radius. Example: x 20, y 10, radius 3 against a
            // player at 22, 12 gives 2, which is audible.
            if (position != 0 && Math.max(Math.abs((position >> 8 & 0xFF) - PlayerRegistry.localPlayer.pathX[0]),
                    Math.abs((position >> 16) - PlayerRegistry.localPlayer.pathY[0])) > (position & 0xF)) {
                volume = 0;
            }
            // A track that fails to load still leaves the queue, so it is never retried.
            SoundChannel channel = track == null ? null : SoundChannel.createWithRate(track.toClip(), 100, volume);
            if (channel != null) {
                channel.setLoopMode(FrameLookup.soundTypes[i]);
                CameraX.mixer.add(channel);
            }
            // Removes entry i by shifting the later ones down. All five parallel arrays must move
            // together, or ids, types and delays fall out of step.
            int rest = --TimerSet.soundCount - i;
            System.arraycopy(LoginSession.soundIds, i + 1, LoginSession.soundIds, i, rest);
            System.arraycopy(FrameLookup.soundTypes, i + 1, FrameLookup.soundTypes, i, rest);
            System.arraycopy(PixelWriter.soundDelays, i + 1, PixelWriter.soundDelays, i, rest);
            System.arraycopy(NpcDefCache.soundPositions, i + 1, NpcDefCache.soundPositions, i, rest);
            System.arraycopy(Sprites.soundSources, i + 1, Sprites.soundSources, i, rest);
            // Revisits index i, which now holds the next sound.
            i--;
        }
    }
}
