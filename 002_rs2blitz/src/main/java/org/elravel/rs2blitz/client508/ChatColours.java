/*
 * Holds a static counter and one prebuilt colour tag string made at class load.
 */
package org.elravel.rs2blitz.client508;

public class ChatColours {
    public static int action14Count;
    public static RsString tagBelow = StringFactory.create(43, "<col=80ff00>");
}
