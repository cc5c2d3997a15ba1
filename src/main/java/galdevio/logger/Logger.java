/*
 * Static logging front end. d and i write only to logcat, and d only when the debug flag is on. e
 * also appends the message, plus the cause chain's traces when a throwable is given, to a log
 * file. Before each file write, checkLogFile picks the file: it makes a new timestamped name in
 * DirUtil's log folder when none is set or the current one has grown past the size limit. If no
 * folder is available, nothing is written to disk.
 */
package galdevio.logger;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import galdevio.io.FileUtils;

public class Logger {
	/**
	 * 1 × 1024 × 1024 × 2 = 2,097,152 bytes; it is checked before each write, so a file can end
	 * past it by its last write.
	 */
	private static final int MAX_LOG_SIZE = 1 * 1024 * 1024 * 2;
	private static final String TAG = "legc";
	private static final boolean isDebugOn = true;
	private static final boolean isLoggerOn = true;
	
	private static File logFile;
	// DirUtil reports its own failures through Logger.e, which would re-enter here
	private static boolean checkingLogFile;
    private static void checkLogFile() {
        if (checkingLogFile)
            return;
        // length() is 0 for a file not yet written, so a fresh name is kept until its writes pass
        // the limit.
        if (logFile == null || logFile.length() > MAX_LOG_SIZE) {
            checkingLogFile = true;
            try {
                File logDir = DirUtil.getLogDir();
                if (logDir != null) {
                    File temp = new File(logDir.getAbsoluteFile() + "/" + FileNameCreateUtil.createFileByCurrentTimestamp("log", "txt"));
                    logFile = temp;
                }
            } finally {
                checkingLogFile = false;
            }
        }
    }
	public static void d(String msg) {
		if(isDebugOn)
			Log.d(TAG, msg);
	}
	public static void d(String msg, Throwable tr) {
		if(isDebugOn)
			Log.d(TAG, msg, tr);
	}
	
	public static void e(String msg) {
		Log.e(TAG, msg);
		writeToFile(msg);
	}
	
	public static void e(String msg, Throwable tr) {
		Log.e(TAG, msg, tr);
		writeToFile(msg, tr);
	}
	
	private static String getStackTrace(Throwable throwable) {
		Writer w = new StringWriter();
		PrintWriter listWriter = new PrintWriter(w);
		Throwable cause = throwable;
		while (cause != null) {
			cause.printStackTrace(listWriter);
			cause = cause.getCause();
		}
		
		String stackTrace = w.toString();
		listWriter.close();
		return stackTrace;
	}
	
	public static void i(String msg) {
		Log.i(TAG, msg);
	}
	
	public static void i(String msg, Throwable tr) {
		Log.i(TAG, msg, tr);
	}
	
	private static void writeToFile(String msg) {
	    checkLogFile();
	    // Writing is skipped when no file could be chosen, including during re-entry from DirUtil
	    // on the very first call, when logFile is still null.
	    if (logFile == null)
	        return;
	    
		// An IOException from writing is swallowed so it does not reach the caller.
		try {
			FileUtils.writeStringToFile(logFile, msg + System.getProperty("line.separator"), true);
		} catch (IOException e) {
			
		}
	}
	
	private static void writeToFile(String msg, Throwable tr) {
	    checkLogFile();
	    if (logFile == null)
	        return;
	    
		try {
		    FileUtils.writeStringToFile(logFile, msg + System.getProperty("line.separator"), true);
			// The message line and the trace go in two separate appends, message first.
			FileUtils.writeStringToFile(logFile, getStackTrace(tr), true);
		} catch (IOException e) {
			
		}
	}
	
}
