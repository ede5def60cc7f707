/*
 * Starts the client's main class in a separate JVM with bad command lines and expects each to
 * print the usage text and exit with status 1.
 */
package org.elravel.rs2blitz.client508;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ClientTest {
    // The client in a JVM of its own, as exitWithUsage ends the JVM.
    static Process run(String... args) throws Exception {
        // The child uses the same Java installation and class path, runs headless, and has stderr
        // merged into stdout so the usage text can be read from one stream.
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-cp",
                System.getProperty("java.class.path")));
        command.addAll(List.of(args));
        return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    @Test
    void badCommandLineEndsInUsage() throws Exception {
        // Too few arguments, a port that is not a number, the language "french", and one argument
        // too many.
        String[][] lines = {{"1", "nowhere"}, {"1", "live", "live", "software", "free", "english", "game0", "127.0.0.1", "port"},
                {"1", "live", "live", "software", "free", "french", "game0", "127.0.0.1", "43594"},
                {"1", "live", "live", "software", "free", "english", "game0", "127.0.0.1", "43594", "safemode", "more"}};
        for (String[] line : lines) {
            List<String> command = new ArrayList<>(List.of("org.elravel.rs2blitz.client508.client"));
            command.addAll(List.of(line));
            Process client = run(command.toArray(new String[0]));
            assertTrue(new String(client.getInputStream().readAllBytes()).startsWith("Usage: worldid, <live/office/local>"));
            assertEquals(1, client.waitFor());
        }
    }
}
