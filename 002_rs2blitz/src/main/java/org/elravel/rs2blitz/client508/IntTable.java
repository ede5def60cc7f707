/*
 * A 500-slot int array of menu secondary arguments, the same size as menuKeys and menuPrimaryArgs.
 */
package org.elravel.rs2blitz.client508;

public class IntTable {
    public static int[] menuSecondaryArgs = new int[500];
}
