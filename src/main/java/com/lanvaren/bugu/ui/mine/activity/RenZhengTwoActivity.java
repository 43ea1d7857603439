/*
 * Second step of a verification flow. The user picks or records one video, and its thumbnail is
 * shown in pic_iv. The video is then uploaded together with an image whose path arrives in the
 * launching intent. A tap on pic_iv opens the media picker with request code 101, and
 * onActivityResult stores the chosen path in url. next_bt refuses to continue while url is empty
 * and otherwise calls publish(). On a successful response the screen starts RenZhengThreeActivity
 * and finishes itself.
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
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.utils.Glide4Engine;
import com.lanvaren.bugu.utils.KFileProvider;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.utils.Utils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.GlobalSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RenZhengTwoActivity extends BaseActivity {

    @BindView(R.id.pic_iv)
    ImageView picIv;
    /**
     * Local path of the selected video. The empty string means nothing has been chosen yet, and
     * next_bt checks exactly that.
     */
    String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_renzheng_two;
    }

    @Override
    protected boolean buildTitle(TitleBar mTitleBar) {
        mTitleBar.setTitleText("视频认证");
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
                // The camera inside the picker is limited to video capture, while the album side
                // offers all media types.
                CameraSetting cameraSetting = new CameraSetting();
                cameraSetting.mimeTypeSet(MimeType.ofVideo());
                // The picker setting is rebuilt on every tap and kept in the mGlobalSetting field;
                // nothing else in this class reads it afterwards.
                mGlobalSetting=MultiMediaSetting.from(mContext).choose(MimeType.ofAll());
                mGlobalSetting.cameraSetting(cameraSetting);
                // The 101 passed to forResult must match the requestCode checked in
                // onActivityResult, or the selection is ignored.
                mGlobalSetting.allStrategy(new SaveStrategy(true, KFileProvider.getFileProvider(), "aabb"))
                        .imageEngine(new Glide4Engine())
                        .maxSelectablePerMediaType(null, 5, 1, 3, 0, 0, 0)
                        .forResult(101);
                break;
            case R.id.next_bt:
                // This guards against publishing before a video is chosen, because publish()
                // builds a File from url without any further check.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast("请上传视频");
                    return;
                }
                publish();
                break;
        }
    }

    GlobalSetting mGlobalSetting;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results for other request codes fall through untouched, so url
        // keeps its previous value.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                List<LocalFile> mSelected = MultiMediaSetting.obtainLocalFileResult(data);
                // Only the first selected item is used; an empty list leaves url and the preview
                // unchanged.
                if (mSelected.size()>0) {
                    String localFile = mSelected.get(0).getPath();
                    url = localFile;
                    // The preview is a frame taken from the video file, not the video itself.
                    Glide.with(mContext).load(Utils.getVideoThumb(localFile)).into(picIv);
                }
            }
        }
    }

    /**
     * Shows a blocking progress dialog and uploads two multipart bodies plus the user id and
     * token. Every path back from the request dismisses the dialog.
     */
    void publish() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        Map<String, RequestBody> bodyMap = new HashMap<>();
        // This requires the launching intent to carry a "data" string extra holding a file path;
        // without it, new File(null) throws NullPointerException.
        File file = new File(getIntent().getStringExtra("data"));
        File video = new File(url);
        // Each map key carries a filename="..." fragment after the part name. The image goes out
        // as pic0 with type image/png, and the video as pic1 with type video/mp4.
        bodyMap.put("pic0\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        bodyMap.put("pic1\";filename=\"" + video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video));
        // The id and token are wrapped as RequestBody with a null media type, so they are sent as
        // bare parts without a content type.
        APPApi.getHttpService().uploadUserAuth(RequestBody.create(null, MyApplication.CurrentUser.ui_id), RequestBody.create(null, MyApplication.CurrentUser.ui_token), bodyMap)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(data.msg);
                        // Finishing after starting the next screen removes this one from the back
                        // stack, so Back from the final screen does not return here.
                        startActivity(new Intent(mContext, RenZhengThreeActivity.class));
                        finish();
                    }
                });
    }
}
