/*
 * Detaching a view first lets it be added to another parent, which Android refuses while the view
 * still has one.
 */
package com.lanvaren.bugu.utils;

import android.view.View;
import android.view.ViewGroup;

public class UtilsVideo {

    /**
     * 把 view 从它的父布局中移除（没有父布局时不做事）
     */
    public static void removeViewFormParent(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
