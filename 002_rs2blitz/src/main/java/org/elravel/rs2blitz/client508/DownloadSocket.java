/*
 * One static Pending reference, request, shared as global state and starting null.
 */
package org.elravel.rs2blitz.client508;

public class DownloadSocket {
    public static Pending request;
}
