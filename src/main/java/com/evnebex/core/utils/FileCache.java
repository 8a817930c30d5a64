/*
 * Keeps downloaded data as files named by the hash code of their URL. getFile joins a folder and
 * that name, exists and hasFile test for the file, readBytes and read load it whole, and saveFile
 * writes over it. The dir argument picks the folder on each call, while cacheDir only holds the
 * folder the constructor created. getDirectorySize and clearCacheDir walk a folder tree to measure
 * or empty it.
 */
package com.evnebex.core.utils;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Disk cache of downloaded files, each kept under a name made from its URL, plus the file-size
 * helpers of the cache folder. ImageCache and UtilsHelper are this class under the names callers
 * use.
 */
public class FileCache {

	private String cacheDir;

	public FileCache(String dir) {
		// The trailing slash lets callers put a file name straight after getCacheDir(); for
		// example "/data/x" becomes "/data/x/".
		cacheDir = dir + "/";
		// Creates any missing parent folders too; the result is ignored, so a folder that already
		// exists is fine.
		new File(cacheDir).mkdirs();
	}

	public String getCacheDir() {
		return cacheDir;
	}

	public String getCachePath() {
		return getCacheDir();
	}

	/** The name the file of a URL is kept under. */
	public String getFileName(String url) {
		// hashCode can be negative, so names such as "-1234567" are normal.
		return String.valueOf(url.hashCode());
	}

	public File getFile(String dir, String url) {
		return new File(dir, getFileName(url));
	}

	public boolean exists(String dir, String url) {
		return getFile(dir, url).exists();
	}

	public boolean hasFile(String dir, String url) {
		return exists(dir, url);
	}

	public byte[] readBytes(String dir, String url) throws IOException {
		File file = getFile(dir, url);
		// The buffer is sized from the file's current length, and readFully throws EOFException if
		// the file then holds fewer bytes.
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		return data;
	}

	public byte[] read(String dir, String url) throws IOException {
		return readBytes(dir, url);
	}

	public void saveFile(String dir, String url, byte[] data) throws IOException {
		// Opening the stream empties any file already kept for this URL before the new bytes go
		// in.
		FileOutputStream out = new FileOutputStream(getFile(dir, url));
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/** Deletes the file at path (callers pass the cache folder plus getFileName). */
	public boolean delete(String dir, String path) {
		return new File(path).delete();
	}

	public long getFileSize(File file) {
		return file.length();
	}

	public long getDirectorySize(File dir) {
		long size = 0;
		// listFiles gives null when dir is not a folder or cannot be read, and that counts as size
		// 0.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? getDirectorySize(file) : file.length();
			}
		}
		return size;
	}

	/** Deletes everything under path; the folder root itself is kept. */
	public void clearCacheDir(String path, String root) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// Children are cleared first because File.delete fails on a folder that is not
				// empty.
				clearCacheDir(file.getPath(), root);
			}
		}
		// File.equals compares path text, so root must be spelled the same way as path for the top
		// folder to be kept.
		if (!dir.equals(new File(root))) {
			dir.delete();
		}
	}
}
