package com.alipay.instantrun.compat;

import android.content.Context;

import com.alipay.instantrun.IRContext;
import com.alipay.instantrun.aop.IMethodAOPListener;
import com.alipay.instantrun.compat.util.SoUtil;
import com.alipay.instantrun.compat.util.SystemUtil;
import com.alipay.instantrun.runtime.sofix.NativeLibs;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.lang.reflect.Member;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's side of InstantRun. All of the app's code is loaded by its own class loader and every
 * process may take patches; native libraries load through System.loadLibrary, so there is no
 * loader to pause, and there is no method-interception engine in this build.
 */
public class IRContextImpl implements IRContext {
    private static final String TAG = "IR.IRContextImpl";

    private final Context mContext;

    public IRContextImpl(Context context) {
        mContext = context;
    }

    @Override
    public boolean isPureProcess() {
        return false;
    }

    @Override
    public void writeLog(String event, Map<String, String> params) {
        LoggerFactory.getMonitorLogger().mtBizReport("InstantRun", event, "", params);
    }

    @Override
    public boolean isResCustomFix(Context context) {
        return false;
    }

    @Override
    public void customFixRes(Context context) {
    }

    @Override
    public boolean loadByDefaultClassLoader(String patchName) {
        return true;
    }

    @Override
    public String[] getSupportCpuList() {
        return SystemUtil.getSupportCpuList();
    }

    @Override
    public boolean customSoPatch(ClassLoader classLoader, List<String> libDirs) {
        return libDirs != null && NativeLibs.addExtraNativeLibraryDirectories(classLoader, libDirs);
    }

    @Override
    public void pauseLibLoad(boolean pauseAll, Set<String> soNames) {
    }

    @Override
    public boolean isLibLoaded(Set<String> soNames) {
        return SoUtil.isSoLoadedByMaps(soNames);
    }

    @Override
    public void resumeLibLoad() {
    }

    @Override
    public void registerMethodAOPListener(Member target, IMethodAOPListener listener) {
        LoggerFactory.getTraceLogger().warn(TAG, "no method interception here, not hooked: " + target);
    }

    @Override
    public void unregisterMethodAOPListener(Member target, IMethodAOPListener listener) {
    }
}
