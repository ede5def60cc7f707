/*
 * Builds RsStrings from Java text or raw bytes, next to a set of static ints and a PacketBuffer
 * made at class load. create turns each char into one ISO-8859-1 byte, with unmappable chars
 * becoming '?', and hands the array to wrap.
 */
package org.elravel.rs2blitz.client508;

import java.nio.charset.StandardCharsets;


public class StringFactory {
    public static int a;
    public static int d;
    public static int f;
    public static int i;
    public static int l;
    public static int n;
    public static int q;
    public static int t;
    public static int w;
    public static int floorCount;
    public static int action33Count;
    public static PacketBuffer loginBuffer = new PacketBuffer();

    // Exactly the characters given, one byte each; nothing is decoded.
    public static RsString create(int check, String text) {
        return wrap(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    public static RsString wrap(byte[] data) {
        RsString string = new RsString();
        // The array is kept, not copied, so later changes to it show in the string.
        string.data = data;
        string.position = data.length;
        return string;
    }
}
