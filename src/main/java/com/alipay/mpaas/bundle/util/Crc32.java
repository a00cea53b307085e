/*
 * Computes the CRC-32 of a whole file by streaming it through java.util.zip.CRC32 in 8 KB chunks.
 */
package com.alipay.mpaas.bundle.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class Crc32 {
    public static long genCRC32(File file) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                crc.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // getValue holds the unsigned 32-bit checksum in a long, so the result is never negative.
        return crc.getValue();
    }
}
