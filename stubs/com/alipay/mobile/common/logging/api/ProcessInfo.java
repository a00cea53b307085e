// Stand-in for mPaaS's process info: which process this is, from the process name.
package com.alipay.mobile.common.logging.api;

import android.os.Bundle;

import java.io.FileInputStream;
import java.io.IOException;

public class ProcessInfo {
    /** The main process carries the package name alone; other processes add ":name". */
    public boolean isMainProcess() {
        try {
            FileInputStream in = new FileInputStream("/proc/self/cmdline");
            try {
                byte[] buffer = new byte[256];
                int n = Math.max(in.read(buffer), 0);
                // the process name is the first NUL-terminated field
                String name = new String(buffer, 0, n, "UTF-8");
                int end = name.indexOf('\0');
                return !(end < 0 ? name : name.substring(0, end)).contains(":");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return true;
        }
    }

    /** The extras the framework started this process with; a quinoxless start has none. */
    public Bundle getStartupBundle() {
        return null;
    }
}
