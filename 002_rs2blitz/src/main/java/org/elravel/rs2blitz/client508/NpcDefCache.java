package org.elravel.rs2blitz.client508;

public class NpcDefCache {
    public static NpcDef[] npcs = new NpcDef[32768];
    public static RsString alternateLabel = StringFactory.create(43, "alternate");
    public static int[] soundPositions = new int[50];
    public static int targetMask;

    // Starts a spell target selection: the spell widget and child are what the target actions
    // send, and mask says which kinds of target it accepts. ResourceLoader.autoReset holds it
    // until the next other action.
    public static void beginTargeting(byte check, int mask, int child, int id) {
        ResourceLoader.autoReset = true;
        targetMask = mask;
        SpellState.selectedChild = child;
        RuntimeErrors.selectedSpellId = id;
    }

    /**
     * Indexed [level][x][y]; coordinates out of range throw ArrayIndexOutOfBoundsException.
     */
    public static NpcWall getInteractive(int level, int x, int y) {
        return InteractiveObjects.objects[level][x][y];
    }
}
