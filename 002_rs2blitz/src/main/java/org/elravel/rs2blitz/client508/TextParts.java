/*
 * One static RsString created from an empty Java string.
 */
package org.elravel.rs2blitz.client508;

public class TextParts {
    public static RsString prefix = StringFactory.create(43, "");
}
