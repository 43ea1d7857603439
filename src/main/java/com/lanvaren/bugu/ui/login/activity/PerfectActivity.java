/*
 * Collects the remaining profile fields of a sign-up flow and sends them, with an avatar image, as
 * one multipart request. initData builds wheel pickers for height, weight and age from fixed
 * number ranges. It also builds an occupation picker once the server list arrives, and a two-level
 * province/city picker from lists held in MyApplication. Each picker's confirm handler writes a
 * display label and a backing string field. Purpose, wish, tags and the avatar path come back from
 * child screens through onActivityResult. The next button checks every field, compresses the
 * avatar with Luban and calls publish, which on success opens OptionalActivity and finishes.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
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
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.bean.CodeBean;
import com.lanvaren.bugu.ui.login.bean.ColorBean;
import com.lanvaren.bugu.ui.login.bean.ObjBean;
import com.lanvaren.bugu.utils.GlideEngine;
import com.lanvaren.bugu.utils.KFileProvider;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PerfectActivity extends BaseActivity {
    /**
     * ButterKnife fills these view fields from the layout ids. For purpose, wish, occupation and
     * tags, the next-button check tests these labels' text rather than the backing id fields.
     */
    @BindView(R.id.nick_name_et)
    EditText nickNameEt;
    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.wei_number_et)
    EditText weiNumberEt;
    @BindView(R.id.mudi_tv)
    TextView mudiTv;
    @BindView(R.id.yiyuan_tv)
    TextView yiyuanTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.tizhong_tv)
    TextView tizhongTv;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.zhiye_tv)
    TextView zhiyeTv;
    @BindView(R.id.label_tv)
    TextView labelTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setObjData is asynchronous, so pvOptionsObj stays null until the occupation response
        // arrives. The other pickers exist as soon as this method returns, which is why onClick
        // null-checks only the occupation picker.
        setHeightData();
        setObjData();
        setAgeData();
        setWeightData();
        initCity();
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("完善资料");
        return true;
    }

    @Override
    protected void addListener() {

    }

    //存放身高Data
    ArrayList<String> listHeight = new ArrayList<>();
    void setHeightData() {
        // Fills the values 150 to 249 inclusive (100 entries), so picker index n maps to height
        // 150+n. For example, index 20 gives "170".
        for (int i = 150; i < 250; i++) {
            listHeight.add(String.valueOf(i));
        }
        initHeight();
    }

    void initHeight() {
        pvOptionsHeight = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (listHeight.size() > 0 ? listHeight.get(options1) : "") + "cm";
                heightTv.setText(tx);
                // The backing field keeps the bare number without the "cm" unit. This bare value
                // is what the emptiness check tests and what publish sends.
                height = listHeight.size() > 0 ? listHeight.get(options1) : "";
            }
        })
                .setTitleText("选择身高")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();
        // A single list gives a one-wheel picker, so only options1 carries a selection in the
        // handler.
        pvOptionsHeight.setPicker(listHeight);
    }

    //存放体重Data
    ArrayList<String> listWeight = new ArrayList<>();

    void setWeightData() {
        // Fills the values 40 to 99 inclusive (60 entries); index 25 gives "65".
        for (int i = 40; i < 100; i++) {
            listWeight.add(String.valueOf(i));
        }
        initWeight();
    }

    void initWeight() {
        pvOptionsWeight = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (listWeight.size() > 0 ? listWeight.get(options1) : "") + "kg";
                tizhongTv.setText(tx);
                // Stored without the "kg" suffix that the label shows.
                weight = listWeight.size() > 0 ? listWeight.get(options1) : "";
            }
        })
                .setTitleText("选择体重")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();
        pvOptionsWeight.setPicker(listWeight);
    }

    //存放年龄Data
    ArrayList<String> listAge = new ArrayList<>();

    void setAgeData() {
        // Fills the values 16 to 69 inclusive (54 entries); index 0 gives "16".
        for (int i = 16; i < 70; i++) {
            listAge.add(String.valueOf(i));
        }
        initAge();
    }

    void initAge() {
        pvOptionsAge = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = (listAge.size() > 0 ? listAge.get(options1) : "") + "岁";
                ageTv.setText(tx);
                // Stored without the "岁" suffix shown on the label.
                age = listAge.size() > 0 ? listAge.get(options1) : "";
            }
        })
                .setTitleText("选择年龄")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();
        pvOptionsAge.setPicker(listAge);
    }

    //存放职业Data
    ArrayList<ObjBean.DataBean> listObj = new ArrayList<>();

    void setObjData() {
        // Fetches the occupation list through the shared XApi transformer and scheduler. A failure
        // is shown with showDError and leaves the occupation picker unbuilt.
        APPApi.getHttpService().getPositionInfoList().compose(XApi.getApiTransformer()).compose(
                XApi.getScheduler()).subscribe(new ApiSubscriber<ObjBean>() {
            @Override
            protected void onFail(NetError error) {
                showDError(error, null);
            }

            @Override
            public void onNext(ObjBean data) {
                // The picker is built only after the list is filled, so its options reflect the
                // server response.
                listObj.addAll(data.data);
                initObj();
            }
        });
    }

    void initObj() {
        pvOptionsObj = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = listObj.size() > 0 ? listObj.get(options1).pi_content : "";
                zhiyeTv.setText(tx);
                // The label shows pi_content, but position keeps the server id pi_id, which is the
                // value publish sends.
                position = listObj.get(options1).pi_id;
            }
        })
                .setTitleText("选择职业")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();
        pvOptionsObj.setPicker(listObj);
    }

    /**
     * Each picker is built once in its init method and then reopened with show() from onClick.
     */
    OptionsPickerView pvOptionsHeight;
    OptionsPickerView pvOptionsWeight;
    OptionsPickerView pvOptionsAge;
    OptionsPickerView pvOptionsObj;
    OptionsPickerView pvOptions;

    void initCity() {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = MyApplication.options1Items.size() > 0 ?
                        MyApplication.options1Items.get(options1).getPickerViewText() : "";

                // Each level is guarded by a size check, so an empty MyApplication list yields ""
                // instead of an index error.
                String opt2tx = MyApplication.options2Items.size() > 0
                        && MyApplication.options2Items.get(options1).size() > 0 ?
                        MyApplication.options2Items.get(options1).get(options2) : "";

                String opt3tx = MyApplication.options2Items.size() > 0
                        && MyApplication.options3Items.get(options1).size() > 0
                        && MyApplication.options3Items.get(options1).get(options2).size() > 0
                        ? MyApplication.options3Items.get(options1).get(options2).get(options3) : "";

                // When the first level is "不限", the city is forced to "不限" too. The city field is
                // then non-empty and passes the next-button check, and the label reads "不限不限".
                if (opt1tx.equals("不限")) {
                    opt2tx = "不限";
                }
                // The label joins province and city with no separator. For example, "A" plus "B"
                // shows "AB".
                String tx = opt1tx + opt2tx;
                province = opt1tx;
                city = opt2tx;
                cityTv.setText(tx);
            }
        })
                .setTitleText("常住城市")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();
        // Only two levels are supplied, so the picker has two wheels.
        pvOptions.setPicker(MyApplication.options1Items, MyApplication.options2Items);
    }

    /**
     * One handler serves the avatar, every option row and the next button. Which branch runs is
     * chosen by the clicked view's id.
     */
    @OnClick({R.id.icon_iv, R.id.mudi_ll, R.id.yiyuan_ll, R.id.height_ll, R.id.tizhong_ll, R.id.age_ll, R.id.city_ll
            , R.id.zhiye_ll, R.id.label_ll, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.icon_iv:
                // Opens a one-photo album with the camera enabled. The chosen photo comes back in
                // onActivityResult under request code 101.
                EasyPhotos.createAlbum(mContext, true, true, GlideEngine.getInstance())
                        .setFileProviderAuthority(KFileProvider.getFileProvider())
                        .setCount(1)
                        .setOriginalMenu(true, true, null)
                        .start(101);
                break;
            case R.id.next_bt:
                // Validates the avatar path, nickname and the text field weiNumberEt. It tests the
                // purpose, wish, occupation and tag labels by their text, and height, weight, age
                // and city by their backing fields. Province is not tested on its own, since the
                // city handler always sets it together with city.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(nickNameEt.getText()
                        .toString())

                        || TextUtils.isEmpty(weiNumberEt.getText().toString())
                        || TextUtils.isEmpty(mudiTv.getText().toString())
                        || TextUtils.isEmpty(yiyuanTv.getText().toString())
                        || TextUtils.isEmpty(height)
                        || TextUtils.isEmpty(weight)
                        || TextUtils.isEmpty(age)
                        || TextUtils.isEmpty(city)
                        || TextUtils.isEmpty(zhiyeTv.getText().toString())
                || TextUtils.isEmpty(labelTv.getText().toString())) {
                    ToastUtils.showToast("请完善所有信息");
                    return;
                }
                // With Luban, ignoreBy(100) leaves files under 100 KB uncompressed. The filter
                // also skips empty paths and GIFs. Either way the result still reaches onSuccess,
                // so publish runs in every case.
                Luban.with(this)
                        .load(url)
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // The check is case-insensitive. For example, "a.GIF" lowercases
                                // to "a.gif", apply returns false, and the file is not compressed.
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith
                                        (".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用，可以在这里显示进度 dialog
                                RefreshDialog.getInstance().setMessage("正在压缩图片").showProcessDialog(mContext);

                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                RefreshDialog.getInstance().cancleShow();
                                // The compression dialog is dismissed before publish shows its own
                                // progress dialog.
                                publish(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                                RefreshDialog.getInstance().cancleShow();
                                // If compression fails, the uncompressed original at url is
                                // uploaded instead, so the submission is not lost.
                                publish(new File(url));
                            }
                        }).launch();
                break;
            case R.id.mudi_ll:
                // Request codes 102, 103 and 104 must match the cases in onActivityResult that
                // read each child screen's result.
                startActivityForResult(new Intent(mContext, MuDiActivity.class), 102);
                break;
            case R.id.yiyuan_ll:
                startActivityForResult(new Intent(mContext, YiYuanActivity.class), 103);
                break;
            case R.id.height_ll:
                pvOptionsHeight.show();
                break;
            case R.id.tizhong_ll:
                pvOptionsWeight.show();
                break;
            case R.id.age_ll:
                pvOptionsAge.show();
                break;
            case R.id.zhiye_ll:
                // Guarded because the picker exists only after the occupation list has loaded. A
                // tap before that, or after a failed load, does nothing.
                if (pvOptionsObj != null) {
                    pvOptionsObj.show();
                }
                break;
            case R.id.city_ll:
                // No guard is needed because initCity runs synchronously in initData.
                pvOptions.show();
                break;
            case R.id.label_ll:
                // Forwards the "sex" extra received from the previous screen to the tag chooser.
                startActivityForResult(new Intent(mContext, LabelActivity.class)
                        .putExtra("sex",getIntent().getStringExtra("sex")), 104);
                break;
        }
    }

    /**
     * url is the avatar's local file path. It stays null until a photo is chosen, and the
     * next-button check catches that. The other fields start as "" so that TextUtils.isEmpty and
     * RequestBody.create receive a string before any choice is made.
     */
    String url;
    String height = "";
    String weight = "";
    String age = "";
    String province = "";
    String city = "";
    String purpose = "";
    String will = "";
    String position = "";
    String sign = "";
    /**
     * Sends every field plus the image in one multipart call. It keeps a progress dialog up until
     * the response or failure callback closes it.
     */
    void publish(File file) {
        RefreshDialog.getInstance().showProcessDialog(mContext);

        Map<String, RequestBody> bodyMap = new HashMap<>();
        bodyMap.put("headUrl\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse(
                "image/png"), file));

        // The text parts are positional: their order must match registerThirdStep's parameters.
        // The "data" extra from the previous screen comes first, then nickname, the text field
        // weiNumberEt, purpose, wish, height, weight, age, province, city, occupation id and tag
        // ids.
        APPApi.getHttpService().registerThirdStep(RequestBody.create(null, getIntent()
                .getStringExtra("data")), RequestBody.create(null, nickNameEt.getText().toString()),
                RequestBody.create(null, weiNumberEt.getText().toString()),
                RequestBody.create(null, purpose),
                RequestBody.create(null, will),
                RequestBody.create(null, height),
                RequestBody.create(null, weight),
                RequestBody.create(null, age),
                RequestBody.create(null, province),
                RequestBody.create(null, city),
                RequestBody.create(null, position),
                RequestBody.create(null, sign), bodyMap)
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(
                new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // The dialog is closed and the error shown. The user stays on this screen
                        // with their entries intact and can press next again.
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);

                    }

                    @Override
                    public void onNext(CodeBean data) {
                        RefreshDialog.getInstance().cancleShow();

                        // Passes the same "data" extra on. finish() removes this screen so back
                        // navigation does not return to the submitted form.
                        startActivity(new Intent(mContext,OptionalActivity.class)
                                .putExtra("data",getIntent().getStringExtra("data")));
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier selections and labels stay unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 101:
                    // Under RESULT_OK the returned Intent is read without a null check.
                    ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra
                            (EasyPhotos.RESULT_PHOTOS);

                    if (resultPhotos.size() > 0) {
                        Glide.with(mContext).load(resultPhotos.get(0).uri).apply(MyApplication.optionsIcon)
                                .into(iconIv);
                        // The content uri drives the preview, while the file path is what Luban
                        // compresses and publish uploads.
                        url = resultPhotos.get(0).path;
                    } else {
                        ToastUtils.showToast("An unknown error has occurred. Please try again");
                    }
                    break;
                case 102:
                    // The "#" prefix makes the label non-empty, which satisfies the next-button
                    // check. The backing purpose field keeps the returned id rather than the
                    // content text.
                    mudiTv.setText("#" + data.getStringExtra("content"));
                    purpose = data.getStringExtra("id");
                    // Color indexes 0 to 3 map to four fixed colors, and a missing extra defaults
                    // to index 0. Any other value leaves the label's current color.
                    switch (data.getIntExtra("color", 0)) {
                        case 0:
                            mudiTv.setTextColor(Color.parseColor("#51D5B6"));
                            break;
                        case 1:
                            mudiTv.setTextColor(Color.parseColor("#FFA864"));
                            break;
                        case 2:
                            mudiTv.setTextColor(Color.parseColor("#FF7563"));
                            break;
                        case 3:
                            mudiTv.setTextColor(Color.parseColor("#79B3FF"));
                            break;
                    }
                    break;
                case 103:
                    // Same handling as the purpose result, but it fills the wish label and stores
                    // the returned id in will.
                    yiyuanTv.setText("#" + data.getStringExtra("content"));
                    will = data.getStringExtra("id");
                    switch (data.getIntExtra("color", 0)) {
                        case 0:
                            yiyuanTv.setTextColor(Color.parseColor("#51D5B6"));
                            break;
                        case 1:
                            yiyuanTv.setTextColor(Color.parseColor("#FFA864"));
                            break;
                        case 2:
                            yiyuanTv.setTextColor(Color.parseColor("#FF7563"));
                            break;
                        case 3:
                            yiyuanTv.setTextColor(Color.parseColor("#79B3FF"));
                            break;
                    }
                    break;
                case 104:
                    // This plain text is replaced at the end of the case by the colored spannable
                    // version.
                    labelTv.setText(data.getStringExtra("content"));
                    String txt=data.getStringExtra("content");
                    ColorBean list = (ColorBean) data.getSerializableExtra("color");
                    // sign keeps the returned id string that publish sends. The visible label only
                    // carries the content text.
                    sign = data.getStringExtra("id");

                    //创建一个 SpannableStringBuilder对象
                    SpannableStringBuilder mSpannable=new SpannableStringBuilder(txt);

                    // Each bean colors the character range from indexStart up to indexEnd in txt,
                    // so both offsets must lie within txt. For example, start 0 and end 3 colors
                    // the first three characters.
                    for (ColorBean.DataBean bean : list.list) {
                        // Starts from the index-0 color, so a bean color outside 0 to 3 still gets
                        // green.
                        int color =Color.parseColor("#51D5B6");
                        switch (bean.color) {
                            case 0:
                                color = Color.parseColor("#51D5B6");
                                break;
                            case 1:
                                color = Color.parseColor("#FFA864");
                                break;
                            case 2:
                                color = Color.parseColor("#FF7563");
                                break;
                            case 3:
                                color = Color.parseColor("#79B3FF");
                        }

                        mSpannable.setSpan(new ForegroundColorSpan(color), bean.indexStart, bean.indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    // Replaces the plain label text with the spannable that carries the per-tag
                    // colors.
                    labelTv.setText(mSpannable);
            }
        }

    }
}
