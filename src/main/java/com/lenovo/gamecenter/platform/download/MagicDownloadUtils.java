package com.lenovo.gamecenter.platform.download;

/**
 * Small helpers of the download engine.
 */
public final class MagicDownloadUtils {

	private MagicDownloadUtils() {
	}

	/**
	 * The decimal value of the text, or the default for null or non-numeric text.
	 */
	public static int getIntFromString(String value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
