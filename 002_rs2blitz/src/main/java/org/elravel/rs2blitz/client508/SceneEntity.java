/*
 * Three static int fields with one-letter names and no code of their own.
 */
package org.elravel.rs2blitz.client508;

public class SceneEntity {
    public static int d;
    public static int r;
    public static int s;
}
