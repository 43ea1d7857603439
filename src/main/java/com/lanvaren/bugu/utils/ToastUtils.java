package com.lanvaren.bugu.utils;

import android.widget.Toast;

import com.lanvaren.bugu.base.MyApplication;

public class ToastUtils {

    /**
     * 短提示，用应用的上下文，页面关闭后也能显示
     */
    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
