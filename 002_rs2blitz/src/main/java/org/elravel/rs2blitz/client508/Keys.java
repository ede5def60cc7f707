package org.elravel.rs2blitz.client508;

// The account typed on the login screen: the username (sent as a long) and the password.
public class Keys {
    public static Keys generator = new Keys();
    public static RsString seedKeys = StringFactory.create(43, "");
    public String name = "";

    // The username in base 37, as SpriteCount.readEntry reads it: a to z are 1 to 26, 0 to 9 are 27 to
    // 36, anything else 0; at most 12 characters, trailing 0s dropped.
    public long nextLong(int check) {
        long value = 0L;
        // Characters past the twelfth are ignored. Twelve base-37 digits stay below 37^12, about
        // 6.6e18, which fits in a long.
        for (int i = 0; i < name.length() && i < 12; i++) {
            char c = Character.toLowerCase(name.charAt(i));
            // For example, "ab" is 1 * 37 + 2 = 39.
            value = value * 37L + (c >= 'a' && c <= 'z' ? c - 96 : c >= '0' && c <= '9' ? c - 21 : 0);
        }
        // Drops trailing unmapped characters: "a!" gives 37, then 1, the same as "a". An empty or
        // all-unmapped name stays 0.
        while (value % 37L == 0L && value != 0L) {
            value /= 37L;
        }
        return value;
    }
}
