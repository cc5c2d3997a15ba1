package galdevio.root.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The thread pool that reads the answers of shell commands.
 */
public final class ExecutorManager {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ExecutorManager() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
