/*
 * One static int, step, shared as global state and starting at 0.
 */
package org.elravel.rs2blitz.client508;

public class DownloadJob {
    public static int step;
}
