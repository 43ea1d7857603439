/*
 * Shows a screen of seven on/off switches for the signed-in user's notification and privacy
 * settings and keeps them in step with the server. On load, initData calls getUserSetting, which
 * fetches the saved values and sets each switch from its matching field. Each switch gets its own
 * listener in addListener, and a flip sends one updateUserSetting request carrying that switch's
 * new value. All requests use the user id and token in MyApplication.CurrentUser and run through
 * the same XApi transformer and scheduler. A progress dialog stays up while a request is in
 * flight.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.mine.bean.NotBean;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;
import com.suke.widget.SwitchButton;

public class YinSiNotActivity extends BaseActivity {

    /**
     * Filled in by the view binding from the layout's ids, so they are null until binding has run;
     * every listener and getUserSetting dereferences them.
     */
    @BindView(R.id.new_message_sb)
    SwitchButton newMessageSb;
    @BindView(R.id.like_sb)
    SwitchButton likeSb;
    @BindView(R.id.private_sb)
    SwitchButton privateSb;
    @BindView(R.id.audio_sb)
    SwitchButton audioSb;
    @BindView(R.id.shock_sb)
    SwitchButton shockSb;
    @BindView(R.id.short_sb)
    SwitchButton shortSb;
    @BindView(R.id.official_sb)
    SwitchButton officialSb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yinsi;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("隐私设置");
        return true;
    }

    /**
     * Registers one listener per switch; the seven bodies are the same except for which position
     * in the updateUserSetting argument list carries the value.
     */
    @Override
    protected void addListener() {
        newMessageSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The dialog opens before the request, and both callbacks close it, so it never
                // outlives the call.
                RefreshDialog.getInstance().showProcessDialog(mContext);
                // Arguments are user id, token, the user id again, then seven setting slots in the
                // order new message, like, private, audio, shock, short, official; only the first
                // slot is filled here, for example "1" when switched on, and the other six are
                // sent as empty strings.
                APPApi.getHttpService().updateUserSetting(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                        MyApplication.CurrentUser.ui_id, isChecked ? "1" : "0", "", "", "", "", "", "")
                        .compose(XApi.<BaseModel>getApiTransformer())
                        .compose(XApi.<BaseModel>getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            protected void onFail(NetError error) {
                                showDError(error, null);
                                // Puts the switch back to the state it had before the user's tap,
                                // so the screen does not show a value the server did not accept.
                                view.setChecked(!isChecked);
                                RefreshDialog.getInstance().cancleShow();
                            }

                            @Override
                            public void onNext(BaseModel data) {
                                // A successful reply needs no further action, because the switch
                                // already shows the new state.
                                RefreshDialog.getInstance().cancleShow();
                            }
                        });
            }
        });
        likeSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                RefreshDialog.getInstance().showProcessDialog(mContext);
                // Like switch: only the second setting slot carries the value; turning it on sends
                // "", "1", "", "", "", "", "" after the three id and token arguments.
                APPApi.getHttpService().updateUserSetting(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                        MyApplication.CurrentUser.ui_id, "", isChecked ? "1" : "0", "", "", "", "", "")
                        .compose(XApi.<BaseModel>getApiTransformer())
                        .compose(XApi.<BaseModel>getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            protected void onFail(NetError error) {
                                showDError(error, null);
                                view.setChecked(!isChecked);
                                RefreshDialog.getInstance().cancleShow();
                            }

                            @Override
                            public void onNext(BaseModel data) {
                                RefreshDialog.getInstance().cancleShow();
                            }
                        });
            }
        });
        privateSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                RefreshDialog.getInstance().showProcessDialog(mContext);
                // Private switch: only the third setting slot carries "1" or "0".
                APPApi.getHttpService().updateUserSetting(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                        MyApplication.CurrentUser.ui_id, "", "", isChecked ? "1" : "0", "", "", "", "")
                        .compose(XApi.<BaseModel>getApiTransformer())
                        .compose(XApi.<BaseModel>getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            protected void onFail(NetError error) {
                                showDError(error, null);
                                view.setChecked(!isChecked);
                                RefreshDialog.getInstance().cancleShow();
                            }

                            @Override
                            public void onNext(BaseModel data) {
                                RefreshDialog.getInstance().cancleShow();
                            }
                        });
            }
        });
        audioSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                RefreshDialog.getInstance().showProcessDialog(mContext);
                // Audio switch: only the fourth setting slot carries "1" or "0".
                APPApi.getHttpService().updateUserSetting(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                        MyApplication.CurrentUser.ui_id, "", "", "", isChecked ? "1" : "0", "", "", "")
                        .compose(XApi.<BaseModel>getApiTransformer())
                        .compose(XApi.<BaseModel>getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            protected void onFail(NetError error) {
                                showDError(error, null);
                                view.setChecked(!isChecked);
                                RefreshDialog.getInstance().cancleShow();
                            }

                            @Override
                            public void onNext(BaseModel data) {
                                RefreshDialog.getInstance().cancleShow();
                            }
                        });
            }
        });
        shockSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                RefreshDialog.getInstance().showProcessDialog(mContext);
                // Shock switch: only the fifth setting slot carries "1" or "0".
                APPApi.getHttpService().updateUserSetting(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                        MyApplication.CurrentUser.ui_id, "", "", "", "", isChecked ? "1" : "0", "", "")
                        .compose(XApi.<BaseModel>getApiTransformer())
                        .compose(XApi.<BaseModel>getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            protected void onFail(NetError error) {
                                showDError(error, null);
                                view.setChecked(!isChecked);
                                RefreshDialog.getInstance().cancleShow();
                            }

                            @Override
                            public void onNext(BaseModel data) {
                                RefreshDialog.getInstance().cancleShow();
                            }
                        });
            }
        });
        shortSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                RefreshDialog.getInstance().showProcessDialog(mContext);
                // Short switch: only the sixth setting slot carries "1" or "0".
                APPApi.getHttpService().updateUserSetting(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                        MyApplication.CurrentUser.ui_id, "", "", "", "", "", isChecked ? "1" : "0", "")
                        .compose(XApi.<BaseModel>getApiTransformer())
                        .compose(XApi.<BaseModel>getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            protected void onFail(NetError error) {
                                showDError(error, null);
                                view.setChecked(!isChecked);
                                RefreshDialog.getInstance().cancleShow();
                            }

                            @Override
                            public void onNext(BaseModel data) {
                                RefreshDialog.getInstance().cancleShow();
                            }
                        });
            }
        });
        officialSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                RefreshDialog.getInstance().showProcessDialog(mContext);
                // Official switch: only the seventh and last setting slot carries "1" or "0".
                APPApi.getHttpService().updateUserSetting(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                        MyApplication.CurrentUser.ui_id, "", "", "", "", "", "", isChecked ? "1" : "0")
                        .compose(XApi.<BaseModel>getApiTransformer())
                        .compose(XApi.<BaseModel>getScheduler())
                        .subscribe(new ApiSubscriber<BaseModel>() {
                            @Override
                            protected void onFail(NetError error) {
                                showDError(error, null);
                                view.setChecked(!isChecked);
                                RefreshDialog.getInstance().cancleShow();
                            }

                            @Override
                            public void onNext(BaseModel data) {
                                RefreshDialog.getInstance().cancleShow();
                            }
                        });
            }
        });
    }

    @Override
    protected void initView() {
    }

    /**
     * Loads the saved settings under the current user's id and token; on failure it shows the
     * error, closes the dialog and leaves every switch as it is.
     */
    void getUserSetting() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().getUserSetting(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.<NotBean>getApiTransformer())
                .compose(XApi.<NotBean>getScheduler())
                .subscribe(new ApiSubscriber<NotBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(NotBean data) {
                        RefreshDialog.getInstance().cancleShow();
                        // Each field is a string flag, and only the exact value "1" turns its
                        // switch on; any other string, such as "0", leaves it off. The seven lines
                        // follow the same slot order that the listeners use when they send
                        // updates.
                        newMessageSb.setChecked(data.data.us_new_message.equals("1") ? true : false);
                        likeSb.setChecked(data.data.us_dz.equals("1") ? true : false);
                        privateSb.setChecked(data.data.us_sx.equals("1") ? true : false);
                        audioSb.setChecked(data.data.us_music.equals("1") ? true : false);
                        shockSb.setChecked(data.data.us_shake.equals("1") ? true : false);
                        shortSb.setChecked(data.data.us_sms.equals("1") ? true : false);
                        officialSb.setChecked(data.data.us_offocial_news.equals("1") ? true : false);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The switches are filled from the server each time this screen's data is initialised, not
        // from saved instance state.
        getUserSetting();
    }
}
