/*
 * Shared statics: two ints, a 25-slot int array and a LinkedList built at class load.
 */
package org.elravel.rs2blitz.client508;

public class EffectQueue {
    public static int f;
    public static int h;
    public static int[] i = new int[25];
    public static LinkedList b = new LinkedList();
}
