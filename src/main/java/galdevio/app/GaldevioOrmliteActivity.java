package galdevio.app;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import galdevio.database.GaldevioSqliteOpenHelper;
import galdevio.database.app.GaldevioDBBaseActivity;
import galdevio.root.ShellTerminalController;

/**
 * Activity that forwards the Galdevio services to the Application. The Application must implement
 * GaldevioContext.
 */
public abstract class GaldevioOrmliteActivity<H extends GaldevioSqliteOpenHelper> extends
		GaldevioDBBaseActivity<H> implements GaldevioContext {
	private GaldevioContext mGaldevioContext = null;

	/**
	 * Synchronized and attaches only once. If getApplication() returns null, the field stays null
	 * and a later call tries again.
	 */
	private synchronized void attachGaldevioContext() {
		if (this.mGaldevioContext == null) {
			try {
				Application application = getApplication();
				if (application != null) {
					this.mGaldevioContext = ((GaldevioContext) application);
				}
			} catch (ClassCastException e) {
				// An Application that does not implement GaldevioContext fails here with a clear
				// message.
				throw new GaldevioContextException("Are you sure that your application is implemented GaldevioApplication and configured in AndroidManifest.xml.",
						e);
			}
		}
	}
	
	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * Needs the context attached by onCreate or getSystemService. Before that, mGaldevioContext is
	 * null and these delegating getters throw NullPointerException.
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
		return this.mGaldevioContext.getGaldevioPackageManager();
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

	/**
	 * getSystemService can be called before onCreate, so it attaches the context itself.
	 */
	@Override
	public Object getSystemService(String name) {
		attachGaldevioContext();
		Object systemService = null;
		if (mGaldevioContext == null)
			systemService = super.getSystemService(name);
		else {
			// Platform services take precedence. The Galdevio context is asked only when the
			// platform returns null.
			systemService = super.getSystemService(name);
			if (systemService == null)
				systemService = mGaldevioContext.getSystemService(name);
		}
		
		return systemService;
	}

	@Override
	public boolean hasRootPermission() {
		return mGaldevioContext.hasRootPermission();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		attachGaldevioContext();
	}
}
