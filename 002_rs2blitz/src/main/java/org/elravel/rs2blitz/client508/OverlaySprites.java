/*
 * A shared table of 100 EntityImpl slots, each null until filled.
 */
package org.elravel.rs2blitz.client508;

public class OverlaySprites {
    public static EntityImpl[] sprites = new EntityImpl[100];
}
