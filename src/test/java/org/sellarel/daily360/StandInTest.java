package org.sellarel.daily360;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the plug-in on the stand-in server in a temporary folder, as the server's console does,
 * and runs console lines, returning what they printed.
 */
abstract class StandInTest {

    @TempDir
    File folder;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    StandInServer server;
    Daily360 plugin;

    /** Files given as name and content pairs are written into the data folder first. */
    void start(boolean vault, String... files) throws Exception {
        File dataFolder = new File(folder, "plugins/Daily360");
        dataFolder.mkdirs();
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(new File(dataFolder, files[i]).toPath(), files[i + 1]);
        }
        server = new StandInServer(folder, vault, new PrintStream(out, true));
        plugin = (Daily360) server.enable(getClass().getClassLoader());
    }

    String run(String line) throws InterruptedException {
        out.reset();
        server.line(line);
        return out.toString();
    }
}
