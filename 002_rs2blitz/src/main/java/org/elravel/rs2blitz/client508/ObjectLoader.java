package org.elravel.rs2blitz.client508;

import java.util.HashMap;

public class ObjectLoader {
    public static HashMap<Integer, Context> defs = new HashMap<>();

    // An id seen for the first time gets a definition with default values.
    public static Context lookup(int check, int id) {
        return defs.computeIfAbsent(id, key -> new Context());
    }
}
