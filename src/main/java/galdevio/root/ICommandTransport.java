package galdevio.root;

import android.content.Context;

import java.io.IOException;

/**
 * A channel to a shell: commands are written to it and its output is read back line by line.
 */
public interface ICommandTransport {

    Context getContext();

    void write(String command) throws IOException;

    void flush() throws IOException;

    void onBeforeExec() throws IOException;

    void onAfterExec() throws IOException;

    /** True when commands must be run as one script file instead of one by one. */
    boolean onlyAsScriptBatchExec();

    /** The next output line; null at the end of the output. */
    String readLine() throws IOException;

    TransportType getType();

    boolean isRootTransport();

    void destory();
}
