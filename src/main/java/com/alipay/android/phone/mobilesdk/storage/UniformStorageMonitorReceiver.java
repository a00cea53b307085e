/*
 * Drives storage-statistics reporting from framework foreground and user-leave broadcasts. A
 * foreground broadcast starts a task through TaskScheduleService that runs every 10 seconds and
 * replaces any earlier task. A user-leave broadcast cancels the task. Each run reports through
 * UniformStorageStatisManager when it allows. The task stops itself in the background or after a
 * configurable foreground window.
 */
package com.alipay.android.phone.mobilesdk.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.tianyan.mobilesdk.TianyanLoggingStatus;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UniformStorageMonitorReceiver extends BroadcastReceiver {
	private static final String TAG = "UniformStorageMonitorReceiver";
	/**
	 * The running polling task, or null when none. It is read and written only inside synchronized
	 * methods.
	 */
	private ScheduledFuture scheduledFuture;
	/** 上报检测时间 10s **/
	private final static long REPORT_POLLING_TIME = TimeUnit.SECONDS.toMillis(10);
	/**
	 * elapsedRealtime of the last accepted foreground event. Starts at 0, so the first event
	 * always passes the 1-second check.
	 */
	private long lastReportTime =0;
	private final static long REPORT_TIME_MIN_INTERVAL = TimeUnit.SECONDS.toMillis(1);

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			LoggerFactory.getTraceLogger().info(TAG, "onReceive, intent == null");
			return;
		}
		if (TextUtils.isEmpty(intent.getAction())) {
			LoggerFactory.getTraceLogger().info(TAG, "onReceive, intent.getAction is empty");
			return;
		}
		// When statistics are disabled, both broadcasts are ignored, including the stop.
		if (!UniformStorageStatisManager.getInstance().isStatus()){
			LoggerFactory.getTraceLogger().info(TAG,"onReceive, status is false");
			return;
		}
		try {
			if ("com.alipay.mobile.framework.USERLEAVEHINT".equals(intent.getAction())){
				this.stopFuture();
			}else if ("com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND".equals(intent.getAction())){
				this.doBroughtToForeGroundEvent();
			}

		}catch (Throwable th){
			LoggerFactory.getTraceLogger().error(TAG,"onReceive error, msg=" + th.toString());
		}
	}

	private synchronized void doBroughtToForeGroundEvent(){
		//避免1s内连续进入前台和后台上报数据
		if (SystemClock.elapsedRealtime() - lastReportTime <= REPORT_TIME_MIN_INTERVAL){
			return;
		}
		lastReportTime = SystemClock.elapsedRealtime();
		TaskScheduleService scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
		this.stopFuture();
		// A one-slot array lets the anonymous Runnable reach the future that was created for it.
		final ScheduledFuture[] own = new ScheduledFuture[1];
		own[0] = scheduledFuture = scheduleService.scheduleAtFixedRate(new Runnable() {
			// Set on the first run, which happens immediately because the initial delay is 0. With
			// the default 480 s window, the runs at 0 to 480 s poll, and the run at 490 s cancels
			// the task.
			private long startTime = 0;
			@Override
			public void run() {
				if (startTime > 0){
					if (SystemClock.elapsedRealtime() - startTime > UniformStorageMonitorReceiver.this.stayInForeGroundTime()){
						UniformStorageMonitorReceiver.this.stopOwnFuture(own);
						return ;
					}
				}else{
					startTime = SystemClock.elapsedRealtime();
				}
				// Either flag ends polling for good. Polling only resumes on the next foreground
				// broadcast.
				boolean flag = ActivityHelper.isBackgroundRunning();
				boolean flag1 = TianyanLoggingStatus.isMonitorBackground();
				LoggerFactory.getTraceLogger().info(TAG, "scheduledFuture run, flag=" + flag + ",flag1=" + flag1);
				if (flag || flag1) {
					UniformStorageMonitorReceiver.this.stopOwnFuture(own);
					return ;
				}
				UniformStorageStatisManager instance = UniformStorageStatisManager.getInstance();
				if (instance.canReport()){
					instance.report();
				}
			}
		}, "storage_schedule_report", 0l, REPORT_POLLING_TIME, TimeUnit.MILLISECONDS);
	}

	/**
	 * Reads the window as seconds from config. For example, "120" gives 120000 ms. An empty or
	 * unparsable value falls back to 480 s.
	 */
	private long stayInForeGroundTime(){
		String cVal = TianyanLoggingStatus.getConfigValueByKey("storage_statistic_foreground_time", "");
		LoggerFactory.getTraceLogger().info(TAG,"stayInForeGroundTime, cVal=" + cVal);
		if (TextUtils.isEmpty(cVal)){
			return TimeUnit.SECONDS.toMillis(8*60);
		}
		try{
			long time = Long.parseLong(cVal);
			return TimeUnit.SECONDS.toMillis(time);
		}catch (Throwable th){
			LoggerFactory.getTraceLogger().error(TAG, "stayInForeGroundTime, error=" + th);
		}
		return TimeUnit.SECONDS.toMillis(8*60);
	}

	/**
	 * If a newer foreground event has already replaced the field, only this task is cancelled, and
	 * the newer task keeps running.
	 */
	private synchronized void stopOwnFuture(ScheduledFuture[] own){
		if (own[0] == scheduledFuture){
			stopFuture();
		}else if (own[0] != null){
			own[0].cancel(true);
		}
	}

	private synchronized void stopFuture(){
		if (scheduledFuture != null){
			LoggerFactory.getTraceLogger().info(TAG, "stopFuture,scheduledFuture != null");
			scheduledFuture.cancel(true);
			scheduledFuture = null;
		}
	}
}
