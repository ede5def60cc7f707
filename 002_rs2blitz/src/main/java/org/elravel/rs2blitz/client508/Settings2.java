/*
 * A static boolean, a static int and a static RsString, with no code.
 */
package org.elravel.rs2blitz.client508;

public class Settings2 {
    public static boolean stereo;
    public static int primaryPort;
    public static RsString targetVerb;
}
