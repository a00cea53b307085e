/*
 * Drives the hot-patch managers end to end in Robolectric on patch jars built in memory.
 * instantRunJar and jar assemble a zip with a PATCH.MF manifest, jarSigned or signedExtended sign
 * it with the key from the test keystore, and write puts the bytes under the cache directory so
 * the managers can read them by path. setUp makes the package's recorded signature the test
 * certificate, then newProcess drops the singletons and patch runtime state, so each test and each
 * simulated restart starts from an empty process. Outcomes are checked through result maps, stored
 * files and PatchesInfoImpl.Target.answer(), which reads "original" or "patched".
 */
package com.alipay.instantrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Pair;

import com.alipay.dexpatch.DexPatchManager;
import com.alipay.dexpatch.util.ToolsUtil;
import com.alipay.euler.andfix.AlipayAndfixManager;
import com.alipay.euler.andfix.log.Logger;
import com.alipay.euler.andfix.patch.PatchManager;
import com.alipay.instantrun.compat.AInstantRunManager;
import com.alipay.instantrun.hotpatchdemo.PatchesInfoImpl;
import com.alipay.instantrun.runtime.PatchRuntimeManager;
import com.alipay.instantrun.util.FileUtil;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import jdk.security.jarsigner.JarSigner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hot-patch entry points on patch files made here, with the app signed by the test key.
 */
@RunWith(RobolectricTestRunner.class)
public class HotpatchEntryPointsTest {
    /**
     * Lookup key for the overall result code in the maps addNewPatch returns; Pair equality
     * compares both members, so this key matches only an entry whose second member is also the
     * empty string.
     */
    private static final Pair<String, String> IR_RESULT = new Pair<>(InstantRunManager.IR_RESULT, "");

    private Application app;
    /**
     * Private key and certificate loaded in setUp; jarSigned and signedExtended sign with the key,
     * and the certificate becomes the signature the app's package reports.
     */
    private PrivateKey key;
    private X509Certificate cert;

    /**
     * Loads the PKCS12 store from the test resources, where the store password and the key
     * password are both the alias string. It then overwrites the signatures in the app's package
     * info with the test certificate, so the app reads as signed by the same key that signs the
     * patches. newProcess runs last, so no manager built before this point keeps any state.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = getClass().getResourceAsStream("/hotpatch/signer.p12")) {
            store.load(in, "hotpatch".toCharArray());
        }
        key = (PrivateKey) store.getKey("hotpatch", "hotpatch".toCharArray());
        cert = (X509Certificate) store.getCertificate("hotpatch");
        // getInternalMutablePackageInfo returns the shadow's own PackageInfo, so assigning its
        // signatures changes what the package manager reports from then on.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[] {new Signature(cert.getEncoded())};
        newProcess();
    }

    /** The managers are process singletons: each test (and each new start) makes them anew on its application. */
    private static void newProcess() throws Exception {
        // Finds each field whose type is its own class, the singleton slot, by type rather than by
        // name, and nulls it; passing null as the target addresses the static field.
        for (Class<?> cls : new Class<?>[] {AlipayAndfixManager.class, AInstantRunManager.class, InstantRunManager.class, DexPatchManager.class}) {
            for (Field field : cls.getDeclaredFields()) {
                if (field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The runtime map and Target's redirect hold what loaded patches installed; clearing both
        // puts Target back to answering "original", which the restart test checks right after
        // calling this.
        PatchRuntimeManager.getPatchRuntimeMap().clear();
        PatchesInfoImpl.Target.changeQuickRedirect = null;
    }

    /**
     * Runs the full instant-run cycle on one manager. Both detection calls accept the file, adding
     * it yields "16" plus a "true" entry under the bundle name, and Target switches to "patched".
     * A second add of the same file still yields "16". rollback restores "original", and
     * cleanPatches(true) removes the stored copy under files/instant_run.
     */
    @Test
    public void instantRunPatchIsAddedListedAndRolledBack() throws Exception {
        AInstantRunManager manager = AInstantRunManager.createInstance(app);
        manager.init("1.0", false);
        // The manifest keys start with the bundle name given here, which is why the result map has
        // its entry under BUNDLE_NAME paired with that same name.
        File patch = signedExtended(instantRunJar("fix", "1001"), "irpatch.jar");
        assertTrue(manager.containInstantRunPatch(patch.getPath()));
        assertTrue(manager.hasInstantPatch(patch.getPath()));

        Map<Pair<String, String>, String> result = manager.addNewPatch(patch.getPath(), true);

        assertEquals("16", result.get(IR_RESULT));
        assertEquals("true", result.get(new Pair<>(InstantRunManager.BUNDLE_NAME, "fix")));
        assertEquals("patched", PatchesInfoImpl.Target.answer());
        assertTrue(manager.getPatchNames().contains("fix"));
        assertTrue(manager.hasPatch("fix"));
        assertEquals("16", manager.addNewPatch(patch.getPath(), true).get(IR_RESULT));

        manager.rollback();
        assertEquals("original", PatchesInfoImpl.Target.answer());
        manager.cleanPatches(true);
        assertFalse(new File(app.getFilesDir(), "instant_run/pureirpatch.jar").exists());
    }

    /**
     * Simulates two app starts. The first start stores a patch through the framework's manager.
     * newProcess then drops all in-memory patch state, so Target answers "original" again. The
     * second init must load the stored patch from disk before Target answers "patched".
     */
    @Test
    public void storedInstantRunPatchIsLoadedOnTheNextStart() throws Exception {
        QuinoxlessFramework.init(); // as CTApp.onCreate: this start keeps the manifest's version
        AInstantRunManager.getInstance().addNewPatch(signedExtended(instantRunJar("fix", "1003"), "kept.jar").getPath(), true);
        newProcess();
        assertEquals("original", PatchesInfoImpl.Target.answer());

        QuinoxlessFramework.init(); // the next start, same version
        assertEquals("patched", PatchesInfoImpl.Target.answer());
    }

    /**
     * A trailer of 256 zero bytes (344 Base64 characters) was not produced by the test key.
     * addNewPatch must therefore give "1", keep no stored copy, record no patch and leave Target
     * unpatched.
     */
    @Test
    public void instantRunPatchWithBadSignatureIsRefused() throws Exception {
        AInstantRunManager manager = AInstantRunManager.createInstance(app);
        manager.init("1.0", false);
        byte[] jar = instantRunJar("fix", "1002");
        File patch = extended(jar, Base64.encodeToString(new byte[256], Base64.NO_WRAP), "badpatch.jar");

        Map<Pair<String, String>, String> result = manager.addNewPatch(patch.getPath(), true);

        assertEquals("1", result.get(IR_RESULT));
        assertFalse(new File(app.getFilesDir(), "instant_run/purebadpatch.jar").exists());
        assertFalse(manager.hasPatch("fix"));
        assertEquals("original", PatchesInfoImpl.Target.answer());
    }

    /**
     * Passing the check once under a file name earns nothing later. After a signed swap.jar is
     * added, rolled back and cleaned, an unsigned file with the same name and a new patch id is
     * still refused with "1", and Target stays unpatched.
     */
    @Test
    public void unsignedPatchUnderAVerifiedNameIsRefused() throws Exception {
        AInstantRunManager manager = AInstantRunManager.createInstance(app);
        manager.init("1.0", false);
        assertEquals("16", manager.addNewPatch(signedExtended(instantRunJar("fix", "1006"), "swap.jar").getPath(), true).get(IR_RESULT));
        manager.rollback();
        manager.cleanPatches(true);

        File unsigned = extended(instantRunJar("fix", "1007"), Base64.encodeToString(new byte[256], Base64.NO_WRAP), "swap.jar");
        assertEquals("1", manager.addNewPatch(unsigned.getPath(), true).get(IR_RESULT));
        assertEquals("original", PatchesInfoImpl.Target.answer());
    }

    /**
     * The refused file and the accepted file differ only in JAR signing. The unsigned jar is
     * rejected; the copy signed by jarSigned is accepted and stored under files/dexpatch with the
     * signed file's name until cleanPatches(true, true) deletes it.
     */
    @Test
    public void dexPatchIsStoredOnlyWhenSignedAndCleaned() throws Exception {
        DexPatchManager manager = DexPatchManager.createInstance(app);
        manager.ensureInit();
        // The module-PatchType entry marks the jar as a dex patch, which containDexPatch then
        // confirms on the signed copy.
        String manifest = "Manifest-Version: 1.0\nPatch-Name: dp\nCreated-Time: 01/01/2024\nmodule-PatchType: dex\n";
        byte[] jar = jar(manifest, "classes.dex", new byte[] {1, 2, 3});
        File unsigned = write(jar, "dpunsigned.jar");
        File signed = write(jarSigned(jar), "dpsigned.jar");
        assertTrue(manager.containDexPatch(signed.getPath()));

        assertFalse(manager.addPatch(unsigned.getPath(), false));
        assertTrue(manager.addPatch(signed.getPath(), false));
        File stored = new File(app.getFilesDir(), "dexpatch/dpsigned.jar");
        assertTrue(stored.exists());

        manager.cleanPatches(true, true);
        assertFalse(stored.exists());
    }

    /**
     * recordPatchFileToDelete only records the file. QuinoxlessFramework.init plays the next start
     * here, and the recorded file must be gone after it.
     */
    @Test
    public void dexPatchFileLeftForDeletionIsDeletedAtTheNextStart() throws Exception {
        File left = write(new byte[] {1}, "dpleft.jar");
        ToolsUtil.getInstance().recordPatchFileToDelete(app, left);

        QuinoxlessFramework.init();
        assertFalse(left.exists());
    }

    /**
     * This PatchManager accepts a plain unsigned jar. It detects the file and returns the
     * From-File value unchanged. The first add, with flag false, gives 16; a second add of the
     * same file with flag true gives 1, and after that hasInstantPatch no longer accepts the file.
     * cleanPatches(true) removes the stored copy under files/apatch.
     */
    @Test
    public void andFixPatchIsStoredAndCleaned() throws Exception {
        // The logger discards every message and returns 0; it only satisfies the constructor.
        PatchManager manager = new PatchManager(app, new Logger() {
            @Override public int verbose(String tag, String msg) { return 0; }
            @Override public int info(String tag, String msg) { return 0; }
            @Override public int warn(String tag, String msg) { return 0; }
            @Override public int error(String tag, String msg) { return 0; }
            @Override public int debug(String tag, String msg) { return 0; }
        });
        manager.init("1.0", false);
        String manifest = "Manifest-Version: 1.0\nPatch-Name: af\nCreated-Time: 01/01/2024\nFrom-File: base,1.0\nfix-Classes: a.B\n";
        File patch = write(jar(manifest, "classes.dex", new byte[] {1}), "afpatch.jar");
        assertTrue(manager.containAndFixPatch(patch.getPath()));
        assertEquals("base,1.0", manager.getPatchFromFile(patch.getPath()));
        assertTrue(manager.hasInstantPatch(patch.getPath()));

        assertEquals(16, manager.addNewPatch(patch.getPath(), false));
        assertEquals(1, manager.addNewPatch(patch.getPath(), true));
        assertFalse(manager.hasInstantPatch(patch.getPath()));

        manager.cleanPatches(true);
        assertFalse(new File(app.getFilesDir(), "apatch/afpatch.jar").exists());
    }

    /** An instant-run patch whose package com.alipay.instantrun.hotpatchdemo patches Target. */
    private static byte[] instantRunJar(String name, String patchId) throws Exception {
        // Each call yields the same manifest apart from the bundle name and patch id. The tests
        // pass a different id each time (1001, 1002, 1003, 1006, 1007). The PPN entry names the
        // package that holds PatchesInfoImpl and its nested Target.
        String manifest = "Manifest-Version: 1.0\nPatch-Name: demo\nCreated-Time: 01/01/2024\nFrom-File: demo\n"
                + name + "-PatchType: instant-run\n" + name + "-PPN: com.alipay.instantrun.hotpatchdemo\n"
                + name + "-PatchID: " + patchId + "\n";
        return jar(manifest, "classes.dex", new byte[] {0});
    }

    /**
     * Builds an in-memory zip with META-INF/PATCH.MF first and one named entry after it; closing
     * the ZipOutputStream at the end of the try block writes the central directory, so toByteArray
     * runs only after that.
     */
    private static byte[] jar(String manifest, String entry, byte[] content) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/PATCH.MF"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(content);
        }
        return bytes.toByteArray();
    }

    /**
     * JarSigner signs a ZipFile, so the bytes go to disk first as tosign.jar, which each call
     * overwrites. The signer's certificate path holds just the test certificate, and the signed
     * jar comes back as bytes.
     */
    private byte[] jarSigned(byte[] jar) throws Exception {
        File unsigned = write(jar, "tosign.jar");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        JarSigner signer = new JarSigner.Builder(key, factory.generateCertPath(Collections.singletonList(cert))).build();
        try (ZipFile zip = new ZipFile(unsigned)) {
            signer.sign(zip, out);
        }
        return out.toByteArray();
    }

    /** The patch with the trailer the server appends: the RSA signature of its md5. */
    private File signedExtended(byte[] jar, String fileName) throws Exception {
        // The hash is taken of a copy that holds only the jar, so it covers exactly the bytes that
        // precede the trailer in the returned file; the "pure-" prefix keeps this copy apart from
        // the file that gets returned.
        File pure = write(jar, "pure-" + fileName);
        java.security.Signature signature = java.security.Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        // The UTF-8 bytes of the MD5 string are what gets signed with SHA256withRSA, not raw
        // digest bytes.
        signature.update(FileUtil.getMD5(pure).getBytes(StandardCharsets.UTF_8));
        return extended(jar, Base64.encodeToString(signature.sign(), Base64.NO_WRAP), fileName);
    }

    private File extended(byte[] jar, String sign, String fileName) throws Exception {
        // Trailer layout: the message, then its length as four digits, then the word Extended.
        // With a 344-character signature the message is 22 + 344 + 1 = 367 characters, written as
        // 0367.
        String message = "Extended{PatchMd5Sign:" + sign + "}";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(jar);
        bytes.write((message + String.format("%04d", message.length()) + "Extended").getBytes(StandardCharsets.UTF_8));
        return write(bytes.toByteArray(), fileName);
    }

    /**
     * Every made file lands in cache/made; mkdirs does nothing when the directory already exists,
     * and a file with the same name is overwritten.
     */
    private File write(byte[] content, String fileName) throws Exception {
        File dir = new File(app.getCacheDir(), "made");
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }
}
