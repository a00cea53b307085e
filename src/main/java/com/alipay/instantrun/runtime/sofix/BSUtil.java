/*
 * Stream helpers: one reads a whole stream into memory, the other fills an exact byte range from a
 * stream.
 */
package com.alipay.instantrun.runtime.sofix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BSUtil {
	public static final int BUFFER_SIZE = 1024 * 8;
	
    public static final int HEADER_SIZE = 32;

    /**
     * Reads in 8 KB chunks until read() reports end of stream; the stream is left open for the
     * caller.
     */
    public static byte[] inputStreamToByte(InputStream is) throws IOException {
        ByteArrayOutputStream bytestreams = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int rc = is.read(buffer, 0, BUFFER_SIZE);
            if (rc == -1)
                break;
            bytestreams.write(buffer, 0, rc);
        }
        return bytestreams.toByteArray();
    }

    /**
     * Loops because one read() may return fewer bytes than asked; returns false if the stream ends
     * early, leaving bytes partly filled, and returns true at once when len is 0.
     */
    public static final boolean readFromStream(InputStream stream, byte[] bytes, int offset,
                                               int len) throws IOException {
        int n = 0;
        while (n < len) {
            int count = stream.read(bytes, offset + n, len - n);
            if (count < 0) {
                return false;
            }
            n += count;
        }
        return true;
    }
}
