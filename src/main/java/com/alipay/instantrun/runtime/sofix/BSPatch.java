/*
 * Rebuilds a new file from an old file and a bsdiff patch, entirely in memory. Both public
 * patchFast overloads turn their inputs into byte arrays and pass them to the private patchFast.
 * It checks the header, opens the three gzipped blocks over the patch bytes and replays the
 * control triples to fill a result array of the header's new size. offtin decodes every 8-byte
 * number in the header and in the triples. The result is written only after the whole patch has
 * applied, so a corrupt patch throws before the new file is opened.
 */
package com.alipay.instantrun.runtime.sofix;

import com.alipay.instantrun.util.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Applies a bsdiff patch. Layout: a 32-byte header ("BSDIFF40", control length, diff length, new
 * size, each an 8-byte bsdiff number), then the control, diff and extra blocks, each gzipped.
 */
public class BSPatch {
    public static final int RETURN_SUCCESS = 1;
    public static final int RETURN_DIFF_FILE_ERR = 2;
    public static final int RETURN_OLD_FILE_ERR = 3;
    public static final int RETURN_NEW_FILE_ERR = 4;

    /** extLen bytes at the end of the diff file are not part of the patch. */
    public static int patchFast(File oldFile, File newFile, File diffFile, int extLen) throws IOException {
        // Checks run old, then new, then diff, so when several inputs are bad the first failing
        // one decides the return code.
        if (oldFile == null || !oldFile.isFile()) {
            return RETURN_OLD_FILE_ERR;
        }
        if (newFile == null) {
            return RETURN_NEW_FILE_ERR;
        }
        if (diffFile == null || !diffFile.isFile() || diffFile.length() - extLen < BSUtil.HEADER_SIZE) {
            return RETURN_DIFF_FILE_ERR;
        }
        // Only the first length-minus-extLen bytes are read, so the trailing extLen bytes never
        // reach the parser; a 1000-byte file with extLen 16 yields a 984-byte patch.
        byte[] diff = new byte[(int) diffFile.length() - extLen];
        byte[] old = new byte[(int) oldFile.length()];
        readFully(diffFile, diff);
        readFully(oldFile, old);
        byte[] result = patchFast(old, diff);
        OutputStream out = new FileOutputStream(newFile);
        try {
            out.write(result);
        } finally {
            out.close();
        }
        return RETURN_SUCCESS;
    }

    public static int patchFast(InputStream oldInputStream, InputStream diffInputStream, File newFile) throws IOException {
        byte[] result = patchFast(BSUtil.inputStreamToByte(oldInputStream), BSUtil.inputStreamToByte(diffInputStream));
        OutputStream out = new FileOutputStream(newFile);
        try {
            out.write(result);
        } finally {
            out.close();
        }
        return RETURN_SUCCESS;
    }

    private static byte[] patchFast(byte[] old, byte[] diff) throws IOException {
        if (diff.length < BSUtil.HEADER_SIZE || !"BSDIFF40".equals(new String(diff, 0, 8, "US-ASCII"))) {
            throw new IOException("not a bsdiff patch");
        }
        // Offsets 8, 16 and 24 follow the 8-byte magic; the extra block has no stored length and
        // takes every byte after the diff block.
        long ctrlLen = offtin(diff, 8);
        long diffLen = offtin(diff, 16);
        long newSize = offtin(diff, 24);
        if (ctrlLen < 0 || diffLen < 0 || newSize < 0 || BSUtil.HEADER_SIZE + ctrlLen + diffLen > diff.length) {
            throw new IOException("corrupt bsdiff header");
        }
        int ctrlStart = BSUtil.HEADER_SIZE;
        int diffStart = (int) (ctrlStart + ctrlLen);
        int extraStart = (int) (diffStart + diffLen);
        DataInputStream ctrl = null;
        InputStream diffBlock = null;
        InputStream extraBlock = null;
        try {
            ctrl = block(diff, ctrlStart, (int) ctrlLen);
            diffBlock = block(diff, diffStart, (int) diffLen);
            extraBlock = block(diff, extraStart, diff.length - extraStart);

            byte[] result = new byte[(int) newSize];
            byte[] triple = new byte[24];
            int oldPos = 0;
            int newPos = 0;
            // Each control triple is (add, copy, seek): add diff bytes are summed with old bytes,
            // copy bytes come straight from the extra block, then the old position moves by seek,
            // which may be negative. For example add=3, copy=2, seek=-1 from oldPos 0 fills
            // result[0..2] from diff plus old[0..2] and result[3..4] from extra, and leaves oldPos
            // at 2.
            while (newPos < newSize) {
                ctrl.readFully(triple);
                long add = offtin(triple, 0);
                long copy = offtin(triple, 8);
                long seek = offtin(triple, 16);
                if (add < 0 || copy < 0 || newPos + add + copy > newSize) {
                    throw new IOException("corrupt bsdiff control block");
                }
                if (!BSUtil.readFromStream(diffBlock, result, newPos, (int) add)) {
                    throw new IOException("bsdiff diff block too short");
                }
                for (int i = 0; i < add; i++) {
                    // Positions outside the old array are skipped, so those result bytes keep the
                    // raw diff byte; byte addition wraps modulo 256.
                    if (oldPos + i >= 0 && oldPos + i < old.length) {
                        result[newPos + i] += old[oldPos + i];
                    }
                }
                newPos += add;
                oldPos += add;
                if (!BSUtil.readFromStream(extraBlock, result, newPos, (int) copy)) {
                    throw new IOException("bsdiff extra block too short");
                }
                newPos += copy;
                oldPos += seek;
            }
            return result;
        } finally {
            FileUtil.closeQuietly(ctrl);
            FileUtil.closeQuietly(diffBlock);
            FileUtil.closeQuietly(extraBlock);
        }
    }

    private static DataInputStream block(byte[] data, int start, int length) throws IOException {
        return new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(data, start, length)));
    }

    /** bsdiff's number: 8 bytes little-endian, the top bit of the last byte is the sign. */
    private static long offtin(byte[] buf, int offset) {
        // The sign bit is masked off before shifting and applied at the end by negation: bytes 05
        // 00 00 00 00 00 00 80 decode to -5, and the same bytes ending in 00 decode to 5.
        long y = buf[offset + 7] & 0x7F;
        for (int i = 6; i >= 0; i--) {
            y = (y << 8) | (buf[offset + i] & 0xFF);
        }
        return (buf[offset + 7] & 0x80) != 0 ? -y : y;
    }

    private static void readFully(File file, byte[] buffer) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            if (!BSUtil.readFromStream(in, buffer, 0, buffer.length)) {
                throw new IOException("short read: " + file);
            }
        } finally {
            in.close();
        }
    }
}
