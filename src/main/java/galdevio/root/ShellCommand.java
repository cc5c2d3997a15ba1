/*
 * Queues shell command lines and writes them to an ICommandTransport, each run ending with an echo
 * of an end mark. Lines go out one by one, or as a temporary script that the shell runs in the
 * background. After a successful write, exec clears the queue and submits the shared
 * ResponseReader to an executor, which feeds output lines to the callback until it reads the mark.
 * waitResponse blocks on that future with a timeout, so the call order is addCommand,
 * setResponseCallBack, exec, then waitResponse; syncExec combines exec with an unbounded wait.
 * Temporary scripts are deleted at finalization.
 */
package galdevio.root;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import galdevio.root.internal.ExecutorManager;
import galdevio.utils.AndroidApplicationPath;
import galdevio.utils.ReflectClass;

public final class ShellCommand {
    private static final String TAG = DebugConfig.TAG;
    /**
     * The reader stops on a line exactly equal to this text, so it must be the last thing each run
     * prints.
     */
    static final String CMD_END_MARK = "CMD_END_MARK";
    static final boolean DEBUG = DebugConfig.isDebugable();
    private final ICommandTransport mTransport;
    private final ArrayList<String> mCommand = new ArrayList<String>();
    private final ArrayList<File> mTempFiles = new ArrayList<File>();
    /**
     * Set when writing fails; the reader checks it before reading, and the socket loop polls it to
     * stop.
     */
    private final AtomicBoolean mExecError = new AtomicBoolean(false);
    /**
     * Package-private because ResponseReader reads it directly on each output line.
     */
    ShellCommandResponse mResponseCallback = null;
    private Future<Boolean> mResponseWaitter = null;
    /**
     * Id handed to callbacks for the current run; waitResponse resets it to -1, so lines delivered
     * after a timed-out wait carry -1.
     */
    int mResponseWaittingId = -1;
    private final Callable<Boolean> mResponseTask = new ResponseReader(this);

    public interface ShellCommandResponse {
        void onShellCommandResponse(int id, String response);
    }

    public interface ShellCommandResponseEx extends ShellCommandResponse {
        void onShellCommandResponseStarted(int id);

        void onShellCommandResponseFinished(int id);
    }

    public ShellCommand(ICommandTransport transport) {
        mTransport = transport;
    }

    public ShellCommand(ICommandTransport transport, String... commands) {
        this(transport);
        addCommand(commands);
    }

    /**
     * Returns null if the file cannot be created, and the caller turns that into an IOException.
     * The reflective calls pass (executable, ownerOnly) = (true, false), so the script is
     * executable and readable by every user.
     */
    private File createTempExecutableFile(String prefix, String suffix, File parentDir) {
        File tmpFile = null;

        try {
            tmpFile = File.createTempFile(prefix, suffix, parentDir);
            // setExecutable and setReadable are invoked through reflection
            ReflectClass rf = new ReflectClass(File.class, tmpFile);
            Class<?>[] clzs = new Class[]{boolean.class, boolean.class};
            rf.invoke("setExecutable", clzs, true, false);
            rf.invoke("setReadable", clzs, true, false);
        } catch (IOException e) {
            Log.w(TAG, "createTempFile Failed: " + e.getLocalizedMessage());
        } catch (IllegalAccessException e) {
            Log.w(TAG, "createTempFile Failed: " + e.getLocalizedMessage());
        } catch (InvocationTargetException e) {
            Log.w(TAG, "createTempFile Failed: " + e.getLocalizedMessage());
        }

        return tmpFile;
    }

    final void destoryForSocketResponseIOStream() {
        if (mTransport != null) {
            mTransport.destory();
        }
    }

    private void destroyTransport() {
        if (mTransport != null) {
            mTransport.destory();
        }
    }

    /**
     * Writes each queued line into a new script in the package cache directory, then sends only
     * its path followed by " &" so the shell runs it in the background. The end mark comes from
     * the script's own final echo.
     */
    private ShellCommand execAsScriptBatch(int id) throws IOException {
        if (mCommand == null || mTransport == null) {
            return null;
        }

        AndroidApplicationPath ap = new AndroidApplicationPath(mTransport.getContext());
        File tmpFile = createTempExecutableFile("galdevio", ".cmds", ap.getPackageCacheDir());
        if (tmpFile == null) {
            throw new IOException("Cannot create temp script file");
        }

        BufferedWriter sw = null;
        try {
            sw = new BufferedWriter(new FileWriter(tmpFile));
            synchronized (mCommand) {
                for (String cmd : mCommand) {
                    // Lines starting with exit are dropped so the trailing end-mark echo still
                    // runs.
                    if (cmd.startsWith("exit")) {
                        continue;
                    }
                    sw.write(cmd);
                    if (DEBUG) {
                        Log.i(TAG, "=> " + cmd);
                    }
                }
            }
            // Queued lines already end in a newline from addCommand, so the echo lands on its own
            // line.
            sw.write("echo \"" + CMD_END_MARK + "\" \n");
            sw.flush();
        } finally {
            if (sw != null) {
                sw.close();
            }
        }

        String execCmd = tmpFile.getAbsolutePath() + " & \n";
        mTransport.write(execCmd);
        // Kept so that finalize can delete it.
        mTempFiles.add(tmpFile);

        return this;
    }

    private void execCmdByCmd(int id) throws IOException {
        synchronized (mCommand) {
            for (String cmd : mCommand) {
                if (cmd.startsWith("exit")) {
                    continue;
                }
                mTransport.write(cmd);
            }
            String endSign = "echo \"" + CMD_END_MARK + "\" \n";
            mTransport.write(endSign);
        }
    }

    final TransportType getCurrentTransportType() {
        // With no transport this reports NORMAL, which sends the reader to the pipe-style loop.
        return mTransport != null ? mTransport.getType() : TransportType.NORMAL_TRANSPORT;
    }

    /**
     * Since addCommand always appends a space and a newline, any entry it queued counts as
     * non-empty, even addCommand("").
     */
    private boolean isEmptyCommand() {
        if (mCommand != null) {
            for (String cmd : mCommand) {
                if (!TextUtils.isEmpty(cmd)) {
                    return false;
                }
            }
        }

        Log.w(TAG, "Ignore: No any commands to execute");
        return true;
    }

    final String readCommandResponse() throws IOException {
        return mTransport != null ? mTransport.readLine() : null;
    }

    /**
     * Joins the arguments into one line, each followed by a space, and ends it with a newline:
     * addCommand("ls", "-l") queues "ls -l \n". A null or empty array queues nothing, and a null
     * element becomes the text null.
     */
    public ShellCommand addCommand(String... commands) {
        if (commands == null || commands.length == 0) {
            return this;
        }

        StringBuffer commandSb = new StringBuffer();
        for (int i = 0; i < commands.length; i++) {
            commandSb.append(commands[i]).append(' ');
        }
        commandSb.append('\n');
        synchronized (mCommand) {
            mCommand.add(commandSb.toString());
        }
        return this;
    }

    public ShellCommand exec() throws IOException {
        return exec(-1);
    }

    /**
     * With nothing queued or no transport, returns without writing or submitting a reader.
     */
    public ShellCommand exec(int id) throws IOException {
        if (isEmptyCommand() || mTransport == null) {
            return this;
        }

        // Locking the transport keeps two commands that share it from interleaving their writes;
        // the error flag is reset for this run.
        synchronized (mTransport) {
            mExecError.set(false);
            try {
                mTransport.onBeforeExec();
                if (mTransport.onlyAsScriptBatchExec()) {
                    execAsScriptBatch(id);
                } else {
                    execCmdByCmd(id);
                }
                mTransport.flush();
                mTransport.onAfterExec();
            } catch (IOException e) {
                // On a write failure the flag is set and the transport destroyed before
                // rethrowing; the queue is kept and no reader is submitted.
                mExecError.set(true);
                destroyTransport();
                throw e;
            }
        }

        // Cleared only after a successful write, so later addCommand calls start a fresh batch.
        synchronized (mCommand) {
            mCommand.clear();
        }

        // The id is stored before submitting so the reader already sees it on its first callback.
        mResponseWaittingId = id;
        mResponseWaitter = ExecutorManager.getExecutor().submit(mResponseTask);
        return this;
    }

    @Override
    protected void finalize() throws Throwable {
        for (File f : mTempFiles) {
            if (!f.delete()) {
                Log.w(TAG, "Remove File Failed [" + f.getAbsolutePath() + "]");
            }
        }
        mTempFiles.clear();
        super.finalize();
    }

    public boolean hasExecError() {
        return mExecError.get();
    }

    public void setResponseCallBack(ShellCommandResponse callback) {
        mResponseCallback = callback;
    }

    public ShellCommand syncExec() throws IOException {
        exec();
        // Long.MAX_VALUE milliseconds makes the wait effectively unbounded; if exec throws, no
        // wait happens.
        waitResponse(-1, Long.MAX_VALUE);
        return this;
    }

    public void waitResponse() {
        waitResponse(-1);
    }

    public void waitResponse(int id) {
        // Defaults to a 500 ms timeout.
        waitResponse(id, 500);
    }

    /**
     * Timeouts, interruption and reader exceptions are logged, not thrown. In every case the
     * future is dropped, so a second call returns at once without waiting.
     */
    public void waitResponse(int id, long timeout) {
        boolean ret = false;
        if (mResponseWaitter != null) {
            try {
                ret = mResponseWaitter.get(timeout, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                Log.w(TAG, "===> ShellCommand Wait Response error: [" + e.getLocalizedMessage() + "]");
                if (DEBUG) {
                    e.printStackTrace();
                }
            }
            mResponseWaitter = null;
            mResponseWaittingId = -1;
        }

        if (DEBUG) {
            Log.i(TAG, "===> ShellCommand returned from Wait Response[" + ret + "]");
        }
    }

    public void waitResponse(long timeoutInMs) {
        waitResponse(-1, timeoutInMs);
    }
}
