/*
 * Wraps a shared instant-run patch manager in a single process-wide instance that checks each
 * patch's signing certificate against the app's own signing certificates before passing the patch
 * on. Callers call createInstance first and then init; getInstance returns null until
 * createInstance has run. addNewPatch goes through verifySignature, which uses getJarSignature,
 * verifyJarEntries and getCertificatePublicKeyDigest, and records the outcome in default shared
 * preferences before it hands off. Most other public methods pass straight through to the wrapped
 * manager, and cleanPatches also clears four preference keys.
 */
package com.alipay.instantrun.compat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BaseBundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Pair;

import com.alipay.instantrun.InstantRunManager;
import com.alipay.instantrun.LoadPatchResult;
import com.alipay.instantrun.log.Log;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AInstantRunManager {

    private static final String TAG = "IR.AInstantRunManager";

    private Context mContext;

    private InstantRunManager mInstantRunManager;

    private static volatile AInstantRunManager sAInstantRunManager;

    /**
     * Uses the application context where there is one, so the singleton does not keep a
     * shorter-lived context alive, and falls back to the given context when getApplicationContext
     * returns null. The logger and IR context are set on the wrapped manager here, before any
     * other method can reach it.
     */
    private AInstantRunManager(Context context) {
        LoggerFactory.getTraceLogger().debug(TAG, "AInstantRunManager()");
        mContext = context.getApplicationContext();
        if (mContext == null) {
            mContext = context;
        }
        Log.setLogger(new InstantRunLogger());
        mInstantRunManager = InstantRunManager.getInstance(mContext);
        mInstantRunManager.setIRContext(new IRContextImpl(mContext));
    }

    /**
     * Adds a patch from a fixed file on external storage, but only when the startup bundle has the
     * flag set to true. Any Throwable is logged and swallowed, so a missing file or storage error
     * cannot break init.
     */
    private void addDemoPatchFromSD() {
        try {
            BaseBundle bundle = LoggerFactory.getProcessInfo().getStartupBundle();
            if (bundle != null && bundle.getBoolean("add_instantrun_patch_from_sd")) {
                String patchFilePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "alipayInstantRunDemoPatch.jar";
                mInstantRunManager.addNewPatch(patchFilePath, true);
            }
        } catch (Throwable e) {
            TraceLogger.w(TAG, e);
        }
    }

    /**
     * Integer.toHexString sign-extends negative bytes, so -128 gives "ffffff80" and only the last
     * two characters are kept, while 5 gives "5" and is padded to "05". The bytes {5, -128}
     * therefore become "05:80". An empty array gives an empty string.
     */
    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }


    /**
     * Double-checked locking on the volatile field means only the first caller's context is used.
     * Later calls return the existing instance and ignore their argument.
     */
    public static AInstantRunManager createInstance(Context context) {
        if (sAInstantRunManager == null) {
            synchronized (AInstantRunManager.class) {
                if (sAInstantRunManager == null) {
                    sAInstantRunManager = new AInstantRunManager(context);
                }
            }
        }
        return sAInstantRunManager;
    }

    /**
     * Hashes the certificate's whole encoded form with SHA-256, not only its key. Both the patch
     * side and the app side call this method, so their colon-separated hex strings compare
     * directly. Parse failures surface as CertificateException.
     */
    public static String getCertificatePublicKeyDigest(InputStream inputStream) throws NoSuchAlgorithmException, CertificateException {
        X509Certificate c;
        c = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(inputStream);
        MessageDigest sha256 = MessageDigest.getInstance("SHA256");
        byte[] publicKey = sha256.digest(c.getEncoded());
        String pubKey = byte2HexFormatted(publicKey);
        return pubKey;
    }

    public static AInstantRunManager getInstance() {
        return sAInstantRunManager;
    }

    /**
     * The pattern matches names such as META-INF/CERT.RSA or META-INF/CERT.DSA: upper-case letters
     * only, and no other extension. The digest of the first matching entry is returned only after
     * verifyJarEntries accepts every entry. If nothing matches, IllegalArgumentException is
     * thrown, and the finally block closes the jar on every path.
     */
    private static String getJarSignature(String jarFilePath) throws IOException, NoSuchAlgorithmException, CertificateException {
        Pattern pattern = Pattern.compile("META-INF/[A-Z]+\\.((RSA)|(DSA))");
        ZipFile jarFile = null;
        try {
            // Opening with verify set to true lets the JarFile check entry digests while they are
            // read and attach code signers to each entry.
            jarFile = new JarFile(jarFilePath, true);
            for (Object o : Collections.list(jarFile.entries())) {
                ZipEntry entry = (ZipEntry) o;
                if (pattern.matcher(entry.getName()).matches()) {
                    InputStream inputStream = null;
                    try {
                        inputStream = jarFile.getInputStream(entry);
                        String digest = getCertificatePublicKeyDigest(inputStream);
                        verifyJarEntries((JarFile) jarFile, digest);
                        return digest;
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }
                }
            }
            throw new IllegalArgumentException("Failed to find signature file.");
        } finally {
            if (jarFile != null) {
                jarFile.close();
            }
        }
    }

    /**
     * Every non-directory entry outside META-INF must carry at least one signer whose first
     * certificate hashes to the given digest. The first entry that fails stops the loop with
     * CertificateException naming that entry.
     */
    private static void verifyJarEntries(JarFile jarFile, String publicKeyDigest) throws IOException, NoSuchAlgorithmException, CertificateException {
        byte[] buffer = new byte[8192];
        for (JarEntry entry : Collections.list(jarFile.entries())) {
            if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                continue;
            }
            InputStream in = null;
            try {
                in = jarFile.getInputStream(entry);
                // The entry is read to the end because JarFile fills in getCodeSigners only after
                // the whole stream has been consumed. If the read is skipped, signers stay null
                // and every entry fails.
                while (in.read(buffer) != -1) {
                }
            } finally {
                if (in != null) {
                    in.close();
                }
            }
            boolean signed = false;
            CodeSigner[] signers = entry.getCodeSigners();
            // Null signers, as for an unsigned entry, leave signed false. Comparing only element 0
            // of each signer's path checks the end certificate of that chain.
            if (signers != null) {
                for (CodeSigner signer : signers) {
                    byte[] encoded = signer.getSignerCertPath().getCertificates().get(0).getEncoded();
                    if (publicKeyDigest.equals(byte2HexFormatted(MessageDigest.getInstance("SHA256").digest(encoded)))) {
                        signed = true;
                    }
                }
            }
            if (!signed) {
                throw new CertificateException("Unsigned entry: " + entry.getName());
            }
        }
    }

    /**
     * Returns true only when the patch's certificate digest equals the digest of one of the app's
     * signing certificates. Every failure to read either side is logged and returns false instead
     * of throwing.
     */
    private boolean verifySignature(String patchFile) {
        PackageManager packageManager = mContext.getPackageManager();

        String patchPublicKeyDigest = null;
        try {
            patchPublicKeyDigest = getJarSignature(patchFile);
        } catch (IOException e) {
            Log.w(TAG, "extract patch failed", e);
            return false;
        } catch (CertificateException e) {
            Log.w(TAG, "read patch certificate failed: " + e.getMessage());
            return false;
        } catch (NoSuchAlgorithmException e) {
            Log.w(TAG, "get public key sha digest from patch signature failed");
            return false;
        } catch (IllegalArgumentException | SecurityException e) {
            Log.w(TAG, "read patch certificate failed: " + e.getMessage());
            return false;
        }

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;

            // Checks each signature the package reports and returns on the first match. If none
            // match, the result is false.
            for (Signature signature : signatures) {
                byte[] x509encoded = signature.toByteArray();

                InputStream inputStream = null;
                try {
                    inputStream = new ByteArrayInputStream(x509encoded);
                    String signatureDigest = getCertificatePublicKeyDigest(inputStream);
                    if (signatureDigest.equals(patchPublicKeyDigest)) {
                        return true;
                    }
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
            }
            return false;
        } catch (CertificateException | NoSuchAlgorithmException | PackageManager.NameNotFoundException e) {
            Log.w(TAG, "read app signature failed", e);
            return false;
        }
    }

    /**
     * The result of the signature check is stored under hotpatch_check_sign as "0" for pass and
     * "1" for fail. The path then goes to the wrapped manager in both cases, and its map is
     * returned unchanged.
     */
    public Map<Pair<String, String>, String> addNewPatch(String dexPath, boolean isInstantPatch) throws IOException {
        boolean verifyResult = verifySignature(dexPath);

        SharedPreferences sPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (verifyResult) {
            Log.i(TAG, "mPaaS Verify HotPatch Sign Pass");
            sPreferences.edit().putString("hotpatch_check_sign", "0").apply();
        } else {
            sPreferences.edit().putString("hotpatch_check_sign", "1").apply();
        }

        return mInstantRunManager.addNewPatch(dexPath, isInstantPatch);
    }

    public int checkPatchStatus(String patchFile) {
        return mInstantRunManager.checkPatchStatus(patchFile);
    }

    /**
     * 清理旧的补丁
     */
    public void cleanPatches(boolean isNewVersionSetup) {
        // Removes four patch-related preference keys before the wrapped manager cleans its own
        // state. The hotpatch_check_sign key written by addNewPatch is not among them.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        sp.edit().
                remove("InstantRunPatchsList").
                remove("NewInstantRunPatchVersion").
                remove("InstantRunPatchIssueDesc").
                remove("appVersionNameOfPatch").
                apply();

        mInstantRunManager.cleanPatches(isNewVersionSetup);
    }

    public boolean containInstantRunPatch(String patchKey) {
        return mInstantRunManager.containInstantRunPatch(patchKey);
    }

    public void fixOriginalRes() {
        mInstantRunManager.fixOriginalRes();
    }

    public Set<String> getHostFlagPreLoadPatchNames() {
        return mInstantRunManager.getHostFlagPreLoadPatchNames();
    }

    public InstantRunManager getInstantRunManager() {
        return mInstantRunManager;
    }

    public Set<String> getPatchNames() {
        return mInstantRunManager.getPatchNames();
    }

    public Set<String> getPreLoadPatchNames() {
        return mInstantRunManager.getPreLoadPatchNames();
    }

    public File getResApkFile() {
        return mInstantRunManager.getResApkFile();
    }

    public Set<String> getResFixFlagPatchNames() {
        return mInstantRunManager.getResFixFlagPatchNames();
    }

    public boolean hasInstantPatch(String patchFileKey) {
        return mInstantRunManager.hasInstantPatch(patchFileKey);
    }

    public boolean hasPatch(String patchKey) {
        return mInstantRunManager.hasPatch(patchKey);
    }

    /**
     * Times the wrapped init together with the optional external-storage patch, and logs the
     * elapsed milliseconds. The demo patch is added only after the wrapped manager's init has
     * returned.
     */
    public void init(String appVersionName, boolean isDebug) {
        long spend = System.currentTimeMillis();
        LoggerFactory.getTraceLogger().debug(TAG, "InstantRunManager.init(versionName=" + appVersionName + ", debuggable=" + isDebug + ")");
        mInstantRunManager.init(appVersionName, isDebug);
        addDemoPatchFromSD();
        spend = System.currentTimeMillis() - spend;
        LoggerFactory.getTraceLogger().info(TAG, "InstantRunManager.init() cost " + spend + " ms.");
    }

    public LoadPatchResult loadPatch(String patchKey, ClassLoader classLoader) {
        return mInstantRunManager.loadPatch(patchKey, classLoader);
    }

    /**
     * Tests two bits of the status from checkPatchStatus. For example, a status of 0x110 or 0x10
     * returns true, while 0x1 returns false because neither 0x10 nor 0x100 is set.
     */
    public boolean needRestartProcess(String patchName) {
        int result = checkPatchStatus(patchName);
        return (result & 0x10) > 0
                || (result & 0x100) > 0;
    }

    public void rollback() {
        mInstantRunManager.rollback();
    }

    /**
     * Always passes true as the first argument, so this entry point can only turn resource
     * replacement on for the given apk.
     */
    public void setResReplace(File apkFile) {
        mInstantRunManager.setResReplace(true, apkFile);
    }

    public void triggerPatch(String clsName) {
        mInstantRunManager.triggerPatch(clsName);
    }
}
