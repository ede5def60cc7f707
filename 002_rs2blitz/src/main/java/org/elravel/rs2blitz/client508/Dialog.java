/*
 * A single static ResourceLoader reference, null until something assigns it.
 */
package org.elravel.rs2blitz.client508;

public class Dialog {
    public static ResourceLoader archive;
}
