/*
 * One static counter, action1005Count, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class ExamineStats {
    public static int action1005Count;
}
