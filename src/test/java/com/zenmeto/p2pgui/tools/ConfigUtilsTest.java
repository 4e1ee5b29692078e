/*
 * Checks that ConfigUtils.getUUid reads the value after uuid= from p2p_linux/p2pconfig.ini under
 * the working directory, whatever lines surround it.
 */
package com.zenmeto.p2pgui.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class ConfigUtilsTest {
    @Test
    void getUUidReadsTheUuidLineOrGivesEmpty() throws Exception {
        Path ini = Paths.get("p2p_linux", "p2pconfig.ini");
        Files.createDirectories(ini.getParent());
        Files.write(ini, "server=relay\nuuid=abc-123\nport=3389\n".getBytes());
        assertEquals("abc-123", ConfigUtils.getUUid());
        // With the file deleted, the same call must fall back to an empty string rather than fail.
        Files.delete(ini);
        assertEquals("", ConfigUtils.getUUid());
    }
}
