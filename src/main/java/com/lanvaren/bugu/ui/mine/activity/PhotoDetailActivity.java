/*
 * Shows one of the user's photos full screen and lets the user delete it. The image URL and the
 * photo id both come from the launching intent, as extras url and id. The delete icon opens a
 * confirmation dialog, and confirming calls deleteUserPic, which sends the id with the current
 * user's credentials and closes the screen once the server accepts.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.MyDialog;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

public class PhotoDetailActivity extends BaseActivity {

    @BindView(R.id.pic_iv)
    ImageView picIv;
    /**
     * Held as a field so that the confirm listener, created before the dialog exists, can reach
     * the dialog that selectDialog returns and cancel it.
     */
    MyDialog myDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_detail;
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
        Glide.with(mContext).load(getIntent().getStringExtra("url")).centerCrop().into(picIv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.back_iv, R.id.delete_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.delete_iv:
                // Only the confirm action is wired here; the dialog is dismissed first so it is
                // gone before the progress dialog appears.
                myDialog = DialogBuilder.selectDialog(mContext, "确定删除该照片？", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.cancel();
                        deleteUserPic();
                    }
                });
                break;
        }
    }

    void deleteUserPic() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().deleteUserPic(
                MyApplication.CurrentUser.ui_id,
                MyApplication.CurrentUser.ui_token,
                getIntent().getStringExtra("id")
        ).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                // On failure the error is reported and the process dialog closed, leaving the
                // photo on screen.
                showDError(error, null);
                RefreshDialog.getInstance().cancleShow();
            }

            @Override
            public void onNext(BaseModel data) {
                RefreshDialog.getInstance().cancleShow();
                // The toast shows whatever message the server returned rather than a fixed text.
                ToastUtils.showToast(data.msg);
                finish();
            }
        });
    }
}
