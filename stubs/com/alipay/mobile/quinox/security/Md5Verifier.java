// Stand-in for mPaaS quinox's Md5Verifier: the hex MD5 of a file.
package com.alipay.mobile.quinox.security;

import com.alipay.instantrun.util.FileUtil;

import java.io.File;

public class Md5Verifier {
    /** Lower-case hex digest, or null when the file cannot be read. */
    public static String genFileMd5sum(File file) {
        return FileUtil.getMD5(file);
    }
}
