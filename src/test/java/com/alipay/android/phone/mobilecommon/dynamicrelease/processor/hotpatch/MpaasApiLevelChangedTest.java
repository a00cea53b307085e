/*
 * Checks that a changed API level wipes stored hot patches. After setting up the framework and the
 * AndFix manager, it stores an API level one below the device's, an andfix entry, a patch cache
 * file and hot-patch version 7. The first processApiLevelChanged call must return true, drop the
 * entry and the file, and reset the version to 0. The second call must return false, so the wipe
 * happens only once per change.
 */
package com.alipay.android.phone.mobilecommon.dynamicrelease.processor.hotpatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alipay.euler.andfix.AlipayAndfixManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MpaasApiLevelChangedTest {
    @Test
    public void apiLevelChangeWipesStoredPatches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QuinoxlessFramework.setup(app);
        AlipayAndfixManager andfix = AlipayAndfixManager.createInstance(app);
        SharedPreferences sp = app.getSharedPreferences("DynamicRelease", Context.MODE_PRIVATE);
        // SDK_INT - 1 makes the stored level differ from the running one, for example 32 against
        // 33 on an API 33 run.
        sp.edit().putInt(ApiLevelChanged.KEY_API_LEVEL, Build.VERSION.SDK_INT - 1).putString("andfix", "patch").commit();
        File cache = new File(app.getFilesDir(), "hotpach.cache");
        cache.createNewFile();
        LoggerFactory.getLogContext().setHotpatchVersion("7");
        assertTrue(ApiLevelChanged.processApiLevelChanged(app, andfix.getPatchManager()));
        assertFalse(sp.contains("andfix"));
        assertFalse(cache.exists());
        assertEquals("0", LoggerFactory.getLogContext().getHotpatchVersion());
        assertFalse(ApiLevelChanged.processApiLevelChanged(app, andfix.getPatchManager()));
    }
}
