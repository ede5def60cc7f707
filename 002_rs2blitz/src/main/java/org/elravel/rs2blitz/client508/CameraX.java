package org.elravel.rs2blitz.client508;

public class CameraX {
    public int renderType;
    public static AudioMixer mixer;
    public int id;
    public int range;
    public int varp;
    public CameraX[] transforms;

    // The form that the varp's value selects, or null when the value names none.
    public CameraX transform(int check) {
        // varp must index VarpStore.values and transforms must be non-null. A stored value that is
        // negative or past the end gives null rather than an exception.
        int index = VarpStore.values[varp];
        return index >= 0 && index < transforms.length ? transforms[index] : null;
    }
}
