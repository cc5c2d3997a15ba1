/*
 * Returns the app's cache and files directories, rewriting any path that does not start with
 * DATA_DATA so that it does. Both getters read the path from the Context and pass a nonmatching
 * one to ensuredDir.
 */
package galdevio.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class AndroidApplicationPath {
	private static final String DATA_DATA = Environment.getDataDirectory()
			.getAbsolutePath()
			+ "/data/";
	private Context mContext;

	public AndroidApplicationPath(Context context) {
		mContext = context;
		File packageCacheDir = mContext.getCacheDir();
		File packageFileDir = mContext.getFilesDir();
	}

	private File ensuredDir(String dir) {
		// Everything before the first occurrence of the package name is taken as the root and
		// replaced by DATA_DATA; for example "/data/user/0/pkg/cache" becomes DATA_DATA followed
		// by "pkg/cache". The path must contain the package name.
		int endOfDataPart = dir.indexOf(mContext.getPackageName());
		String rootDataDir = dir.substring(0, endOfDataPart);
		dir = dir.replaceFirst(rootDataDir, DATA_DATA);
		return new File(dir);
	}

	/**
	 * 获取当前应用的缓存目录，该值一般为系统相应目录，所以要检查是否指向路径为/data/data/包名/
	 */
	public File getPackageCacheDir() {
		File packageCacheDir = mContext.getCacheDir();
		String cacheDir = packageCacheDir.getAbsolutePath();
		if (!cacheDir.startsWith(DATA_DATA)) {
			// Using /data/data path
			packageCacheDir = this.ensuredDir(cacheDir);
		}
		return packageCacheDir;
	}

	/**
	 * 获得当前应用的面文件文件，该值一般为系统相应目录，所以要检查是否指向路径为/data/data/包名/
	 */
	public File getPackageFilesDir() {
		File packageFilesDir = mContext.getFilesDir();
		String filesDir = packageFilesDir.getAbsolutePath();
		if (!filesDir.startsWith(DATA_DATA)) {
			// Using /data/data path
			packageFilesDir = this.ensuredDir(filesDir);
		}
		return packageFilesDir;
	}
}
