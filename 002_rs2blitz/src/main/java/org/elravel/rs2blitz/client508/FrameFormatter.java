package org.elravel.rs2blitz.client508;

public class FrameFormatter {
    // A frame's value is shown as its number.
    public static RsString format(int[] parts, int value, int check, int type) {
        return TextUtil.formatAmount(value, 0);
    }
}
