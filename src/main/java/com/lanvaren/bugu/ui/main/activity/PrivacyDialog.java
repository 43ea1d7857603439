package com.lanvaren.bugu.ui.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.login.activity.InfoActivity;

public class PrivacyDialog extends Dialog {

    private String title="隐私协议";
    private String content;
    private Clicke clicke;
    private TextView dialog_title,dialog_back;
    private Button dialog_cancel,dialog_sure;
    private WebView webView;


    public PrivacyDialog(Context context) {
        super(context);
    }

    public PrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PrivacyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_layout);
        initView();
    }

    private void initView() {
        dialog_title = findViewById(R.id.dialog_title);
        dialog_back = findViewById(R.id.dialog_back);
        dialog_back.setOnClickListener(view -> {
            webView.goBack();
        });
        dialog_cancel = findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(view->{
            webView.goBack();
        });
        dialog_sure = findViewById(R.id.dialog_sure);
        dialog_sure.setOnClickListener(view->{
            webView.goBack();
        });
        webView = findViewById(R.id.dialog_web);
        dialog_title.setText(title);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.addJavascriptInterface(new WebInterface(getContext()), "Android");
        webView.loadUrl("file:///android_asset/index.html");
        dialog_cancel.setOnClickListener(view->{
            clicke.cancle();
            dismiss();
        });
        dialog_sure.setOnClickListener(view->{
            clicke.sure();
            dismiss();
        });
        // the back key cancels as the cancel button does
        setOnCancelListener(dialog -> clicke.cancle());
    }

    public class WebInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebInterface(Context c) {
            mContext = c;
        }

        /** Open the info page of the given type from the web page */
        @JavascriptInterface
        public void showPrivacy(String type) {
            getContext().startActivity(new Intent(mContext, InfoActivity.class).putExtra("type",type));
        }
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnClickel(Clicke clicke) {
        this.clicke = clicke;
    }

    public interface Clicke {
        void cancle();

        void sure();
    }
}
