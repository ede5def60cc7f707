/*
 * Holds one shared fallbackName string, created through StringFactory when the class loads.
 */
package org.elravel.rs2blitz.client508;

public class DefaultText {
    public static RsString fallbackName = StringFactory.create(43, "");
}
