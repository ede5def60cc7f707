/*
 * Three static int fields shared by the client; there are no methods.
 */
package org.elravel.rs2blitz.client508;

public class CacheAccess {
    public static int e;
    public static int k;
    public static int n;
}
