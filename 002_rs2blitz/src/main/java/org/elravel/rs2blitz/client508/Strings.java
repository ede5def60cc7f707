/*
 * Holds one java.util.zip.CRC32 instance, created at class load.
 */
package org.elravel.rs2blitz.client508;

import java.util.zip.CRC32;


public class Strings {
    public static CRC32 crc = new CRC32();
}
