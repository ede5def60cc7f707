package org.elravel.rs2blitz.client508;

public class Tile {
    public static int i;
    public static Buffer[] b = new Buffer[2048];
    // groundFlags holds this for a blocked tile and its negation for an open one.
    public static int flagValue = 1;
    public static int connectTicks;
    public static RsString pauseCommand = StringFactory.create(43, "::pause");
    public long uid;
    public CameraY primary;
    public CameraY secondary;
    public SceneTile sceneObject;
}
