package galdevio.root.internal;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

@SuppressWarnings("unused")
final class ShellProcessManager {
    static final Timer TIMER_MONITOR;
    static final HashMap<String, ShellProcessMonitor> CACHE;
    static final HashMap<String, ShellProcess> PROCESSES;

    private ShellProcessManager() {
    }

    /**
     * Gives back one reference. The shell is only torn down when the count reaches zero or a write
     * has failed.
     */
    public static void destory(ShellProcess process) {
        if (process != null) {
            ShellProcessMonitor monitor = CACHE.get(process.getName());

            if (monitor != null && PROCESSES.get(process.getName()) == process) {
                monitor.releaseReference();
            }

        }

    }

    /**
     * Shares one cached shell per name. Every call adds a reference that must be paired with
     * destory.
     */
    public static ShellProcess get(String name) throws IOException {
        ShellProcessMonitor monitor = CACHE.get(name);

        if (monitor == null) {
            ShellProcess created = new ShellProcess(name);
            monitor = new ShellProcessMonitor(created);
            CACHE.put(name, monitor);
            PROCESSES.put(name, created);
        }

        return monitor.getReference();
    }

    static {
        TIMER_MONITOR = new Timer("shell_process_monitor");
        CACHE = new HashMap<>(3);
        PROCESSES = new HashMap<>(3);
    }

    private static final long TWO_MINUTES = 1000 * 60 * 2;
}
