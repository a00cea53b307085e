/*
 * Contract for extracting a 7z archive into a directory and for detecting 7z files.
 */
package com.alipay.mpaas.bundle.zip;

import java.io.File;

/**
 * Unpacks 7z archives.
 */
public interface ISevenZHandler {
    void unzip(File inputFile, File outputDir) throws Exception;

    boolean is7zFile(File file);
}
