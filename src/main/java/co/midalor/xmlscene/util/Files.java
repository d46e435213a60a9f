package co.midalor.xmlscene.util;

/**
 * File name parts, split at the last dot: "spin.9.png" gives "spin.9" and "png".
 */
public final class Files {

	public static String getNameWithoutExtension(String fileName) {
		int dotIndex = fileName.lastIndexOf('.');
		return dotIndex < 0 ? fileName : fileName.substring(0, dotIndex);
	}

	public static String getFileExtension(String fileName) {
		int dotIndex = fileName.lastIndexOf('.');
		return dotIndex < 0 ? "" : fileName.substring(dotIndex + 1);
	}
}
