// Stand-in for mPaaS storage's encrypted file output (mPaaS is served by no registry): on close, encrypts what was written with Sm4Cipher into the file.
package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.ContextWrapper;

import com.mpaas.security.storage.crypto.Sm4Cipher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UniformSecurityFileOutputStream extends ByteArrayOutputStream {
    public String bizType;
    private final File file;

    public UniformSecurityFileOutputStream(File file, ContextWrapper contextWrapper) {
        this.file = file;
    }

    @Override
    public void close() throws IOException {
        byte[] encrypted = Sm4Cipher.getInstance().encryptBytes(toByteArray());
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(encrypted);
        } finally {
            out.close();
        }
    }
}
