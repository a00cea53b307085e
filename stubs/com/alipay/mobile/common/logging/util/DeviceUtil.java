// Stand-in for mPaaS's logging DeviceUtil: ABI names.
package com.alipay.mobile.common.logging.util;

public class DeviceUtil {
    public static boolean is64ABI(String abi) {
        return abi != null && abi.contains("64");
    }
}
