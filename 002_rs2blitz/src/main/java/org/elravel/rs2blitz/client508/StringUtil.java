/*
 * Joins RsStrings in order into one buffer from Archive.newBuffer and returns the finished result.
 */
package org.elravel.rs2blitz.client508;

public class StringUtil {
    public static int action22Count;

    public static RsString concat(int check, RsString[] parts) {
        RsString joined = Archive.newBuffer(-18_982, 0);
        for (RsString part : parts) {
            joined.append(part, 12_147);
        }
        return joined.finish(true);
    }
}
