/*
 * Thin wrapper over error-level android.util.Log; the one-argument form uses the tag XLog.
 */
package com.lanvaren.bugu.net;

import android.util.Log;

/**
 * 日志
 */
public class XLog {

    public static void e(String msg) {
        e("XLog", msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
