/*
 * One static RsString holding the markup text "<col=00ff00>".
 */
package org.elravel.rs2blitz.client508;

public class TextTags {
    public static RsString tagFarBelow = StringFactory.create(43, "<col=00ff00>");
}
