/*
 * Counts references to one shell process and destroys it once the count returns to zero or a write
 * fails. For example, two gets give 2, and the second release drops it to 0 and destroys the
 * process. A timer check also removes it if it is still unreferenced.
 */
package galdevio.root.internal;

import java.util.concurrent.atomic.AtomicInteger;

class ShellProcessMonitor {
    private final ShellProcessDestroyTask mTimerTask;
    final AtomicInteger mRefConunt;
    ShellProcess mShellProcess;

    @SuppressWarnings("ThisEscapedInObjectConstruction")
    public ShellProcessMonitor(ShellProcess process) {
        mTimerTask = new ShellProcessDestroyTask(this);
        mRefConunt = new AtomicInteger(0);

        mShellProcess = process;

        // Check the process once after two minutes
        ShellProcessManager.TIMER_MONITOR.schedule(mTimerTask, 120000L);
    }

    public ShellProcess getReference() {
        //Increment Reference Count by One.
        mRefConunt.incrementAndGet();

        return mShellProcess;
    }

    public void releaseReference() {
        // After a write failure, the short-circuit skips the decrement and destroys the process
        // even while other holders remain.
        if (mShellProcess.hasWriteException() || mRefConunt.decrementAndGet() == 0) {
            ShellProcessManager.CACHE.remove(mShellProcess.getName());

            mShellProcess.destory();
            mShellProcess = null;

            mTimerTask.cancel();
        }
    }
}
