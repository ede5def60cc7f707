package org.elravel.rs2blitz.client508;

import java.util.HashMap;

public class AnimationLoader {
    public static HashMap<Integer, Animation> animations = new HashMap<>();

    // null when no animation has that id.
    public static Animation load(byte check, int id) {
        return animations.get(id);
    }
}
