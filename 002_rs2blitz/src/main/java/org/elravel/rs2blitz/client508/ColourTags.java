/*
 * Holds two prebuilt colour tag strings, made with StringFactory when the class loads.
 */
package org.elravel.rs2blitz.client508;

public class ColourTags {
    public static RsString tagWellBelow = StringFactory.create(43, "<col=40ff00>");
    public static RsString tagSlightlyBelow = StringFactory.create(43, "<col=c0ff00>");
}
