/*
 * A plain holder of a long uid and two CameraY references, with no behaviour.
 */
package org.elravel.rs2blitz.client508;

public class SceneTile {
    public long uid;
    public CameraY primary;
    public CameraY secondary;
}
