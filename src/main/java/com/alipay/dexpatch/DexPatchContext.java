package com.alipay.dexpatch;

import java.io.File;
import java.util.List;

/**
 * What the host app tells the DexPatch engine: which classes stay with the original class loader,
 * module names, process kind, and how to kill processes after a patch change.
 */
public interface DexPatchContext {
    void beforeModulePatchLoad(String moduleName);

    boolean customPatch(ClassLoader classLoader, List<File> oatPathList, String patchFileName);

    int getClassLoaderType(String className);

    String getModuleName(String className);

    String getOriginDexFilePath(String className);

    boolean isPureProcess();

    boolean isUseInterpretModeOnSupported32BitSystem();

    boolean loadByOriginClassLoader(int loadStrategyType, String className);

    void onPatchPrepared(String moduleName);

    String[] classesLoadByOriginClassLoader();

    void triggerKillPureProcesses(List<String> processNames);

    void triggerKillProcess();
}
