package org.elravel.rs2blitz.client508;

public class GameShell extends Node {
    public static NodeCache items = new NodeCache(64);
    public RsString name = SceneLists.emptyText;

    // Item definitions are kept by id; one not seen before starts with an empty name.
    public static GameShell getItemDefinition(int check, int id) {
        GameShell item = (GameShell) items.get(id, 0);
        if (item == null) {
            item = new GameShell();
            // The new entry is put in the cache, so later calls with this id return the same
            // object while it stays cached.
            items.put((byte) 0, item, id);
        }
        return item;
    }

    // The sound id of the model's current form.
    public static int resolveId(Model model, int check) {
        return model.soundId;
    }
}
