package galdevio.root.internal;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import galdevio.root.DebugConfig;
import galdevio.root.ICommandTransport;
import galdevio.root.TransportType;

/**
 * Opens shell transports: a normal "sh", and a root shell through "su" where the system has one
 * that really gives uid 0. Without su there is no root transport, and the reason is kept.
 */
public final class TransportFactory {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    private static volatile String sFailedReason;

    private TransportFactory() {
    }

    /** Why the last root transport could not be opened; null when it could. */
    public static String getFailedReasonForRootTransport() {
        return sFailedReason;
    }

    /** A plain shell, or null when none can be started. */
    public static ICommandTransport getNormalTransport(Context context) {
        try {
            return new ShellTransport(context, "sh", TransportType.NORMAL_TRANSPORT, false);
        } catch (IOException e) {
            Log.w(DebugConfig.TAG, "Cannot start sh: " + e.getLocalizedMessage());
            return null;
        }
    }

    /** A root shell, or null when the system has no su or su does not give root. */
    public static ICommandTransport getRootTransport(Context context) {
        String su = null;
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                su = path;
                break;
            }
        }
        if (su == null) {
            sFailedReason = "su not found";
            return null;
        }
        ShellTransport transport = null;
        try {
            transport = new ShellTransport(context, su, TransportType.SU_TRANSPORT, true);
            transport.write("id\n");
            String answer = transport.readLine();
            if (answer != null && answer.contains("uid=0")) {
                sFailedReason = null;
                return transport;
            }
            sFailedReason = "su refused root: " + answer;
        } catch (IOException e) {
            sFailedReason = "su failed: " + e.getLocalizedMessage();
        }
        if (transport != null) {
            transport.destory();
        }
        return null;
    }
}
