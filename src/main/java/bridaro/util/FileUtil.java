/*
 * Helpers that write, append and read whole text files with the platform default charset, catching
 * every exception instead of passing it to the caller.
 */
package bridaro.util;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FileUtil {
	/**
	 * Overwrites the file; a null file or null content does nothing, and a write failure is
	 * logged, not thrown.
	 */
	public static void saveTextFile(File file, String content) {
		if (file != null && content != null) {
			FileWriter fw = null;
			try {
				fw = new FileWriter(file);
				fw.write(content);
				fw.flush();
			} catch (Exception e) {
				LogUtil.error("Save Error: " + file.getAbsolutePath(), e);
			} finally {
				try {fw.close();} catch (Exception e) {}
			}
		}		
	}
	
	/**
	 * Opens the file in append mode, creating it if it does not exist.
	 */
	public static void appendTextFile(File file, String content) {
		if (file != null && content != null) {
			FileWriter fw = null;
			try {
				fw = new FileWriter(file,true);
				fw.write(content);
				fw.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {fw.close();} catch (Exception e) {}
			}
		}		
	}
	
	/**
	 * Returns null when the read fails.
	 */
	public static String readTextFile(File file) {
		String content = null;
		try {
			content = new String(Files.readAllBytes(Paths.get(file.getAbsolutePath())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}
}
