/*
 * Caches one monitor per command name in a static map. get creates the process on its first
 * request and counts a reference, and destory hands one back. All monitors share a single timer
 * thread for delayed cleanup.
 */
package galdevio.root.internal;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

@SuppressWarnings("unused")
final class ShellProcessManager {
    static final Timer TIMER_MONITOR;
    static final HashMap<String, ShellProcessMonitor> CACHE;

    private ShellProcessManager() {
    }

    public static void destory(ShellProcess process) {
        if (process != null) {
            ShellProcessMonitor monitor = CACHE.get(process.getName());

            // The identity check skips a stale process whose name now maps to a newer monitor, so
            // releasing it cannot lower the newer count.
            if (monitor != null && monitor.mShellProcess == process) {
                monitor.releaseReference();
            }

        }

    }

    public static ShellProcess get(String name) throws IOException {
        ShellProcessMonitor monitor = CACHE.get(name);

        if (monitor == null) {
            monitor = new ShellProcessMonitor(new ShellProcess(name));
            CACHE.put(name, monitor);
        }

        return monitor.getReference();
    }

    static {
        TIMER_MONITOR = new Timer("shell_process_monitor");
        CACHE = new HashMap<>(3);
    }

    private static final long TWO_MINUTES = 1000 * 60 * 2;
}
