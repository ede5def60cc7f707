/*
 * Shared 500-slot array of menu entry strings, all null at start.
 */
package org.elravel.rs2blitz.client508;

public class MenuOptions {
    public static RsString[] entries = new RsString[500];
}
