/*
 * Holds one prebuilt command string, made with StringFactory when the class loads.
 */
package org.elravel.rs2blitz.client508;

public class Commands {
    public static RsString crashCommand = StringFactory.create(43, "::crash");
}
