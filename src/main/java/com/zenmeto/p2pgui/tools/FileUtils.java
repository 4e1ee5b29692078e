/*
 * Two file helpers: one reads a text file as lines, turning any read failure into an empty list;
 * the other writes a ZXing bit matrix out as an image file.
 */
package com.zenmeto.p2pgui.tools;

import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    public static List<String> getFile(String path) {
        try {
            // readAllLines decodes UTF-8, so a missing file or malformed bytes both end in the
            // catch below.
            return Files.readAllLines(Paths.get(path));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    public static void writeToFile(BitMatrix matrix, String format, File file) throws IOException {
        // format is passed through as the image writer's format name.
        MatrixToImageWriter.writeToPath(matrix, format, file.toPath());
    }
}
