package galdevio.app;

import android.app.Application;
import android.app.Service;
import android.content.Context;

import galdevio.root.ShellTerminalController;

public abstract class GaldevioService extends Service implements GaldevioContext {

	private GaldevioContext mGaldevioContext = null;

	/**
	 * Lazily binds the Application as the GaldevioContext; runs once, and stays unbound while
	 * getApplication() returns null.
	 */
	private void attachGaldevioContext() {
		if (mGaldevioContext == null) {
			try {
				final Application application = getApplication();
				if (application != null) {
					mGaldevioContext = (GaldevioContext) application;
				}
			} catch (ClassCastException e) {
				// A ClassCastException means the Application does not implement GaldevioContext; it
				// is rethrown with a setup hint.
				throw new GaldevioContextException(
						"Are you sure that your application is implemented GaldevioApplication"
								+ " and configured in AndroidManifest.xml.", e);
			}
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * These delegates dereference mGaldevioContext directly, so they need onCreate or
	 * getSystemService to have bound it first.
	 */
	@Override
	public GaldevioActivityManager getGaldevioActivityManager() {
		return mGaldevioContext.getGaldevioActivityManager();
	}

	public GaldevioContext getGaldevioContext() {
		return mGaldevioContext;
	}

	@Override
	public GaldevioPackageManager getGaldevioPackageManager() {
		return mGaldevioContext.getGaldevioPackageManager();
	}

	@Override
	public GaldevioSettings getGaldevioSettings() {
		return mGaldevioContext.getGaldevioSettings();
	}

	@Override
	public GaldevioStatusBarManager getGaldevioStatusBarManager() {
		return mGaldevioContext.getGaldevioStatusBarManager();
	}

	@Override
	public GaldevioUsageStatsManager getGaldevioUsageStatsManager() {
		return mGaldevioContext.getGaldevioUsageStatsManager();
	}

	@Override
	public ShellTerminalController getShellTerminalController() {
		return mGaldevioContext.getShellTerminalController();
	}

	@Override
	public Object getSystemService(final String name) {
		Object service = null;
		// Attaches here too, so lookups made before onCreate can still reach the application.
		attachGaldevioContext();
		if (mGaldevioContext == null) {
			service = super.getSystemService(name);
		} else {
			service = super.getSystemService(name);
			// Platform services win; the GaldevioContext is asked only for names the platform
			// returns null for.
			if (service == null) {
				service = mGaldevioContext.getSystemService(name);
			}
		}
		return service;
	}

	@Override
	public boolean hasRootPermission() {
		return mGaldevioContext.hasRootPermission();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		attachGaldevioContext();
	}

}
