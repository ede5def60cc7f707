/*
 * One shared boolean, enabled, false until something sets it.
 */
package org.elravel.rs2blitz.client508;

public class MousePicking {
    public static boolean enabled;
}
