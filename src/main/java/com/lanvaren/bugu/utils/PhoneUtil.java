/*
 * Checks text against an eleven-digit mobile-number pattern; null or empty input returns false.
 */
package com.lanvaren.bugu.utils;

import android.text.TextUtils;

public class PhoneUtil {

    /**
     * 大陆手机号：1 开头，第二位 3-9，共 11 位
     */
    public static boolean isPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("^1[3-9]\\d{9}$");
    }
}
