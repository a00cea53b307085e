// Stand-in for mPaaS storage's encrypted file input (mPaaS is served by no registry): reads the file and decrypts it with Sm4Cipher.
package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.ContextWrapper;

import com.mpaas.security.storage.crypto.Sm4Cipher;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class UniformSecurityFileInputStream extends ByteArrayInputStream {
    public String bizType;

    /** Throws what Sm4Cipher throws, such as its refusal without a valid licence. */
    public UniformSecurityFileInputStream(File file, ContextWrapper contextWrapper) throws IOException {
        super(Sm4Cipher.getInstance().decryptBytes(readAll(file)));
    }

    private static byte[] readAll(File file) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        } finally {
            in.close();
        }
    }
}
