// Stand-in for mPaaS's QuinoxlessFramework (mPaaS is served by no registry): the framework start the Application makes.
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alipay.dexaop.monitor.DexAOPMonitor;
import com.alipay.dexpatch.DexPatchManager;
import com.alipay.euler.andfix.AlipayAndfixManager;
import com.alipay.instantrun.compat.AInstantRunManager;
import com.alipay.mobile.quinox.utils.ContextHolder;
import com.mpaas.privacypermission.PermissionGate;

public class QuinoxlessFramework {
    private static Application application;

    public static void setup(Application app) {
        application = app;
        ContextHolder.setContext(app);
    }

    /**
     * Starts the framework's parts for the application given to setup: the privacy gate, the AOP settings and the
     * hot-patch managers (patches of this version loaded, an API-level change handled), then the dex patch manager's own
     * start and the stored instant-run patches, with the application's class loader.
     */
    public static void init() {
        PermissionGate.createInstance(application);
        DexAOPMonitor.setContext(application);
        DexPatchManager.createInstance(application);
        String version;
        try {
            version = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        AlipayAndfixManager.createInstance(application).init(version, debuggable);
        DexPatchManager.getInstance().ensureInit();
        AInstantRunManager instantRun = AInstantRunManager.getInstance();
        for (String patchName : instantRun.getPatchNames()) {
            instantRun.loadPatch(patchName, application.getClassLoader());
        }
    }
}
