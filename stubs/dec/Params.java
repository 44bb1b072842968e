/*
 * Stand-in for the declaration-validation host that loads these validators (package dec):
 * the host's settings, read from the properties file that the start's -p option names.
 */
package dec;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

public class Params {
	private static final Properties _props = new Properties();

	static void load(String file) throws IOException {
		_props.clear();
		try (Reader r = new FileReader(file)) {
			_props.load(r);
		}
	}

	/** The value of key in the settings file, null when absent. */
	public static String getProperty(String key) {
		return _props.getProperty(key);
	}

	/**
	 * Null for a null path; with a null ext, the folder (created when missing) with its trailing
	 * separator; otherwise that folder followed by id and ext.
	 */
	public static String establishPath(String path, long id, String ext) {
		if (path == null)
			return null;
		if (!path.endsWith("/") && !path.endsWith("\\"))
			path += File.separator;
		if (ext != null)
			return path + id + ext;
		new File(path).mkdirs();
		return path;
	}
}
