/*
 * Shared static state: three int fields and a 100-slot string array, all null at start.
 */
package org.elravel.rs2blitz.client508;

public class MessageState {
    public static int a;
    public static int i;
    public static int k;
    public static RsString[] d = new RsString[100];
}
