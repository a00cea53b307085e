package com.alipay.instantrun.utils;

public class ToolsUtil {
    /** " at file:line" of the code that asks. */
    public static String getLineInfo() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 2) {
            return "";
        }
        return " at " + trace[1].getFileName() + ":" + trace[1].getLineNumber();
    }
}
