package galdevio.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing helpers for finally blocks.
 */
public class FileUtils {

    /** Closes c when it is not null; a failure to close is ignored. */
    public static void closeIOCloseable(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing left to do with a stream that will not close
            }
        }
    }
}
