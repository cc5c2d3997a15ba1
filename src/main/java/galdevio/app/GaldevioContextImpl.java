/*
 * Supplies the Galdevio service objects through one static registry of names and fetchers, shared
 * by every instance. The static block registers a fetcher for each service name when the class
 * initializes. Every typed getter calls getSystemService with its name and casts the result, and
 * getSystemService passes the name and this object's context to the registry. hasRootPermission
 * uses that lookup to reach the shell controller.
 */
package galdevio.app;

import android.content.Context;
import android.os.Build;
import android.os.ServiceManager;

import galdevio.root.ShellTerminalController;
import galdevio.utils.AndroidSingletonObjectManager;

/**********************************************
 *             GaldevioContext IMPL
 */
class GaldevioContextImpl implements GaldevioContext {
    /**
     * Static, so the static block fills it once, before any constructor can run, and all instances
     * look up services in it.
     */
    private static AndroidSingletonObjectManager
	mGaldevioServices = new AndroidSingletonObjectManager();
    private Context mContext;

    /**
     * This context goes with every registry lookup; GaldevioApplication passes itself.
     */
    protected GaldevioContextImpl(Context context) {
	mContext = context;
    }

    @Override
    public Context getContext() {
	return mContext;
    }

    @Override
    public GaldevioActivityManager getGaldevioActivityManager() {
	// The name must exactly match one registered in the static block, and the cast throws
	// ClassCastException if that fetcher creates another type.
	return (GaldevioActivityManager) getSystemService(
		"galdevio_activity");
    }

    /**
     * Below API level 14 this returns null even though the name is still registered.
     */
    @Override
    public GaldevioNetworkStatsManager getGaldevioNetworkStatsManager() {
	// Below API level 14 this returns null although the name stays registered; calling
	// getSystemService("galdevio_netstats") directly skips this check.
	return Build.VERSION.SDK_INT < 14 ? null :
	    (GaldevioNetworkStatsManager) 
	    getSystemService("galdevio_netstats");
    }

    @Override
    public GaldevioNotifcationManager getGaldevioNotifcationManager() {
	return (GaldevioNotifcationManager) 
	    getSystemService("galdevio_notification");
    }

    @Override
    public GaldevioPackageManager getGaldevioPackageManager() {
	return (GaldevioPackageManager) 
	    getSystemService("galdevio_package");
    }

    @Override
    public GaldevioSettings getGaldevioSettings() {
	return (GaldevioSettings) getSystemService(
		"galdevio_settings");
    }

    @Override
    public GaldevioStatusBarManager getGaldevioStatusBarManager() {
	return (GaldevioStatusBarManager) getSystemService(
		"galdevio_statusbar");
    }

    @Override
    public GaldevioUsageStatsManager getGaldevioUsageStatsManager(){
	return (GaldevioUsageStatsManager) 
	    getSystemService("galdevio_usagestats");
    }

    @Override
    public ShellTerminalController getShellTerminalController() {
	return (ShellTerminalController) 
	    getSystemService("galdevio_root");
    }

    @Override
    public Object getSystemService(String name) {
	// Every typed getter goes through here with a fixed name string.
	return mGaldevioServices.getInstance(mContext, name);
    }

    @Override
    public boolean hasRootPermission() {
	// A non-null service under this fixed name counts as root without asking the shell controller;
	// otherwise the galdevio_root controller decides.
	if ( ServiceManager.getService("lenovo") != null) return true;
	return getShellTerminalController().hasRootPermission();
    }

    /**
     *  Register the service object.
     * 
     * @param name 
     * 		the name of the service.
     * @param fetcher 
     * 		the service instance creator {@link AndroidSingletonObjectManager.SingletonObjectFetcher}.
     * **/
    private static void registerGaldevioService(
	    String name, 
	    AndroidSingletonObjectManager.SingletonObjectFetcher fetcher) {

	mGaldevioServices.register(name, fetcher);
    }
    static {
	// Registers eight names once at class initialization, each with a fetcher whose create builds
	// the matching object from the given context.
	registerGaldevioService(
	    "galdevio_settings", 
	    new AndroidSingletonObjectManager.SingletonObjectFetcher() {
		@Override
		public Object create(Context ctx) {
		    return new GaldevioSettings(ctx);
		}
	    } );

	registerGaldevioService(
	    "galdevio_activity", 
	    new AndroidSingletonObjectManager.SingletonObjectFetcher() {
		@Override
		public Object create(Context ctx) {
		    return new GaldevioActivityManager(ctx);
		}
	    } );

	registerGaldevioService(
	    "galdevio_package",
	   new AndroidSingletonObjectManager.SingletonObjectFetcher() {
		@Override
		public Object create(Context ctx) {
		    return new GaldevioPackageManager(ctx);
		}
	    } );

	registerGaldevioService(
	    "galdevio_statusbar",
	    new AndroidSingletonObjectManager.SingletonObjectFetcher() {
		@Override
		public Object create(Context ctx) {
		    return new GaldevioStatusBarManager(ctx);
		}
	    } );

	registerGaldevioService(
		"galdevio_root", 
		new AndroidSingletonObjectManager.SingletonObjectFetcher() {
			@Override
			public Object create(Context ctx) {
			    // Built for getShellTerminalController and reached by hasRootPermission when the
			    // earlier check fails.
			    return new ShellTerminalController(ctx);
			}
	    });

	registerGaldevioService(
	    "galdevio_notification", 
	    new AndroidSingletonObjectManager.SingletonObjectFetcher() {
		@Override
		public Object create(Context ctx) {
		    return new GaldevioNotifcationManager(ctx);
		}
	    } );

	registerGaldevioService(
	    "galdevio_netstats", 
	    new AndroidSingletonObjectManager.SingletonObjectFetcher() {
		@Override
		public Object create(Context ctx) {
		    // Registered on every API level; only the typed getter applies the level-14 check.
		    return new GaldevioNetworkStatsManager(ctx);
		}
	    } );
	
	registerGaldevioService(
		"galdevio_usagestats", 
		new AndroidSingletonObjectManager.SingletonObjectFetcher() {
			@Override
			public Object create(Context ctx) {
			    // The usage-stats fetcher, the last of the eight; getGaldevioUsageStatsManager
			    // casts what it creates.
			    return new GaldevioUsageStatsManager(ctx);
			}
		} );


    }

}
