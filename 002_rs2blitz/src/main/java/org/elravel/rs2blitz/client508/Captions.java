/*
 * Holds one shared caption string, built through StringFactory when the class loads.
 */
package org.elravel.rs2blitz.client508;

public class Captions {
    public static RsString prefix = StringFactory.create(43, "Value: ");
}
