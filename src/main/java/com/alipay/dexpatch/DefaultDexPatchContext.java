/*
 * Supplies a DexPatchContext that does no patch work: each callback either logs through DPLogger
 * and returns a constant, or returns a constant without logging. customPatch reports success,
 * getModuleName echoes the class name, getOriginDexFilePath gives null, and
 * loadByOriginClassLoader answers false, so no class is routed to the original loader by this
 * context.
 */
package com.alipay.dexpatch;

import com.alipay.dexpatch.util.DPLogger;

import java.io.File;
import java.util.List;

/**
 * Placeholder {@code DexPatchContext} whose callbacks only log and return fixed values.
 */
public class DefaultDexPatchContext implements DexPatchContext {
    @Override
    public void beforeModulePatchLoad(String moduleName) {
        DPLogger.i("DefaultDexPatchContext", "fake beforeModulePatchLoad, moduleName=" + moduleName);
    }

    @Override
    public boolean customPatch(ClassLoader classLoader, List<File> oatPathList, String patchFileName) {
        DPLogger.i("DefaultDexPatchContext", "fake customPatch, return true");
        return true;
    }

    @Override
    public int getClassLoaderType(String className) {
        DPLogger.i("DefaultDexPatchContext", "fake getClassLoaderType, return CL_TYPE_SYSTEM");
        // Returns 0, which the log text calls CL_TYPE_SYSTEM, for every class name.
        return 0;
    }

    @Override
    public String getModuleName(String className) {
        DPLogger.i("DefaultDexPatchContext", "fake getModuleName, return " + className);
        // The class name itself serves as the module name, so each class counts as its own module.
        return className;
    }

    @Override
    public String getOriginDexFilePath(String className) {
        DPLogger.i("DefaultDexPatchContext", "fake getOriginDexFilePath, return null");
        // Null means no origin dex path is known for any class.
        return null;
    }

    @Override
    public boolean isPureProcess() {
        return false;
    }


    @Override
    public boolean isUseInterpretModeOnSupported32BitSystem() {
        return true;
    }

    @Override
    public boolean loadByOriginClassLoader(int loadStrategyType, String className) {
        DPLogger.i("DefaultDexPatchContext", "fake loadByOriginClassLoader, return false");
        return false;
    }

    @Override
    public void onPatchPrepared(String moduleName) {
        DPLogger.i("DefaultDexPatchContext", "fake onPatchPrepared, patchName=" + moduleName);
    }

    @Override
    public String[] classesLoadByOriginClassLoader() {
        // An empty array means no class name is listed for loading by the original loader.
        return new String[0];
    }

    @Override
    public void triggerKillPureProcesses(List<String> processNames) {

    }

    @Override
    public void triggerKillProcess() {
        DPLogger.i("DefaultDexPatchContext", "fake triggerKillProcess");
    }
}
