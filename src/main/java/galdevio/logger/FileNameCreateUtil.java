/*
 * Builds file names from a prefix, the current time to the second, a five-digit counter and an
 * optional extension; the counter keeps names distinct within one second.
 */
package galdevio.logger;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

final class FileNameCreateUtil {
	private FileNameCreateUtil() {
		
	}
	
	private static AtomicLong atomicLong = new AtomicLong(0);
	private static final long MAX_INCREMENT_AND_GET = 99999; 
	public static synchronized String createFileByCurrentTimestamp() {
		return createFileByCurrentTimestamp(null, null);
	}
	
	/**
	 * Example: prefix "crash_", postfix "txt" and counter 7 give "crash_", the 14-digit
	 * yyyyMMddHHmmss time, then "00007.txt"; a null prefix becomes empty and a null or empty
	 * postfix adds no dot.
	 */
	public static synchronized String createFileByCurrentTimestamp(String prefix, String postfix) {
		if (prefix == null) 
			prefix = "";
		
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyyMMddHHmmss");
		String fileSequence = simpleDateformat.format(date);
		NumberFormat numberFormat = new DecimalFormat("00000");
		long current = atomicLong.incrementAndGet();
		// At 99999 that value is still used, then the counter is reset to 0, so the next name
		// carries 00001.
		if (current >= MAX_INCREMENT_AND_GET) {
			atomicLong.set(0);
		}
		
		String fileName = prefix + fileSequence + numberFormat.format(current);
		
		if (postfix != null && postfix.length() != 0)
			fileName += ("." + postfix);
		
		return fileName;
	}
	
}
