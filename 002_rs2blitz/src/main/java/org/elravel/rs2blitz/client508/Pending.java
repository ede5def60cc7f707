package org.elravel.rs2blitz.client508;

public class Pending {
    public static int blockOffset;
    // 0 while the socket is opening, 1 when result holds it, 2 when it failed.
    public volatile int status;
    /**
     * Volatile, so the opener thread's writes reach the thread polling status.
     */
    public volatile Object result;
    public long uid;
    public CameraY entity;
}
