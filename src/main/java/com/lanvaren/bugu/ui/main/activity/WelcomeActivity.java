package com.lanvaren.bugu.ui.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseMainActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.net.XLog;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.ui.main.bean.MineUserBean;
import com.lanvaren.bugu.utils.SPUtils;
import com.lanvaren.bugu.utils.TagAliasOperatorHelper;
import com.lanvaren.bugu.weight.TitleBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Objects;

public class WelcomeActivity extends BaseMainActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.root_rl)
    RelativeLayout rootRl;

    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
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
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri uri = intent.getData();
        Log.e(MainActivity.TAG, "data = "+uri);
        JMLinkAPI.getInstance().routerV2(uri);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        XLog.e("WelcomeActivity", "-------------发送一个延迟消息：" + System.currentTimeMillis());
        String agree = Objects.requireNonNull(SPUtils.get(mContext, "", "")).toString();
        if (TextUtils.isEmpty(agree)){
            PrivacyDialog privacyDialog = new PrivacyDialog(mContext, R.style.AlertDialogTheme);
            privacyDialog.setTitle("布谷交友");
            privacyDialog.setCanceledOnTouchOutside(false);
            privacyDialog.create();
            privacyDialog.show();
            privacyDialog.setOnClickel(new PrivacyDialog.Clicke() {
                @Override
                public void cancle() {
                    LoginActivity.start(mContext);
                    finish();
                }

                @Override
                public void sure() {
                    SPUtils.put(mContext,"","agree");
                    login();
                }
            });
        }else {
            login();
        }
    }
    private void initJPush() {
        handler.postDelayed(() -> JMLinkAPI.getInstance().register(obj -> {
        //获取到了这个J码数据
            Log.e(MainActivity.TAG, "replay = "+obj.paramMap+" "+obj.uri+" "+obj.source+" "+obj.type);
            if (obj != null && obj.paramMap!= null && obj.paramMap.get("code") != null) {
                String code = obj.paramMap.get("code");
                MyApplication.code = code;
            }
        }), 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void login() {
        MyApplication.getInstance().init();
        initJPush();
        if (isEmptys(SystemParams.getInstance().getUserId())||isEmptys(SystemParams.getInstance().getToken())){
            LoginActivity.start(mContext);
            finish();
        }else {
            loginHttp();
        }
    }
    void loginHttp(){
        APPApi.getHttpService().getUserInfoIndex(SystemParams.getInstance().getUserId(),SystemParams.getInstance().getToken())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MineUserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // 1 无连接 and 5 其他 (no answer from the server) keep the saved session for the next start
                        if (error.getType() != 1 && error.getType() != 5) {
                            SystemParams.getInstance().setToken(null);
                            SystemParams.getInstance().setUserId(null);
                            MyApplication.CurrentUser = null;
                            MyApplication.save();
                        }
                        LoginActivity.start(mContext);
                        finish();
                    }

                    @Override
                    public void onNext(MineUserBean data) {
                        MyApplication.CurrentUser = data.data;

                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        TagAliasOperatorHelper.TagAliasBean.action = 2;
                        TagAliasOperatorHelper.TagAliasBean.isAliasAction = true;
                        TagAliasOperatorHelper.TagAliasBean.alias = data.data.ui_id;
                        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);                        //存储起来，方便调用
                        MyApplication.save();
                        RongIM.connect( data.data.ui_ry_token, new RongIMClient.ConnectCallback() {
                            @Override
                            public void onSuccess(String s) {

                            }

                            @Override
                            public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {

                            }

                            @Override
                            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                            }
                        });

                        Intent intent = getIntent();
                                if (intent!=null){
                                    Bundle bundle = getIntent().getExtras();
                                    if (bundle!=null){
                                        MainActivity.start(mContext, bundle);
                                    }else {
                                        MainActivity.start(mContext);
                                    }
                                }else {
                                    MainActivity.start(mContext);
                                }
                                finish();
                    }
                });
    }


    boolean isEmptys(String str) {
        return "".equals(str) || TextUtils.isEmpty(str);
    }

}
