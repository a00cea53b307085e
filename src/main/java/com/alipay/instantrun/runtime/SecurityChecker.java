/*
 * Verifies that downloaded patch files really come from the app's own signer, then records what it
 * learned in the "instant_run" SharedPreferences file. Downloaded patches go through
 * copyAndVerifyFileSign, which copies the download, extracts an embedded MD5 signature, restores
 * the plain patch and checks it with verifySign. verifySign checks against the public key that
 * init reads from the app's own signing certificate. verifyApk separately requires every dex,
 * sodiff and arscdiff entry of an archive to be signed with that key, and verifyOpt compares a
 * file's MD5 with a fingerprint saved earlier by saveOptSig. Static caches keyed by file name or
 * MD5 skip files that have already passed.
 */
package com.alipay.instantrun.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.instantrun.IRContext;
import com.alipay.instantrun.InstantRunManager;
import com.alipay.instantrun.log.Log;
import com.alipay.instantrun.util.FileUtil;
import com.alipay.instantrun.util.SignVerifyUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SecurityChecker {
    private static final String SP_NAME = "instant_run";
    private static final String TAG = "IR.SecurityChecker";
    /**
     * Static, so each constructor call overwrites it for all instances; when true, verifyApk
     * accepts every file.
     */
    private static boolean mDebuggable;
    public static final String SP_MD5 = "-md5";
    /**
     * Maps a file name to the MD5 it had when verifySign last accepted it.
     */
    public static Map<String, String> verifiedMd5Map = new ConcurrentHashMap<>();
    private final Context mContext;
    private PublicKey mPublicKey;
    /**
     * Holds getFileMD5 values of archives that passed verifyApk; it is only touched inside the
     * synchronized verifyApk.
     */
    private Set<String> mVerifiedSet;

    /**
     * The constructor runs init at once, so the public key is loaded before any check. If loading
     * fails, the key stays null.
     */
    public SecurityChecker(Context context, boolean z) {
        this.mContext = context;
        this.mVerifiedSet = new HashSet<>();
        init(context, z);
    }

    /**
     * Tries the certificates from last to first and returns true on the first one that verifies
     * against mPublicKey. Each failure is logged before the next one is tried, and an empty array
     * gives false.
     */
    private boolean check(File file, Certificate[] certificateArr) {
        if (certificateArr.length > 0) {
            for (int length = certificateArr.length - 1; length >= 0; length--) {
                try {
                    certificateArr[length].verify(this.mPublicKey);
                    return true;
                } catch (Throwable th) {
                    Log.e(TAG, file.getAbsolutePath(), th);
                }
            }
        }
        return false;
    }


    /**
     * Copies source to downloadPatch and reads it whole. If it is an extended patch, reads the
     * sign from its extra message and writes the restored plain patch to destination. If sign
     * checking is on, the restored file must then pass verifySign. A plain (non-extended) download
     * is refused while sign checking is on and copied straight to destination otherwise. True only
     * when destination was accepted, in which case its sign, or "origin", is cached under its
     * name.
     */
    public static boolean copyAndVerifyFileSign(File source, File destination, File downloadPatch) {
        boolean result = false;
        if ((source != null) && (source.exists())
                && (destination != null) && (downloadPatch != null)) {
            IRContext irContext = InstantRunManager.getInstance().getIRContext();
            Context context = InstantRunManager.getInstance().getContext();
            if (irContext == null || context == null) {
                return false;
            }
            // Collects the patch name plus a "problem" reason for each failure event written
            // through irContext.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("patchFile", destination.getName());
            try {
                FileUtil.copyFile(source, downloadPatch);
                if (downloadPatch.exists()) {
                    Log.i(TAG, "StartMakeExtendedToOrigin :" + downloadPatch.getName());
                    byte[] readContent = SignVerifyUtil.fileToBytes(downloadPatch);
                    if (SignVerifyUtil.isExtendedPatch(readContent)) {
                        int messageLength = SignVerifyUtil.getExtraMessageLength(readContent);
                        if (messageLength > 0) {
                            String sign = SignVerifyUtil.getPatchMd5Sign(SignVerifyUtil.getMessageMap(
                                    SignVerifyUtil.getExtraMessage(readContent, messageLength)));
                            if (!TextUtils.isEmpty(sign)) {
                                boolean reductionPatch = SignVerifyUtil.reductionPatch(readContent, messageLength, destination);
                                if (reductionPatch) {
                                    Log.i(TAG, "EndMakeExtendedToOrigin" + System.currentTimeMillis());
                                } else {
                                    hashMap.put("problem", SignVerifyUtil.REDUCTION_FAIL);
                                    irContext.writeLog("InstantRunVerifySignFail", hashMap);
                                    Log.i(TAG, "reductionPatch have problem :" + downloadPatch.getName());
                                }
                                // Checking again here keeps the failure logging above apart from
                                // the acceptance path. A failed restore returns false without
                                // verifying.
                                if (reductionPatch) {
                                    if (SignVerifyUtil.checkIfSignVerify(context)) {
                                        if (verifySign(destination, sign)) {
                                            result = true;
                                            savePatchFileNameAndSign(destination.getName(), sign, context);
                                        }
                                    } else {
                                        result = true;
                                        savePatchFileNameAndSign(destination.getName(), sign, context);
                                    }
                                }
                            } else {
                                hashMap.put("problem", SignVerifyUtil.SIGN_EMPTY);
                                irContext.writeLog("InstantRunVerifySignFail", hashMap);
                                Log.i(TAG, "patchMd5Sign is empty :" + downloadPatch.getName());
                            }
                        } else {
                            hashMap.put("problem", SignVerifyUtil.MESSAGE_EMPTY);
                            irContext.writeLog("InstantRunVerifySignFail", hashMap);
                            Log.i(TAG, "messageLength is less than 1 :" + downloadPatch.getName());
                        }
                    } else if (SignVerifyUtil.checkIfSignVerify(context)) {
                        hashMap.put("problem", "origin");
                        irContext.writeLog("InstantRunVerifySignFail", hashMap);
                        Log.i(TAG, "download patch is pure patch:" + downloadPatch.getName());
                    } else {
                        FileUtil.copyFile(source, destination);
                        if (destination.exists()) {
                            result = true;
                            savePatchFileNameAndSign(destination.getName(), "origin", context);
                        } else {
                            hashMap.put("problem", "CopyPurePatchFail");
                            irContext.writeLog("InstantRunVerifySignFail", hashMap);
                        }
                    }
                } else {
                    hashMap.put("problem", "CopyDownloadPatchFail");
                    irContext.writeLog("InstantRunVerifySignFail", hashMap);
                }
            } catch (IOException e) {
                hashMap.put("problem", "IOExceptionInCopyAndVerifySign");
                irContext.writeLog("InstantRunVerifySignFail", hashMap);
                Log.i(TAG, "copyAndVerifyFileSign  have IO problem:" + e);
            }
        }
        return result;
    }

    /**
     * Swaps the PURE prefix for the DOWNLOAD prefix, so PURE + "x.apk" becomes DOWNLOAD + "x.apk".
     * Null when the name lacks the prefix or is only the prefix.
     */
    private static String getDownloadPatchName(String str) {
        if (!TextUtils.isEmpty(str) && str.length() > SignVerifyUtil.PURE.length() && str.startsWith(SignVerifyUtil.PURE)) {
            return SignVerifyUtil.DOWNLOAD + str.substring(SignVerifyUtil.PURE.length());
        }
        return null;
    }

    /**
     * Streams the file through MD5 in 8 KB blocks. Returns null when the path is not a regular
     * file or any read fails.
     */
    private String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        byte[] bArr = new byte[8192];
        FileInputStream fileInputStream = null;
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read != -1) {
                    messageDigest.update(bArr, 0, read);
                } else {
                    break;
                }
            }
        } catch (Throwable th) {
            try {
                Log.e(TAG, "getFileMD5", th);
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable th2) {
                        Log.e(TAG, "getFileMD5", th2);
                    }
                }
            }
            return null;
        }
        try {
            fileInputStream.close();
        } catch (Throwable th) {
            Log.e(TAG, "getFileMD5", th);
        }
        // BigInteger reads the digest as signed two's complement, so this decimal string is
        // negative when the first byte is 0x80 or above. Stored fingerprints and mVerifiedSet
        // entries must use this same format to match.
        return new BigInteger(messageDigest.digest()).toString();
    }

    /**
     * Returns the sign cached under name + "-md5Sign". If none is cached, derives it from the
     * matching downloaded patch and caches it. Unresolvable cases cache "invalid", and
     * non-extended downloads cache "origin", so later calls return the cached value even if the
     * download file changes.
     */
    public static String getPatchSign(String str, Context context) {
        String str2 = "invalid";
        if (TextUtils.isEmpty(str) || context == null) {
            return str2;
        }
        // str2 is overwritten here, so the "invalid" default only applies to the early return
        // above.
        str2 = context.getSharedPreferences("instant_run", 0).getString(str + "-md5Sign", "");
        if (TextUtils.isEmpty(str2)) {
            byte[] readContent;
            String sign;
            String downloadPatchName = getDownloadPatchName(str);
            if (TextUtils.isEmpty(downloadPatchName)) {
                savePatchFileNameAndSign(str, "invalid", context);
                return "invalid";
            }
            // The downloaded copy is used because only it keeps the extended header holding the
            // sign.
            File downloadPatch = new File(InstantRunManager.getInstance().getDownloadPatchDir(), downloadPatchName);
            if (!downloadPatch.exists()) {
                savePatchFileNameAndSign(str, "invalid", context);
                return "invalid";
            }
            readContent = SignVerifyUtil.fileToBytes(downloadPatch);
            boolean isExtended = SignVerifyUtil.isExtendedPatch(readContent);
            if (isExtended) {
                int messageLength = SignVerifyUtil.getExtraMessageLength(readContent);
                if (messageLength > 0) {
                    sign = SignVerifyUtil.getPatchMd5Sign(SignVerifyUtil.getMessageMap(SignVerifyUtil.getExtraMessage(readContent, messageLength)));
                    if (TextUtils.isEmpty(sign)) {
                        sign = "invalid";
                    }
                    savePatchFileNameAndSign(str, sign, context);
                    return sign;
                }
                savePatchFileNameAndSign(str, "invalid", context);
                return "invalid";
            }
            sign = "origin";
            savePatchFileNameAndSign(str, "origin", context);
            return sign;
        }
        return str2;
    }

    /**
     * Parses the first signature of the app's own package as X.509 and keeps its public key for
     * check and verifySign. On lookup or parse failure the error is logged and mPublicKey keeps
     * its previous value.
     */
    private void init(Context context, boolean debuggable) {
        Log.e(TAG, "debuggable is " + debuggable);
        mDebuggable = debuggable;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            mPublicKey = ((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(packageInfo.signatures[0].toByteArray()))).getPublicKey();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "init", e);
        } catch (CertificateException e2) {
            Log.e(TAG, "init", e2);
        }
    }

    // The entry has to be read completely before its certificates become available.
    private void loadDigests(JarFile jarFile, JarEntry jarEntry) throws IOException {
        // Closes the stream in both paths and rethrows any failure to verifyApk.
        InputStream inputStream = null;
        try {
            inputStream = jarFile.getInputStream(jarEntry);
            byte[] buffer = new byte[8192];
            // The bytes are discarded; reading to the end lets JarFile compare the entry against
            // the manifest digests, and a mismatch throws, failing verifyApk.
            while (inputStream.read(buffer) > 0) {
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.close();
            }
            throw th;
        }
        inputStream.close();
    }

    /**
     * Ignores empty names or signs and a null context. commit() writes synchronously, so the sign
     * is on disk before the caller returns.
     */
    public static void savePatchFileNameAndSign(String str, String str2, Context context) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && context != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences("instant_run", 0).edit();
            edit.putString(str + "-md5Sign", str2);
            edit.commit();
        }
    }

    /**
     * Accepts a file at once if its current MD5 equals the one recorded at its last success, so a
     * file changed since then is checked again. An empty sign is looked up through getPatchSign. A
     * success is recorded in verifiedMd5Map.
     */
    public static boolean verifySign(File file, String str) {
        IRContext irContext = InstantRunManager.getInstance().getIRContext();
        if (irContext == null) {
            return false;
        }
        if (file == null || !file.exists()) {
            return false;
        }
        // This uses FileUtil's MD5, not getFileMD5, so it is compared only with verifiedMd5Map and
        // the sign, never with stored fingerprints.
        String md5 = FileUtil.getMD5(file);
        if (!TextUtils.isEmpty(md5) && md5.equals(verifiedMd5Map.get(file.getName()))) {
            return true;
        }
        if (TextUtils.isEmpty(str)) {
            str = getPatchSign(file.getName(), InstantRunManager.getInstance().getContext());
        }
        boolean verifyMd5Sign;
        HashMap<String, String> logMap = new HashMap<>();
        logMap.put("md5", md5);
        logMap.put("sign", str);
        logMap.put("patchFile", file.getName());
        // "invalid" and "origin" are the markers written by getPatchSign and copyAndVerifyFileSign
        // for files without a usable sign, so they are failed without any key check.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(str) || str.equals("invalid") || str.equals("origin")) {
            irContext.writeLog("InstantRunVerifySignFail", logMap);
            Log.i(TAG, "The signature content is obviously incorrect：" + md5 + "," + str);
        } else {
            // The key comes from the manager's SecurityChecker instance, not from this static
            // context.
            verifyMd5Sign = SignVerifyUtil.verifyMd5Sign(md5, str, InstantRunManager.getInstance().getSecurityChecker().getPublicKey());
            if (verifyMd5Sign) {
                verifiedMd5Map.put(file.getName(), md5);
                Log.i(TAG, "verifyMd5Sign pass :" + md5 + "," + str);
            } else {
                irContext.writeLog("InstantRunVerifySignFail", logMap);
                Log.i(TAG, "verifyMd5Sign not pass :" + md5 + "," + str);
            }
            return verifyMd5Sign;
        }
        return false;
    }

    /**
     * Returns null if no fingerprint was saved. The "-md5" suffix keeps these keys apart from the
     * "-md5Sign" entries in the same file.
     */
    public String getFingerprint(String str) {
        return this.mContext.getSharedPreferences("instant_run", 0).getString(str + "-md5", null);
    }

    public PublicKey getPublicKey() {
        return this.mPublicKey;
    }

    /**
     * commit() writes synchronously. On Android, a null value in putString removes the key instead
     * of storing it.
     */
    public void saveFingerprint(String str, String str2) {
        SharedPreferences.Editor edit = this.mContext.getSharedPreferences("instant_run", 0).edit();
        edit.putString(str + "-md5", str2);
        edit.commit();
    }

    /**
     * Records the file's getFileMD5 value so verifyOpt can later detect changes. For a missing
     * file the null MD5 removes any earlier fingerprint.
     */
    public void saveOptSig(File file) {
        String fileMD5 = getFileMD5(file);
        saveFingerprint(file.getName(), fileMD5);
    }

    /**
     * Synchronized because it reads and writes the non-thread-safe mVerifiedSet. Any exception,
     * including a digest mismatch thrown while reading an entry, gives false.
     */
    public synchronized boolean verifyApk(File file) {
        if (mDebuggable) {
            return true;
        }
        boolean z = false;
        JarFile jarFile = null;
        try {
            String fileMD5 = getFileMD5(file);
            // Returns early only when the MD5 is non-empty and already in the set. A null MD5
            // always falls through to the full scan.
            if (!(TextUtils.isEmpty(fileMD5) || !this.mVerifiedSet.contains(fileMD5))) {
                Log.i(TAG, "verifyApk: hit mVerifiedSet, return true");
                return true;
            }
            jarFile = new JarFile(file);
            Enumeration<JarEntry> entries = jarFile.entries();
            boolean hasEntry = false;
            boolean allSigned = true;
            while (entries.hasMoreElements()) {
                JarEntry jarEntry2 = entries.nextElement();
                // Only these three suffixes are checked, and other entries may be unsigned.
                if (jarEntry2.getName().endsWith(".dex") || jarEntry2.getName().endsWith(".sodiff") || jarEntry2.getName().endsWith(".arscdiff")) {
                    hasEntry = true;
                    loadDigests(jarFile, jarEntry2);
                    Certificate[] certificates = jarEntry2.getCertificates();
                    // getCertificates is null for an unsigned entry and only valid after
                    // loadDigests has read the entry. The first failure stops the scan.
                    if (certificates == null || !check(file, certificates)) {
                        allSigned = false;
                        break;
                    }
                }
            }
            // An archive with no dex, sodiff or arscdiff entry leaves hasEntry false and is
            // rejected even though nothing failed.
            z = hasEntry && allSigned;
            if (z && !TextUtils.isEmpty(fileMD5)) {
                this.mVerifiedSet.add(fileMD5);
            }
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Throwable th2) {
                    Log.e(TAG, file.getAbsolutePath(), th2);
                }
            }
        } catch (Throwable th3) {
            z = false;
            Log.e(TAG, file.getAbsolutePath(), th3);
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Throwable th4) {
                    Log.e(TAG, file.getAbsolutePath(), th4);
                }
            }
        }
        return z;
    }

    /**
     * True only when the file exists, hashes, and matches the fingerprint saved by saveOptSig. A
     * missing file or fingerprint gives false.
     */
    public boolean verifyOpt(File file) {
        String fileMD5 = getFileMD5(file);
        String fingerprint = getFingerprint(file.getName());
        return !(fileMD5 == null || !TextUtils.equals(fileMD5, fingerprint));
    }
}
