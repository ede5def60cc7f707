/*
 * Holds the text "::dirty" as an RsString, built once at class load.
 */
package org.elravel.rs2blitz.client508;

public class Flags2 {
    public static RsString dirtyCommand = StringFactory.create(43, "::dirty");
}
