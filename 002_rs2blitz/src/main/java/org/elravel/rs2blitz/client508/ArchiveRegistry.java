/*
 * Four static int fields and one shared Archive reference, current, which starts as null.
 */
package org.elravel.rs2blitz.client508;

public class ArchiveRegistry {
    public static int a;
    public static int c;
    public static int e;
    public static int f;
    public static Archive current;
}
