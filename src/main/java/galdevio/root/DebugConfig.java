/*
 * Turns debug logging on only while a file named after the log tag exists in external storage,
 * checked again on each call.
 */
package galdevio.root;

import android.os.Environment;

import java.io.File;

public final class DebugConfig {
    public static final String TAG = "galdevio-root";
    private static final File DEBUG_FILE = new File(Environment.getExternalStorageDirectory(), TAG);

    private DebugConfig() {
    }

    public static boolean isDebugable() {
        return DEBUG_FILE.exists();
    }
}
