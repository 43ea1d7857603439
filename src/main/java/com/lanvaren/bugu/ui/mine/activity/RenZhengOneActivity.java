/*
 * First step of photo verification: the user takes one photo with the EasyPhotos camera, sees it
 * previewed, and moves on to RenZhengTwoActivity with the photo's file path in extra data. url
 * starts empty and is filled only by onActivityResult, so next_bt refuses to continue until a
 * photo has been captured.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.ArrayList;

public class RenZhengOneActivity extends BaseActivity {

    @BindView(R.id.pic_iv)
    ImageView picIv;
    String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renzheng_one;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("素颜认证");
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

    @OnClick({R.id.pic_iv, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pic_iv:
                // Request code 101 must match the case in onActivityResult, and the authority must
                // match a FileProvider declared in the manifest for the camera to write its file.
                EasyPhotos.createCamera(mContext, true)
                        .setFileProviderAuthority("com.lanvaren.bugu.fileprovider")
                        .setCount(1)
                        .setOriginalMenu(true, true, null)
                        .start(101);//开启拍照，自动返回路径
                break;
            case R.id.next_bt:
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast("请上传照片");
                } else {
                    // The activity finishes after handing off, so backing out of the next step
                    // does not return here.
                    startActivity(new Intent(mContext, RenZhengTwoActivity.class).putExtra("data", url));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture leaves url and the preview unchanged.
        if (RESULT_OK == resultCode) {
            //返回对象集合：如果你需要了解图片的宽、高、大小、用户是否选中原图选项等信息，可以用这个
            switch (requestCode) {
                case 101:
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                    if (resultPhotos.size() > 0) {
                        // The preview loads from the photo's uri while url keeps its filesystem
                        // path; taking another photo replaces both.
                        Glide.with(mContext).load(resultPhotos.get(0).uri).apply(MyApplication.optionsIcon).into(picIv);
                        url = resultPhotos.get(0).path;
                    } else {
                        ToastUtils.showToast("An unknown error has occurred. Please try again");
                    }
                    break;
            }
        }
    }
}
