package org.elravel.rs2blitz.client508;

// A map object that plays a sound where it stands.
public class AmbientSounds extends LinkedNode {
    public static LinkedList sounds = new LinkedList();
    public int x;
    public int y;
    public int plane;
    public int rotation;
    public Context def;

    // The two actors are the sound's moving sources; map objects pass null.
    public static void add(int check, int x, Actor npc, Context def, int rotation, int y, int plane, Actor player) {
        // Every call adds a new entry, so adding the same object twice gives two sounds.
        AmbientSounds sound = new AmbientSounds();
        sound.x = x;
        sound.y = y;
        sound.plane = plane;
        sound.rotation = rotation;
        sound.def = def;
        sounds.add(sound, true);
    }
}
