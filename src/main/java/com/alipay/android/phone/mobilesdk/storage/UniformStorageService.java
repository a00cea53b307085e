/*
 * Static factories for storage wrappers tagged with a business type: file input and output streams
 * built from a File, a path or a FileDescriptor, security stream variants that also take a
 * ContextWrapper, and UniformSharedPreferences. Every factory returns null when a required
 * argument is null or empty, including an empty bizType. The stream factories also return null
 * when construction throws, after logging the error, so callers must null-check the result.
 * Preferences instances are cached per key in a 30-entry LRU cache and reused across calls.
 */
package com.alipay.android.phone.mobilesdk.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.alipay.android.phone.mobilesdk.storage.file.UniformFileInputStream;
import com.alipay.android.phone.mobilesdk.storage.file.UniformFileOutputStream;
import com.alipay.android.phone.mobilesdk.storage.file.UniformSecurityFileInputStream;
import com.alipay.android.phone.mobilesdk.storage.file.UniformSecurityFileOutputStream;
import com.alipay.android.phone.mobilesdk.storage.sp.UniformSharedPreferences;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.io.FileDescriptor;

public  class UniformStorageService {
	private static final String TAG = "UniformStorageService";

	/**
	 * The cache is keyed only by preference name, and it evicts the least recently used of its 30
	 * entries. A later request for an evicted key builds a fresh instance.
	 */
	private static LruCache<String, UniformSharedPreferences> spCache = new LruCache<String, UniformSharedPreferences>(30);

	/***
	 * 创建UniformFileOutputStream
	 * @param file
	 * @param bizType
	 * @return
	 */
	public static UniformFileOutputStream getFileOutputStreamWithFile(File file,  String bizType){
		// This delegates with append=false, as does the path overload below.
		return getFileOutputStreamWithFile(file, false, bizType);
	}

	/**
	 * 创建UniformFileOutputStream
	 * @param path
	 * @param bizType
	 * @return
	 */
	public static UniformFileOutputStream getFileOutputStreamWithPath(String path, String bizType){
		return getFileOutputStreamWithPath(path, false, bizType);
	}
	/**
	 * 创建UniformSharedPreferences
	 * @param context
	 * @param key
	 * @param bizType
	 * @return
	 */
	public static UniformSharedPreferences getSharedPreferences(Context context,
																String key,  String bizType) {
		// Defaults the mode to Context.MODE_PRIVATE.
		return getSharedPreferences(context, key, Context.MODE_PRIVATE, bizType);
	}

	/**
	 * 创建UniformFileOutputStream
	 * @param file
	 * @param append
	 * @param bizType
	 * @return
	 */
	public static UniformFileOutputStream getFileOutputStreamWithFile(File file,boolean append,  String bizType){
		UniformFileOutputStream uniformFileOutputStream = null;
		// A missing bizType rejects the request just like a missing file, since every wrapper must
		// carry one.
		if(TextUtils.isEmpty(bizType) || file == null){
			return uniformFileOutputStream;
		}
		try {
			// bizType is set only after the constructor succeeds; any Throwable leaves the result
			// null, and the method logs it and returns null.
			uniformFileOutputStream = new UniformFileOutputStream(file, append);
			uniformFileOutputStream.bizType = bizType;
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "getFileOutputStreamWithFile, th=" + e);
		}
		return uniformFileOutputStream;
	}

	/**
	 * 创建UniformFileOutputStream
	 * @param path
	 * @param append
	 * @param bizType
	 * @return
	 */
	public static UniformFileOutputStream getFileOutputStreamWithPath(String path,boolean append,  String bizType){
		UniformFileOutputStream uniformFileOutputStream = null;
		if(TextUtils.isEmpty(bizType) || TextUtils.isEmpty(path)){
			return uniformFileOutputStream;
		}
		try {
			uniformFileOutputStream = new UniformFileOutputStream(path, append);
			uniformFileOutputStream.bizType = bizType;
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "getFileOutputStreamWithPath, th=" + e);
		}
		return uniformFileOutputStream;
	}
	/**
	 * 创建UniformSharedPreferences
	 * @param context
	 * @param key
	 * @param mode
	 * @param bizType
	 * @return
	 */
	public static UniformSharedPreferences getSharedPreferences(Context context,
																String key, int mode, String bizType) {
		if(context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(bizType)){
			return null;
		}

		// The fast path reads the cache without the lock. The second lookup under the class lock
		// lets only one caller create the instance for a missing key.
		UniformSharedPreferences result = spCache.get(key);
		if (result != null) {
			return result;
		}


		synchronized(UniformStorageService.class) {
			result = spCache.get(key);

			if (result == null) {
				// The first caller for a key fixes the mode and bizType; a later call for "a" with
				// another bizType or mode gets the instance built with the first caller's values.
				result = new UniformSharedPreferences(context, key, mode,bizType);
				spCache.put(key, result);
			}
		}

		return result;
	}

	/**
	 * 创建UniformFileInputStream
	 * @param fd
	 * @param bizType
	 * @return
	 */
	public static UniformFileInputStream getFileInputStreamWithFD(FileDescriptor fd,  String bizType){
		UniformFileInputStream result = null;
		if(fd == null || TextUtils.isEmpty(bizType)){
			return result;
		}
		try {
			// The descriptor variants take no append flag and hand the FileDescriptor straight to
			// the wrapper constructor.
			result = new UniformFileInputStream(fd);
			result.bizType = bizType;
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "getFileInputStreamWithFD, th=" + e);
		}
		return result;
	}


	/**
	 * 创建UniformFileInputStream
	 * @param file
	 * @param bizType
	 * @return
	 */
	public static UniformFileInputStream getFileInputStreamWithFile(File file,  String bizType){
		UniformFileInputStream result = null;
		if(file == null || TextUtils.isEmpty(bizType)){
			return result;
		}
		try {
			result = new UniformFileInputStream(file);
			result.bizType = bizType;
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "getFileInputStreamWithFile, th=" + e);
		}
		return result;
	}
	/**
	 * 创建UniformFileInputStream
	 * @param path
	 * @param bizType
	 * @return
	 */
	public static UniformFileInputStream getFileInputStreamWithPath(String path, String bizType){
		UniformFileInputStream result = null;
		if(TextUtils.isEmpty(path) || TextUtils.isEmpty(bizType)){
			return result;
		}

		try {
			result = new UniformFileInputStream(path);
			result.bizType = bizType;
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "getFileInputStreamWithPath, th=" + e);
		}
		return result;
	}

	/**
	 * 创建UniformFileOutputStream
	 * @param fd
	 * @param bizType
	 * @return
	 */
	public static UniformFileOutputStream getFileOutputStreamWithFD(FileDescriptor fd, String bizType){
		UniformFileOutputStream result = null;
		if(fd ==null || TextUtils.isEmpty(bizType)){
			return result;
		}

		try {
			result = new UniformFileOutputStream(fd);
			result.bizType = bizType;
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "getFileOutputStreamWithFD, th=" + e);
		}
		return result;
	}

	/**
	 * 创建UniformSecurityFileInputStream
	 * @param contextWrapper
	 * @param file
	 * @param bizType
	 * @return
	 */
	public static UniformSecurityFileInputStream getSecurityFileInputStream(ContextWrapper contextWrapper,File file,String bizType){
		UniformSecurityFileInputStream result = null;
		if(null == contextWrapper || file == null || TextUtils.isEmpty(bizType)){
			return result;
		}
		try {
			// The security wrappers take the file first and the ContextWrapper second, the reverse
			// of this method's parameter order.
			result = new UniformSecurityFileInputStream(file, contextWrapper);
			result.bizType = bizType;
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "getSecurityFileInputStream, th=" + e);
		}
		return result;
	}
	/**
	 * 创建UniformSecurityFileOutputStream
	 * @param contextWrapper
	 * @param file
	 * @param bizType
	 * @return
	 */
	public static UniformSecurityFileOutputStream getSecurityFileOutputStream(ContextWrapper contextWrapper,File file,String bizType){
		UniformSecurityFileOutputStream result = null;
		if(null == contextWrapper || file == null || TextUtils.isEmpty(bizType)){
			return result;
		}
		try {
			// As with the plain streams, a throwing constructor is only logged, and the caller
			// receives null.
			result = new UniformSecurityFileOutputStream(file, contextWrapper);
			result.bizType = bizType;
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error(TAG, "getSecurityFileOutputStream, th=" + e);
		}
		return result;
	}

}
