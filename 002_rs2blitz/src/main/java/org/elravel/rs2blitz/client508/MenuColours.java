/*
 * Holds one menu colour tag string built from the literal "<col=ff4000>".
 */
package org.elravel.rs2blitz.client508;

public class MenuColours {
    public static RsString tagWellAbove = StringFactory.create(43, "<col=ff4000>");
}
