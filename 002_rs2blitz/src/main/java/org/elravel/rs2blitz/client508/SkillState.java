/*
 * Three static int fields with no code, each zero at start.
 */
package org.elravel.rs2blitz.client508;

public class SkillState {
    public static int e;
    public static int i;
    public static int k;
}
