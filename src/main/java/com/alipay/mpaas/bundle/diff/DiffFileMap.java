package com.alipay.mpaas.bundle.diff;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * assets/diff_file_map.ini of a bundle patch: lines "newEntry=oldEntry" for entries diffed against
 * an old entry of another name.
 */
public class DiffFileMap {
    private final Properties mMap = new Properties();

    /** A missing or unreadable file maps nothing. */
    public DiffFileMap(File iniFile) {
        if (iniFile.isFile()) {
            try {
                InputStream in = new FileInputStream(iniFile);
                try {
                    mMap.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException ignored) {
                mMap.clear();
            }
        }
    }

    /** The old entry the new one is diffed against, or null when unmapped. */
    public String getMappedEntry(String newEntry) {
        return mMap.getProperty(newEntry);
    }
}
