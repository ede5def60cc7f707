/*
 * Shared static fields plus one LinkedList per instance. reset empties only that instance's
 * entries by unlinking each node, ignoring check.
 */
package org.elravel.rs2blitz.client508;

public class EventQueue {
    public static int b;
    public static int g;
    public static int h;
    public static LinkedList a = new LinkedList();
    public static short[] d;
    public LinkedList entries = new LinkedList();

    public void reset(int check) {
        entries.clear(105);
    }
}
