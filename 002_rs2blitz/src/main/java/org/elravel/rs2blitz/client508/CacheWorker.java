/*
 * Three static int fields, each 0 by default; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class CacheWorker {
    public static int g;
    public static int n;
    public static int r;
}
