/*
 * One static RsString holding the markup text "<col=ff8000>".
 */
package org.elravel.rs2blitz.client508;

public class TextColours {
    public static RsString tagAbove = StringFactory.create(43, "<col=ff8000>");
}
