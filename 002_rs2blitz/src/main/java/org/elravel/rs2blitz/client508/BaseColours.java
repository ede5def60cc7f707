/*
 * Holds one shared RsString, built from a colour tag literal when the class loads.
 */
package org.elravel.rs2blitz.client508;

public class BaseColours {
    public static RsString tagEqual = StringFactory.create(43, "<col=ffff00>");
}
