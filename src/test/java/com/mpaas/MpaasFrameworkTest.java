/*
 * Starts the bundled framework fresh before each test and checks three of its parts. The first is
 * the privacy-agreed broadcast reaching PermissionGate and setting the agreed flag. The second is
 * the licence check that blocks the SM4 cipher and secure file reads. The third is DexAOPCenter
 * running a registered chain interceptor around an invoked point. startFramework resets the gate
 * singleton by reflection, then calls setup before init.
 */
package com.mpaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.alipay.android.phone.mobilesdk.storage.UniformStorageService;
import com.alipay.dexaop.Chain;
import com.alipay.dexaop.ChainInterceptor;
import com.alipay.dexaop.DexAOPCenter;
import com.alipay.dexaop.InterceptorCategory;
import com.alipay.dexaop.proxy.PointInterceptor;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;
import com.alipay.mobile.framework.quinoxless.QuinoxlessPrivacyUtil;
import com.mpaas.control.api.LicenceUtils;
import com.mpaas.privacypermission.PermissionGate;
import com.mpaas.privacypermission.PrivacyCallback;
import com.mpaas.security.storage.crypto.Sm4Cipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The bundled mPaaS framework: privacy gate, licence-gated cipher, AOP chain (the upgrade's install: DialogsUpgradeTest). */
@RunWith(RobolectricTestRunner.class)
public class MpaasFrameworkTest {
    private Application app;

    @Before
    public void startFramework() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the gate is one per process; each test has a new Application
        Field instance = PermissionGate.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Setting the static field to null makes the next getInstance build a gate tied to this
        // test's Application.
        instance.set(null, null);
        // setup receives the Application before init runs.
        QuinoxlessFramework.setup(app);
        QuinoxlessFramework.init();
    }

    @Test
    public void privacyBroadcastReachesTheGate() throws Exception {
        // The latch lets the test wait for the callback without busy polling.
        final CountDownLatch agreed = new CountDownLatch(1);
        PermissionGate.getInstance().registerPrivacyCallback(new PrivacyCallback() {
            @Override
            public void onTermsOfUseAgreed() {
                agreed.countDown();
            }
        });
        // The flag must start false, so the later true can only come from the broadcast.
        assertFalse(PrivacyUtil.isUserAgreed(app));

        QuinoxlessPrivacyUtil.sendPrivacyAgreedBroadcast(app);
        // Broadcast delivery runs on the main looper, so the looper is drained before the flag is
        // read.
        ShadowLooper.idleMainLooper();

        assertTrue(PrivacyUtil.isUserAgreed(app));
        assertTrue(agreed.await(5, TimeUnit.SECONDS));
        assertNotNull(DeviceInfo.getInstance().getmDid());
    }

    @Test
    public void cipherRefusesWithoutALicence() throws Exception {
        // Two module ids give two different failure codes from the same check.
        assertEquals(LicenceUtils.LICENSE_CHECK_INVALID, LicenceUtils.licenceValid(app, 20, "1"));
        assertEquals(LicenceUtils.LICENSE_MODULE_ID_INVALID, LicenceUtils.licenceValid(app, 3, "1"));
        try {
            // Without a valid licence the cipher throws a RuntimeException, and the message is
            // checked exactly.
            Sm4Cipher.getInstance().encryptString("secret");
            fail("encrypted without a licence");
        } catch (RuntimeException e) {
            assertEquals("license not valid", e.getMessage());
        }
        File stored = new File(app.getFilesDir(), "secure.bin");
        // An empty file is created so that the null result comes from the licence refusal and not
        // from a missing file.
        new FileOutputStream(stored).close();
        assertNull(UniformStorageService.getSecurityFileInputStream(app, stored, "test"));
    }

    @Test
    public void interceptorChainRunsAroundTheCall() throws Throwable {
        // The same key string is used to register the interceptor and to invoke the point, which
        // is how the two are matched.
        String key = "mpaasTest()java.lang.String";
        DexAOPCenter.registerPointInterceptor(key, new ChainInterceptor<Object, Object>() {
            @Override
            public Object intercept(Chain<Object, Object> chain) throws Throwable {
                // The interceptor wraps whatever proceed returns, so "called" comes back as
                // "<called>".
                return "<" + chain.proceed() + ">";
            }
        }, InterceptorCategory.Outer, (short) 1);

        Object result = DexAOPCenter.processInvoke(key, null, new PointInterceptor.Invoker<Object>("mpaasTest", new String[0], "java.lang.String", key) {
            @Override
            public Object invokeMethod(Object instance, Object... params) {
                return "called";
            }
        }, new Object[0]);

        assertEquals("<called>", result);
    }
}
