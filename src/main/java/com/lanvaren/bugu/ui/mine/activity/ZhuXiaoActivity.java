/*
 * Screen that asks the server to delete the signed-in user's account and, on success, clears the
 * local session and returns to login. The next button calls deleteUserInfo, which shows the shared
 * RefreshDialog and sends the current user's id and token through the app's API transformer and
 * scheduler. Both outcomes dismiss the dialog first. On success the code clears the in-memory user
 * and saves that, clears the stored token and user id, resets the push alias, logs out of RongIM,
 * opens login, posts FinishEvent and finishes itself.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.event.FinishEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.activity.InfoActivity;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.utils.TagAliasOperatorHelper;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

/**
 *账号注销
 */
public class ZhuXiaoActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuxiao;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("账号注销");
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

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.next_bt,R.id.suzhi_tv})
    public void onClick(View view) {
        switch (view.getId()){
            //下一步
            case R.id.next_bt:
                deleteUserInfo();
                break;
            case R.id.suzhi_tv:
                // The type extra is the string "13", not an int, so the receiving screen has to
                // read it as a string extra.
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("type","13"));
                break;
        }
    }

    /**
     * Precondition: MyApplication.CurrentUser must be non-null, because its ui_id and ui_token are
     * read directly to build the request.
     */
    void deleteUserInfo() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().deleteUserInfo(MyApplication.CurrentUser.ui_id,MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The dialog is dismissed before the error is shown so it does not stay
                        // over the message; showDError gets no extra callback.
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error,null);
                    }

                    @Override
                    public void onNext(BaseModel baseMoudle) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast("注销成功");
                        // The user is nulled before MyApplication.save() runs below, so whatever
                        // save() persists already reflects the cleared user.
                        MyApplication.CurrentUser=null;
                        // Builds an alias request with isAliasAction set and an empty alias;
                        // action 4 and sequence 1 are passed to the helper as given.
                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        tagAliasBean.action = 4;
                        tagAliasBean.alias = "";
                        tagAliasBean.isAliasAction = true;
                        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
                        MyApplication.save();
                        SystemParams.getInstance().setToken(null);
                        SystemParams.getInstance().setUserId(null);
                        RongIM.getInstance().logout();
                        // Login is started before FinishEvent is posted and this screen finishes,
                        // so there is a screen to land on once other listeners close theirs.
                        LoginActivity.start(mContext);
                        EventBus.getDefault().post(new FinishEvent());
                        finish();
                    }
                });
    }

}
