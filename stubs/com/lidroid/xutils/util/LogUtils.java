// Stand-in for xUtils 2.x LogUtils: debug logging tagged with the calling class and line.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void d(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        String tag = className.substring(className.lastIndexOf('.') + 1) + "."
                + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
        Log.d(tag, content);
    }
}
