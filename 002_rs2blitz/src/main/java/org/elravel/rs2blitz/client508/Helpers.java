/*
 * One static Lookup reference, rasterizer, shared as global state and starting null.
 */
package org.elravel.rs2blitz.client508;

public class Helpers {
    public static Lookup rasterizer;
}
