/*
 * Maps string keys to fetchers that each create one object lazily and then return the cached
 * instance. Registering a key again replaces its fetcher, and an unknown key yields null.
 */
package galdevio.utils;

import android.content.Context;

import java.util.HashMap;

public final class AndroidSingletonObjectManager {
	private final HashMap<String, SingletonObjectFetcher> mAndroidSingletons = new HashMap<String, AndroidSingletonObjectManager.SingletonObjectFetcher>();

	public AndroidSingletonObjectManager() {

	}

	public Object getInstance(Context context, String key) {
		SingletonObjectFetcher fetcher = mAndroidSingletons.get(key);
		return fetcher != null ? fetcher.get(context) : null;
	}

	public void register(String key, SingletonObjectFetcher fetcher) {
		mAndroidSingletons.put(key, fetcher);
	}

	public void unregister(String key) {
		mAndroidSingletons.remove(key);
	}

	public static abstract class SingletonObjectFetcher {
		private Object mObject = null;

		public SingletonObjectFetcher() {

		}

		public abstract Object create(Context context);

		public Object get(Context context) {
			// Only a non-null result of create is kept, and the Context of later calls is ignored;
			// a null result makes the next call create again.
			if (mObject == null) {
				mObject = create(context);
			}
			return mObject;
		}
	}
}
