// Stand-in for mPaaS quinox's ByteDataBundleOperator: reads a bundle zip's name from its manifest.
package com.alipay.mobile.quinox.bundle.bytedata;

import android.content.Context;

import com.alipay.mobile.quinox.bundle.Bundle;

import java.io.File;
import java.io.IOException;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class ByteDataBundleOperator {
    public ByteDataBundleOperator(Context context) {
    }

    /** The name is the manifest's Bundle-Name, else the file name without ".zip". */
    public Bundle createBundleFromZipFile(String path) throws IOException {
        String name = null;
        JarFile jar = new JarFile(path);
        try {
            Manifest manifest = jar.getManifest();
            if (manifest != null) {
                name = manifest.getMainAttributes().getValue("Bundle-Name");
            }
        } finally {
            jar.close();
        }
        if (name == null) {
            name = new File(path).getName().replaceFirst("\\.zip$", "");
        }
        return new Bundle(name);
    }
}
