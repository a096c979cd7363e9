package de.dfki.touchandwrite.cache;

import de.dfki.touchandwrite.conf.TouchAndWriteConfiguration;

import java.io.File;

/**
 * Hands out the files that analysed pen input is stored in.
 */
public class CacheManager {

	private static CacheManager instance;

	private File inkDir = new File("ink");
	private int count;

	public static synchronized CacheManager getInstance(TouchAndWriteConfiguration conf) {
		if (instance == null)
			instance = new CacheManager();
		return instance;
	}

	/** A new file in the folder ink of the working directory on each call. */
	public synchronized File getInkMLFile() {
		inkDir.mkdirs();
		return new File(inkDir, System.currentTimeMillis() + "-" + ++count + ".inkml");
	}
}
