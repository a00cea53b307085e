/*
 * Checks whether a native library is mapped into this process. It reads /proc/<pid>/maps as UTF-8
 * and searches the text for any of the given names, each normalized to "lib<name>.so" form.
 * Reading flows through readAsUtf8, readFileImpl, readIntoMemory and copyStreamImpl. The copy
 * buffer size and the initial capacity are each floored at 128 bytes.
 */
package com.alipay.instantrun.compat.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

public class SoUtil {
	private static final String TAG = "IR.SoUtil";

	private static void copyStreamImpl(@NonNull InputStream source, @NonNull OutputStream target,
	                                   @NonNull byte[] buffer) throws IOException {
		// Wraps the stream only when it is not already a BufferedInputStream; the loop then copies
		// chunk by chunk until read returns -1.
		source = bufferInputStream(source);
		int len;
		while ((len = source.read(buffer)) != -1) {
			target.write(buffer, 0, len);
		}
	}

	private static BufferedInputStream bufferInputStream(@NonNull InputStream input) {
		if (input instanceof BufferedInputStream) {
			return (BufferedInputStream) input;
		}

		return new BufferedInputStream(input);
	}

	@NonNull
	public static String formatSoName(String soName) {
		// Null or empty input is returned as given.
		if (TextUtils.isEmpty(soName)) {
			return soName;
		}
		String separator = File.separator;
		// Keeps only the part after the last separator, unless the name ends with one; for
		// example, "/data/app/foo" becomes "foo", then "libfoo.so" below.
		if (soName.contains(separator) && !soName.endsWith(separator)) {
			int index = soName.lastIndexOf(separator);
			soName = soName.substring(separator.length() + index);
		}

		String suffix = ".so";
		// Names already ending in ".so" stay unchanged, so "libbar.so" is returned as is.
		if (!soName.endsWith(suffix)) {
			soName = "lib" + soName + ".so";
		}

		return soName;
	}

	public static boolean isSoLoadedByMaps(Set<String> soNameSet) {
		try {
			// Returns true for a null or empty set, for a match, and when anything throws. It
			// returns false only after every non-empty name has been searched for and none was
			// found.
			if (soNameSet == null || soNameSet.isEmpty()) {
				return true;
			}
			File soFile = new File("/proc/" + android.os.Process.myPid() + "/maps");
			// Uses a 128 KB read buffer and a 1 MB initial capacity. Because size is positive,
			// file.length() is not consulted.
			String content = SoUtil.readAsUtf8(soFile, 128 * 1024, 1024 * 1024);
			for (String soName : soNameSet) { // 集合中存在任一个so加载，则认为成功
				if (TextUtils.isEmpty(soName)) {
					continue;
				}
				soName = formatSoName(soName);
				// Plain substring match against the whole maps text.
				if (content.contains(soName)) {
					return true;
				}
			}
			return false;
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().warn(TAG, e);
		}
		return true;
	}

	public static String readAsUtf8(@Nullable File f, int bufSize, int size) throws IOException {
		ByteArrayOutputStream bytes = readFileImpl(f, bufSize, size);
		// Null means the file is missing or unreadable; the caller gets "", so isSoLoadedByMaps
		// finds nothing and returns false.
		if (bytes == null) {
			return "";
		}

		return bytes.toString("UTF-8");
	}

	@Nullable
	private static ByteArrayOutputStream readFileImpl(@Nullable File file, int bufSize, int size) throws IOException {
		if (file == null || !file.exists() || !file.canRead()) {
			return null;
		}

		// A non-positive size falls back to file.length(). Size only sets the starting capacity;
		// the whole stream is read either way.
		if (size <= 0) {
			size = (int) file.length();
		}

		FileInputStream input = new FileInputStream(file);
		try {
			return readIntoMemory(input, bufSize, size);
		} finally {
			// Closed in finally, so the file descriptor is released even when reading throws.
			input.close();
		}
	}

	private static ByteArrayOutputStream readIntoMemory(@NonNull InputStream input, int bufSize, int size) throws IOException {
		byte[] buffer = new byte[roundBufferSize(bufSize)];
		ByteArrayOutputStream bytes = new ByteArrayOutputStream(roundInitialByteArrayCapacity(size));
		copyStreamImpl(input, bytes, buffer);
		return bytes;
	}

	private static int roundBufferSize(int bufSize) {
		// A zero-length buffer would make read(buffer) return 0 forever, so the loop could never
		// end; the floor of 128 prevents this.
		return Math.max(bufSize, 128);
	}

	private static int roundInitialByteArrayCapacity(int size) {
		// A negative capacity would make ByteArrayOutputStream throw; small sizes are raised to
		// 128.
		return Math.max(size, 128);
	}

}
