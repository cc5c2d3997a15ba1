/*
 * Looks up resource ids by name through Resources, using the package given at construction when
 * the caller does not pass one.
 */
package galdevio.utils;

import android.content.res.Resources;

public class AndroidResources {
	private Resources mResources;
	private String mPackageName;

	public AndroidResources(Resources res) {
		mResources = res;
		mPackageName = null;
	}

	public AndroidResources(Resources res, String packageName) {
		this(res);
		mPackageName = packageName;
	}

	public int getIdentifier(String resourceName) {
		// With a null type the name must carry its own type, as in "pkg:drawable/icon", or the
		// lookup finds nothing.
		return getIdentifier(mPackageName, null, resourceName);
	}

	public int getIdentifier(String defTy, String res) {
		return getIdentifier(mPackageName, defTy, res);
	}

	public int getIdentifier(String defPackage, String defTy, String name) {
		// Resources.getIdentifier takes name, type, package, the reverse of this method's order;
		// it returns 0 when nothing matches.
		return mResources.getIdentifier(name, defTy, defPackage);
	}

	public int[] getIntArray(String name, String defTy) {
		return mResources.getIntArray(getIdentifier(mPackageName, defTy, name));
	}

	public int[] getIntArray(String name, String defTy, String defPackage) {
		return mResources.getIntArray(getIdentifier(defPackage, defTy, name));
	}
}
