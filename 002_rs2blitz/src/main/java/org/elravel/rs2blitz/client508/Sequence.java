package org.elravel.rs2blitz.client508;

public class Sequence {
    public int[] points;
    public int frameCount;
    public int spriteIndex;
    public int sceneScale;
    public int priority;
    public int varp;
    public Sequence[] transforms;

    // The form that the varp's value selects; a definition without forms stands for itself.
    public Sequence lookup(int check) {
        if (transforms == null) {
            return this;
        }
        // varp must be a valid index into VarpStore.values.
        int index = VarpStore.values[varp];
        // A value outside the forms gives null, not this, so callers must expect null.
        return index >= 0 && index < transforms.length ? transforms[index] : null;
    }
}
