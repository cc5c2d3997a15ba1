/*
 * Reads uptime, memory and storage figures from /proc/uptime, /proc/meminfo and StatFs on the data
 * directory. Each method opens and closes its own source and keeps no state. A source that cannot
 * be read or parsed leaves the result at 0. getTotalMemory returns kB, while getDevicRAM and
 * getAvaliableMemory divide by 1024 to give MB.
 */
package com.lenovo.gamecenter.platform.utils;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public final class SystemMemory {

    /**
     * 读取 /proc/uptime 得到的系统启动后的时间
     */
    public long getTimeFromBoot() {
        // /proc/uptime holds seconds since boot followed by idle seconds. The first field of the
        // last line read is kept without its fraction, e.g. 12345.67 54321.00 gives 12345.
        BufferedReader reader = null;
        long per = 0;
        try {
            reader = new BufferedReader(new FileReader("/proc/uptime"));
            String line = null;
            while ((line = reader.readLine()) != null) {
            	Log.i("systemMemory", "convertTime(line)[0] = " + convertTime(line));
                per = convertTime(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return per;
    }

    /**
     * 系统总共内存
     */
    public long getTotalMemory() {
        // Reads only the first 1024 bytes of /proc/meminfo in a single read, so MemTotal must lie
        // within them. The scan tests each line start for MemTotal, stops once a nonzero value is
        // found, and returns the figure in kB.
        long RAM = 0;
        final int BUFFER_SIZE = 1024;
        int read = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            // open meminfo file
            FileInputStream inputStream = new FileInputStream("/proc/meminfo");
            read = inputStream.read(buffer);
            inputStream.close();
            int len = buffer.length;
            // find ram string
            for (int i = 0; i < read; i++) {
                if (RAM != 0) {
                    break;
                }
                if (matchText(buffer, i, "MemTotal")) {
                    // Moves to the last letter of MemTotal; extractMemValue then skips the colon
                    // and spaces to reach the digits.
                    i += 7;
                    // extract ram val
                    RAM = extractMemValue(buffer, i);
                }
                // skip current line
                while (i < len && buffer[i] != 0x0a) {
                    i++;
                }
            }
        } catch (java.io.FileNotFoundException e) {
        } catch (java.io.IOException e) {
        }
        return RAM;
    }
    
    /**
     * 可用内存（空闲 + 缓冲 + 缓存），单位M
     */
	public long getAvaliableMemory() {
		// Sums MemFree, Buffers and Cached in kB, then divides by 1024, e.g. 200000 + 50000 +
		// 774000 gives 1000. Reading stops at the Cached line, so any of the fields listed after
		// it would stay 0.
		BufferedReader reader = null;
		long dwTotal = 0;
		long dwFree = 0;
		long dwBuffers = 0;
		long dwCached = 0;
		long per = 0;
		try {
			String line = null;
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("MemTotal:")) {
					dwTotal = convertData(line);
				} else if (line.startsWith("MemFree:")) {
					dwFree = convertData(line);
				} else if (line.startsWith("Buffers:")) {
					dwBuffers = convertData(line);
				} else if (line.startsWith("Cached:")) {
					dwCached = convertData(line);
					break;
				}
			}
			per = (dwFree + dwCached + dwBuffers);
			per = per / 1024;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return per;
	}

	public long getDevicRAM() {
		
		// Converts kB to MB by integer division, e.g. MemTotal 3881280 gives 3790.
		return getTotalMemory() / 1024;
	}
    
    
	/**
	 * 手机内部存储
	 */
	public long getAvailableInternalMemorySize() {   
	      
	    File path = Environment.getDataDirectory();   
	    
	    StatFs stat = new StatFs(path.getPath());    
	    
	    // Both values are widened to long before multiplying, so large partitions don't overflow
	    // int. For example, 262144 free blocks of 4096 bytes give 1024.
	    long blockSize = stat.getBlockSize();   
	    long availableBlocks = stat.getAvailableBlocks();   
	    
	    Log.d("getStorage", "availableBlocks * blockSize = "+ availableBlocks * blockSize);
	    // 获得可用存储容量， 单位M 1024 * 1024
	    return availableBlocks * blockSize / 1024 / 1024;  
	}
	
	/**
	 * 获得已使用内存占比
	 */
	public int getUsedPercentage() {
		// Reads total, free, buffers and cached by their names; the result is the truncated percentage of total
		// that is not free, buffered or cached. For example, total 2000000, free 200000, cached
		// 600000 and buffers 200000 give 50. Stays 0 unless total exceeds free, which also skips
		// the division when total parsed as 0.
		BufferedReader reader = null;
		long dwTotal = 0;
		long dwFree = 0;
		long dwBuffers = 0;
		long dwCached = 0;
		int per = 0;
		try {
			String line = null;
			reader = new BufferedReader(new FileReader("/proc/meminfo"));
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("MemTotal:")) {
					dwTotal = convertData(line);
				} else if (line.startsWith("MemFree:")) {
					dwFree = convertData(line);
				} else if (line.startsWith("Buffers:")) {
					dwBuffers = convertData(line);
				} else if (line.startsWith("Cached:")) {
					dwCached = convertData(line);
					break;
				}
			}
			if (dwTotal - dwFree > 0) {
				per = (int) (100 * (dwTotal - dwFree - dwCached - dwBuffers) / dwTotal);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return per;
	}
    
    /**
     * Takes the second whitespace-separated column, e.g. MemFree:   123456 kB gives 123456. A
     * short line or a non-numeric value gives 0.
     */
    private long convertData(String line) {
        String[] cols = line.split("\\s+");
        long dwValue = 0;
        
        try {
        	dwValue = Long.parseLong(cols[1]);
            
        } catch (Exception e) {
        }
        
        return dwValue;
    }
    
    private long convertTime(String line) {
        // Parses the first field, dropping any fraction. Anything unparseable gives 0.
        String[] cols = line.split("\\s+");
        long dwValue = 0;
        
        try {
        	dwValue = (long) Double.parseDouble(cols[0]);
        } catch (Exception e) {
        }
        
        return dwValue;
    }
    
    /**
     * Scans from index to the end of the line for the first digit, then parses the run of digits
     * that follows. If no digit appears before the newline or the buffer end, the result is 0.
     */
    private long extractMemValue(byte[] buffer, int index) {
        while (index < buffer.length && buffer[index] != '\n') {
            if (buffer[index] >= '0' && buffer[index] <= '9') {
                int start = index;
                index++;
                while (index < buffer.length && buffer[index] >= '0' && buffer[index] <= '9') {
                    index++;
                }
                String str = new String(buffer, 0, start, index - start);
                return Integer.parseInt(str);
            }
            index++;
        }
        return 0;
    }
    
    /**
     * Compares bytes with the text's chars one by one. It returns false once index + length
     * reaches the buffer length, so a match must leave at least one byte after it.
     */
    private boolean matchText(byte[] buffer, int index, String text) {
        int length = text.length();
        if (index + length >= buffer.length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (buffer[index + i] != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

}
