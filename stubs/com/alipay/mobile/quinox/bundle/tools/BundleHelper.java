// Stand-in for mPaaS quinox's bundle key helper (mPaaS is served by no registry): a key is "name@version".
package com.alipay.mobile.quinox.bundle.tools;

public class BundleHelper {
    public static String keyToName(String key) {
        int at = key == null ? -1 : key.indexOf('@');
        return at < 0 ? key : key.substring(0, at);
    }

    public static String keyToVersion(String key) {
        int at = key == null ? -1 : key.indexOf('@');
        return at < 0 ? null : key.substring(at + 1);
    }
}
