/*
 * Collects a complaint: a reason picked from a server-supplied list, one image from the album or
 * camera picker, and free text with a live n/100 counter. The reasons load asynchronously in
 * setReasonData, and only then does initReason build the picker, so tapping the reason row earlier
 * does nothing. Submit checks the reason id, the image path and the text, stopping at the first
 * one missing. saveUserComplaint then sends them with the "data" intent extra as one multipart
 * request and closes the page on success.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.content.Intent;
import android.graphics.Color;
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.bean.ReasonBean;
import com.lanvaren.bugu.utils.GlideEngine;
import com.lanvaren.bugu.utils.KFileProvider;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//投诉
public class TouSuActivity extends BaseActivity {

    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.photo_iv)
    ImageView photoIv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.yuanyin_tv)
    TextView yuanyinTv;
    /**
     * Local file path of the chosen image. onActivityResult sets it, and saveUserComplaint opens
     * it as a File.
     */
    String url;

    /**
     * Reasons in picker order. The index the picker reports selects from this list.
     */
    ArrayList<ReasonBean.DataBean> listReason = new ArrayList<>();
    OptionsPickerView pvOptionsReason;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tousu;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("投诉");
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
                // The counter shows the current text length against 100, so "hello" shows "5/100".
                // This watcher only displays the number and does not limit the input.
                if (TextUtils.isEmpty(editable.toString())) {
                    numTv.setText("0/100");
                } else {
                    numTv.setText(editable.toString().length() + "/100");
                }
            }
        });
    }

    @Override
    protected void initView() {
        // The reason list is fetched here. pvOptionsReason is created only after the response
        // arrives.
        setReasonData();
    }

    void setReasonData() {

        APPApi.getHttpService()
                .getComplaintReason(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ReasonBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ReasonBean data) {
                        // Reasons are appended and then the picker is built from them. Calling
                        // this again would append a second copy and rebuild the picker.
                        listReason.addAll(data.data);
                        initReason();
                    }
                });
    }

    /**
     * cr_id of the chosen reason. It stays null until the user picks one, and submit rejects a
     * null value.
     */
    String reId;

    void initReason() {
        //投诉原因选择
        pvOptionsReason = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes listReason. The label and the id come from the same entry.
                String opt1tx = listReason.size() > 0 ?
                        listReason.get(options1).cr_content : "";

                yuanyinTv.setText(opt1tx);
                reId = listReason.get(options1).cr_id;
            }
        })
                .setTitleText("投诉原因")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定")
                .setSubCalSize(15)//确定和取消文字大小
                .setTitleSize(16)//标题文字大小
                .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题背景颜色
                .setSubmitColor(Color.parseColor("#4733C1"))//确定按钮文字颜色
                .setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#ffffff")) //设置分割线的颜色
                .setContentTextSize(15)//滚轮文字大小
                .build();
        // The picker's rows are the items of listReason as they stand at this call.
        pvOptionsReason.setPicker(listReason);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.photo_iv, R.id.submit_bt, R.id.yuanyin_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_iv:
                // Only one image may be chosen (setCount(1)). The result comes back in
                // onActivityResult under request code 101.
                EasyPhotos.createAlbum(mContext, true, true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
                        .setFileProviderAuthority(KFileProvider.getFileProvider())
                        .setCount(1)
                        .setOriginalMenu(true, true, null)
                        .start(101);
                break;
            case R.id.submit_bt:
                // The checks run in order: reason, then screenshot, then text. The first one
                // missing shows its toast and stops the submit.
                if (TextUtils.isEmpty(reId)) {
                    ToastUtils.showToast("请选择投诉原因");
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast("请上传截图");
                    return;
                }
                if (TextUtils.isEmpty(contentEt.getText().toString())) {
                    ToastUtils.showToast("请输入投诉内容");
                    return;
                }

                saveUserComplaint();

                break;
            case R.id.yuanyin_ll:
                // The picker exists only once the reasons have arrived.
                if (pvOptionsReason != null) {
                    pvOptionsReason.show();
                }
                break;
        }
    }

    void saveUserComplaint() {


        RefreshDialog.getInstance().showProcessDialog(mContext);

        // The map key places a filename clause after pic0, so the image part is named pic0 and
        // carries the picked file's name. The part is always declared as image/png.
        Map<String, okhttp3.RequestBody> bodyMap = new HashMap<>();
        File file = new File(url);
        bodyMap.put("pic0\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));

        APPApi.getHttpService()
                .saveUserComplaint(
                        RequestBody.create(null, MyApplication.CurrentUser.ui_id),
                        RequestBody.create(null, MyApplication.CurrentUser.ui_token),
                        RequestBody.create(null, getIntent().getStringExtra("data")),
                        RequestBody.create(null, reId),
                        RequestBody.create(null, contentEt.getText().toString()),
                        bodyMap)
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
                        ToastUtils.showToast("提交成功");
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相机或相册回调
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 101:
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                    // Only the first photo is used. Its uri drives the preview, and its path is
                    // kept for the upload.
                    if (resultPhotos.size() > 0) {
                        Glide.with(mContext)
                                .load(resultPhotos.get(0).uri)
                                .apply(MyApplication.optionsIcon)
                                .into(photoIv);
                        url = resultPhotos.get(0).path;
                    } else {
                        ToastUtils.showToast("An unknown error has occurred. Please try again");
                    }

                    break;
            }
        }
    }

}
