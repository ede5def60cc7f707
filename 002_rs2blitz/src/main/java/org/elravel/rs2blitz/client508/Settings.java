/*
 * Four static ints sit beside per-instance fields: a type, a direction, and paired tile,
 * coordinate and step values for x, y and z. getTargetVerb reads the targetVerb field of the Actor
 * it is given.
 */
package org.elravel.rs2blitz.client508;

public class Settings {
    public static int value;
    public static int sentCommands;
    public static int cameraYaw;
    public static int scale;
    public int type;
    public int direction;
    public int tileX1;
    public int tileX2;
    public int tileZ1;
    public int tileZ2;
    public int x1;
    public int x2;
    public int y1;
    public int y2;
    public int z1;
    public int z2;
    public int xStep1;
    public int xStep2;
    public int yStep1;
    public int yStep2;
    public int zStep1;
    public int zStep2;
    
    // Null when the widget has no target verb of its own.
    public static RsString getTargetVerb(int check, Actor widget) {
        // A null widget throws NullPointerException here, and the check argument is ignored.
        return widget.targetVerb;
    }
}
