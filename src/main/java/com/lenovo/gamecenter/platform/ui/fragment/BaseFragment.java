package com.lenovo.gamecenter.platform.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Messenger;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lenovo.gamecenter.platform.GameWorld;
import com.lenovo.gamecenter.platform.GameWorld$MessageListener;
import com.lenovo.gamecenter.platform.service.ServiceManager;
import com.lenovo.gamecenter.platform.service.ServiceManager$Callback;
import com.lenovo.lps.reaper.sdk.AnalyticsTracker;

/**
 * Base of the app's fragments. The view is built once by initContentView and kept across view
 * recreation. callAfterReady(what, args) runs afterServiceReady once the game center service is
 * connected; the service's messages reach onMessageReceive from onStart until onStop, or until
 * onDestroy when a subclass clears needStopRegister.
 */
public abstract class BaseFragment extends Fragment {

	protected boolean needStopRegister = true;
	/** Taken by subclasses on first use in trackEvent. */
	protected AnalyticsTracker mTracker;
	/** Set by subclasses to a Messenger forwarding to their handler. */
	protected Messenger mMessenger;
	private View rootView;
	private GameWorld$MessageListener messageListener;

	public abstract View initContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = initContentView(inflater, container, savedInstanceState);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (messageListener == null) {
			messageListener = new GameWorld$MessageListener() {
				@Override
				public void onMessageReceived(int key, Bundle data) {
					onMessageReceive(key, data);
				}
			};
			GameWorld.getApplication().registerMessageListener(messageListener);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (needStopRegister) {
			unregister();
		}
	}

	@Override
	public void onDestroy() {
		unregister();
		super.onDestroy();
	}

	private void unregister() {
		if (messageListener != null) {
			GameWorld.getApplication().unregisterMessageListener(messageListener);
			messageListener = null;
		}
	}

	public void callAfterReady(final int what, final Object... args) {
		GameWorld.getApplication().reLoadServiceManager().callAfterReady(new ServiceManager$Callback() {
			@Override
			public void onServiceReady(ServiceManager manager) {
				if (getActivity() != null) {
					afterServiceReady(manager, what, args);
				}
			}
		});
	}

	protected void afterServiceReady(ServiceManager manager, int what, Object... args) {
	}

	public void onMessageReceive(int what, Bundle data) {
	}

	protected void trackerResumeFragment(String name) {
		AnalyticsTracker.getInstance().trackResume(name);
	}

	protected void trackerPauseFragment(String name) {
		AnalyticsTracker.getInstance().trackPause(name);
	}

	protected void trackerResumeSubFragment(String name, String sub) {
		AnalyticsTracker.getInstance().trackResume(name + "_" + sub);
	}

	protected void trackerPauseSubFragment(String name, String sub) {
		AnalyticsTracker.getInstance().trackPause(name + "_" + sub);
	}

	/** Called by the host when this fragment is shown from the given source; subclasses track it. */
	public void trackEvent(Context context, String source) {
	}
}
