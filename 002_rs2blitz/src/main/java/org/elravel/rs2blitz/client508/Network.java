package org.elravel.rs2blitz.client508;

import java.applet.Applet;
import java.io.IOException;
import java.net.Socket;

public class Network {
    public static Network factory;
    public Applet context;

    // Opens the socket on a thread of its own; the request's status tells when it is done.
    public Pending openSocket(String host, byte check, int port) {
        // The connect runs on its own thread so the caller never blocks on it; poll the returned
        // request's status.
        Pending request = new Pending();
        Thread thread = new Thread(() -> {
            try {
                // result is set before status, and both are volatile, so a reader that sees status
                // 1 also sees the socket.
                request.result = new Socket(host, port);
                request.status = 1;
            } catch (IOException e) {
                // An unknown host lands here too, as UnknownHostException is an IOException.
                request.status = 2;
            }
        });
        // Daemon, so a connect still in progress does not keep the JVM alive at exit.
        thread.setDaemon(true);
        thread.start();
        return request;
    }
}
