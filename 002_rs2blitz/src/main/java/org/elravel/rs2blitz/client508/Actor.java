/*
 * A plain data holder for a displayable element, with public fields for its names, item amounts,
 * scripts, flags, screen position and overlay. The children array lets one Actor hold others as a
 * tree. Three statics are shared by every instance: two counters and an LruCache built with 50
 * when the class loads.
 */
package org.elravel.rs2blitz.client508;

public class Actor {
    public RsString targetVerb;
    public static int action29Count;
    public static int action35Count;
    public static LruCache cache = new LruCache(50);
    public boolean customName;
    public RsString spellName;
    public RsString displayName;
    public int[] itemAmounts;
    public int[][] scripts;
    public int[] scriptValues;
    public int contentType;
    public int flags;
    public boolean needsRedraw;
    public Actor[] children;
    public CameraX config;
    public int overlayModel;
    public int overlayFrame;
    public int screenX;
    public int screenY;
}
