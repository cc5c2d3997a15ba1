package galdevio.app;

import android.content.Context;

import galdevio.root.ShellTerminalController;

/**
 * What the Galdevio Application, Activity and Service offer: the privileged managers, the root
 * shell and a lookup of both by name.
 */
public interface GaldevioContext {

    Context getContext();

    GaldevioActivityManager getGaldevioActivityManager();

    GaldevioNetworkStatsManager getGaldevioNetworkStatsManager();

    GaldevioNotifcationManager getGaldevioNotifcationManager();

    GaldevioPackageManager getGaldevioPackageManager();

    GaldevioSettings getGaldevioSettings();

    GaldevioStatusBarManager getGaldevioStatusBarManager();

    GaldevioUsageStatsManager getGaldevioUsageStatsManager();

    ShellTerminalController getShellTerminalController();

    Object getSystemService(String name);

    boolean hasRootPermission();
}
