/*
 * Holds a shared ResourceLoader slot and the "::setmarker " command text, trailing space included.
 */
package org.elravel.rs2blitz.client508;

public class Markers {
    public static ResourceLoader archive;
    public static RsString setCommand = StringFactory.create(43, "::setmarker ");
}
