/*
 * A base class holding three static int fields; EntityImpl extends it.
 */
package org.elravel.rs2blitz.client508;

public class Entity {
    public static int h;
    public static int j;
    public static int k;
}
