/*
 * Shows one loading dialog at a time through a lazily created shared instance. Each
 * showProcessDialog first closes the previous dialog, then builds a new one from the
 * dialog_refresh layout in the given context; cancleShow closes it.
 */
package com.lanvaren.bugu.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvaren.bugu.R;

/**
 * 全局唯一的加载中弹窗。setMessage 只作用于下一次显示
 */
public class RefreshDialog {

    private static RefreshDialog mInstance;
    private Dialog mDialog;
    private String mMessage;

    public static RefreshDialog getInstance() {
        if (mInstance == null) {
            mInstance = new RefreshDialog();
        }
        return mInstance;
    }

    public RefreshDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public void showProcessDialog(Context context) {
        cancleShow();
        View view = View.inflate(context, R.layout.dialog_refresh, null);
        ((TextView) view.findViewById(R.id.refresh_msg_tv)).setText(mMessage == null ? "加载中..." : mMessage);
        // Cleared here, so a later show without setMessage falls back to the default text.
        mMessage = null;
        mDialog = new Dialog(context, R.style.DialogTheme);
        mDialog.setContentView(view);
        // Taps outside the dialog do not close it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public void cancleShow() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a repeated call does nothing.
        mDialog = null;
    }
}
