/*
 * Holds a loader slot, an ioErrors count, the "::layout" command text and one Dispatch outbox.
 */
package org.elravel.rs2blitz.client508;

public class Messages {
    public static ResourceLoader archive;
    public static int ioErrors;
    public static RsString layoutCommand = StringFactory.create(43, "::layout");
    public static Dispatch outbox = new Dispatch();
}
