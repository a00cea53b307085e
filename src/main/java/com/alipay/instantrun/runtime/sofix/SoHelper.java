/*
 * Parses one native-library patch descriptor of the form "abi/soName>oldMd5>newMd5", for example
 * "armeabi/libfoo.so>aaa>bbb", which gives abi "armeabi", soName "libfoo.so", old MD5 "aaa" and
 * new MD5 "bbb". A descriptor missing either "/" or a ">" part fails in the constructor with an
 * index exception.
 */
package com.alipay.instantrun.runtime.sofix;

public class SoHelper {

    private final String mAbiSoNameMd5Md5;
    private final String mAbi;
    private final String mSoName;
    private final String mOldMD5;
    private final String mNewMD5;

    public SoHelper(String abiSoNameMd5Md5) {
        mAbiSoNameMd5Md5 = abiSoNameMd5Md5;
        String[] split = mAbiSoNameMd5Md5.split(">");
        mAbi = split[0].split("/")[0];
        mSoName = split[0].split("/")[1];
        mOldMD5 = split[1];
        mNewMD5 = split[2];
    }

    public String getAbi() {
        return mAbi;
    }

    public String getAbiSoNameMd5Md5() {
        return mAbiSoNameMd5Md5;
    }

    public String getNewMD5() {
        return mNewMD5;
    }

    public String getOldMD5() {
        return mOldMD5;
    }

    /**
     * For "libfoo.so" this gives "libfoo.sodiff".
     */
    public String getSoDiffName() {
        return mSoName + "diff";
    }

    public String getSoName() {
        return mSoName;
    }
}
