package org.elravel.rs2blitz.client508;

// Takes update requests; the client's loop reads and clears pending.
public class UpdateDispatcher {
    public static UpdateDispatcher instance = new UpdateDispatcher();
    /**
     * The number of dispatch calls since the loop last cleared it.
     */
    public int pending;

    public void dispatch(byte check) {
        pending++;
    }
}
