/*
 * Starts the named command as a child process with its error output merged into standard output.
 * Its standard input is wrapped for writing and its standard output for line reading. writeCommand
 * sends each command and flushes it at once. Any failed write is recorded in an atomic flag so
 * owners can discard the process. destory closes both streams and kills the process, then nulls
 * the fields, so later writes are skipped and readLine returns null.
 */
package galdevio.root.internal;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import galdevio.root.DebugConfig;

final class ShellProcess {
    private static final String TAG = "galdevio-root";
    protected static final boolean DEBUG = DebugConfig.isDebugable();

    private BufferedReader mInputStreamReader;
    private DataOutputStream mOutputStream;
    private Process mProcess = null;
    /**
     * Set only by a failed writeCommand and never cleared here. The monitor and the destroy task
     * check it to tear the process down early.
     */
    private AtomicBoolean mHasWriteException = new AtomicBoolean(false);
    private final String mName;

    public ShellProcess(String name) throws IOException {
        this.mName = name;
        initShellProcess();
    }

    private void initShellProcess() throws IOException {
        // The name is passed as the whole command with no arguments. Because stderr is merged,
        // readLine returns error text interleaved with normal output.
        mProcess = new ProcessBuilder().command(mName).redirectErrorStream(true).start();

        mOutputStream = new DataOutputStream(mProcess.getOutputStream());
        mInputStreamReader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));

        if (DEBUG)
            Log.i(TAG, "[" + mName + "] ShellProcess Initialized");

    }

    /**
     * Streams are closed before the process is killed. A failed close is only printed, so the
     * later steps still run. The nulled fields make a repeated call skip every step except the
     * debug log.
     */
    public void destory() {

        if (mOutputStream != null) {
            try {
                mOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOutputStream = null;
        }

        if (mInputStreamReader != null) {
            try {
                mInputStreamReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mInputStreamReader = null;
        }

        if (mProcess != null) {
            mProcess.destroy();
            mProcess = null;
        }

        if (DEBUG)
            Log.i(TAG, "[" + mName + "] ShellProcess Destroyed");

    }

    public void flush() throws IOException {
        if (mOutputStream != null) {
            mOutputStream.flush();
        }
    }

    public String getName() {
        return mName;
    }

    public boolean hasWriteException() {
        return mHasWriteException.get();
    }

    public String readLine() throws IOException {
        // Reads the field once into a local, so a destory that nulls it between the check and the
        // call cannot cause a NullPointerException.
        final BufferedReader reader = mInputStreamReader;
        return reader != null ? reader.readLine() : null;
    }

    /**
     * writeBytes keeps only the low byte of each char, and no newline is appended, so the caller
     * must supply the terminator. After destory the command is dropped without error.
     */
    public void writeCommand(String command) throws IOException {

        if (mOutputStream != null) {
            try {
                mOutputStream.writeBytes(command);
                mOutputStream.flush();

                if (DEBUG) {
                    Log.i(TAG, "[" + mName + "] Exec: " + command);
                }
            } catch (IOException ioe) {
                // Records the failure before rethrowing, so a later releaseReference or timer
                // check destroys this process whatever the reference count is.
                mHasWriteException.set(true);

                if (DEBUG) {
                    Log.e(TAG, "[" + mName + "] Error Exec<" + command + ">", ioe);
                }

                throw ioe;

            }
        } else if (DEBUG) {
            Log.w(TAG, "[" + mName + "] Shell Process OutputStream is Null");
        }

    }
}
