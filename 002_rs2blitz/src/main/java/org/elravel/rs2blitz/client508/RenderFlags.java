/*
 * A static switch that RenderMode.isForced ORs with the high-detail setting; it is false until
 * set.
 */
package org.elravel.rs2blitz.client508;

public class RenderFlags {
    public static boolean forced;
}
