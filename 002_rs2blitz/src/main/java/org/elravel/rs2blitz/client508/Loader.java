/*
 * start passes the method field, check and the applet on to AppletBridge.initApplet unchanged.
 */
package org.elravel.rs2blitz.client508;

import java.applet.Applet;

public class Loader {
    public static Loader init;
    public static Archive source;
    public String method;

    public void start(Applet context, byte check) {
        AppletBridge.initApplet(method, check, context);
    }
}
