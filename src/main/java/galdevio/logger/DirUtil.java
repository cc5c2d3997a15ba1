/*
 * Resolves and creates the app's storage folders on external storage: a root folder with crash,
 * log, download and image sub-folders. Each getter first runs initRoot, which accepts the root
 * once and caches its absolute path. The getter then builds its sub-folder lazily and caches the
 * File. It returns null when the root or the sub-folder cannot be made. Failures are reported
 * through Logger.e, which itself calls getLogDir, and Logger guards against that re-entry.
 */
package galdevio.logger;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

final class DirUtil {
    private static final String CRASH_DIR = "crash";
    private static final String LOG_DIR = "log";
    private static final String DOWNLOAD_DIR = "download";
    private static final String IMAGE_DIR = "image";
    private static final String ROOT_DIR = "legc";
    private static String ROOT_PATH;
    private static boolean inited = false;

    private static File crashDir;
    private static File logDir;
    private static File downloadDir;
    private static File imageDir;
    
	private DirUtil() {
		
	}
	
	/**
	 * A folder is usable only if it exists and block size times available blocks, its free bytes,
	 * is above zero; a missing folder is unusable.
	 */
	private static boolean dirUsable(File dir) {
		boolean usable = false;
		
		if (dir.exists()) {
			StatFs stat = new StatFs(dir.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			
			if (blockSize * availableBlocks <= 0) {
				usable = false;
			} else {
				usable = true;
			}
		}
		
		return usable;	
	}
	
	public static File getCrashDir() {
		File dir = null;
		
		if (initRoot()) {
			if (crashDir == null)
				crashDir = new File(ROOT_PATH, CRASH_DIR);
			
			// If mkdirs fails the cache is cleared, so this call returns null and the next call
			// tries again; the other three getters follow the same pattern.
			if (!crashDir.exists()) {
				if (!crashDir.mkdirs()) {
					Logger.e("DirUtil::getCrashDir mkdir 'crash' failed");
					crashDir = null;
				}
			}
			
			dir = crashDir;
		}
		
		return dir;
	}
	
	public static File getDownloadDir() {
		File dir = null;
		
		if (initRoot()) {
			if (downloadDir == null)
				downloadDir = new File(ROOT_PATH, DOWNLOAD_DIR);
			
			if (!downloadDir.exists()) {
				if (!downloadDir.mkdirs()) {
					Logger.e("DirUtil::getDownloadDir mkdir 'download' failed");
					downloadDir = null;
				}
			}
			
			dir = downloadDir;
		}
		
		return dir;
	}
	
	public static File getImageDir() {
		File dir = null;
		
		if (initRoot()) {
			if (imageDir == null)
				imageDir = new File(ROOT_PATH, IMAGE_DIR);
			
			if (!imageDir.exists()) {
				if (!imageDir.mkdirs()) {
					Logger.e("DirUtil::getImageDir mkdir 'image' failed");
					imageDir = null;
				}
			}
			
			dir = imageDir;
		}
		
		return dir;
	}
	
	public static File getLogDir() {
		File dir = null;
		
		if (initRoot()) {
			if (logDir == null)
				logDir = new File(ROOT_PATH, LOG_DIR);
			
			if (!logDir.exists()) {
				if (!logDir.mkdirs()) {
					Logger.e("DirUtil::getLogDir mkdir 'log' failed");
					logDir = null;
				}
			}
			
			dir = logDir;
		}
		
		return dir;
	}
	
	/**
	 * After one success, inited stays true and later calls return true without checking the folder
	 * again.
	 */
	private static boolean initRoot() {
		boolean success = true;
		
		if (!inited) {
			File root = new File(Environment.getExternalStorageDirectory(), ROOT_DIR);
			// An existing root with no free space also fails, because mkdirs returns false for a
			// folder that already exists; a missing root that mkdirs manages to create is
			// accepted.
			if (!dirUsable(root) && !root.mkdirs()) {
				Logger.e("DirUtil::initRoot mkdir 'legc' failed");
				
				success = false;
			} else {
				ROOT_PATH = root.getAbsolutePath();
				inited = true;
			}
		}
		
		return success;
	}
}
