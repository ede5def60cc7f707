/*
 * Thirty-three static int fields named value1 to value41. The numbers 2, 6, 7, 16, 17, 31, 33 and
 * 36 are missing from the sequence. The class has no methods, so every read and write of these
 * fields happens in other classes, and each field is 0 until it is written.
 */
package org.elravel.rs2blitz.client508;

public class AppletState {
    /**
     * The fields are listed in text order, so value10 comes before value3; declaration order has
     * no effect on static ints without initializers.
     */
    public static int value1;
    public static int value10;
    public static int value11;
    public static int value12;
    public static int value13;
    public static int value14;
    public static int value15;
    public static int value18;
    public static int value19;
    public static int value20;
    public static int value21;
    public static int value22;
    public static int value23;
    public static int value24;
    public static int value25;
    public static int value26;
    public static int value27;
    public static int value28;
    public static int value29;
    public static int value3;
    public static int value30;
    public static int value32;
    public static int value34;
    public static int value35;
    public static int value37;
    public static int value38;
    public static int value39;
    public static int value4;
    public static int value40;
    public static int value41;
    public static int value5;
    public static int value8;
    public static int value9;
}
