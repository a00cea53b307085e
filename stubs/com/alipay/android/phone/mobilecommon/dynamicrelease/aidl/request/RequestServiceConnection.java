// Stand-in for mPaaS dynamic release's connection to its request service (mPaaS is served by no registry): there is no release server, so results are only logged here.
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class RequestServiceConnection {
    private final IDynamicReleaseRequester requester = new IDynamicReleaseRequester() {
        @Override
        public void handleAction(String action, Bundle data) {
            LoggerFactory.getTraceLogger().info("DynamicRelease", action + " " + data);
        }
    };

    public static RequestServiceConnection require(Context context) {
        return new RequestServiceConnection();
    }

    public IDynamicReleaseRequester getDynamicRequestProcessor() {
        return requester;
    }

    public void release() {
    }
}
