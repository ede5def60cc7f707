package org.elravel.rs2blitz.client508;

public class TextUtil {
    public static int flashCycle;

    // The amount in decimal digits.
    public static RsString formatAmount(int amount, int check) {
        return StringFactory.create(43, Integer.toString(amount));
    }
}
