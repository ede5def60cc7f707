/*
 * One static RsString holding the text "::tab".
 */
package org.elravel.rs2blitz.client508;

public class Tables {
    public static RsString tabCommand = StringFactory.create(43, "::tab");
}
