/*
 * Holds "::resume" as an RsString, the prefix client.type runs as commands.
 */
package org.elravel.rs2blitz.client508;

public class Toggles {
    public static RsString resumeCommand = StringFactory.create(43, "::resume");
}
