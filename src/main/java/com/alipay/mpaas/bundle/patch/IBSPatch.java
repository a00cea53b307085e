package com.alipay.mpaas.bundle.patch;

import java.io.File;

/**
 * Applies a binary diff: newFile from oldFile and patchFile, checked against the expected md5s.
 */
public interface IBSPatch {
    boolean patch(File oldFile, File newFile, File patchFile, String newFileMd5, String patchMd5) throws Exception;
}
