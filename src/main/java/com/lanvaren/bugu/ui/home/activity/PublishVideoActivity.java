/*
 * Video publishing form: the user picks a theme, a province and city, and one local video, then
 * types a description; submit sends all of these to the save-video request. The theme list comes
 * from the server, and its picker exists only once that reply arrives. The city picker is built
 * right away from the region lists held in MyApplication. Choosing a video comes back through
 * onActivityResult, which checks the clip with VideoDurationFilter, shows a first-frame thumbnail
 * and saves it as a JPEG in the cache directory.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ImageUtils;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.circle.activity.PublishActivity;
import com.lanvaren.bugu.ui.home.bean.ZhuTiBean;
import com.lanvaren.bugu.utils.Glide4Engine;
import com.lanvaren.bugu.utils.KFileProvider;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.utils.Utils;
import com.lanvaren.bugu.utils.VideoDurationFilter;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;
import com.zhongjh.albumcamerarecorder.settings.CameraSetting;
import com.zhongjh.albumcamerarecorder.settings.MultiMediaSetting;
import com.zhongjh.common.entity.IncapableCause;
import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.SaveStrategy;
import com.zhongjh.common.enums.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//发布视频
public class PublishVideoActivity extends BaseActivity {

    @BindView(R.id.yuanyin_tv)
    TextView yuanyinTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.video_iv)
    ImageView videoIv;

    /**
     * Filled from the theme reply; picker positions index straight into this list.
     */
    ArrayList<ZhuTiBean.DataBean> listZhuTi = new ArrayList<>();
    OptionsPickerView pvOptionsZhuTi;
    OptionsPickerView pvOptions;
    /**
     * ti_id of the chosen theme; it stays null until a theme is picked, and a null value blocks
     * submit.
     */
    String zhuTiId;
    /**
     * Both stay empty until a city is picked. Submit checks only city, and city stays empty if the
     * region lists have no second level for the chosen province.
     */
    String province = "";
    String city = "";
    /**
     * 本地视频和它第一帧图片的路径。接口只收地址，没有上传文件的接口，所以直接传本地路径
     */
    String url;
    /**
     * Path of the cached thumbnail JPEG written in onActivityResult; null until a video has been
     * accepted.
     */
    String index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("发布视频");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same length counter as the report form: "abc" shows "3/100".
                numTv.setText(editable.toString().length() + "/100");
            }
        });
    }

    @Override
    protected void initView() {
        pvOptions = PublishActivity.picker(mContext, "所在城市", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards against empty region lists: with no first-level items opt1tx is "", and
                // with no second level for the chosen province opt2tx is "".
                String opt1tx = MyApplication.options1Items.size() > 0 ?
                        MyApplication.options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = MyApplication.options2Items.size() > 0
                        && MyApplication.options2Items.get(options1).size() > 0 ?
                        MyApplication.options2Items.get(options1).get(options2) : "";

                // Picking "不限" at the first level forces the city to "不限" too, so province and
                // city are both "不限" and the label reads "不限不限".
                if (opt1tx.equals("不限")) {
                    opt2tx = "不限";
                }
                province = opt1tx;
                city = opt2tx;
                cityTv.setText(opt1tx + opt2tx);
            }
        });
        // Both columns come from lists kept in MyApplication, which this screen reads but does not
        // load.
        pvOptions.setPicker(MyApplication.options1Items, MyApplication.options2Items);
        APPApi.getHttpService()
                .getThemeInfo(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ZhuTiBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ZhuTiBean data) {
                        listZhuTi.addAll(data.data);
                        // Built inside the reply, so it exists only once themes have loaded; the
                        // tap handler checks for null until then.
                        pvOptionsZhuTi = PublishActivity.picker(mContext, "选择主题", new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // options1 is the row in listZhuTi; the label shows ti_content,
                                // while ti_id is kept for submit.
                                yuanyinTv.setText(listZhuTi.get(options1).ti_content);
                                zhuTiId = listZhuTi.get(options1).ti_id;
                            }
                        });
                        pvOptionsZhuTi.setPicker(listZhuTi);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.yuanyin_ll, R.id.city_ll, R.id.video_iv, R.id.submit_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yuanyin_ll:
                if (pvOptionsZhuTi != null) {
                    pvOptionsZhuTi.show();
                }
                break;
            case R.id.city_ll:
                // This picker is created in initView, so no null check is made here.
                pvOptions.show();
                break;
            case R.id.video_iv:
                CameraSetting cameraSetting = new CameraSetting();
                cameraSetting.mimeTypeSet(MimeType.ofVideo());
                // The picker returns through onActivityResult with request code 101; only video
                // MIME types are offered.
                MultiMediaSetting.from(mContext).choose(MimeType.ofVideo())
                        .cameraSetting(cameraSetting)
                        .allStrategy(new SaveStrategy(true, KFileProvider.getFileProvider(), "aabb"))
                        .imageEngine(new Glide4Engine())
                        .maxSelectablePerMediaType(null, 0, 1, 0, 0, 0, 0)
                        .forResult(101);
                break;
            case R.id.submit_bt:
                // Checks run in the order theme, city, video, description; only the first missing
                // item is reported.
                if (TextUtils.isEmpty(zhuTiId)) {
                    ToastUtils.showToast("请选择主题");
                    return;
                }
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.showToast("请选择城市");
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast("请上传视频");
                    return;
                }
                if (TextUtils.isEmpty(contentEt.getText().toString())) {
                    ToastUtils.showToast("请输入内容");
                    return;
                }
                publish();
                break;
        }
    }

    /**
     * Sends user id, token, theme id, province, city, description, video path and thumbnail path.
     * The dialog is dismissed in both callbacks, and only success closes the screen.
     */
    void publish() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .saveUserVideo(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, zhuTiId,
                        province, city, contentEt.getText().toString(), url, index)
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
                        ToastUtils.showToast("发布成功");
                        // 视频列表在 onResume 时重新加载
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick, leaves url and index unchanged.
        if (resultCode == RESULT_OK && requestCode == 101) {
            List<LocalFile> mSelected = MultiMediaSetting.obtainLocalFileResult(data);
            if (mSelected.size() > 0) {
                // Only the first selected file is used. A non-null cause rejects the clip: its
                // message is shown, and any video accepted earlier stays in place.
                IncapableCause cause = new VideoDurationFilter().filter(mContext, mSelected.get(0));
                if (cause != null) {
                    ToastUtils.showToast(cause.message);
                    return;
                }
                url = mSelected.get(0).getPath();
                Bitmap thumb = Utils.getVideoThumb(url);
                videoIv.setImageBitmap(thumb);
                // The thumbnail is named after the video file plus ".jpg", e.g. "clip.mp4" becomes
                // "clip.mp4.jpg" in the cache directory.
                File file = new File(getCacheDir(), new File(url).getName() + ".jpg");
                ImageUtils.save(thumb, file, Bitmap.CompressFormat.JPEG);
                index = file.getPath();
            }
        }
    }

}
