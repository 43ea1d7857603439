/*
 * Runs a settings screen: it shows the cache size and a text loaded from the server, and sends
 * each settings row to its own screen or action. initView fills the cache label, and initData
 * calls loadDetail to fill the second label. onClick chooses a branch by view id. Clearing the
 * cache and logging out both go through confirmation dialogs held in fields. The update branch
 * first asks for storage permissions, then starts UpdateVersion with a CommonHttpClient whose
 * getVersionInfo hands off to updateVersion, which turns the server reply into a VersionEntity for
 * the library callback.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.event.FinishEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.activity.InfoActivity;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.ui.login.bean.WebDataBean;
import com.lanvaren.bugu.ui.mine.bean.UpDataBean;
import com.lanvaren.bugu.utils.CacheUtil;
import com.lanvaren.bugu.utils.KFileProvider;
import com.lanvaren.bugu.utils.TagAliasOperatorHelper;
import com.lanvaren.bugu.weight.MyDialog;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;
import com.gardalix.updateversion.UpdateVersion;
import com.gardalix.updateversion.callback.VersionInfoCallback;
import com.gardalix.updateversion.entity.VersionEntity;
import com.gardalix.updateversion.http.CommonHttpClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    /**
     * Shows the formatted cache size; it is written in initView and again after the cache is
     * cleared.
     */
    @BindView(R.id.chea_tv)
    TextView chaeTv;
    /**
     * Filled only by loadDetail, from the si_content field of the server reply.
     */
    @BindView(R.id.email_tv)
    TextView emailTv;
    /**
     * The dialogs are kept in fields so each confirm listener can cancel the same dialog that
     * created it: myDialog is used for logout and selectDialog for clearing the cache.
     */
    MyDialog myDialog, selectDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("设置");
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
        // Any exception while measuring the cache is only printed, so the label keeps the text it
        // already had.
        try {
            chaeTv.setText(CacheUtil.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadDetail();
    }

    /**
     * Asks getUserAgreement for the fixed key "11", applies the API transformer and then the
     * scheduler, and on success writes the nested si_content string into emailTv; failures go to
     * showDError with no retry.
     */
    void loadDetail() {
        APPApi.getHttpService().getUserAgreement("11")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<WebDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(WebDataBean data) {
                        emailTv.setText(data.data.si_content);

                    }
                });
    }

    /**
     * Butter Knife routes every id in this list to onClick, so a view id added to the layout must
     * also be added here before the switch can see it.
     */
    @OnClick({R.id.about_ll,
            R.id.anquan_ll,
            R.id.xieyi_ll,
            R.id.yinsi_ll,
            R.id.zhuxiao_ll,
            R.id.message_tui_ll,
            R.id.changjian_ll,
            R.id.clear_chae_ll,
            R.id.feedback_ll,
            R.id.updata_ll,
            R.id.log_out_bt})
    public void onClick(View view) {
        // The InfoActivity cases differ only in the "type" string extra, which InfoActivity reads
        // to choose what it shows.
        switch (view.getId()) {
            case R.id.yinsi_ll:
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("type", "4"));
                break;
            case R.id.xieyi_ll:
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("type", "3"));
                break;
            case R.id.about_ll:
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("type", "5"));
                break;
            case R.id.anquan_ll:
                startActivity(new Intent(mContext, AnQuanActivity.class));
                break;
            case R.id.zhuxiao_ll:
                startActivity(new Intent(mContext, ZhuXiaoActivity.class));
                break;
            case R.id.message_tui_ll:
                startActivity(new Intent(mContext, YinSiNotActivity.class));

                break;
            case R.id.changjian_ll:
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("type", "12"));
                break;
            case R.id.clear_chae_ll:
                // The confirm listener cancels the dialog, clears the cache, and then measures it
                // again, so the label shows the size after clearing rather than the size before.
                selectDialog = com.lanvaren.bugu.weight.DialogBuilder.selectDialog(mContext, "确认要清除缓存?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectDialog.cancel();
                        CacheUtil.clearAllCache(mContext);
                        try {
                            chaeTv.setText(CacheUtil.getTotalCacheSize(mContext));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.feedback_ll:
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            case R.id.updata_ll:
                // On API 33 (TIRAMISU) and above, the request also includes the media permissions
                // READ_MEDIA_IMAGES, READ_MEDIA_VIDEO and READ_MEDIA_AUDIO; below that, only the
                // two storage permissions are requested. Apart from that list, both branches run
                // the same code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // With several permissions, RxPermissions request emits one Boolean, which is
                    // true only when every permission in the list is granted.
                    getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // The builder turns on the notification, auto-install,
                                        // version hint and default dialogs, and turns off browser
                                        // download; the overridden getVersionInfo ignores the URL
                                        // it receives, so version data always comes from
                                        // updateVersion.
                                        new UpdateVersion.Builder()
                                                // 若true，则会有debug日志显示
                                                .isUpdateTest(false)
                                                //    是否开启通知栏
                                                .isNotificationShow(true)
                                                //    是否开启自动安装功能
                                                .isAutoInstall(true)
                                                //    是否检查更新时有版本提示
                                                .isHintVersion(true)
                                                //    是否显示默认升级对话框
                                                .isUpdateDialogShow(true)
                                                //    是否开启网络状态自定义对话框
                                                .isNetCustomDialogShow(true)
                                                //    是否显示默认进度对话框
                                                .isProgressDialogShow(true)
                                                //    是否使用外部浏览器下载进行更新
                                                .isUpdateDownloadWithBrowser(false)
                                                .setCheckUpdateCommonUrl("")
                                                .setProvider(KFileProvider.getFileProvider())
                                                .setThemeColor(R.color.them)
                                                .setProgressDrawable(R.drawable.progressbar_self)
                                                .build()
                                                .updateVersion(new CommonHttpClient(mContext) {
                                                    @Override
                                                    public void getVersionInfo(String versionInfoUrl, VersionInfoCallback versionInfoCallback) {
                                                        // onPreExecute is called first, and updateVersion
                                                        // later calls doInBackground and then onPostExecute,
                                                        // which completes the pre, background and post order
                                                        // of the callback.
                                                        versionInfoCallback.onPreExecute(SettingActivity.this.mContext, this);
                                                        SettingActivity.this.updateVersion(versionInfoCallback);
                                                    }
                                                });
                                    } else {
                                        // When any permission is refused, the user is sent to this
                                        // app's page in system settings so the permissions can be
                                        // granted by hand.
                                        Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The URI uses the "package" scheme with this app's
                                        // package name, which tells
                                        // ACTION_APPLICATION_DETAILS_SETTINGS which app's page to
                                        // open.
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        // Checking resolveActivity first avoids an
                                        // ActivityNotFoundException on devices that have no screen
                                        // for this action.
                                        if (intent.resolveActivity(getPackageManager()) != null) {// 系统中存在可打开的设置页面
                                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mContext).toBundle());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                } else {
                    // For devices below API 33, only the two storage permissions are requested;
                    // everything after the result is the same as the branch above.
                    getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    // Runs only when both storage permissions are granted;
                                    // otherwise the settings fallback below is used.
                                    if (aBoolean) {
                                        new UpdateVersion.Builder()
                                                // 若true，则会有debug日志显示
                                                .isUpdateTest(false)
                                                //    是否开启通知栏
                                                .isNotificationShow(true)
                                                //    是否开启自动安装功能
                                                .isAutoInstall(true)
                                                //    是否检查更新时有版本提示
                                                .isHintVersion(true)
                                                //    是否显示默认升级对话框
                                                .isUpdateDialogShow(true)
                                                //    是否开启网络状态自定义对话框
                                                .isNetCustomDialogShow(true)
                                                //    是否显示默认进度对话框
                                                .isProgressDialogShow(true)
                                                //    是否使用外部浏览器下载进行更新
                                                .isUpdateDownloadWithBrowser(false)
                                                .setCheckUpdateCommonUrl("")
                                                .setProvider(KFileProvider.getFileProvider())
                                                .setThemeColor(R.color.them)
                                                .setProgressDrawable(R.drawable.progressbar_self)
                                                .build()
                                                .updateVersion(new CommonHttpClient(mContext) {
                                                    @Override
                                                    public void getVersionInfo(String versionInfoUrl, VersionInfoCallback versionInfoCallback) {
                                                        // Same hand-off as the API 33 branch: onPreExecute
                                                        // runs here, and updateVersion finishes the
                                                        // callback.
                                                        versionInfoCallback.onPreExecute(SettingActivity.this.mContext, this);
                                                        SettingActivity.this.updateVersion(versionInfoCallback);
                                                    }
                                                });
                                    } else {
                                        // Same fallback as the branch above: it opens this app's
                                        // details page when permission is refused.
                                        Intent intent = new Intent(
                                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        if (intent.resolveActivity(getPackageManager()) != null) {// 系统中存在可打开的设置页面
                                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(mContext).toBundle());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }

                break;
            case R.id.log_out_bt:
                // The confirm listener logs out in a fixed order: it cancels the dialog, clears
                // the in-memory user, clears the push alias, saves, clears the saved token and
                // user id, logs out of RongIM, opens login, broadcasts FinishEvent, and finishes
                // this screen.
                myDialog = com.lanvaren.bugu.weight.DialogBuilder.selectDialog(mContext, "确定退出当前账号？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.cancel();
                        // CurrentUser is nulled before MyApplication.save() runs, so the save
                        // happens with the user already cleared.
                        MyApplication.CurrentUser = null;
                        //清除别名
                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        // An empty alias with isAliasAction set to true is sent to
                        // TagAliasOperatorHelper along with the action and sequence values exactly
                        // as written.
                        tagAliasBean.action = 4;
                        tagAliasBean.alias = "";
                        tagAliasBean.isAliasAction = true;
                        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
                        MyApplication.save();
                        SystemParams.getInstance().setToken(null);
                        SystemParams.getInstance().setUserId(null);
                        // Ends the RongIM session so the next account does not inherit it.
                        RongIM.getInstance().logout();
                        // The login screen is started before the FinishEvent is posted and before
                        // this activity finishes.
                        LoginActivity.start(mContext);
                        // Posted on the default EventBus so any subscribed screen can close itself
                        // as well.
                        EventBus.getDefault().post(new FinishEvent());
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * Requires a logged-in user, because it reads ui_id and ui_token from
     * MyApplication.CurrentUser; if CurrentUser is null, a NullPointerException is thrown here.
     */
    private void updateVersion(VersionInfoCallback versionInfoCallback) {
        APPApi.getHttpService().autoUpdate(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<UpDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure, the shared RefreshDialog is dismissed and the error is
                        // shown; the version callback gets no entity on this path.
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UpDataBean data) {
                        // Maps the server fields onto the entity: url becomes the download
                        // address, versionName becomes the version number, and version becomes the
                        // version code that the library compares.
                        VersionEntity versionEntity = new VersionEntity();
                        //设置apk的下载地址。
                        versionEntity.setUrl(data.data.url);
                        //设置新版本的版本名和版本code
                        versionEntity.setVersionNo(data.data.versionName);
                        versionEntity.setVersionCode(data.data.version);
                        //设置更新描述。
                        String info = "1.修复BUG\n2.优化性能";
                        versionEntity.setUpdateDesc(info);
                        // doInBackground receives the filled entity and onPostExecute is called
                        // right after, which matches the onPreExecute call in getVersionInfo.
                        versionInfoCallback.doInBackground(versionEntity);
                        // 请求结束调用。
                        versionInfoCallback.onPostExecute();
                    }
                });
    }
}
