/*
 * Checks one start and stop: the config copied from the jar, a green ANSI-coloured enable line
 * first in the log, a /bphelp hint to Steve, and the disable line last.
 */
package com.PribeDex.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {
    @Test
    void enableWritesTheConfigAndListensAndStopDisables() throws Exception {
        assertEquals(Files.readString(Path.of("target/classes/config.yml")), Files.readString(CONFIG));
        assertEquals("\u001B[32mBossPlugin enabled successfully!\u001B[0m", log.get(0));
        assertTrue(steve.getMessages().get(0).contains("use: /bphelp"));
        server.stop();
        assertEquals("BossPlugin disabled.", log.get(log.size() - 1));
    }
}
