/*
 * Reads and writes the private "share_data" preferences. Every value is stored through
 * String.valueOf, so get always returns a String, and a stored number or boolean must be parsed by
 * the caller.
 */
package com.lanvaren.bugu.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（值按字符串保存）
 */
public class SPUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        sp(context).edit().putString(key, String.valueOf(object)).apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return sp(context).getString(key, String.valueOf(defaultObject));
    }
}
