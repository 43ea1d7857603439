/*
 * Runs the login screen: phone and password login, WeChat OAuth login, and links to registration,
 * password reset, code login and the agreement pages. Every click first needs a stored
 * privacy-agreement flag and a ticked checkbox. The WeChat path is a chain of steps: a WXToenEvent
 * from EventBus brings an auth code, getWxAccess_token swaps it for an access token and openid
 * over OkHttp, getWxUserInfo fetches the profile, the main-thread handler parses it, and loginWX
 * sends openid, nickname and avatar to the app's own API. Both login paths branch on the returned
 * type. Types 1 to 3 open onboarding screens. Type 4 connects RongIM, stores the session, sets the
 * push alias and opens MainActivity. MyApplication.isAtWhere is set to "login" so that wxToken
 * only acts while it still holds that value.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;

import com.alibaba.fastjson.JSONObject;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivityS;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.event.LoginFinish;
import com.lanvaren.bugu.event.WXToenEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.bean.OtherLoginBean;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.ui.main.activity.PrivacyDialog;
import com.lanvaren.bugu.utils.SPUtils;
import com.lanvaren.bugu.utils.TagAliasOperatorHelper;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.RatioImageView;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivityS {


    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.xieyi_tv)
    TextView xieyiTv;
    @BindView(R.id.yin_iv)
    ImageView yinIv;
    /**
     * Whether the password is shown as plain text. onClick flips it in the yin_iv case, together
     * with the input type and the eye icon.
     */
    Boolean isLook = false;
    @BindView(R.id.bg)
    RatioImageView mBg;
    @BindView(R.id.root_rl)
    RelativeLayout mRoot;
    /**
     * Background pan animation, kept so onDestroy can cancel it. It stays null when the image is
     * not taller than the root layout.
     */
    private ObjectAnimator mAnimator;

    @BindView(R.id.yinsi_checkbox)
    CheckBox yinsicheck;


    /**
     * NEW_TASK plus CLEAR_TASK starts login in a fresh task with everything below it removed. The
     * NEW_TASK flag also lets a non-activity context call this.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(starter);
    }

    /**
     * Same as start(Context), but also puts the given string in the intent under the key "code".
     */
    public static void start(Context context, String code) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.putExtra("code", code);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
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
        // post defers the measurement until after layout, when getHeight returns real sizes. The
        // null check covers views that were unbound before the runnable ran.
        mBg.post(() -> {
            if (mBg == null || mRoot == null) return;

            int imgH = mBg.getHeight();
            int rootH = mRoot.getHeight();
            // Example: image 2400 px and root 1920 px give dy = 480. translationY then runs from 0
            // to -480 in 3 s and reverses, forever. When dy <= 0 there is no animation and
            // mAnimator stays null.
            int dy = imgH - rootH;
            if (dy > 0) {
                mAnimator = ObjectAnimator.ofFloat(mBg, "translationY", 0.0f, -dy);
                mAnimator.setInterpolator(new LinearInterpolator());
                mAnimator.setDuration(3000);
                mAnimator.setRepeatCount(ValueAnimator.INFINITE);
                mAnimator.setRepeatMode(ValueAnimator.REVERSE);
                mAnimator.start();
            }
        });
        // Installs the checkbox listener that opens the privacy dialog or clears the stored flag.
        setYinsicheck();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Marks this screen as current so wxToken accepts incoming WeChat codes.
        MyApplication.isAtWhere = "login";
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxToken(WXToenEvent wxToenEvent) {
        if (MyApplication.isAtWhere.equals("login")) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (phoneEt != null) {
                        getWxAccess_token(wxToenEvent.code);
                    }

                }
            },500);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxToken(LoginFinish loginFinish) {
        finish();
    }


    /**
     * 先请求wx服务获取token
     */
    public void getWxAccess_token(String code) {
        // OAuth code exchange request: app id, secret, the one-off code and grant_type
        // authorization_code are sent as GET query parameters.
        String WXGetTokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=" + "YOUR_WECHAT_APP_ID" +
                "&secret=" + "YOUR_WECHAT_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code";
        OkHttpClient okhttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(WXGetTokenUrl).get().build();
        Call call = okhttpClient.newCall(request);
        // enqueue runs the call on OkHttp's worker threads, so both callbacks run off the main
        // thread.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException arg1) {
                ToastUtils.showToast("请求失败");
            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {

                String res = response.body().string();
                JSONObject jsonObject = JSONObject.parseObject(res);

                // The chain continues only when the reply carries an access_token. Any other reply
                // ends here without a message.
                if (jsonObject.getString("access_token") != null) {
                    getWxUserInfo(jsonObject.getString("access_token"), jsonObject.getString("openid"));
                }

            }
        });
    }

    /**
     * 请求wx服务获取用户信息个数据
     */
    public void getWxUserInfo(String access_token, String openid) {
        String WXGetUserInfoUrl = "https://api.weixin.qq.com/sns/userinfo/?" +
                "access_token=" + access_token +
                "&openid=" + openid;
        // The token and openid go in a form body, posted to the userinfo endpoint.
        RequestBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("openid", openid)
                .build();
        OkHttpClient okhttpClient = new OkHttpClient();

        Request request = new Request.Builder().url("https://api.weixin.qq.com/sns/userinfo").post(body).build();
        Call call = okhttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call arg0, IOException arg1) {
                ToastUtils.showToast("请求失败");
            }

            @Override
            public void onResponse(Call arg0, Response response) throws IOException {
                String res = response.body().string();

                JSONObject jsonObject = JSONObject.parseObject(res);

                // A nickname in the reply marks a usable profile. The raw JSON text is handed to
                // the main-thread handler so that parsing and loginWX run on the UI thread.
                if (jsonObject.getString("nickname") != null) {

                    Message message = new Message();
                    message.obj = res;
                    handler.sendMessage(message);

                }

            }
        });
    }


    /**
     * 处理wx服务初始化完毕下一步操作
     */
    Handler handler = new Handler(new Handler.Callback() {
        // This handler is created in a field initializer while the activity is built on the main
        // thread, so it is bound to the main looper.
        @Override
        public boolean handleMessage(Message message) {

            JSONObject jsonObject = JSONObject.parseObject((String) message.obj);

            // openid is passed as loginWX's first argument, the one named code.
            loginWX(jsonObject.getString("openid"), jsonObject.getString("nickname"), jsonObject.getString("headimgurl"));

            // Returning false lets Handler also call its own handleMessage, which does nothing
            // here.
            return false;
        }
    });
    /**
     * A single auth request object is reused for every WeChat button click. Scope and state are
     * set again on each click.
     */
    private SendAuth.Req req = new SendAuth.Req();


    public void loginWX(String code, String name, String headUrl) {
        // XApi's transformers are applied to the login call before subscribing. The callbacks
        // below drive navigation.
        APPApi.getHttpService().weChatLogin(code, name, headUrl)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<OtherLoginBean>() {
                    @Override
                    protected void onFail(NetError error) {

                        showDError(error, null);
                    }

                    @Override
                    public void onNext(OtherLoginBean data) {


                        // An outer type of "0" sends the user to BindPhoneActivity with openId and
                        // login_type. Any other outer type defers to the nested data.type.
                        if (data.type.equals("0")) {
                            startActivity(new Intent(LoginActivity.this, BindPhoneActivity.class).putExtra("openId", data.openId).putExtra("login_type", data.login_type));
                        } else {

                            // "1" opens SelectSexActivity with ui_id. "2" opens PerfectActivity
                            // with ui_id and sex. "3" opens OptionalActivity with ui_id. "4"
                            // completes the login. Any other value matches no case and leaves the
                            // user on this screen.
                            switch (data.data.type) {
                                /**
                                 * 0未注册   1注册   2资料完善   3选择标签   4登录
                                 */
                                case "1":

                                    startActivity(new Intent(LoginActivity.this, SelectSexActivity.class).putExtra("data", data.data.userInfo.ui_id));
                                    break;
                                case "2":

                                    startActivity(new Intent(LoginActivity.this, PerfectActivity.class).putExtra("data", data.data.userInfo.ui_id).putExtra("sex", data.data.userInfo.ui_sex));
                                    break;
                                case "3":

                                    startActivity(new Intent(LoginActivity.this, OptionalActivity.class).putExtra("data", data.data.userInfo.ui_id));
                                    break;
                                case "4":


                                    // The IM connection starts with the user's RongIM token. All
                                    // three callbacks are empty, so the steps below run at once
                                    // and do not wait for or depend on the connection result.
                                    RongIM.connect(data.data.userInfo.ui_ry_token, new RongIMClient.ConnectCallback() {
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

                                    // The token, user id and CurrentUser are set before
                                    // MyApplication.save() and MainActivity.start run.
                                    SystemParams.getInstance().setToken(data.data.userInfo.ui_token);
                                    SystemParams.getInstance().setUserId(data.data.userInfo.ui_id);
                                    MyApplication.CurrentUser = data.data.userInfo;
                                    // Sets the push alias to the user's id through
                                    // TagAliasOperatorHelper. Action 2 and sequence 1 are passed
                                    // as they stand.
                                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                                    tagAliasBean.action = 2;
                                    tagAliasBean.isAliasAction = true;
                                    tagAliasBean.alias = data.data.userInfo.ui_id;
                                    TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);

                                    MyApplication.save();
                                    MainActivity.start(MyApplication.getContext());

                                    // Finishing here removes login from the back stack once
                                    // MainActivity is started.
                                    finish();


                                    break;
                            }

                        }
                    }
                });
    }

    @OnClick({R.id.forget_tv, R.id.register_tv, R.id.login_bt, R.id.xieyi_tv, R.id.yin_iv, R.id.wei_ll, R.id.yinsi_tv, R.id.xin_ll})
    public void onClick(View view) {
        // With no stored agreement value, the privacy dialog is shown and the click is dropped.
        // requireNonNull throws if SPUtils returns null.
        if (TextUtils.isEmpty(Objects.requireNonNull(SPUtils.get(mContext, "", "")).toString())) {
            privacyAction();
            return;
        }
        // Even after agreeing, the checkbox must still be ticked for any action to run.
        if (!yinsicheck.isChecked()) {
            ToastUtils.showToast("需同意隐私协议");
            return;
        }
        switch (view.getId()) {
            case R.id.forget_tv:
                startActivity(new Intent(mContext, ForgetActivity.class));
                break;
            case R.id.register_tv:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.yin_iv:
                if (isLook) {
                    passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Moves the cursor back to the end of the text after the input type changes.
                    passwordEt.setSelection(passwordEt.getText().length());
                    isLook = false;
                    yinIv.setImageResource(R.drawable.yincang_icon);
                } else {
                    passwordEt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordEt.setSelection(passwordEt.getText().length());
                    isLook = true;
                    yinIv.setImageResource(R.drawable.yincangn_icon);
                }
                break;
            case R.id.login_bt:
                // Both fields must be non-empty before login runs. The phone number format is not
                // checked.
                if (TextUtils.isEmpty(phoneEt.getText().toString())) {
                    ToastUtils.showToast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    ToastUtils.showToast("请输入密码");
                    return;
                }
                login();
                break;
            case R.id.wei_ll:

                // Sends a SendAuth request with scope snsapi_userinfo. The resulting code is
                // expected back as a WXToenEvent handled by wxToken.
                IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_bugu_test";
                api.sendReq(req);
                break;
            case R.id.xin_ll:
                startActivity(new Intent(mContext, CodeLoginActivity.class));
                break;
            case R.id.xieyi_tv:
                // Both agreement pages use InfoActivity and differ only in the "type" extra: "3"
                // for xieyi_tv, "4" for yinsi_tv.
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("type", "3"));
                break;
            case R.id.yinsi_tv:
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("type", "4"));
                break;
        }
    }

    public void login() {
        // A progress dialog stays up until one of the two callbacks dismisses it.
        RefreshDialog.getInstance().showProcessDialog(mContext);

        APPApi.getHttpService().login(phoneEt.getText().toString(), passwordEt.getText().toString(), "")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserBean data) {
                        // The dialog is dismissed first on success too. data.data.type then picks
                        // the next step with the same mapping as the inner switch in loginWX, but
                        // without the outer type "0" bind-phone check.
                        RefreshDialog.getInstance().cancleShow();

                        /**
                         * 0未注册   1注册   2资料完善   3选择标签   4登录
                         */
                        switch (data.data.type) {
                            case "1":

                                startActivity(new Intent(LoginActivity.this, SelectSexActivity.class).putExtra("data", data.data.userInfo.ui_id));
                                break;
                            case "2":

                                startActivity(new Intent(LoginActivity.this, PerfectActivity.class).putExtra("data", data.data.userInfo.ui_id).putExtra("sex", data.data.userInfo.ui_sex));
                                break;
                            case "3":

                                startActivity(new Intent(LoginActivity.this, OptionalActivity.class).putExtra("data", data.data.userInfo.ui_id));
                                break;
                            case "4":

                                // Same as the WeChat type-4 branch: the IM connection is started
                                // without waiting, then the session is stored, the alias is set,
                                // and MainActivity opens.
                                RongIM.connect(data.data.userInfo.ui_ry_token, new RongIMClient.ConnectCallback() {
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
                                SystemParams.getInstance().setToken(data.data.userInfo.ui_token);
                                SystemParams.getInstance().setUserId(data.data.userInfo.ui_id);
                                MyApplication.CurrentUser = data.data.userInfo;
                                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                                tagAliasBean.action = 2;
                                tagAliasBean.isAliasAction = true;
                                tagAliasBean.alias = data.data.userInfo.ui_id;
                                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
                                MyApplication.save();
                                MainActivity.start(MyApplication.getContext());
                                finish();

                                break;
                        }
                    }
                });
    }

    /**
     * 隐私协议
     */
    private void privacyAction(){
        // The dialog cannot be dismissed by touching outside it. cancle does nothing, so the
        // stored flag stays unset and the next click shows the dialog again.
        PrivacyDialog dialog = new PrivacyDialog(mContext, R.style.AlertDialogTheme);
        dialog.setTitle("布谷交友");

        dialog.setCanceledOnTouchOutside(false);
        dialog.create();
        dialog.show();
        dialog.setOnClickel(new PrivacyDialog.Clicke() {
            @Override
            public void cancle() {
            }

            @Override
            public void sure() {
                // ticked without the box's listener, which would ask again
                yinsicheck.setOnCheckedChangeListener(null);
                yinsicheck.setChecked(true);
                // Reattaches the listener that was removed above, so later taps on the box act
                // again.
                setYinsicheck();
                // Application init and JPush registration run only once the user has agreed.
                MyApplication.getInstance().init();
                initJPush();
                // Stores "agree" so that the first gate in onClick passes from now on.
                SPUtils.put(mContext, "", "agree");
            }
        });
    }


    /**
     * Registers the JMLink handler after a delay and stores the received code
     */
    private void initJPush() {
        // The runnable is posted on the WeChat handler field. Handler runs posted Runnables
        // directly, bypassing its Callback, so handleMessage is not involved. Registration happens
        // 2000 ms later.
        handler.postDelayed(() -> JMLinkAPI.getInstance().register(jmLinkResponseObj -> {
            Log.e(MainActivity.TAG, "replay = " + jmLinkResponseObj.paramMap + " " + jmLinkResponseObj.uri + " " + jmLinkResponseObj.source + " " + jmLinkResponseObj.type);
            // MyApplication.code changes only when the response's paramMap holds a non-null
            // "code". Otherwise it keeps its previous value.
            if (jmLinkResponseObj != null && jmLinkResponseObj.paramMap != null && jmLinkResponseObj.paramMap.get("code") != null) {
                String code = jmLinkResponseObj.paramMap.get("code");
                MyApplication.code = code;
            }
        }),2000);
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever, so it is cancelled to stop it driving the background view
        // after destruction.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * 隐私政策是否勾选
     */
    private void setYinsicheck() {
        // Ticking the box always opens the privacy dialog. Unticking it clears the stored value,
        // so onClick will ask for agreement again.
        yinsicheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    privacyAction();
                } else {
                    SPUtils.put(mContext, "", "");
                }
            }
        });
    }
}
