/*
 * Records uncaught exceptions to a text file, then hands them on to the default handler that was
 * installed before this one. init creates a single instance per process. That instance installs
 * itself as the default handler and reads the package name and version once. When a thread dies,
 * uncaughtException writes the package, version, time and cause chain to a uniquely named file in
 * a per-package folder under DirUtil's crash directory. It then calls the earlier handler.
 */
package galdevio.logger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import galdevio.io.FileUtils;

public class CrashHandler implements  Thread.UncaughtExceptionHandler {
    
    private static CrashHandler mHandler;
    private String packageName = "";
    private String versionName = "";
    private int versionCode;
    private int helperVersion = 1;
    private  File crashDir;
    
    /**
     * Field initialisers run before the constructor body, so this holds the handler that was
     * default before setDefaultUncaughtExceptionHandler replaced it; forwarding to it keeps the
     * platform's usual crash handling.
     */
    private Thread.UncaughtExceptionHandler myUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    
    
    private CrashHandler(Context context) {
    	try{
    		Thread.setDefaultUncaughtExceptionHandler(this);
    	}catch (SecurityException e) {
    		Log.e("legc", "CrashHandler::setDefaultUncaughtExceptionHandler failed!", e);
    		
			// If installation is refused, package info is never read and the instance never
			// receives crashes.
			return;
		}
    	
    	initPackageInfo(context);
    }
    
    
    
    private  String getStackTrace(Throwable throwable) {
    	Writer w = new StringWriter();
    	PrintWriter listWriter = new PrintWriter(w);
    	Throwable cause = throwable;
    	// Walks the cause chain and appends each throwable's trace in turn to one string.
    	while (cause != null) {
    		cause.printStackTrace(listWriter);
    		cause = cause.getCause();
    	}
    	
    	String stackTrace = w.toString();
    	listWriter.close();
    	return stackTrace;
    }
    
    public static void init(Context context) {
    	// Locking on the class makes concurrent first calls create and install exactly one
    	// handler; later calls ignore their context.
    	synchronized (CrashHandler.class) {
    		if (mHandler == null) 
    			mHandler = new CrashHandler(context);
		}
    	
    }
    
    private void initPackageInfo(Context context) {
    	try {
    		packageName = context.getPackageName();
    		PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
    		versionCode = info.versionCode;
    		versionName = info.versionName;
    	} catch (Exception e) {
    		Log.e("legc", "CrashHandler::initPackageInfo failed!", e);
		}
    	
    }
    
    private boolean makeCrashDir() {
    	File root = DirUtil.getCrashDir();
    	if(root == null)
    		return false;
    	
    	crashDir = new File(root, packageName);
    	if (!crashDir.exists()) 
    		return crashDir.mkdirs();
    	
    	return true;
    }
    
    private void saveCrashInfo(Throwable throwable) {
    	if(!makeCrashDir()){
    		Log.e("Legc", "LogHelper:: make crash dir failed!");
    		return ;
    	}
    	
    	// The counter in the generated name keeps two crashes within the same second from writing
    	// to the same file.
    	File file = new File(crashDir, FileNameCreateUtil.createFileByCurrentTimestamp("crash_", "txt"));
    	
    	List<String> lines = new ArrayList<String>();
    	Date date = new Date();
    	SimpleDateFormat dateFormat =   new  SimpleDateFormat( "yy-MM-dd HH:mm:ss" );
    	
    	lines.add("PACKAGE:" + packageName);
    	lines.add("VERSION NAME:" + versionName);
    	lines.add("VERSION CODE:" + versionCode);
    	lines.add("HELPER VERSION:" + helperVersion);
    	lines.add("TIME:" + dateFormat.format(date));
    	lines.add("STACKTRACE:" + getStackTrace(throwable));
    	
    	try {
			FileUtils.writeLines(file, lines);
		} catch (IOException e) {
			Log.e("Legc", "LogHelper:: write crash file failed!", e);
		}
    	
    }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Save failures are caught so the earlier handler below is still reached.
		try {
			saveCrashInfo(ex);
		} catch (Exception e) {
			Logger.e("CrashHandler catch exception ", e);
		}
		

		if (myUncaughtExceptionHandler != null)
			myUncaughtExceptionHandler.uncaughtException(thread, ex);
	}
	
	
	
}
