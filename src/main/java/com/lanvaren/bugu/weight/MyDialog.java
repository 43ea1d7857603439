/*
 * Dialog with a caller-given theme, content and window gravity. A bottom dialog is stretched to
 * the full screen width, and its height wraps the content.
 */
package com.lanvaren.bugu.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 内容由调用处给出的弹窗；gravity 为 BOTTOM 时占满屏宽
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context, View layout, int style, int gravity) {
        super(context, style);
        setContentView(layout);
        getWindow().setGravity(gravity);
        if (gravity == Gravity.BOTTOM) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
