/*
 * Two static ints and an RsString holding the text "<br>".
 */
package org.elravel.rs2blitz.client508;

public class TextJoins {
    public static int action11Count;
    public static int action30Count;
    public static RsString lineBreak = StringFactory.create(43, "<br>");
}
