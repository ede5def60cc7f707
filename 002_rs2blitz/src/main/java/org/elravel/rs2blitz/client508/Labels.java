/*
 * Holds the suffix "k" as an RsString, built once at class load.
 */
package org.elravel.rs2blitz.client508;

public class Labels {
    public static RsString suffix = StringFactory.create(43, "k");
}
