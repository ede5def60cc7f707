package org.elravel.rs2blitz.client508;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class DataIndex {
    public File folder;

    // Each file is stored on its own under the index folder; a missing file reads as null.
    public byte[] getData(int fileId, boolean check) {
        try {
            return Files.readAllBytes(new File(folder, Integer.toString(fileId)).toPath());
        } catch (IOException ex) {
            return null;
        }
    }
}
