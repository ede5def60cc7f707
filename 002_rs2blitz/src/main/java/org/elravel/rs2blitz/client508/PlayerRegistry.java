/*
 * Holds the shared ObjectDef reference localPlayer, null until assigned.
 */
package org.elravel.rs2blitz.client508;

public class PlayerRegistry {
    public static ObjectDef localPlayer;
}
