package org.elravel.rs2blitz.client508;

public class WidgetChecks {
    public static int occluderCount;

    // Each script that reads a config entry (opcode 5) must find it equal to its scriptValues
    // entry.
    public static boolean meetsRequirements(Actor widget, int check) {
        if (widget.scripts == null) {
            return true;
        }

        for (int i = 0; i < widget.scripts.length; i++) {
            int[] script = widget.scripts[i];
            if (script != null && script[0] == 5 && VarpStore.values[script[1]] != widget.scriptValues[i]) {
                return false;
            }
        }

        return true;
    }
}
