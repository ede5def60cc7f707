/*
 * Holds 2000 config values that WidgetChecks compares against, a colour tag and a counter.
 */
package org.elravel.rs2blitz.client508;

public class VarpStore {
    public static int action1Count;
    public static RsString tagSlightlyAbove = StringFactory.create(43, "<col=ffc000>");
    public static int[] values = new int[2000];
}
