/*
 * Turns a start command into an in-package broadcast that carries the current time, received by
 * every process that registered a DumpReceiver through initReceiver. Only the three dump actions
 * are forwarded. The service cannot be bound and asks not to be restarted after being killed.
 */
package com.alipay.dexaop.perf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DumpService extends Service {

    static final String TAG = "DumpService";

    static final String ACTION_DUMP = "com.alipay.dexaop.perf.dump";
    static final String ACTION_DUMP_CLEAR = "com.alipay.dexaop.perf.dump.clear";
    static final String ACTION_CLEAR = "com.alipay.dexaop.perf.clear";

    static final String EXTRA_DUMP_TIME = "dump_time";

    /**
     * Called from DexAOPMonitor.setContext when sampling is on; nothing here unregisters the
     * receiver.
     */
    public static void initReceiver(final Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DUMP);
        intentFilter.addAction(ACTION_DUMP_CLEAR);
        intentFilter.addAction(ACTION_CLEAR);
        DumpReceiver dumpReceiver = new DumpReceiver();
        context.registerReceiver(dumpReceiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        if (action == null) {
            return START_NOT_STICKY;
        }
        Intent isIntent = new Intent(action);
        // Restricting the broadcast to this package keeps it within the app's own processes.
        isIntent.setPackage(this.getPackageName());
        // Gives names in year-month-day_hour:minute:second form, which DumpReceiver uses as a
        // directory name, so dumps requested within the same second share one directory.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date());
        isIntent.putExtra(EXTRA_DUMP_TIME, timeStamp);
        switch (action) {
            case ACTION_DUMP:
                sendBroadcast(isIntent);
                break;
            case ACTION_CLEAR:
                sendBroadcast(isIntent);
                break;
            case ACTION_DUMP_CLEAR:
                sendBroadcast(isIntent);
                break;
        }
        return START_NOT_STICKY;
    }
}
