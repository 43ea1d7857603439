/*
 * Hands back the context it receives unchanged, applying no locale.
 */
package com.lanvaren.bugu.utils;

import android.content.Context;

/**
 * 国际化：应用没有保存的语言设置，页面沿用系统语言
 */
public class MultiLanguageUtils {

    public static Context attachBaseContext(Context context) {
        return context;
    }
}
