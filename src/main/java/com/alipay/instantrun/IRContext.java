package com.alipay.instantrun;

import android.content.Context;

import com.alipay.instantrun.aop.IMethodAOPListener;

import java.lang.reflect.Member;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the host app tells the InstantRun engine: its process kind, class loaders, native-library
 * loading, resource fixing and method interception.
 */
public interface IRContext {
    boolean isPureProcess();

    void writeLog(String event, Map<String, String> params);

    boolean isResCustomFix(Context context);

    void customFixRes(Context context);

    boolean loadByDefaultClassLoader(String patchName);

    String[] getSupportCpuList();

    /** Adds the given native-library directories to the class loader, or removes the added ones when null. */
    boolean customSoPatch(ClassLoader classLoader, List<String> libDirs);

    void pauseLibLoad(boolean pauseAll, Set<String> soNames);

    boolean isLibLoaded(Set<String> soNames);

    void resumeLibLoad();

    void registerMethodAOPListener(Member target, IMethodAOPListener listener);

    void unregisterMethodAOPListener(Member target, IMethodAOPListener listener);
}
