/*
 * Handles dump broadcasts for recorded perf data: log it, clear it, or log it, write it to a
 * per-process file and then clear it. Each broadcast needs a dump-time extra. In the write case
 * that extra becomes a subfolder name under a fixed storage folder, checked first so it cannot
 * point elsewhere.
 */
package com.alipay.dexaop.perf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alipay.dexaop.DumpUtils;
import com.alipay.dexaop.PerfRecorder;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DumpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        String extraDumpTime = intent.getStringExtra(DumpService.EXTRA_DUMP_TIME);

        // Required for every action, even those that never use the dump time.
        if (extraDumpTime == null || action == null) {
            return;
        }
        switch (action) {
            case DumpService.ACTION_DUMP:
                Log.w("DumpService", "perfDump:\n" + DumpUtils.dumpPerfData());
                break;
            case DumpService.ACTION_CLEAR:
                PerfRecorder.clearData();
                break;
            case DumpService.ACTION_DUMP_CLEAR:
                String perfData = DumpUtils.dumpPerfData();
                Log.w("DumpService", "perfDump:\n" + perfData);
                // The mkdirs result is not checked; a failed creation surfaces later as a write
                // error caught below.
                File folder = new File("/sdcard/dexaop_perf");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                File dateFile = new File(folder, extraDumpTime);
                // An invalid time skips both the write and the clear, so the data stays for a
                // later dump.
                if (!isDirectChild(folder, dateFile)) {
                    LoggerFactory.getTraceLogger().warn(DumpService.TAG, "invalid dump time: " + extraDumpTime);
                    break;
                }
                if (!dateFile.exists()) {
                    dateFile.mkdirs();
                }
                // Naming by process keeps several processes that dump under the same time from
                // overwriting one file.
                File perfFile = new File(dateFile, LoggerFactory.getProcessInfo().getProcessName() + ".log");
                try (BufferedWriter writer = new BufferedWriter(new FileWriter(perfFile))) {
                    writer.write(perfData);
                    writer.flush();
                    writer.close();
                } catch (Throwable th) {
                    LoggerFactory.getTraceLogger().warn(DumpService.TAG, th);
                }
                // Runs even when writing failed, so data that only reached the log is gone
                // afterwards.
                PerfRecorder.clearData();
                break;
        }
    }

    /**
     * Compares canonical paths, so "2020" passes while "../x" or "a/b" is rejected; an I/O error
     * counts as rejection.
     */
    private static boolean isDirectChild(File folder, File child) {
        try {
            File parent = child.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(folder.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

}
