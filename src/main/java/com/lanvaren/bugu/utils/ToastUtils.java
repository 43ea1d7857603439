/*
 * Shows a short toast through the application context. A call from any thread other than the main
 * one posts itself to the main handler and returns, so the toast is always made on the main
 * thread.
 */
package com.lanvaren.bugu.utils;

import android.os.Looper;
import android.widget.Toast;

import com.lanvaren.bugu.base.MyApplication;

public class ToastUtils {

    /**
     * 短提示，用应用的上下文，页面关闭后也能显示；网络回调线程里调用时转到主线程
     */
    public static void showToast(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MyApplication.getMainHandler().post(() -> showToast(msg));
            return;
        }
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
