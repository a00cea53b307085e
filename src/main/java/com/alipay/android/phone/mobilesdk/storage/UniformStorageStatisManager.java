/*
 * Counts storage reads, writes and their failures per business key for three storage kinds (sp,
 * file, orm), and gathers the timings of slow method calls. Callers record operations through
 * incrementAndGet and slow calls through methodInvokeTimeEvent. canReport says whether a count or
 * time threshold is reached, and report sends the gathered data as two AntEvent logs and then
 * empties the maps. Settings are read once, when the singleton is built, from the
 * uniformstorage_switch config JSON; while status is false every recording and reporting method
 * returns at once. Each counter map has its own lock, and report holds all three while it takes a
 * snapshot and clears them.
 */
package com.alipay.android.phone.mobilesdk.storage;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.antevent.AntEvent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.tianyan.mobilesdk.TianyanLoggingStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * Process-wide singleton, reached only through getInstance, because the constructor is private.
 */
public class UniformStorageStatisManager {

    private static final String UNIFORMSTORAGE_SWITCH = "uniformstorage_switch";
    private static final String TAG = "UniformStorageStatisManager";

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile UniformStorageStatisManager instance = null;

    /**
     * Guards methodTimeoutParamMap and the ArrayLists inside it, which are not synchronized
     * themselves.
     */
    private Object methodInvokeTimeOut = new Object();

    private Object fileInvokeLock = new Object();
    private Object spInvokeLock = new Object();
    private Object ormInvokeLock = new Object();

    /**
     * Stays false unless the config JSON sets it, so with no config every public recording method
     * does nothing.
     */
    private boolean status = false;
    /**
     * Threshold for the combined read plus write count of sp and file entries that makes canReport
     * return true.
     */
    private long kv_num = 250;
    private long orm_num = 100;
    /**
     * Held in milliseconds, while the config gives minutes; initConfigParam converts it.
     */
    private long max_time = TimeUnit.MINUTES.toMillis(30);

    /**
     * Timed calls whose spendTime is at or below this value are dropped in methodInvokeTimeEvent.
     */
    private long exception_time = 100;
    /**
     * Uses SystemClock.elapsedRealtime, which does not jump when the wall clock changes, so the
     * max_time window is measured reliably.
     */
    private long lastReportTime = SystemClock.elapsedRealtime();


    private TaskScheduleService taskScheduleService;
    private ThreadPoolExecutor threadPoolExecutor;

    /**
     * Keys have the form bizType:className:methodName:methodParamNum, and each list holds every
     * slow call recorded for that key since the last report.
     */
    private Map<String, List<UniformStorageMethodTimeoutParam>> methodTimeoutParamMap
            = new ConcurrentHashMap<String, List<UniformStorageMethodTimeoutParam>>();

    //sp
    private Map<String, UniformStorageInvokeParam> invokeParamSpMap = new ConcurrentHashMap<String, UniformStorageInvokeParam>();
    //file
    private Map<String, UniformStorageInvokeParam> invokeParamFileMap = new ConcurrentHashMap<String, UniformStorageInvokeParam>();
    //orm
    private Map<String, UniformStorageInvokeParam> invokeParamOrmMap = new ConcurrentHashMap<String, UniformStorageInvokeParam>();

    /**
     * operation type: read
     */
    public static final int OPERATION_TYPE_READ = 0;
    /**
     * operation type: read fail
     */
    public static final int OPERATION_TYPE_READ_FAIL = 1;
    /**
     * operation type: write
     */
    public static final int OPERATION_TYPE_WRITE = 2;
    /**
     * operation type: write fail
     */
    public static final int OPERATION_TYPE_WRITE_FAIL = 3;
    /**
     * invoke type: sp
     */
    public static final int TYPE_SP = 0;

    /**
     * invoke type: file
     */
    public static final int TYPE_FILE = 1;
    /**
     * invoke type: orm
     */
    public static final int TYPE_ORM = 2;
    /**
     * Gets the shared task service and executor from the framework before the config is read; the
     * executor later runs methodInvokeTimeEvent's work off the caller's thread.
     */
    private UniformStorageStatisManager() {
        taskScheduleService = (TaskScheduleService) LauncherApplicationAgent
                .getInstance().getMicroApplicationContext()
                .findServiceByInterface(TaskScheduleService.class.getName());
        threadPoolExecutor = taskScheduleService
                .acquireExecutor(TaskScheduleService.ScheduleType.NORMAL);
        initConfigParam();
    }

    /**
     * Runs on the executor thread. The lock keeps the get-or-create of the list and the add from
     * racing with report, which reads and clears the map under the same lock.
     */
    private void addMethodInvokeTime(UniformStorageMethodTimeoutParam param) {
        synchronized (methodInvokeTimeOut) {
            String key = param.bizType + ":" + param.className + ":" + param.methodName + ":" + param.methodParamNum;
            List<UniformStorageMethodTimeoutParam> paramList = methodTimeoutParamMap.get(key);
            if (paramList == null) {
                paramList = new ArrayList<UniformStorageMethodTimeoutParam>();
                methodTimeoutParamMap.put(key, paramList);
            }

            paramList.add(param);
        }
    }

    /**
     * Called only from report while all three locks are already held; Java monitors are reentrant,
     * so taking them again here does not block.
     */
    private void clearMap() {
        synchronized (spInvokeLock) {
            invokeParamSpMap.clear();
        }

        synchronized (fileInvokeLock) {
            invokeParamFileMap.clear();
        }

        synchronized (ormInvokeLock) {
            invokeParamOrmMap.clear();
        }
    }

    /**
     * Adds the counts to the fields for the given type and appends one detail entry. For example,
     * bizType "a_sp", TYPE_SP and counts 3, 0, 2, 1 append
     * "key##a_sp@s_r##3@s_rf##0@s_w##2@s_wf##1,". An unknown type adds no counts but still writes
     * an entry tagged "s".
     */
    private void fillBehavorParam(UniformStorageBehavorParam param, String bizType, int type, long totalRead, long totalReadFail, long totalWrite, long totalWriteFail) {
        String typeStr = "s";
        if (type == TYPE_SP) {
            param.sp_read_total += totalRead;
            param.sp_read_fail_total += totalReadFail;
            param.sp_write_total += totalWrite;
            param.sp_write_fail_total += totalWriteFail;
            typeStr = "s";
        } else if (type == TYPE_FILE) {
            param.file_read_total += totalRead;
            param.file_read_fail_total += totalReadFail;
            param.file_write_total += totalWrite;
            param.file_write_fail_total += totalWriteFail;
            typeStr = "f";
        } else if (type == TYPE_ORM) {
            param.orm_query_total += totalRead;
            param.orm_query_fail_total += totalReadFail;
            param.orm_update_total += totalWrite;
            param.orm_update_fail_total += totalWriteFail;
            typeStr = "o";
        }

        StringBuilder sb = new StringBuilder();
        sb.append("key##" + bizType).append("@").append(typeStr).append("_r##").append(totalRead).append("@").append(typeStr).append("_rf##").append(totalReadFail).append("@").append(typeStr);
        sb.append("_w##").append(totalWrite).append("@").append(typeStr).append("_wf##").append(totalWriteFail);
        param.stringBuilder.append(sb.toString()).append(",");
    }

    /**
     * Builds a fresh aggregate with one detail entry per map key. Only the fields of the given
     * type get filled; all others stay zero.
     */
    private UniformStorageBehavorParam getBehavorParam(Map<String, UniformStorageInvokeParam> invokeParamMap, int type) {
        UniformStorageBehavorParam param = new UniformStorageBehavorParam();
        for (Map.Entry<String, UniformStorageInvokeParam> entry : invokeParamMap.entrySet()) {
            UniformStorageInvokeParam invokeParam = entry.getValue();
            long totalRead = invokeParam.read.get();
            long totalReadFail = invokeParam.readFail.get();
            long totalWrite = invokeParam.write.get();
            long totalWriteFail = invokeParam.writeFail.get();
            fillBehavorParam(param, entry.getKey(), type, totalRead, totalReadFail, totalWrite, totalWriteFail);
        }

        return param;
    }

    /**
     * Any Throwable from the config lookup is logged, and the default is returned in its place.
     */
    private String getConfigValue(String key, String defaultVal) {
        try {
            return TianyanLoggingStatus.getConfigValueByKey(key, defaultVal);

        } catch (final Throwable t) {
            LoggerFactory.getTraceLogger().error(TAG, "t.msg=" + t.getMessage());
        }
        return defaultVal;
    }

    /**
     * If reading the map throws, an empty aggregate is returned, so the report still goes out with
     * zeros for files.
     */
    private UniformStorageBehavorParam getFileBehavorParam() {
        UniformStorageBehavorParam param = new UniformStorageBehavorParam();
        try {
            param = getBehavorParam(invokeParamFileMap, TYPE_FILE);
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "getFileBehavorParam, error=" + th.getMessage());
        }
        return param;
    }

    /**
     * Returns 0 on failure, which makes the file part count for nothing in the canReport
     * threshold.
     */
    private long getFileTotalNum() {
        long result = 0;
        try {
            result = getTotalNum(invokeParamFileMap);
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "getFileTotalNum, error=" + th.getMessage());
        }
        return result;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads from both building it.
     */
    public static UniformStorageStatisManager getInstance() {
        if (instance == null) {
            synchronized (UniformStorageStatisManager.class) {
                if (instance == null) {
                    instance = new UniformStorageStatisManager();
                }
            }
        }
        return instance;
    }

    /**
     * Same fallback as the file case: an empty aggregate if anything throws.
     */
    private UniformStorageBehavorParam getOrmBehavorParam() {
        UniformStorageBehavorParam param = new UniformStorageBehavorParam();
        try {
            param = getBehavorParam(invokeParamOrmMap, TYPE_ORM);
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "getOrmTotalNum, error=" + th.getMessage());
        }
        return param;
    }

    /**
     * Returns 0 on failure, so only the other counts can trigger canReport.
     */
    private long getOrmTotalNum() {
        long result = 0;
        try {
            result = getTotalNum(invokeParamOrmMap);
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "getOrmTotalNum, error=" + th.getMessage());
        }
        return result;
    }

    /**
     * Same fallback for the sp map: an empty aggregate on error.
     */
    private UniformStorageBehavorParam getSpBehavorParam() {
        UniformStorageBehavorParam param = new UniformStorageBehavorParam();
        try {
            param = getBehavorParam(invokeParamSpMap, TYPE_SP);
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "getSpBehavorParam, error=" + th.getMessage());
        }
        return param;
    }

    /**
     * Returns 0 on failure, in the same way as the file and orm totals.
     */
    private long getSpTotalNum() {
        long result = 0;
        try {
            result = getTotalNum(invokeParamSpMap);
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "getSpTotalNum, error=" + th.getMessage());
        }
        return result;
    }

    /**
     * Builds "key@t1#t2,key2@t3": for example, key "a:C:m:2" with spend times 150 and 200 gives
     * "a:C:m:2@150#200". report calls it while holding methodInvokeTimeOut, so the lists do not
     * change during the walk.
     */
    private String getTimeOutMethodDetail() {
        if (methodTimeoutParamMap.isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, List<UniformStorageMethodTimeoutParam>> entry : methodTimeoutParamMap.entrySet()) {
                if (entry != null) {
                    String key = entry.getKey();
                    List<UniformStorageMethodTimeoutParam> paramList = entry.getValue();

                    Iterator<UniformStorageMethodTimeoutParam> iterator = paramList.iterator();
                    sb.append(key).append("@");
                    StringBuilder stringBuilder = new StringBuilder();
                    while (iterator.hasNext()) {
                        UniformStorageMethodTimeoutParam param = iterator.next();
                        if(param != null) {
                            stringBuilder.append(param.spendTime).append("#");
                        }
                    }

                    // Drops the trailing '#'. A list holding only nulls leaves just "key@" for
                    // that entry.
                    if (stringBuilder.toString().endsWith("#")) {
                        sb.append(stringBuilder.substring(0, stringBuilder.length() - 1));
                    }
                    sb.append(",");
                }
            }

            // Removes the comma after the last entry. If an exception hits mid-loop, the partial
            // string built so far is still returned.
            if (sb.toString().endsWith(",")) {
                sb.setLength(sb.length() - 1);
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "getTimeOutMethodDetail, error=" + th.getMessage());
        }
        return sb.toString();
    }

    /**
     * Sums reads and writes only; failed operations do not count toward the report thresholds.
     */
    private long getTotalNum(Map<String, UniformStorageInvokeParam> invokeParamMap) {
        long result = 0;
        for (Map.Entry<String, UniformStorageInvokeParam> entry : invokeParamMap.entrySet()) {
            UniformStorageInvokeParam invokeParam = entry.getValue();
            result += invokeParam.read.get();
            result += invokeParam.write.get();
        }

        return result;
    }

    /**
     * The get-then-put is not atomic by itself. incrementAndGet holds the lock for this map while
     * calling it, so two threads cannot each create a separate counter for the same key and lose a
     * count.
     */
    private void incrementAndGetCommon(Map<String, UniformStorageInvokeParam> invokeParamMap, String bizType, int flag) {
        UniformStorageInvokeParam invokeParam = invokeParamMap.get(bizType);
        if (invokeParam == null) {
            invokeParam = new UniformStorageInvokeParam(bizType);
            invokeParamMap.put(bizType, invokeParam);
        }

        // A flag outside the four OPERATION_TYPE values increments nothing, but the entry stays
        // created with zero counts.
        if (flag == OPERATION_TYPE_READ) {
            invokeParam.read.incrementAndGet();
        } else if (flag == OPERATION_TYPE_READ_FAIL) {
            invokeParam.readFail.incrementAndGet();
        } else if (flag == OPERATION_TYPE_WRITE) {
            invokeParam.write.incrementAndGet();
        } else if (flag == OPERATION_TYPE_WRITE_FAIL) {
            invokeParam.writeFail.incrementAndGet();
        }
    }

    /**
     * Leaves the field defaults (status false) when the config is empty. If parsing throws
     * partway, fields already assigned keep their new values and the rest keep their defaults.
     */
    private void initConfigParam() {
        String config = getConfigValue(UNIFORMSTORAGE_SWITCH, "");
        LoggerFactory.getTraceLogger().info(TAG, "");
        if (TextUtils.isEmpty(config)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(config);
            // optBoolean gives false when "status" is missing or not a boolean, so a config
            // without it keeps everything off.
            status = jsonObject.optBoolean("status");
            kv_num = jsonObject.optLong("kv_num", 250);
            orm_num = jsonObject.optLong("orm_num", 100);

            // The config value is in minutes: the default 30 becomes 30 × 60 × 1000 = 1,800,000 ms
            // on the next line.
            max_time = jsonObject.optLong("max_time", 30);
            max_time = TimeUnit.MINUTES.toMillis(max_time);

            exception_time = jsonObject.optLong("exception_time", 100);
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "initConfigParam, error=" + th.getMessage());
        }
    }

    /**
     * Runs while report holds all three map locks, so the totals and the detail string describe
     * the same snapshot that clearMap then empties.
     */
    private void reportSampleLog() {
        UniformStorageBehavorParam spParam = getSpBehavorParam();
        UniformStorageBehavorParam fileParam = getFileBehavorParam();
        UniformStorageBehavorParam ormParam = getOrmBehavorParam();
        // Each part ends in a comma, so after joining them only the last comma needs trimming
        // below.
        String detail = spParam.stringBuilder.toString() + fileParam.stringBuilder.toString() + ormParam.stringBuilder.toString();
        if (detail.endsWith(",")) {
            detail = detail.substring(0, detail.length() - 1);
        }

        AntEvent.Builder builder = new AntEvent.Builder();
        builder.setEventID("1010148");
        builder.setBizType("framework-base-service");
        builder.setLoggerLevel(2);

        builder.addExtParam("source_appid", "");
        builder.addExtParam("referer_url", "");

        builder.addExtParam("s_r", String.valueOf(spParam.sp_read_total));
        builder.addExtParam("s_rf", String.valueOf(spParam.sp_read_fail_total));
        builder.addExtParam("s_w", String.valueOf(spParam.sp_write_total));
        builder.addExtParam("s_wf", String.valueOf(spParam.sp_write_fail_total));
        builder.addExtParam("f_r", String.valueOf(fileParam.file_read_total));
        builder.addExtParam("f_rf", String.valueOf(fileParam.file_read_fail_total));
        builder.addExtParam("f_w", String.valueOf(fileParam.file_write_total));
        builder.addExtParam("f_wf", String.valueOf(fileParam.file_write_fail_total));
        builder.addExtParam("o_r", String.valueOf(ormParam.orm_query_total));
        builder.addExtParam("o_rf", String.valueOf(ormParam.orm_query_fail_total));
        builder.addExtParam("o_w", String.valueOf(ormParam.orm_update_total));
        builder.addExtParam("o_wf", String.valueOf(ormParam.orm_update_fail_total));
        builder.addExtParam("detail", detail);

        builder.build().send();
    }

    /**
     * Sends even when no slow calls were recorded; the detail is then an empty string.
     */
    private void reportTimeoutMethod() {
        String detail = getTimeOutMethodDetail();

        AntEvent.Builder builder = new AntEvent.Builder();
        builder.setEventID("1010149");
        builder.setBizType("framework-base-service");
        builder.setLoggerLevel(2);

        builder.addExtParam("source_appid", "");
        builder.addExtParam("referer_url", "");
        builder.addExtParam("detail", detail);

        builder.build().send();
    }

    /**
     * Reads the AtomicLong counters without taking the map locks, so the totals may be a moment
     * out of date. Example with defaults: 200 sp plus 60 file operations give 260 ≥ 250, so it
     * returns true. It only decides; the caller must still call report.
     */
    public boolean canReport() {
        if (!status) {
            LoggerFactory.getTraceLogger().info(TAG, "canReport, status=" + status);
            return false;
        }

        long spTotal = getSpTotalNum();
        long fileTotal = getFileTotalNum();
        long totalKv = spTotal + fileTotal;
        long totalOrm = getOrmTotalNum();
        long curTime = SystemClock.elapsedRealtime();

        // lastReportTime changes only when report really sends, so this window keeps growing
        // across calls that the sampling skipped.
        boolean maxTime = (curTime - lastReportTime) >= max_time;
        boolean result = totalKv >= kv_num || totalOrm >= orm_num || maxTime;
        return result;
    }

    /**
     * Suffixing bizType with "_sp", "_file" or "_orm" keeps keys distinct across kinds and makes
     * the kind visible in the detail string. Each call takes only one lock, and each call logs how
     * long the increment took.
     */
    public void incrementAndGet(String bizType, int type, int flag) {
        if (!status) {
            return;
        }

        long startTime = System.currentTimeMillis();
        try {
            if (type == TYPE_SP) {
                synchronized (spInvokeLock) {
                    incrementAndGetCommon(invokeParamSpMap, bizType + "_sp", flag);
                }
            } else if (type == TYPE_FILE) {
                synchronized (fileInvokeLock) {
                    incrementAndGetCommon(invokeParamFileMap, bizType + "_file", flag);
                }
            } else if (type == TYPE_ORM) {
                synchronized (ormInvokeLock) {
                    incrementAndGetCommon(invokeParamOrmMap, bizType + "_orm", flag);
                }
            }
        } catch (Throwable th) {
            LoggerFactory.getTraceLogger().error(TAG, "incrementAndGet, th=" + th.getMessage());
        }
        long endTime = System.currentTimeMillis();
        LoggerFactory.getTraceLogger().info(TAG, "bizType=" + bizType + ",type=" + type + ",flag=" + flag + ",spendtime=" + (endTime - startTime));
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Only calls slower than exception_time are kept (strictly greater). The add is queued on the
     * executor, so the caller never waits on methodInvokeTimeOut.
     */
    public void methodInvokeTimeEvent(final UniformStorageMethodTimeoutParam param) {
        if (!status) {
            return;
        }

        if (param.spendTime <= exception_time) {
            return;
        }

        threadPoolExecutor.execute(new Runnable() {
            @Override
            public void run() {
                addMethodInvokeTime(param);
            }
        });
    }

    /**
     * Sampling depends on the millisecond of the call: only when elapsedRealtime is an exact
     * multiple of 100 does it go on, so a single call usually returns without sending. canReport
     * does not lead here by itself, so callers have to call report again to get a sample.
     */
    public void report() {
        if (!status) {
            return;
        }

        long curTime = SystemClock.elapsedRealtime();
        // report only for roughly one in a hundred calls
        boolean sampleFlag = (curTime % 100) == 0;

        if (!sampleFlag) {
            LoggerFactory.getTraceLogger().info(TAG, "!sampleFlag, curTime=" + String.valueOf(curTime));
            return;
        }
        // Locks are taken in the order sp, file, orm, and the snapshot and the clear happen under
        // all three. An increment therefore lands either before the snapshot or after the clear,
        // never in between.
        synchronized (spInvokeLock) {
            synchronized (fileInvokeLock) {
                synchronized (ormInvokeLock) {
                    reportSampleLog();
                    clearMap();
                }
            }
        }

        // The timeout lists are sent and cleared under their own lock after the counter locks are
        // released, so the two events do not form one snapshot.
        synchronized (methodInvokeTimeOut) {
            reportTimeoutMethod();
            methodTimeoutParamMap.clear();
        }

        // Resets the max_time window only after both events were sent.
        lastReportTime = SystemClock.elapsedRealtime();
    }

    /**
     * Totals for one storage kind plus its per-key detail entries. getBehavorParam creates one
     * instance per kind, so only that kind's four fields are ever non-zero.
     */
    public static class UniformStorageBehavorParam {
        /**
         * sharedpreferences read total number
         */
        public long sp_read_total;

        /**
         * sharedpreferences read fail total number
         */
        public long sp_read_fail_total;

        /**
         * sharedpreferences write total number
         */
        public long sp_write_total;

        /**
         * sharedpreferences write fail total number
         */
        public long sp_write_fail_total;

        /**
         * file read total number
         */
        public long file_read_total;

        /**
         * file read fail total number
         */
        public long file_read_fail_total;

        /**
         * file write total number
         */
        public long file_write_total;

        /**
         * file write fail total number
         */
        public long file_write_fail_total;

        /**
         * orm query total number
         */
        public long orm_query_total;

        /**
         * orm query fail total number
         */
        public long orm_query_fail_total;

        /**
         * orm update total number
         */
        public long orm_update_total;

        /**
         * orm update fail total number
         */
        public long orm_update_fail_total;
        /**
         * Holds the entries written by fillBehavorParam, each ending with a comma.
         */
        public StringBuilder stringBuilder = new StringBuilder();
    }

    /**
     * Counters for one suffixed bizType key. AtomicLong lets canReport and getTotalNum read them
     * without holding the map locks.
     */
    public static class UniformStorageInvokeParam {
        public String bizType;
        public AtomicLong read;
        public AtomicLong readFail;
        public AtomicLong write;
        public AtomicLong writeFail;

        public UniformStorageInvokeParam(String bizType) {
            this.bizType = bizType;
            this.read = new AtomicLong(0);
            this.readFail = new AtomicLong(0);
            this.write = new AtomicLong(0);
            this.writeFail = new AtomicLong(0);
        }
    }
}
