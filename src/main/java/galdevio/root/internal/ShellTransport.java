/*
 * Adapts a shell process from ShellProcessManager to ICommandTransport: write, flush and readLine
 * go straight to that process, and the exec hooks do nothing. Type and root flag are fixed at
 * construction. destory hands the process back to the manager and clears the field.
 */
package galdevio.root.internal;

import android.content.Context;

import java.io.IOException;

import galdevio.root.ICommandTransport;
import galdevio.root.TransportType;

/**
 * A transport over a shared shell process ("sh", or "su" for root) from ShellProcessManager.
 * Commands go one by one to its input; its merged output is read back.
 */
final class ShellTransport implements ICommandTransport {

    private final Context mContext;
    private final TransportType mType;
    private final boolean mRoot;
    private ShellProcess mProcess;

    ShellTransport(Context context, String shell, TransportType type, boolean root) throws IOException {
        mContext = context;
        mType = type;
        mRoot = root;
        // An IOException from ShellProcessManager.get leaves the constructor, so a transport never
        // exists without a process.
        mProcess = ShellProcessManager.get(shell);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void write(String command) throws IOException {
        mProcess.writeCommand(command);
    }

    @Override
    public void flush() throws IOException {
        mProcess.flush();
    }

    @Override
    public void onBeforeExec() {
    }

    @Override
    public void onAfterExec() {
    }

    @Override
    public boolean onlyAsScriptBatchExec() {
        // False, so callers send commands one at a time rather than as a script file.
        return false;
    }

    @Override
    public String readLine() throws IOException {
        return mProcess.readLine();
    }

    @Override
    public TransportType getType() {
        return mType;
    }

    @Override
    public boolean isRootTransport() {
        return mRoot;
    }

    @Override
    public synchronized void destory() {
        if (mProcess != null) {
            ShellProcessManager.destory(mProcess);
            mProcess = null;
        }
    }
}
