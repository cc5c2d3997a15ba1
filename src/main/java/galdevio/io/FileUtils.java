/*
 * Reads a file into lines and writes strings or line lists, always as UTF-8 rather than the
 * platform default charset. Each reader or writer is closed in a finally block, so a failure
 * partway still releases the file. Writers come from openWriter, which first creates any missing
 * parent folders.
 */
package galdevio.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * Whole-file text reads and writes in UTF-8. Writing makes the missing parent folders.
 */
public class FileUtils {

    public static List<String> readLines(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
        try {
            List<String> lines = new ArrayList<String>();
            String line;
            // readLine drops the line terminator, so a trailing newline adds no empty last line,
            // and an empty file gives an empty list.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } finally {
            reader.close();
        }
    }

    public static void writeStringToFile(File file, String data) throws IOException {
        writeStringToFile(file, data, false);
    }

    public static void writeStringToFile(File file, String data, boolean append) throws IOException {
        Writer writer = openWriter(file, append);
        try {
            // With null data the file is still opened, so without append it is left existing and
            // empty.
            if (data != null) {
                writer.write(data);
            }
        } finally {
            writer.close();
        }
    }

    /** Writes each line followed by the system line separator. */
    public static void writeLines(File file, List<String> lines) throws IOException {
        Writer writer = openWriter(file, false);
        try {
            for (String line : lines) {
                // String.valueOf writes a null entry as the text "null" instead of failing.
                writer.write(String.valueOf(line));
                writer.write(System.getProperty("line.separator", "\n"));
            }
        } finally {
            writer.close();
        }
    }

    private static Writer openWriter(File file, boolean append) throws IOException {
        File parent = file.getParentFile();
        // isDirectory is checked after a failed mkdirs because the folder may have appeared
        // meanwhile; only a still-missing folder is an error. A bare file name has no parent and
        // skips this.
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Cannot create folder " + parent);
        }
        return new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
    }
}
