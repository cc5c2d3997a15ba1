package galdevio.app;

import android.content.Context;

/**
 * Starts the Galdevio managers of an application. Run by GaldevioApplication.onCreate on a worker
 * thread. When delayed, each manager is made on its first use instead.
 */
public final class GaldevioServiceLauncher {

    private GaldevioServiceLauncher() {
    }

    public static void initialize(Context context, boolean delay) {
        if (delay || !(context instanceof GaldevioContext)) {
            return;
        }
        GaldevioContext galdevio = (GaldevioContext) context;
        galdevio.getGaldevioSettings();
        galdevio.getGaldevioActivityManager();
        galdevio.getGaldevioPackageManager();
        galdevio.getGaldevioStatusBarManager();
        galdevio.getGaldevioNotifcationManager();
        galdevio.getGaldevioNetworkStatsManager();
        galdevio.getGaldevioUsageStatsManager();
        galdevio.getShellTerminalController();
    }
}
