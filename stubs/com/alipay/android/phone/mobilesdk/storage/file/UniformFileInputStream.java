// Stand-in for mPaaS storage's file input (mPaaS is served by no registry): a FileInputStream tagged with its business.
package com.alipay.android.phone.mobilesdk.storage.file;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class UniformFileInputStream extends FileInputStream {
    public String bizType;

    public UniformFileInputStream(File file) throws FileNotFoundException {
        super(file);
    }

    public UniformFileInputStream(String path) throws FileNotFoundException {
        super(path);
    }

    public UniformFileInputStream(FileDescriptor fd) {
        super(fd);
    }
}
