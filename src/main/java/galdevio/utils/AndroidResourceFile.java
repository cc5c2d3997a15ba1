/*
 * Reads a raw resource by id to report its size or copy it into a file. Each call opens its own
 * stream and releases it in a finally block.
 */
package galdevio.utils;

import android.content.res.Resources;

import java.io.File;
import java.io.InputStream;

public final class AndroidResourceFile {
	private Resources mResources = null;
	private int mResourceId = -1;

	public AndroidResourceFile(Resources resources, int resourceID) {
		mResources = resources;
		mResourceId = resourceID;
	}

	public int getLength() {
		// The result stays -1 if opening or reading throws, becomes 0 when the id is not positive,
		// and otherwise is the stream's available() count.
		int nRet = -1;

		InputStream inputStream = null;
		try {
			if (mResourceId > 0) {
				inputStream = mResources.openRawResource(mResourceId);
			}
			if (inputStream != null) {
				nRet = inputStream.available();
			} else {
				nRet = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeIOCloseable(inputStream);
		}

		return nRet;
	}

	public boolean writeTo(File outFile) {
		InputStream inputStream = null;
		try {
			if (mResourceId > 0) {
				inputStream = mResources.openRawResource(mResourceId);
			}
			if (inputStream == null) {
				return false;
			}

			// Exceptions from opening or copying are not caught here and reach the caller.
			return android.os.FileUtils.copyToFile(inputStream, outFile);
		} finally {
			FileUtils.closeIOCloseable(inputStream);
		}
	}

	public boolean writeTo(String outFilePath) {
		return writeTo(new File(outFilePath));
	}
}
