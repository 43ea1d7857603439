/*
 * Shows one server-held text page chosen by the intent's "type" extra. initView sets the title bar
 * text for the known type codes, and initData sends the same code to getUserAgreement. The
 * returned si_content is rendered as HTML in contentTv. A type code with no matching case sets no
 * title but still loads the text.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivityS;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.bean.WebDataBean;
import com.lanvaren.bugu.weight.TitleBar;

public class InfoActivity extends BaseActivityS {

    @BindView(R.id.content_tv)
    TextView contentTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    /**
     * Returns true without any text, because the title depends on the type and is set in initView.
     */
    @Override
    protected boolean buildTitle(TitleBar bar) {
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initView() {
        // Type codes are compared as strings. For example, the extra "5" sets the about-us title
        // and also requests page "5" in loadDetail.
        switch (getIntent().getStringExtra("type")) {
            case "8":
                mTitleBar.setTitleText("邀请规则");
                break;
            case "7":
                mTitleBar.setTitleText("情感对对碰说明");
                break;
            case "3":
                mTitleBar.setTitleText("用户服务协议");
                break;
            case "4":
                mTitleBar.setTitleText("隐私协议");
                break;
            case "5":
                mTitleBar.setTitleText("关于我们");
                break;
            case "12":
                mTitleBar.setTitleText("常见问题");
                break;
            case "14":
                mTitleBar.setTitleText("钱包说明");
                break;
            case "13":
                mTitleBar.setTitleText("注销须知");
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadDetail();
    }

    /**
     * A failed request goes to showDError with no empty-state view and leaves contentTv unchanged.
     */
    void loadDetail() {
        APPApi.getHttpService().getUserAgreement(getIntent().getStringExtra("type")).compose(XApi.<WebDataBean>getApiTransformer())
                .compose(XApi.<WebDataBean>getScheduler()).subscribe(new ApiSubscriber<WebDataBean>() {
            @Override
            protected void onFail(NetError error) {
                showDError(error, null);
            }

            @Override
            public void onNext(WebDataBean data) {
                contentTv.setText(Html.fromHtml(data.data.si_content));
            }
        });
    }
}
