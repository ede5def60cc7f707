/*
 * Kept in InteractiveObjects.objects by level, x and y, pairing a uid with a CameraY entity.
 */
package org.elravel.rs2blitz.client508;

public class NpcWall {
    public long uid;
    public CameraY entity;
}
