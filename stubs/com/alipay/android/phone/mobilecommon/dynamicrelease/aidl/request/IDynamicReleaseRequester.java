// Stand-in for mPaaS dynamic release's request service interface (mPaaS is served by no registry).
package com.alipay.android.phone.mobilecommon.dynamicrelease.aidl.request;

import android.os.Bundle;
import android.os.RemoteException;

public interface IDynamicReleaseRequester {
    void handleAction(String action, Bundle data) throws RemoteException;
}
