/*
 * One shared boolean flag, enabled, which is false until some code sets it.
 */
package org.elravel.rs2blitz.client508;

public class ArchiveFlags {
    public static boolean enabled;
}
