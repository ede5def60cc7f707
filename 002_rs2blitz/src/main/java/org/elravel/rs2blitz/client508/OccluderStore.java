/*
 * A shared table of 500 Settings slots, each null until filled.
 */
package org.elravel.rs2blitz.client508;

public class OccluderStore {
    public static Settings[] all = new Settings[500];
}
