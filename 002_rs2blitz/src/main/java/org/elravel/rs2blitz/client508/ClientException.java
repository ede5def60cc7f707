/*
 * Holds seven static int fields as shared client state and defines no behaviour of its own.
 */
package org.elravel.rs2blitz.client508;

public class ClientException {
    public static int value2233;
    public static int value2234;
    public static int value2235;
    public static int value2237;
    public static int value2238;
    public static int value2242;
    public static int value2245;
}
