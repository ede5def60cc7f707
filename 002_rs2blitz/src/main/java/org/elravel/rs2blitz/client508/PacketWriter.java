package org.elravel.rs2blitz.client508;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.SecureRandom;

public class PacketWriter {
    public static File file;

    // The client's id: random bytes made once and kept in file (random.dat in the cache folder).
    public static void write(int length, Buffer buffer) throws IOException {
        // file must be set first. The id is made only when the file is missing; an existing file
        // is read as it is, whatever its size.
        if (!file.exists()) {
            byte[] id = new byte[length];
            new SecureRandom().nextBytes(id);
            Files.write(file.toPath(), id);
        }
        buffer.writeBytes(length, (byte) 0, 0, Files.readAllBytes(file.toPath()));
    }
}
