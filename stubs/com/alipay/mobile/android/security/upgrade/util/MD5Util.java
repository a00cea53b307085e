// Stand-in for mPaaS upgrade's MD5 helper (mPaaS is served by no registry): lowercase hex MD5 of a file.
package com.alipay.mobile.android.security.upgrade.util;

import com.alipay.instantrun.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class MD5Util {
    public static String md5sum(String path) throws IOException {
        String md5 = FileUtil.getMD5(new File(path));
        if (md5 == null) {
            throw new IOException("cannot read " + path);
        }
        return md5;
    }
}
