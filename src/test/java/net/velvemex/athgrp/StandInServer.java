/*
 * ensureRunning runs before every server test and costs one connection attempt once a server
 * listens. A started server serves the rest of the JVM's run and is killed when the JVM exits.
 */
package net.velvemex.athgrp;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Paths;

/** Starts stubs/server/ExamServer.java as a process of its own unless one listens on 127.0.0.1:443. */
final class StandInServer {

    private StandInServer() {
    }

    static void ensureRunning() throws Exception {
        if (listening()) {
            return;
        }
        // This uses the running JVM's java launcher in source-file mode with relative paths, so
        // the working directory must be the project root.
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/server/ExamServer.java").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // Polls every 100 ms for about 30 seconds and stops early if the child exits. The assert
        // then fails with its message.
        for (int i = 0; i < 300 && !listening() && server.isAlive(); i++) {
            Thread.sleep(100);
        }
        assertTrue("the stand-in exam server did not start", listening());
    }

    private static boolean listening() {
        // Any program accepting connections on this port counts, whatever it serves.
        try (Socket socket = new Socket("127.0.0.1", 443)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
