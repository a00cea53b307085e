/*
 * Adapts PatchManager's Logger contract to the app's logging library. Each level method drops its
 * tag argument, logs under AlipayAndfixManager.TAG and returns 0. footprint forwards failures as a
 * key business trace. writeLog builds a HOTPATCH "Clean" behaviour event, which
 * AlipayAndfixManager.filter sends before it removes patches.
 */
package com.alipay.euler.andfix;

import android.text.TextUtils;

import com.alipay.euler.andfix.log.Logger;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

public class AlipayLogger extends Logger{
	
	@Override
	public int info(String tag, String message) {
		// The caller's tag is discarded so every message shares one tag; the other level methods
		// below do the same.
		LoggerFactory.getTraceLogger().info(AlipayAndfixManager.TAG, message);
		return 0;
	}
	
	@Override
	public int verbose(String tag, String message) {
		LoggerFactory.getTraceLogger().verbose(AlipayAndfixManager.TAG, message);
		return 0;
	}
	
	@Override
	public int warn(String tag, String message) {
		LoggerFactory.getTraceLogger().warn(AlipayAndfixManager.TAG, message);
		return 0;
	}
	
	@Override
	public int debug(String tag, String message) {
		LoggerFactory.getTraceLogger().debug(AlipayAndfixManager.TAG, message);
		return 0;
	}
	
	@Override
	public int error(String tag, String message) {
		LoggerFactory.getTraceLogger().error(AlipayAndfixManager.TAG, message);
		return 0;
	}
	
	@Override
	public int footprint(String message) {		
		// Reported as "andfix_failed" under "BIZ_FRAME" rather than through the trace logger.
		LoggerFactory.getMonitorLogger().keyBizTrace("BIZ_FRAME", "andfix_failed", message, null);
		return 0;
	}
	
	
	/**
	 * Writes the HOTPATCH/Clean behaviour event.
	 * @param forced
	 */
	public static void writeLog(boolean forced){
			String currentVersion = LoggerFactory.getLogContext().getHotpatchVersion();
			// Both the current and the target version are set to the current hotpatch version;
			// param3 is fixed at "1".
			String target_version = currentVersion;
			String param3 = "1";
			String usecase = "Clean";
			boolean isForced = forced;
			
			Behavor behavor = new Behavor();
			behavor.setBehaviourPro("dynamicrelease");
			behavor.setSeedID("HOTPATCH");
			behavor.setUserCaseID(usecase);
			behavor.setParam1(currentVersion);
			behavor.setParam2(target_version);
			behavor.setParam3(param3);
			// add extension info for hotpatch issue
			behavor.addExtParam("isForce", String.valueOf(isForced));
			String issueDesc = LoggerFactory.getLogContext().getHotpatchDesc();
			// The description is attached only when it is non-empty.
			if (!TextUtils.isEmpty(issueDesc)) {
				behavor.addExtParam("issueDesc", issueDesc);
			}
			LoggerFactory.getTraceLogger().info("DynamicRelease", "writeLog(HOTPATCH,"+currentVersion+","+target_version+",1,Clean,"+isForced+")");
			LoggerFactory.getBehavorLogger().event(null, behavor);
	}

}
