/*
 * Configures the DexAOP interception runtime for each Android process and guards the shared bit
 * flags in DexAOPCenter.sFlag. init installs a dead-loop listener and, outside the main process,
 * loads the chain monitor by reflection. setContext then stores the Application, parses a JSON
 * config from the default SharedPreferences and, by process name, decides whether to enable
 * DexAOP, perf flags and sampling. triggerMain later forces enabling in the main process. Flag
 * changes go through synchronized add and remove methods, which a one-time lock taken by
 * enableAllFlagAndLocked can freeze.
 */
package com.alipay.dexaop.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.dexaop.DexAOPCenter;
import com.alipay.dexaop.PerfRecorder;
import com.alipay.dexaop.perf.DumpService;
import com.alipay.dexaop.proxy.DeadLoopListener;
import com.alipay.dexaop.utils.ReflectUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class DexAOPMonitor {

    /**
     * Bits OR'ed into DexAOPCenter.sFlag. enablePerfPoints sets all three, giving 0x7, and
     * isBgPointsEnable and isPerfPointsEnable each test a single bit.
     */
    public static final int FLAG_BG = 0x1;
    public static final int FLAG_PERF = 0x2;
    public static final int FLAG_LITE_PERF = 0x4;

    public static final String CONFIG_KEY_PERF_TASK_MONITOR_RUNNABLE = "perf_task_monitor_runnable";

    public static Application application;
    public static JSONObject config;
    public static final String[] chainMonitorClassNames = new String[] {
            "com.alipay.dexaop.monitor.chain.InvokeChainMonitor",
    };

    /**
     * Holds the last successfully parsed value of the "perf_task_monitor_runnable" preference;
     * isTaskMonitorOpen reads it together with sensitiveScene.
     */
    public static boolean taskMonitorRunnable = false;

    public static boolean sensitiveScene = false;

    public static boolean antSpSwitchAll = false;

    public static final String[] maxPriorityInterceptorPackages = new String[] {
            "com.alipay.fusion.intercept"
    };

    public static final String[] blackInterceptorPackageList = new String[]{
    };

    /**
     * Once enableAllFlagAndLocked sets this, addFlagLocked and removeFlagLocked return early.
     * Nothing here clears it, so the flags stay as that call left them; lockBiz names the locking
     * caller in the log lines.
     */
    public static final AtomicBoolean flagLocked = new AtomicBoolean(false);
    public static String lockBiz = null;

    public static void init() {
        Log.i("DexAOPMonitor", "take easy, just record caller stack.", new Throwable());

        // Only non-main processes load the chain monitor. initMonitor swallows any failure, so a
        // missing class does not affect the rest of init.
        if (!LoggerFactory.getProcessInfo().isMainProcess()) {
            initMonitor(chainMonitorClassNames[0]);
        }
        DexAOPCenter.setDeadLoopListener(new DeadLoopListener() {
            private final HashSet<String> reportedStacks = new HashSet<String>();

            @Override
            public int maybeDeadLoop(String key) {
                // Debuggable builds throw so a loop surfaces during development, while release
                // builds report it and continue. If setContext has not yet stored application, the
                // listener does nothing except return 1.
                boolean debuggable = false;
                if (application != null) {
                    ApplicationInfo appInfo = application.getApplicationInfo();
                    debuggable = (appInfo != null) && ((appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
                }
                if (debuggable) {
                    throw new IllegalStateException("DeadLoop detected, key:" + key);
                } else if (application != null) {
                    try {
                        // The full stack text is the dedup key, so each distinct call path is
                        // reported once per listener and the set grows by one entry per new path.
                        // Report failures are swallowed, so the release branch never throws.
                        String Stack = Log.getStackTraceString(new Throwable());
                        synchronized (reportedStacks) {
                            // report each distinct stack only once
                            if (reportedStacks.add(Stack)) {
                                Map<String, String> bizParam = new HashMap<String, String>();
                                bizParam.put("stack", Stack);
                                LoggerFactory.getMonitorLogger().mtBizReport("BIZ_FRAME", "DEXAOP_ERROR", key, bizParam);
                            }
                        }
                    } catch (Throwable ignore) {
                    }
                }
                return 1;
            }
        });
    }

    private static void initMonitor(String className) {
        try {
            //call method by reflect, so if class not exist, we just no-op.
            ReflectUtil.invokeMethod(className, "init");
        } catch (Throwable ignore) {
            //no-op
        }
    }

    public static void setContext(Application context) {
        application = context;
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Used when "dex_aop_config" has never been written: DexAOP is enabled, delayed only
            // in "sandboxed_privilege_process0", and perf points are off in the main process.
            String defaultConfig = "{\n" +
                    "\t\"enable\": true\n" +
                    ",\t\"delayProcess\": \"sandboxed_privilege_process0\"\n" +
                    ",\t\"disablePerfProcess\": \"main\"\n" +
                    "}";
            String strConfig = sharedPreferences.getString("dex_aop_config", defaultConfig);
            config = new JSONObject(strConfig);
            LoggerFactory.getTraceLogger().info("DexAOPMonitor", "config=" + strConfig);
            if (config.optBoolean("enable", false)) {

                List<String> delayProcessList = new ArrayList<String>();
                List<String> disablePerfList = new ArrayList<String>();
                List<String> disableNoLoginProcessList = new ArrayList<String>();

                // Each list value is split on commas without trimming, so entries must match the
                // process name exactly; "a, b" yields "a" and " b".
                String delayProcess = config.optString("delayProcess", null);
                if (delayProcess != null) {
                    String[] delayProcessArray = delayProcess.split(",");
                    delayProcessList.addAll(Arrays.asList(delayProcessArray));
                }
                String disablePerfProcess = config.optString("disablePerfProcess", null);
                if (disablePerfProcess != null) {
                    String[] disablePerfProcessArray = disablePerfProcess.split(",");
                    disablePerfList.addAll(Arrays.asList(disablePerfProcessArray));
                }

                String disableNoLoginProcess = config.optString("disableNoLoginProcess", null);
                if (disableNoLoginProcess !=null) {
                    String[] noLoginProcess = disableNoLoginProcess.split(",");
                    disableNoLoginProcessList.addAll(Arrays.asList(noLoginProcess));
                }
                // Non-main processes are matched by the part after the first colon, so
                // "com.app:push" becomes "push". A name without a colon stays whole, because
                // indexOf returns -1 and the substring starts at 0.
                String processName = "main";
                if (!LoggerFactory.getProcessInfo().isMainProcess()) {
                    processName = LoggerFactory.getProcessInfo().getProcessName();
                    processName = processName.substring(processName.indexOf(":") + 1, processName.length());
                }
                boolean isDelay = delayProcessList.contains(processName);
                // A process listed for no-login gating is also delayed when no encrypted current
                // user id is stored; this check is skipped if the process is already delayed.
                if (!isDelay && disableNoLoginProcessList.contains(processName)) {
                    //需要判断用户是否已登录
                    String currentUserID = context.getSharedPreferences("secuitySharedDataStore", 0).getString("currentUserId_encrypt", null);
                    if (TextUtils.isEmpty(currentUserID)) {
                        //User not exist
                        isDelay = true;
                        LoggerFactory.getTraceLogger().warn("DexAOPMonitor", "disable when user info no exist.");
                    }
                }
                // Trace with the default config in the main process: "main" is not in the delay
                // list, so DexAOP is enabled, but it is in disablePerfProcess, so FLAG_PERF is not
                // added here. triggerMain adds FLAG_PERF later for the main process.
                if (!isDelay) {
                    DexAOPCenter.setEnable(true);
                    //for performance monitor.
                    if (!disablePerfList.contains(processName)) {
                        addFlagLocked(FLAG_PERF);
                    }
                }
                boolean sampleEnable = config.optBoolean("sampleEnable", false);
                if (sampleEnable) {
                    // Even with sampleEnable true, sampling switches on only for launches started
                    // by an activity or in a lite process.
                    if (isActivityStartup() || LoggerFactory.getProcessInfo().isLiteProcess()) {
                        DexAOPCenter.setPerfSampleEnable(true);
                        boolean isSampleStackOpen = config.optBoolean("sampleStack", false);
                        if (isSampleStackOpen) {
                            PerfRecorder.setStackRecordEnable(true, "com.alipay.dexaop.DexAOPEntry");
                        }
                        LoggerFactory.getTraceLogger().info("DexAOPMonitor", "enable perf sample.");
                    }
                }
                LoggerFactory.getTraceLogger().info("DexAOPMonitor", "processName:" + processName + ", isDelay:" + isDelay);
                // The dump receiver is registered only where sampling ended up enabled, so
                // DumpService commands reach only those processes.
                if (DexAOPCenter.isPerfSampleEnable()) {
                    DumpService.initReceiver(application);
                }
                // In the main process the task-monitor preference turns on all three flag bits,
                // and the same preference later blocks removeFlagLocked there.
                if (LoggerFactory.getProcessInfo().isMainProcess() && readTaskMonitorRunnable(application)) {
                    //enable perf in main process.
                    enablePerfPoints();
                }
                antSpSwitchAll = "1".equals(sharedPreferences.getString("ant_sp_switch_all", "0"));
            }
        } catch (Throwable e) {
            // Any failure, including malformed JSON, is logged and keeps whatever state was set
            // before it. config keeps its previous value (null on the first call) if parsing
            // failed, which makes triggerMain a no-op.
            LoggerFactory.getTraceLogger().warn("DexAOPMonitor", e);
        }
    }

    /**
     * Must run after setContext, because it reads the parsed config. It adds FLAG_PERF in the main
     * process regardless of disablePerfProcess.
     */
    public static void triggerMain() {
        if (config != null && config.optBoolean("enable", false)) {
            if (LoggerFactory.getProcessInfo().isMainProcess()) {
                // main process always enable DexAOP.
                DexAOPCenter.setEnable(true);
                //for performance monitor.
                addFlagLocked(FLAG_PERF);
                LoggerFactory.getTraceLogger().warn("DexAOPMonitor", "enable DexAOP main process.");
            }
        }
    }

    public static void setSensitiveScene(boolean isSensitive) {
        sensitiveScene = isSensitive;
    }

    public static boolean isSensitiveScene() {
        return sensitiveScene;
    }

    public static boolean enableANTSP() {
        return antSpSwitchAll;
    }

    /**
     * Only a value that parses to 1, such as "1" or "01", enables the monitor. A non-numeric value
     * is logged, leaves taskMonitorRunnable unchanged and returns false.
     */
    public static boolean readTaskMonitorRunnable(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String taskMonitorRunnableStr = sharedPreferences.getString(CONFIG_KEY_PERF_TASK_MONITOR_RUNNABLE, "0");
        boolean runnable = false;
        try {
            if (Integer.valueOf(taskMonitorRunnableStr) == 1) {
                runnable = true;
            }
            taskMonitorRunnable = runnable;
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().warn("DexAOPMonitor", e);
        }
        return runnable;
    }

    public static boolean isTaskMonitorOpen() {
        return sensitiveScene || taskMonitorRunnable;
    }

    public static boolean isBgPointsEnable() {
        return (DexAOPCenter.sFlag & FLAG_BG) != 0;
    }

    public static boolean isPerfPointsEnable() {
        return (DexAOPCenter.sFlag & FLAG_PERF) != 0;
    }

    /**
     * The add and remove methods and enableAllFlagAndLocked are all synchronized on the class, so
     * taking the lock cannot interleave with a pending add or remove. Each change logs a stack
     * trace, which ties it to its caller.
     */
    public static synchronized void addFlagLocked(int flag) {
        if (flagLocked.get()) {
            LoggerFactory.getTraceLogger().info("DexAOPMonitor", "can't call addFlagLocked because flag is locked by " + lockBiz);
            return;
        }
        LoggerFactory.getTraceLogger().warn("DexAOPMonitor", "addFlagLocked " + flag + ", stack=", new Throwable());
        DexAOPCenter.sFlag = (DexAOPCenter.sFlag | flag);
    }

    public static synchronized void removeFlagLocked(int flag) {
        if (flagLocked.get()) {
            LoggerFactory.getTraceLogger().info("DexAOPMonitor", "can't call removeFlagLocked because flag is locked by " + lockBiz);
            return;
        }
        // In the main process, a stored task-monitor value of 1 blocks every removal, so perf
        // points stay on. The preference is reread on each call rather than taken from the cached
        // field.
        Context context = LoggerFactory.getLogContext().getApplicationContext();
        if (context != null && LoggerFactory.getProcessInfo().isMainProcess() && readTaskMonitorRunnable(context)) {
            LoggerFactory.getTraceLogger().warn("DexAOPMonitor", "can't call removeFlagLocked because flag is locked by taskMonitor");
            return;
        }
        LoggerFactory.getTraceLogger().warn("DexAOPMonitor", "removeFlagLocked " + flag + ", stack=", new Throwable());
        // Clears only the given bits; for example, sFlag 0x7 with FLAG_BG removed gives 0x6.
        DexAOPCenter.sFlag = (DexAOPCenter.sFlag & (~flag));
    }

    public static void enableBgPoints() {
        addFlagLocked(FLAG_BG);
    }

    public static void disableBgPoints() {
        removeFlagLocked(FLAG_BG);
    }

    public static void enablePerfPoints() {
        addFlagLocked(FLAG_LITE_PERF | FLAG_PERF | FLAG_BG);
    }

    public static void disablePerfPoints() {
        removeFlagLocked(FLAG_LITE_PERF | FLAG_PERF | FLAG_BG);
    }

    public static String[] getMaxPriorityInterceptors() {
        return maxPriorityInterceptorPackages;
    }

    public static String[] blackInterceptorPackages() {
        return blackInterceptorPackageList;
    }

    public static boolean isInBlackList(String interceptor) {
        // Returns false for every interceptor, whatever blackInterceptorPackageList holds.
        return false;
    }

    /**
     * 判断是否是activity触发启动的
     */
    public static boolean isActivityStartup() {
        // True when the startup record type is an activity record or, on Android P and later, when
        // the recorded component class is an Activity. On P and later, a component class that
        // cannot be loaded still counts as an activity start, because the catch falls through to
        // the assignment; any outer failure yields false.
        boolean activityStartup = false;
        try {
            Map<String, String> stringStringMap = LoggerFactory.getProcessInfo().getStartupReason();
            String recordType = stringStringMap != null ? stringStringMap.get("RecordType") : "";
            activityStartup = "ActivityClientRecord".equals(recordType);

            // 对于android p，根据startupReason中的ComponentName判断
            if (!activityStartup && stringStringMap != null &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

                String componentName = stringStringMap.get("ComponentName");
                if (!TextUtils.isEmpty(componentName)) {
                    try {
                        if (!Activity.class.isAssignableFrom(Class.forName(componentName))) {
                            return activityStartup;
                        }
                    } catch (Throwable t) {
                        LoggerFactory.getTraceLogger().warn("DexAOPMonitor", t);
                    }
                    activityStartup = true;
                }
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().warn("DexAOPMonitor", th);
        }
        return activityStartup;
    }

    public static synchronized void enableAllFlagAndLocked(String biz) {
        // Only the "fusion" caller may lock. It writes sFlag directly, bypassing addFlagLocked's
        // lock check, and after it every later add or remove is refused.
        if ("fusion".equals(biz)) {
            flagLocked.set(true);
            lockBiz = biz;
            DexAOPCenter.sFlag = (DexAOPCenter.sFlag | FLAG_LITE_PERF | FLAG_PERF | FLAG_BG);
            LoggerFactory.getTraceLogger().warn("DexAOPMonitor", "enableAllFlagAndLocked called, biz=" + biz, new Throwable());
        } else {
            LoggerFactory.getTraceLogger().warn("DexAOPMonitor", "only fusion biz can call enableAllFlagAndLocked method");
        }
    }
}
