// Stand-in for mPaaS storage's file output (mPaaS is served by no registry): a FileOutputStream tagged with its business.
package com.alipay.android.phone.mobilesdk.storage.file;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class UniformFileOutputStream extends FileOutputStream {
    public String bizType;

    public UniformFileOutputStream(File file, boolean append) throws FileNotFoundException {
        super(file, append);
    }

    public UniformFileOutputStream(String path, boolean append) throws FileNotFoundException {
        super(path, append);
    }

    public UniformFileOutputStream(FileDescriptor fd) {
        super(fd);
    }
}
