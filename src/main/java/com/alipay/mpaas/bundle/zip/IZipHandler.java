package com.alipay.mpaas.bundle.zip;

import com.alipay.mpaas.bundle.record.ZipFileRecord;

import java.io.File;

/**
 * Unpacks a zip while recording each entry's header, and packs a directory back by such a record.
 */
public interface IZipHandler {
    ZipFileRecord unzip(File inputFile, File outputDir) throws Exception;

    void zip(File inputDir, ZipFileRecord zipFileRecord, File outputFile) throws Exception;

    boolean isZipFile(File file);
}
