/*
 * Gathers facts about the running device and VM, such as instruction set, bitness, CPU ABI,
 * process name, app version, build fingerprint and SDK level. It reads most of them through
 * reflection on hidden Android classes or through system properties. Most lookups log a failure
 * and return a fallback, but getCurrentInstructionSet throws for an ABI it does not recognize.
 * Several results are kept in static fields after the first call, so later calls skip the query.
 * Higher-level checks build on lower ones: is32BitEnv reads the instruction set, getRuntimeEnv
 * produces the string that isRuntimeEnvChange compares, and isVersionInRange combines the two SDK
 * comparisons.
 */
package com.alipay.dexpatch.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alipay.dexpatch.DexPatchManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统信息工具类
 *
 */
public class DPSystemUtil {

    private static final String TAG                  = "DexP.SystemUtil";
    /**
     * Computed once during class initialization, so the regex check on java.vm.version runs a
     * single time per process.
     */
    private static final boolean vmArtFlag           = checkVmArtVersion();
    /**
     * Also computed once at class initialization from the two JIT system properties.
     */
    private static final boolean vmJitFlag           = checkVmJitSupport();
    /**
     * Null until getAppVersion stores a value; a null or empty stored value is not treated as
     * cached, so the next call queries again.
     */
    private static String        cachedAppVersion    = null;
    /**
     * Null means not yet resolved; once set, by reflection or by the ABI fallback, it is returned
     * without another lookup.
     */
    private static String        cachedInstructionSet = null;
    /**
     * Tri-state cache: null until isX86CPU finishes, then true or false for the rest of the
     * process.
     */
    private static Boolean       cachedX86Cpu        = null;
    /**
     * Tri-state cache read and written under the class lock in isDex2Oat10Exists; null means
     * nothing has been stored yet.
     */
    private static Boolean       cachedDex2Oat10Exists = null;

    /**
     * 检查是否有art vm
     */
    private static boolean checkVmArtVersion() {
        boolean result = false;
        try {
            String version = System.getProperty("java.vm.version");
            if (version != null) {
                // Accepts major.minor with an optional third part, e.g. "2.1.0" or "1.6";
                // matches() needs the whole string to fit, so any extra suffix leaves result
                // false.
                Pattern versionPattern = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?");
                Matcher matcher = versionPattern.matcher(version);
                if (matcher.matches()) {
                    int major = Integer.parseInt(matcher.group(1));
                    int minor = Integer.parseInt(matcher.group(2));

                    // Version 2.1 or later counts as ART: "2.1.0" gives major 2, minor 1 → true;
                    // "2.0" → false; "1.6.0" → false.
                    if (major > 2 || major == 2 && minor > 0) {
                        result = true;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, including a parseInt overflow on very long digits, is logged and
            // reported as false.
            DPLogger.printStackTrace(TAG, e, "isVmArtInternal error");
        }
        return result;
    }

    /**
     * 检查是否支持jit虚拟机
     */
    private static boolean checkVmJitSupport() {
        try {
            // SystemProperties is not in the public SDK, so it is reached reflectively; the null
            // receiver works because get is static.
            Class<?> systemPropertiesClazz = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClazz.getDeclaredMethod("get", String.class);
            String useJit = (String) get.invoke(null, "dalvik.vm.usejit");
            String useJitProfiles = (String) get.invoke(null, "dalvik.vm.usejitprofiles");
            // True only when usejit is exactly "true" and usejitprofiles is null or empty; e.g.
            // usejit=true with usejitprofiles=true → false.
            return !isNullOrNil(useJit) && isNullOrNil(useJitProfiles) && useJit.equals("true");
        } catch (Throwable ex) {
            DPLogger.e(TAG, "isVmJitInternal: ex:" + ex);
        }
        return false;
    }

    /**
     * 获取app版本号
     * @param context Context
     * @return string
     */
    public static String getAppVersion(Context context) {
        if (!TextUtils.isEmpty(cachedAppVersion)) {
            return cachedAppVersion;
        }
        try {
            String packageName = context.getPackageName();
            // versionName may be null; because the cache check above ignores null or empty, such a
            // result is fetched again on the next call.
            cachedAppVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, "getAppVersion: failed");
        }
        return cachedAppVersion;
    }

    /**
     * @return current instruction set for the VM.
     */
    public static String getCurrentInstructionSet() {
        if (cachedInstructionSet != null) {
            return cachedInstructionSet;
        }
        try {
            // VMRuntime.getCurrentInstructionSet is a hidden static method, so it is looked up
            // reflectively and made accessible before invoking.
            Class vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");
            Method getCurrentInstructionSetMethod = vmRuntimeClass
                    .getDeclaredMethod("getCurrentInstructionSet");
            getCurrentInstructionSetMethod.setAccessible(true);
            cachedInstructionSet = (String) getCurrentInstructionSetMethod.invoke(null);
        } catch (Throwable error) {
            // Fallback when reflection fails: maps the primary ABI to an instruction-set name,
            // folding both 32-bit ARM ABIs into "arm"; an unknown ABI throws
            // IllegalStateException, leaving the cache null.
            switch (Build.CPU_ABI) {
                case "armeabi":
                case "armeabi-v7a":
                    cachedInstructionSet = "arm";
                    break;
                case "arm64-v8a":
                    cachedInstructionSet = "arm64";
                    break;
                case "x86":
                    cachedInstructionSet = "x86";
                    break;
                case "x86_64":
                    cachedInstructionSet = "x86_64";
                    break;
                case "mips":
                    cachedInstructionSet = "mips";
                    break;
                case "mips64":
                    cachedInstructionSet = "mips64";
                    break;
                default:
                    throw new IllegalStateException("Unsupported abi: " + Build.CPU_ABI);
            }
        }
        DPLogger.d(TAG, "getCurrentInstructionSet:" + cachedInstructionSet);
        return cachedInstructionSet;
    }

    /**
     * get current process name
     * @return string
     */
    public static String getProcessName() {
        // Stays null if any reflective step fails, so callers get null rather than an exception.
        String processName = null;
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            // The static currentActivityThread returns the thread object whose getProcessName is
            // invoked next.
            Object activityThread = currentActivityThread.invoke(null);
            Method getProcessName = clazz.getDeclaredMethod("getProcessName");
            processName = (String) getProcessName.invoke(activityThread);
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, "get process failed");
        }
        return processName;
    }

    /**
     * 获取当前虚拟机32/64位信息
     * @return string
     */
    public static String getRuntimeEnv() {
        // Yields exactly "[RuntimeBit:64]" or "[RuntimeBit:32]"; this string is what
        // isRuntimeEnvChange compares with a stored one.
        String result = "";
        boolean runtime64Bit = is64Bit();
        result += "[RuntimeBit:" + (runtime64Bit ? "64" : "32");
        result += "]";
        return result;
    }

    /**
     * @return true if this is a 32-bit instruction set.
     */
    public static boolean is32BitEnv() {
        String instructionSet = getCurrentInstructionSet();
        // Only the three 32-bit names count; arm64, x86_64, mips64 or null give false, and the
        // call can throw when the ABI fallback meets an unsupported ABI.
        return "arm".equals(instructionSet) || "x86".equals(instructionSet)
                || "mips".equals(instructionSet);
    }

    /**
     * Returns true if the current process is a 64-bit runtime.
     * @return true/false
     */
    public static boolean is64Bit() {
        // Reports the bitness of the current process, not what the CPU could run.
        return android.os.Process.is64Bit();
    }

    /**
     * Checks whether the runtime library system properties point to libart.so
     * @return true/false
     */
    public static boolean isAOC() {
        try {
            Class systemPropertiesClazz = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClazz.getMethod("get", String.class);
            // Returns true as soon as persist.sys.dalvik.vm.lib names libart.so; the class passed
            // as receiver is ignored because get is static.
            String runtimeLib = (String) get.invoke(systemPropertiesClazz, "persist.sys.dalvik.vm.lib");
            DPLogger.i(TAG, "runtimeLib is " + runtimeLib);
            if (runtimeLib != null && "libart.so".equals(runtimeLib)) {
                return true;
            }
            // The ".2" variant of the property is checked as a second source before concluding
            // false.
            String runtimeLib2 = (String) get.invoke(systemPropertiesClazz, "persist.sys.dalvik.vm.lib.2");
            DPLogger.i(TAG, "runtimeLib2 is " + runtimeLib2);
            if (runtimeLib2 != null && "libart.so".equals(runtimeLib2)) {
                return true;
            }
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, "isAOC: error");
        }
        return false;
    }

    /**
     * AndroidOreo check
     * @return true/false
     */
    public static boolean isAfterAndroidO() {
        return true;
    }

    /**
     * AndroidQ check
     * @return true/false
     */
    public static boolean isAfterAndroidQ() {
        // API 29 or later counts; on API 28 a release string of "Q" or "10" also counts, e.g. SDK
        // 28 with RELEASE "Q" → true, with "9" → false.
        if (Build.VERSION.SDK_INT >= 29) {
            return true;
        }
        if (Build.VERSION.SDK_INT == 28) {
            String info = Build.VERSION.RELEASE;
            return "Q".equals(info) || "10".equals(info);
        }
        return false;
    }

    /**
     * @return true if the vm is dalvik
     */
    public static boolean isDalvikArt() {
        return false;
    }

    /**
     * Check if libdex2oat10.so exists in the native library dir
     */
    public static boolean isDex2Oat10Exists() {
        // The class lock makes the check and the store on the cache one step for concurrent
        // callers.
        synchronized (DPSystemUtil.class) {
            if (cachedDex2Oat10Exists == null) {
                try {
                    // On x86 CPUs the library is not looked for and false is cached.
                    if (isX86CPU()) {
                        cachedDex2Oat10Exists = false;
                        return false;
                    }
                    // Uses the context held by DexPatchManager; a null context throws into the
                    // catch below, which caches false.
                    File nativeLibraryDir = new File(DexPatchManager.getInstance().getContext()
                            .getApplicationInfo().nativeLibraryDir);
                    String dex2oat10SoName = "libdex2oat10.so";
                    File dex2oat10 = new File(nativeLibraryDir, dex2oat10SoName);
                    // Counts only when the path exists and is a regular file, not a directory.
                    if (dex2oat10.exists() && dex2oat10.isFile()) {
                        return true;
                    }
                    return false;
                } catch (Throwable e) {
                    DPLogger.printStackTrace(TAG, e, "isDex2Oat10Exists");
                    if (cachedDex2Oat10Exists == null) {
                        cachedDex2Oat10Exists = false;
                    }
                }
            }
            return cachedDex2Oat10Exists;
        }
    }

    /**
     * Check if system version >= apiLevel
     * If preview is set, a preview SDK one level below apiLevel also counts.
     */
    public static boolean isNewerOrEqualThanVersion(int apiLevel, boolean preview) {
        // E.g. SDK 30 with apiLevel 29 → true; SDK 28 with apiLevel 29 → true only when preview is
        // set and PREVIEW_SDK_INT is positive.
        boolean bEqaul = Build.VERSION.SDK_INT >= apiLevel;
        if (preview) {
            if (bEqaul) {
                return true;
            }
            // 验证预览版本
            return Build.VERSION.SDK_INT == apiLevel - 1 && Build.VERSION.PREVIEW_SDK_INT > 0;
        }
        return bEqaul;
    }

    /**
     * @return true if the current VM is less than or equal to apiLevel.
     */
    public static boolean isOlderOrEqualThanVersion(int apiLevel, boolean preview) {
        // E.g. SDK 28 with apiLevel 29 → true; SDK 30 with apiLevel 29 → false whether or not
        // preview is set.
        boolean b = Build.VERSION.SDK_INT <= apiLevel;
        if (preview) {
            if (b) {
                return true;
            }
            // 验证预览版本
            return Build.VERSION.SDK_INT == apiLevel - 1 && Build.VERSION.PREVIEW_SDK_INT > 0;
        }
        return b;
    }

    /**
     * Detect if current runtimeEnv is equals to saved runtimeEnv.
     */
    public static boolean isRuntimeEnvChange(String savedRuntimeEnv) {
        String currentRuntimeEnv = getRuntimeEnv();
        // A missing saved value counts as no change, so a first run with nothing stored returns
        // false.
        if (savedRuntimeEnv == null || savedRuntimeEnv.equals("") || currentRuntimeEnv.equals("")) {
            DPLogger.d(TAG, "isRuntimeEnvChange: runtimeEnv empty:" + savedRuntimeEnv
                    + ",current:" + currentRuntimeEnv);
            return false;
        }
        if (savedRuntimeEnv.equals(currentRuntimeEnv)) {
            DPLogger.d(TAG, "isRuntimeEnvChange: same runtimeEnv:" + currentRuntimeEnv);
            return false;
        }
        DPLogger.d(TAG, "isRuntimeEnvChange: runtimeEnv not equal:" + savedRuntimeEnv + ","
                + currentRuntimeEnv);
        // E.g. saved "[RuntimeBit:32]" and current "[RuntimeBit:64]" → true.
        return true;
    }

    /**
     * @return always false.
     */
    public static boolean isSamsung50() {
        return false;
    }

    /**
     * @return save fingerprint is not equals to system.
     */
    public static boolean isSystemOTA(String savedFingerprint) {
        String currentFinger = Build.FINGERPRINT;
        // A null or empty fingerprint on either side is treated as no update rather than a change.
        if (savedFingerprint == null || savedFingerprint.equals("") || currentFinger == null
                || currentFinger.equals("")) {
            DPLogger.d(
                    TAG,
                    "isSystemOTA: fingerprint empty:" + savedFingerprint + ",current:"
                            + currentFinger);
            return false;
        }
        if (savedFingerprint.equals(currentFinger)) {
            DPLogger.d(TAG, "isSystemOTA: same fingerprint:" + currentFinger);
            return false;
        }
        DPLogger.d(TAG, "isSystemOTA: fingerprint not equal:" + savedFingerprint + ","
                + currentFinger);
        // Any difference in Build.FINGERPRINT, as after a system update, yields true.
        return true;
    }

    /**
     * Check if system version between minApiLevel and maxApiLevel
     * @return boolean
     */
    public static boolean isVersionInRange(int minApiLevel, int maxApiLevel, boolean preview) {
        // Both bounds are inclusive and use the same preview rule; e.g. min 26, max 28 on SDK 27 →
        // true.
        return isNewerOrEqualThanVersion(minApiLevel, preview)
                && isOlderOrEqualThanVersion(maxApiLevel, preview);
    }

    /**
     * @return true if vm art can run.
     */
    public static boolean isVmArt() {
        return true;
    }

    /**
     * @return true if vm jit can run.
     */
    public static boolean isVmJit() {
        return false;
    }

    /**
     * @return true if the CPU is Intel x86
     */
    public static synchronized boolean isX86CPU() {
        if (cachedX86Cpu != null) {
            return cachedX86Cpu;
        }
        Process proc = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            // Runs getprop as a child process and reads only the first line of its output.
            proc = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            isr = new InputStreamReader(proc.getInputStream());
            br = new BufferedReader(isr);
            String cpu = br.readLine();
            // Matches any ABI containing "x86", so x86 and x86_64 both count; a null line throws
            // into the catch and ends as false.
            if (cpu.contains("x86")) {
                DPLogger.i(TAG, "isX86CPU: cpu: " + cpu);
                cachedX86Cpu = true;
            }
        } catch (Throwable e) {
            DPLogger.printStackTrace(TAG, e, "isX86CPU");
        } finally {
            // Reader, stream and process are released each in its own try, so one failure does not
            // skip the rest.
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable e) {
                    DPLogger.printStackTrace(TAG, e, "isX86CPU");
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Throwable e) {
                    DPLogger.printStackTrace(TAG, e, "isX86CPU");
                }
            }
            if (proc != null) {
                try {
                    proc.destroy();
                } catch (Throwable e) {
                    DPLogger.printStackTrace(TAG, e, "isX86CPU");
                }
            }
        }
        // Every path that did not set true, a failed exec included, caches false, so the shell
        // command runs at most once per process.
        if (cachedX86Cpu == null) {
            cachedX86Cpu = false;
        }
        return cachedX86Cpu;
    }

    /**
     * @return true if the system is YunOS or the vm is lemur
     */
    public static boolean isYunOS() {
        String vmName = null;
        String versionName = null;
        try {
            Class<?> sysPropClsType = Class.forName("android.os.SystemProperties");
            Method getMethod = sysPropClsType.getMethod("get", new Class[] { String.class});
            // Both values come from system properties; any failure leaves them null and is
            // ignored.
            versionName = (String) getMethod.invoke(null, new Object[] { "ro.yunos.version"});
            vmName = (String) getMethod.invoke(null, new Object[] { "java.vm.name"});
        } catch (final Throwable t) {
            // ignored
        }
        // True if the VM name contains "lemur" in any case or the YunOS version has non-blank
        // text; e.g. a version of "  " trims to empty → false.
        if ((vmName != null && vmName.toLowerCase().contains("lemur"))
                || (versionName != null && versionName.trim().length() > 0)) {
            return true;
        }
        return false;
    }

    /**
     * check if String is empty
     * @param str String
     * @return boolean
     */
    public static boolean isNullOrNil(String str) {
        if (null == str || str.length() <= 0) {
            return true;
        }
        return false;
    }

}
