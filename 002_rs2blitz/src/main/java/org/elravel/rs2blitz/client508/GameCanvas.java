/*
 * Five static int fields held as shared state, each starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class GameCanvas {
    public static int value46;
    public static int value47;
    public static int value49;
    public static int value50;
    public static int value52;
}
