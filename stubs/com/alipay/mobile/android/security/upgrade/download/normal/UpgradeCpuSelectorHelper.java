// Stand-in for mPaaS upgrade's ABI choice (mPaaS is served by no registry): a 64-bit process takes the 64-bit package when one is offered.
package com.alipay.mobile.android.security.upgrade.download.normal;

import android.os.Process;
import android.text.TextUtils;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class UpgradeCpuSelectorHelper {
    public static String getFullMd5(ClientUpgradeRes res) {
        if (Process.is64Bit() && !TextUtils.isEmpty(res.android64DownloadUrl) && !TextUtils.isEmpty(res.android64FileMd5)) {
            return res.android64FileMd5;
        }
        return res.fullMd5;
    }
}
