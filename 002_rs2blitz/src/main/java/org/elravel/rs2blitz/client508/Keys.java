package org.elravel.rs2blitz.client508;

import java.security.SecureRandom;

public class Keys {
    public static Keys generator = new Keys();
    public static RsString seedKeys = StringFactory.create(43, "");
    public SecureRandom random = new SecureRandom();

    public long nextLong(int check) {
        return random.nextLong();
    }
}
