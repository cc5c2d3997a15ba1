/*
 * A one-shot timer task that destroys its monitor's process if no reference is held or a write has
 * failed. It removes the process from the shared cache first, so the next lookup starts a new one.
 */
package galdevio.root.internal;

import java.util.TimerTask;

class ShellProcessDestroyTask extends TimerTask {
    final ShellProcessMonitor monitor;

    ShellProcessDestroyTask(ShellProcessMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {

        if (monitor.mShellProcess.hasWriteException() || monitor.mRefConunt.get() == 0) {

            ShellProcessManager.CACHE.remove(monitor.mShellProcess.getName());

            monitor.mShellProcess.destory();
            monitor.mShellProcess = null;

            // Release Timer Task
            cancel();
        }
    }
}
