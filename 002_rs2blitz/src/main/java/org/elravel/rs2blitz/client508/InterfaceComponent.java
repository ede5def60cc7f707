/*
 * A plain holder of a component's id, positions, scroll values, full height, padding and hover
 * ticks, all starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class InterfaceComponent {
    public int sceneId;
    public int x;
    public int y;
    public int screenX;
    public int screenY;
    public int scrollY;
    public int scrollLimit;
    public int scrollStep;
    public int scrollPos;
    public int fullHeight;
    public int padding;
    public int hoverTicks;
}
