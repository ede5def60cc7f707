/*
 * Both methods do nothing useful: invokeApplet returns null for any check value, and initApplet
 * has an empty body.
 */
package org.elravel.rs2blitz.client508;

import java.applet.Applet;

public class AppletBridge
{
    public static Object invokeApplet(final String methodName, final Applet applet, final Object[] args, final int check) {
        if (check != -707) {
            return null;
        }
        return null;
    }
    
    public static void initApplet(final String methodName, final int ignored, final Applet applet) {
    }
}
