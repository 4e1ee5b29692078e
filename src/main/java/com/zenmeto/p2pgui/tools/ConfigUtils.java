/*
 * Reads the uuid entry from p2p_linux/p2pconfig.ini, returning its value or an empty string when
 * no usable entry exists.
 */
package com.zenmeto.p2pgui.tools;

import java.io.File;
import java.util.List;

public class ConfigUtils {
    public static String getUUid() {
        List<String> result = FileUtils.getFile("p2p_linux" + File.separator + "p2pconfig.ini");

        for (String string : result) {
            if (string.startsWith("uuid=")) {
                // A bare "uuid=" line splits into one element and is skipped; for "uuid=a=b" only
                // "a" is returned.
                if (string.split("=").length > 1) {
                    return string.split("=")[1];
                }
            }
        }
        return "";
    }
}
