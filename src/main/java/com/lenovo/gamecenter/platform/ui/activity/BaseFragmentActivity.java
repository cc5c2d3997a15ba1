/*
 * Gives each screen a service manager from onCreate, a message listener that exists between
 * onStart and onStop, and analytics resume/pause tracking. callAfterReady defers work until the
 * service is connected and drops it if the screen is finishing by then.
 */
package com.lenovo.gamecenter.platform.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.GameWorld$MessageListener;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.ServiceManager$Callback;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * Base of the app's screens. callAfterReady(what, args) runs afterServiceReady(manager, what,
 * args) once the game center service is connected; the service's messages reach
 * onMessageReceive while the screen is started.
 */
public class BaseFragmentActivity extends FragmentActivity {

	/** The log tag of the screen: its class name. */
	protected final String LOG_TAG = getClass().getSimpleName();

	private ServiceManager serviceManager;
	private GameWorld$MessageListener messageListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here, so callAfterReady works only after onCreate has run.
		serviceManager = ((GameWorld) getApplication()).reLoadServiceManager();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new listener is made on each start, and the same one is unregistered in onStop, so a
		// stopped screen gets no messages.
		messageListener = new GameWorld$MessageListener() {
			@Override
			public void onMessageReceived(int key, Bundle data) {
				onMessageReceive(key, data);
			}
		};
		((GameWorld) getApplication()).registerMessageListener(messageListener);
	}

	@Override
	protected void onStop() {
		((GameWorld) getApplication()).unregisterMessageListener(messageListener);
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.getInstance().trackResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.getInstance().trackPause(this);
	}

	public void callAfterReady(final int what, final Object... args) {
		serviceManager.callAfterReady(new ServiceManager$Callback() {
			@Override
			public void onServiceReady(ServiceManager manager) {
				// The service may connect after the user has left; a finishing screen skips the
				// work.
				if (!isFinishing()) {
					afterServiceReady(manager, what, args);
				}
			}
		});
	}

	protected void afterServiceReady(ServiceManager manager, int what, Object... args) {
	}

	public void onMessageReceive(int what, Bundle data) {
	}
}
