/*
 * Three static RsStrings and a chat history kept in three parallel 100-entry arrays. addMessage
 * shifts every array down one place, dropping the entry at index 99, and then writes the new
 * message at index 0.
 */
package org.elravel.rs2blitz.client508;

public class StringConstants {
    public static RsString primaryLabel = StringFactory.create(43, "primary");
    public static RsString tagFarAbove = StringFactory.create(43, "<col=ff0000>");
    // The last 100 chat messages, newest first.
    public static int[] messageTypes = new int[100];
    public static RsString[] messageNames = new RsString[100];
    public static RsString[] messageTexts = new RsString[100];
    public static int messageCount;

    public static void addMessage(RsString name, int type, RsString text, int check) {
        System.arraycopy(messageTypes, 0, messageTypes, 1, 99);
        System.arraycopy(messageNames, 0, messageNames, 1, 99);
        System.arraycopy(messageTexts, 0, messageTexts, 1, 99);
        messageTypes[0] = type;
        messageNames[0] = name;
        messageTexts[0] = text;
        // The count is not capped at 100, so it can exceed the number of filled slots.
        messageCount++;
    }
}
