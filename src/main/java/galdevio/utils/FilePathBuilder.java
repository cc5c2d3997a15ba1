/*
 * Holds one fixed path string; getSubFile joins a child name with File(parent, child) and returns
 * a new builder.
 */
package galdevio.utils;

import java.io.File;

public final class FilePathBuilder {
	private final String mPath;

	public FilePathBuilder(File file) {
		this(file.getPath());
	}

	public FilePathBuilder(String filePath) {
		mPath = filePath;
	}

	public File getFile() {
		return new File(mPath);
	}

	public String getPath() {
		return mPath;
	}

	public FilePathBuilder getSubFile(String subPath) {
		return new FilePathBuilder(new File(mPath, subPath));
	}
}
