package com.lenovo.gamecenter.platform.exception;

import android.content.Context;

/**
 * The app's crash tracing, as GameWorld calls it. The work is done by galdevio.logger.CrashHandler,
 * which writes a report of each uncaught exception and hands it on to the earlier handler.
 */
public class CrashHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /** Installs the handler once per process; later calls change nothing. */
    public void init(Context context) {
        galdevio.logger.CrashHandler.init(context);
    }
}
