/*
 * Holds the fallback port, which client.main sets to the command-line port.
 */
package org.elravel.rs2blitz.client508;

public class WorldConfig {
    public static int fallbackPort;
}
