// Stand-in for the Alibaba Cloud feedback SDK's permission interceptor (served by no registry): asked before the feedback page requests a permission.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

public interface IPermissionRequestInterrupt {
    void interrupt(Context context, String permissionName, String permissionDesc, InterruptCallback callback);
}
