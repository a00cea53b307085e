/*
 * Supplies a storage key, picking one of two derivations on first use. getKey with keyMode 0 calls
 * resolveKey, which reads or records the sizes of the files and cache directories in shared
 * preferences. It picks the fingerprint key (mode 1) when both sizes are positive and differ, else
 * the file key (mode 2). Later getKey calls go straight to the chosen builder, and each builder
 * caches its key in a field. getInstance returns the instance held by KeyManagerHolder.
 */
package com.mpaas.security.storage.crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.util.ApplicationInfoProvider;
import com.alipay.mobile.common.logging.util.FileUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

final class SecurityKeyManager {
    private byte[] fileKey;
    private byte[] fingerprintKey;
    private long cacheDirSize;
    private long filesDirSize;
    /**
     * 0 means not yet resolved; resolveKey sets it to 1 or 2.
     */
    private int keyMode = 0;


    public SecurityKeyManager() {
    }

    public static SecurityKeyManager getInstance() {
        return KeyManagerHolder.getInstance();
    }

    private byte[] buildFingerprintKey() {
        if (fingerprintKey == null) {
            synchronized (this) {
                if (fingerprintKey == null) {
                    // The sizes come from resolveKey, so this runs after it. Because the sizes are
                    // stored in preferences, the input stays the same across launches.
                    String fp = android.os.Build.FINGERPRINT  + filesDirSize + cacheDirSize;
                    try {
                        MessageDigest digester = MessageDigest.getInstance("MD5");
                        byte[] md5Bytes = digester.digest(fp.getBytes());
                        BigInteger bigInteger = new BigInteger(1, md5Bytes);
                        // The key is the bytes of the hex text. BigInteger drops leading zeros, so
                        // a digest starting with 0x0f gives 31 characters instead of 32.
                        String fpMD5 = bigInteger.toString(16);
                        fingerprintKey = fpMD5.getBytes();
                    } catch (NoSuchAlgorithmException e) {
                        LoggerFactory.getTraceLogger().error("SecurityKeyManager", e);
                    }
                }
            }
        }
        Arrays.toString(fingerprintKey);
        return fingerprintKey;
    }

    private byte[] buildFileKey() {
        if (fileKey == null) {
            synchronized (this) {
                if (fileKey == null) {
                    Context ctx = ApplicationInfoProvider.getInstance().getContext();
                    SharedPreferences preferences = ctx.getSharedPreferences("mp_storage_ss_sp", Context.MODE_PRIVATE);
                    // The first start time is stored once, so the slice offset below stays the
                    // same on later launches.
                    long firstStartTime = preferences.getLong("key_first_start_time", 0);
                    if (firstStartTime == 0) {
                        firstStartTime = SystemClock.elapsedRealtime();
                        preferences.edit().putLong("key_first_start_time", firstStartTime).apply();
                    }
                    File keyFile = new File(ctx.getFilesDir(), ".MP_SS_CONFIG");
                    String key = null;

                    if (keyFile.exists()) {
                        try {
                            key = FileUtil.readFile(keyFile);
                        } catch (IOException e) {
                            LoggerFactory.getTraceLogger().warn("SecurityKeyManager", e);
                            // An unreadable key file is deleted and a new random key replaces it,
                            // so data stored under the old key no longer matches.
                            keyFile.delete();
                        }
                    }

                    if (key == null) {
                        key = MiscUtils.generateRandomStr(32);
                        try {
                            FileUtil.writeFile(keyFile, key, false);
                        } catch (IOException e) {
                            // If writing fails, the new key still serves this process, but the
                            // next process finds no file and generates a different key.
                            LoggerFactory.getTraceLogger().error("SecurityKeyManager", e);
                        }
                    }

                    String firstStartTimeHex = Long.toHexString(firstStartTime);
                    // The offset is the last hex digit of the start time. For example, 123456 is
                    // 1e240, which gives offset 0 and a 16-byte key, while a final digit a gives
                    // offset 10 and 6 bytes.
                    String timeHex = firstStartTimeHex.substring(firstStartTimeHex.length() - 1);
                    int index = Integer.parseInt(timeHex, 16);
                    fileKey = key.substring(index, 16).getBytes();
                }
            }
        }
        Arrays.toString(fileKey);
        return fileKey;
    }

    private byte[] resolveKey() {
        Context ctx = ApplicationInfoProvider.getInstance().getContext();
        File filesDir = ctx.getFilesDir();
        File cacheDir = ctx.getCacheDir();
        SharedPreferences preferences = ctx.getSharedPreferences("mp_storage_ss_sp", Context.MODE_PRIVATE);
        // Sizes are measured only once and then stored, because directory contents change and
        // measuring again would change the fingerprint key.
        if (preferences.contains("key_files_dir_size") && preferences.contains("key_cache_dir_size")) {
            filesDirSize = preferences.getLong("key_files_dir_size", 0);
            cacheDirSize = preferences.getLong("key_cache_dir_size", 0);
        } else {
            filesDirSize = com.mpaas.security.storage.util.FileUtil.getDirSize(filesDir);
            cacheDirSize = com.mpaas.security.storage.util.FileUtil.getDirSize(cacheDir);
            preferences.edit().putLong("key_files_dir_size", filesDirSize)
                    .putLong("key_cache_dir_size", cacheDirSize).apply();
        }
        // For example, files 2048 and cache 4096 select mode 1; an empty files directory, or equal
        // sizes, select mode 2.
        if (filesDirSize > 0 && cacheDirSize > 0 && filesDirSize != cacheDirSize) {
            keyMode = 1;
        } else {
            keyMode = 2;
        }
        if (keyMode == 1) {
            return buildFingerprintKey();
        } else {
            return buildFileKey();
        }
    }

    public final byte[] getKey() {
        switch (keyMode) {
            case 1:
                return buildFingerprintKey();
            case 2:
                return buildFileKey();
            default:
                return resolveKey();
        }
    }

    public static final class KeyManagerHolder {
        private static final SecurityKeyManager INSTANCE = new SecurityKeyManager();

        public static SecurityKeyManager getInstance() {
            return INSTANCE;
        }
    }
}
