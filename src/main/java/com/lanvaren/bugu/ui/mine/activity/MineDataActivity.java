/*
 * Lets the signed-in user edit their profile and submit it. initView fills the form from
 * MyApplication.CurrentUser, while getMyInfo separately loads the server's stored values into the
 * String fields that are later sent. Wheel pickers (height, weight, age, job, city) and child
 * screens (album 101, purpose 102, will 103, labels 104, voice 105) each write both the visible
 * text and those fields. On submit a required-field check runs, a newly picked avatar is
 * compressed with Luban, publish posts all fields as multipart parts, and getUserInfoIndex
 * refreshes CurrentUser before the screen closes. A lazily built MediaPlayer plays the voice clip.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.lanvaren.bugu.net.XLog;
import com.lanvaren.bugu.ui.login.activity.LabelActivity;
import com.lanvaren.bugu.ui.login.activity.MuDiActivity;
import com.lanvaren.bugu.ui.login.activity.YiYuanActivity;
import com.lanvaren.bugu.ui.login.adapter.LabelTextAdapter;
import com.lanvaren.bugu.ui.login.bean.ColorBean;
import com.lanvaren.bugu.ui.login.bean.LabelTextBean;
import com.lanvaren.bugu.ui.login.bean.ObjBean;
import com.lanvaren.bugu.ui.main.bean.MineUserBean;
import com.lanvaren.bugu.ui.mine.bean.MineDataBean;
import com.lanvaren.bugu.utils.GlideEngine;
import com.lanvaren.bugu.utils.KFileProvider;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * State lives in two layers: widgets show formatted text, and the String fields hold the raw
 * values (often ids) that publish sends, so every picker callback and result handler has to update
 * both.
 */
public class MineDataActivity extends BaseActivity {
    //我的的头像
    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    //微信号
    @BindView(R.id.wei_number_et)
    EditText weiNumberEt;
    //昵称
    @BindView(R.id.nick_name_et)
    EditText nickNameEt;
    //目的
    @BindView(R.id.mudi_tv)
    TextView mudiTv;
    //意愿
    @BindView(R.id.yiyuan_tv)
    TextView yiyuanTv;
    //身高
    @BindView(R.id.height_tv)
    TextView heightTv;
    //体重
    @BindView(R.id.tizhong_tv)
    TextView tizhongTv;
    //年龄
    @BindView(R.id.age_tv)
    TextView ageTv;
    //常住城市
    @BindView(R.id.city_tv)
    TextView cityTv;
    //职业
    @BindView(R.id.zhiye_tv)
    TextView zhiyeTv;
    //个性标签
    @BindView(R.id.label_tv)
    TextView labelTv;
    //标签列表
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //语音播放
    @BindView(R.id.yuyin_iv)
    ImageView yuyinIv;
    //语音时间
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.yuyin_ll)
    RelativeLayout yuYinRl;
    @BindView(R.id.yuyin_w)
    LinearLayout yuYinW;
    @BindView(R.id.yuyin_view)
    View yuyinView;


    /**
     * Two-level province/city picker built by initCity from the shared lists in MyApplication.
     */
    OptionsPickerView pvOptions;
    /**
     * Filled once in initData before the matching picker is built; picker callbacks index into
     * these lists by the selected wheel position.
     */
    ArrayList<String> listHeight = new ArrayList<>();
    ArrayList<String> listWeight = new ArrayList<>();
    ArrayList<String> listAge = new ArrayList<>();
    /**
     * Job entries from the server; appended in setObjData, after which initObj builds
     * pvOptionsObj, so that picker stays null until the response arrives.
     */
    ArrayList<ObjBean.DataBean> listObj = new ArrayList<>();
    OptionsPickerView pvOptionsHeight, pvOptionsWeight, pvOptionsAge, pvOptionsObj;
    /**
     * These start empty and are overwritten by getMyInfo's response; publish sends them as they
     * stand, not the text shown on screen.
     */
    String height = "";
    String weight = "";
    String age = "";
    String province = "";
    String city = "";
    String purpose = "";//目的
    String will = "";//意愿
    String sign = "";//个性标签id
    String position = "";//职业
    String voice = "";//语音地址
    LabelTextAdapter labelTextAdapter = new LabelTextAdapter();
    /**
     * Local path of an avatar picked in this session; empty means there is no new image to
     * compress and upload.
     */
    String newUrl = "";
    /**
     * Local path of a clip recorded in this session; when non-empty publish attaches it as a file
     * part.
     */
    String newVoice = "";
    /**
     * Clip length in seconds text, seeded from CurrentUser and replaced by the recorder result;
     * publish sends an empty string if it is null.
     */
    String time = "";
    /**
     * Avatar reference: the server headUrl from getMyInfo, or the local path once a photo is
     * picked; while still null the submit check rejects the form.
     */
    String url;
    /**
     * Built on the first play tap and set back to null on completion and in onDestroy, so null
     * means no clip is loaded.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Whether mMediaPlayer has finished preparing; until then a tap must not start it.
     */
    boolean prepared;

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("修改个人资料");
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_data;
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
        // Horizontal row of label chips fed by labelTextAdapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(labelTextAdapter);
        Glide.with(mContext).load(MyApplication.CurrentUser.ui_headUrl).apply(MyApplication.optionsIcon).into(iconIv);
        // The play row is shown only when the profile holds a stored clip.
        if (TextUtils.isEmpty(MyApplication.CurrentUser.ui_voice)) {
            yuYinRl.setVisibility(View.GONE);
        } else {
            yuYinRl.setVisibility(View.VISIBLE);
        }
        // ui_sex "0" hides the record entry and its divider; any other value shows them.
        if (MyApplication.CurrentUser.ui_sex.equals("0")) {
            yuYinW.setVisibility(View.GONE);
            yuyinView.setVisibility(View.GONE);
        } else {
            yuYinW.setVisibility(View.VISIBLE);
            yuyinView.setVisibility(View.VISIBLE);
        }
        nickNameEt.setText(MyApplication.CurrentUser.ui_nickName);
        weiNumberEt.setText(MyApplication.CurrentUser.ui_wechat);
        // Purpose is shown with a "#" prefix in a randomly picked palette color; when empty the
        // text stays blank, so the submit check fails until a purpose is chosen.
        if (!TextUtils.isEmpty(MyApplication.CurrentUser.md)) {
            mudiTv.setText("#" + MyApplication.CurrentUser.md);
            int color = Color.parseColor("#51D5B6");
            switch (new Random().nextInt(3)) {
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
                    break;
            }
            mudiTv.setTextColor(color);
        }
        // Same display rule as purpose, for the will tag.
        if (!TextUtils.isEmpty(MyApplication.CurrentUser.yy)) {
            yiyuanTv.setText("#" + MyApplication.CurrentUser.yy);
            int color = Color.parseColor("#51D5B6");
            switch (new Random().nextInt(3)) {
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
                    break;
            }
            yiyuanTv.setTextColor(color);
        }
        // Shown with units; the unit-less values sent on submit come from getMyInfo or the pickers
        // instead.
        heightTv.setText(MyApplication.CurrentUser.ui_high + "cm");
        tizhongTv.setText(MyApplication.CurrentUser.ui_weight + "kg");
        ageTv.setText(MyApplication.CurrentUser.ui_age + "岁");
        cityTv.setText(MyApplication.CurrentUser.ui_live_province + " " + MyApplication.CurrentUser.ui_live_city);
        zhiyeTv.setText(MyApplication.CurrentUser.zy);
        voiceTime.setText(MyApplication.CurrentUser.ui_voice_time + " \'\'");
        // Seeding time here means a submit without a new recording resends the existing length.
        time = MyApplication.CurrentUser.ui_voice_time;
        // bq holds comma-separated label texts; each piece becomes one chip with a random color
        // index, e.g. "a,b" gives two chips.
        List<String> list = Arrays.asList(MyApplication.CurrentUser.bq.split(","));
        for (String item : list) {
            labelTextAdapter.addData(new LabelTextBean(item, new Random().nextInt(3)));
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        // type "1" opens the recorder at once, using request 105 so its result is handled the same
        // way as the record button.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("1")) {
            startActivityForResult(new Intent(mContext, YuYinActivity.class), 105);
        }
        // The local pickers are built here before any tap, since onClick shows them without a null
        // check; setObjData builds the job picker only when its request completes.
        setHeightData();
        setObjData();
        setAgeData();
        setWeightData();
        initCity();
        // Loads the raw values that publish will send; the form widgets were already filled from
        // CurrentUser.
        getMyInfo();
    }

    void getMyInfo() {
        // On success the raw server values are copied into the fields, none of which is displayed
        // here; on failure the error is shown and the fields stay as they were.
        APPApi.getHttpService().getMyInfo(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MineDataBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(MineDataBean data) {
                        height = data.data.uiv_high;
                        weight = data.data.uiv_weight;
                        age = data.data.uiv_age;
                        province = data.data.uiv_live_province;
                        city = data.data.uiv_live_city;
                        purpose = data.data.uiv_purpose;
                        will = data.data.uiv_will;
                        position = data.data.uiv_position;
                        sign = data.data.uiv_sign;
                        voice = data.data.uiv_voice;
                        url = data.data.uiv_headUrl;
                    }
                });
    }

    void setHeightData() {
        // Heights 150 to 249 cm, 100 entries, so wheel index 0 is "150" and index 20 is "170".
        for (int i = 150; i < 250; i++) {
            listHeight.add(String.valueOf(i));
        }
        initHeight();
    }

    void initHeight() {
        // Maps the wheel position to a list entry: index 20 sets heightTv to "170cm" and height to
        // the bare "170".
        pvOptionsHeight = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String opt1tx = listHeight.size() > 0 ? listHeight.get(options1) : "";
                opt1tx += "cm";
                heightTv.setText(opt1tx);
                height = listHeight.size() > 0 ? listHeight.get(options1) : "";
            }
        }).setTitleText("选择身高")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定").setSubCalSize(15)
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
        pvOptionsHeight.setPicker(listHeight);
    }

    void setWeightData() {
        // Weights 50 to 99 kg, 50 entries; index i means 50 + i.
        for (int i = 50; i < 100; i++) {
            listWeight.add(String.valueOf(i));
        }
        initWeight();
    }

    void initWeight() {
        pvOptionsWeight = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Same mapping as height: index 10 shows "60kg" and stores "60".
                String opt1tx = listWeight.size() > 0 ? listWeight.get(options1) : "";
                opt1tx += "kg";
                tizhongTv.setText(opt1tx);
                weight = listWeight.size() > 0 ? listWeight.get(options1) : "";
            }
        }).setTitleText("选择体重")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定").setSubCalSize(15)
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

    void setAgeData() {
        // Ages 16 to 69, 54 entries; index i means 16 + i.
        for (int i = 16; i < 70; i++) {
            listAge.add(String.valueOf(i));
        }
        initAge();
    }

    void initAge() {
        pvOptionsAge = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Index 4 shows "20岁" and stores "20".
                String opt1tx = listAge.size() > 0 ? listAge.get(options1) : "";
                opt1tx += "岁";
                ageTv.setText(opt1tx);
                age = listAge.size() > 0 ? listAge.get(options1) : "";
            }
        }).setTitleText("选择年龄")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定").setSubCalSize(15)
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

    void setObjData() {
        // Fetches job options; on failure pvOptionsObj is never built and a tap on the job row
        // does nothing.
        APPApi.getHttpService().getPositionInfoList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ObjBean data) {
                        // Entries are appended, and the picker is created only after the list
                        // holds the data.
                        listObj.addAll(data.data);
                        initObj();
                    }
                });
    }

    void initObj() {
        pvOptionsObj = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The visible text is the job's pi_content while position stores its pi_id, so the
                // server receives the id.
                String opt1tx = listObj.size() > 0 ? listObj.get(options1).pi_content : "";
                position = listObj.get(options1).pi_id;
                zhiyeTv.setText(opt1tx);
            }
        }).setTitleText("选择职业")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定").setSubCalSize(15)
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
     * Uses the province and city lists shared through MyApplication; only the first two levels are
     * handed to setPicker.
     */
    void initCity() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = MyApplication.options1Items.size() > 0 ?
                        MyApplication.options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = MyApplication.options2Items.size() > 0
                        && MyApplication.options2Items.get(options1).size() > 0 ?
                        MyApplication.options2Items.get(options1).get(options2) : "";

                String opt3tx = MyApplication.options2Items.size() > 0
                        && MyApplication.options3Items.get(options1).size() > 0
                        && MyApplication.options3Items.get(options1).get(options2).size() > 0 ?
                        MyApplication.options3Items.get(options1).get(options2).get(options3) : "";
                // Choosing "不限" at province level forces the city to the same value, e.g. province
                // "不限" gives city "不限" and text "不限不限".
                if (opt1tx.equals("不限")) {
                    opt2tx = "不限";
                }
                // Province and city are joined with no separator here, while initView puts a space
                // between them.
                String tx = opt1tx + opt2tx;
                province = opt1tx;
                city = opt2tx;
                cityTv.setText(tx);
            }
        })
                .setTitleText("常住城市")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定").setSubCalSize(15)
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
        pvOptions.setPicker(MyApplication.options1Items, MyApplication.options2Items);
    }

    /**
     * Stops and releases the player when the screen closes and drops the player reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


    @OnClick({R.id.icon_iv, R.id.mudi_ll, R.id.yiyuan_ll, R.id.label_ll,
            R.id.zhiye_ll, R.id.age_ll, R.id.city_ll, R.id.next_bt, R.id.height_ll,
            R.id.tizhong_ll, R.id.yuyin_iv, R.id.yuyin_w})
    public void onClick(View view) {
        // Single handler for every clickable row bound through the OnClick annotation; request
        // codes used here are matched in onActivityResult.
        switch (view.getId()) {
            case R.id.icon_iv:
                // The album opens only when camera and storage access are both granted; otherwise
                // checkPermission shows its dialog and the user has to tap again after granting.
                if (checkPermission()) {
                    // One photo at most; the result arrives in onActivityResult with code 101.
                    EasyPhotos.createAlbum(mContext, true, true, GlideEngine.getInstance())
                            .setFileProviderAuthority(KFileProvider.getFileProvider())
                            .setCount(1)
                            .setOriginalMenu(true, true, null)
                            .start(101);
                }
                break;
            case R.id.mudi_ll:
                //目的
                startActivityForResult(new Intent(mContext, MuDiActivity.class), 102);
                break;
            case R.id.yiyuan_ll:
                //意愿
                startActivityForResult(new Intent(mContext, YiYuanActivity.class), 103);
                break;
            case R.id.label_ll:
                //标签
                startActivityForResult(new Intent(mContext, LabelActivity.class), 104);
                break;
            case R.id.height_ll:
                //身高
                pvOptionsHeight.show();
                break;
            case R.id.tizhong_ll:
                //体重
                pvOptionsWeight.show();
                break;
            case R.id.zhiye_ll:
                //职业
                if (pvOptionsObj != null) {
                    pvOptionsObj.show();
                }
                break;
            case R.id.age_ll:
                //年龄
                pvOptionsAge.show();
                break;
            case R.id.city_ll:
                //选择市
                pvOptions.show();
                break;
            case R.id.yuyin_iv:
                //播放语音
                if (!TextUtils.isEmpty(voice)) {
                    // A tap during playback is ignored rather than restarting the clip.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        return;
                    }
                    try {
                        // First tap: create the player, register listeners and prepare
                        // asynchronously; playback begins in onPrepared.
                        if (mMediaPlayer == null) {
                            mMediaPlayer = new MediaPlayer();
                            prepared = false;
                            // After finishing, the player is released and nulled, so the next tap
                            // builds and prepares a fresh one.
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mp) {
                                    mMediaPlayer.stop();
                                    mMediaPlayer.reset();
                                    mMediaPlayer.release();
                                    mMediaPlayer = null;

                                }
                            });
                            // setDataSource can throw IOException, which is caught below and only
                            // printed.
                            mMediaPlayer.setDataSource(voice);
                            // Callbacks are delivered through this thread's looper, so the
                            // prepared listener registered just below is in place before
                            // onPrepared can run.
                            mMediaPlayer.prepareAsync();
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    prepared = true;
                                    mp.start();
                                }
                            });
                        } else if (prepared) {
                            // A prepared player that is not playing is resumed without preparing
                            // again. One still preparing starts in onPrepared.
                            mMediaPlayer.start();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.yuyin_w:
                // Recording again returns through code 105, which replaces both the clip and its
                // length.
                startActivityForResult(new Intent(mContext, YuYinActivity.class), 105);
                break;
            case R.id.next_bt:
                // Every listed value must be non-empty before anything is sent; labels, province
                // and voice are not part of this check.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(nickNameEt.getText().toString())
                        || TextUtils.isEmpty(weiNumberEt.getText().toString())
                        || TextUtils.isEmpty(mudiTv.getText().toString())
                        || TextUtils.isEmpty(yiyuanTv.getText().toString())
                        || TextUtils.isEmpty(height) || TextUtils.isEmpty(weight)
                        || TextUtils.isEmpty(age) || TextUtils.isEmpty(city)
                        || TextUtils.isEmpty(zhiyeTv.getText().toString())) {
                    ToastUtils.showToast("请完善所有信息");
                } else {
                    // Only a photo picked in this session is compressed and uploaded; otherwise
                    // publish(null) sends the existing url alone.
                    if (!TextUtils.isEmpty(newUrl)) {
                        Luban.with(this)
                                .load(newUrl)
                                .ignoreBy(100)
                                .filter(new CompressionPredicate() {
                                    @Override
                                    public boolean apply(String path) {
                                        // GIFs and empty paths are excluded from compression.
                                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                    }
                                }).setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                // The progress dialog covers the compression step and is closed in
                                // both outcomes below.
                                RefreshDialog.getInstance().setMessage("正在压缩图片").showProcessDialog(mContext);
                            }

                            @Override
                            public void onSuccess(File file) {
                                RefreshDialog.getInstance().cancleShow();
                                publish(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                RefreshDialog.getInstance().cancleShow();
                                // If compression fails, the original picked file is uploaded
                                // instead.
                                publish(new File(newUrl));
                            }
                        }).launch();
                    } else {
                        publish(null);
                    }
                }
                break;
        }
    }

    /**
     * Builds the multipart update: optional file parts in bodyMap plus one plain-text part per
     * profile field, then shows the server message and reloads the profile.
     */
    void publish(File file) {
        // This dialog stays up until the request succeeds or fails.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        Map<String, RequestBody> bodyMap = new HashMap<>();
        if (file != null) {
            // The key embeds a filename so that, used as the part name, it reads
            // name="headUrl";filename="a.jpg" for a file a.jpg; the part is always typed
            // image/png.
            bodyMap.put("headUrl\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        // The voice file is attached only when a clip was recorded in this session.
        if (!TextUtils.isEmpty(newVoice)) {
            File voiceFile = new File(newVoice);
            bodyMap.put("voice\";filename=\"" + voiceFile.getName(), RequestBody.create(MediaType.parse("voice/mp3"), voiceFile));
        }
        // RequestBody.create needs a non-null string, and the recorder result may leave time null.
        if (time == null) {
            time = "";
        }
        // Parts are positional, so their order has to match the updateMyInfo parameter list; text
        // parts carry no media type.
        APPApi.getHttpService().updateMyInfo(
                RequestBody.create(null, MyApplication.CurrentUser.ui_id),
                RequestBody.create(null, MyApplication.CurrentUser.ui_token),
                RequestBody.create(null, url),
                RequestBody.create(null, nickNameEt.getText().toString()),
                RequestBody.create(null, weiNumberEt.getText().toString()),
                RequestBody.create(null, purpose),
                RequestBody.create(null, will),
                RequestBody.create(null, height),
                RequestBody.create(null, weight),
                RequestBody.create(null, age),
                RequestBody.create(null, province),
                RequestBody.create(null, city),
                RequestBody.create(null, position),
                RequestBody.create(null, sign),
                RequestBody.create(null, voice),
                RequestBody.create(null, time), bodyMap)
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
                        // On success the server message is shown and the profile reloaded; the
                        // screen closes only after that reload.
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(data.msg);
                        getUserInfoIndex();
                    }
                });
    }

    void getUserInfoIndex() {
        // Refreshes the global user so other screens see the edits; the screen finishes whether or
        // not the refresh succeeds.
        APPApi.getHttpService().getUserInfoIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MineUserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        finish();
                    }

                    @Override
                    public void onNext(MineUserBean data) {
                        // Replaces the shared user object wholesale with the server copy.
                        MyApplication.CurrentUser = data.data;
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens are ignored, leaving the previous values in place.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 101:
                    ArrayList<Photo> photos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
                    // The first photo's uri is used for display and its path for upload; setting
                    // both url and newUrl lets the check pass and makes submit compress it.
                    if (photos.size() > 0) {
                        Glide.with(mContext).load(photos.get(0).uri).apply(MyApplication.optionsIcon).into(iconIv);
                        url = photos.get(0).path;
                        newUrl = photos.get(0).path;
                    } else ToastUtils.showToast("An unknown error has occurred. Please try again");
                    break;
                case 102:
                    //目的
                    mudiTv.setText("#" + data.getStringExtra("content") + "");
                    purpose = data.getStringExtra("id");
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
                    //意愿
                    yiyuanTv.setText("#" + data.getStringExtra("content") + "");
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
                    //标签
                    recyclerView.setVisibility(View.GONE);
                    labelTv.setVisibility(View.VISIBLE);
                    labelTv.setText(data.getStringExtra("content"));
                    ColorBean list = (ColorBean) data.getSerializableExtra("color");
                    sign = data.getStringExtra("id");
                    // Each entry colors the character range indexStart to indexEnd of labelTv's
                    // text using the same four-color palette.
                    for (ColorBean.DataBean item : list.list) {
                        int color = Color.parseColor("#51D5B6");
                        switch (item.color) {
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
                                break;
                        }
                        SpannableStringBuilder mSpannable = new SpannableStringBuilder(labelTv.getText().toString());
                        // The start and end indexes must lie within the content text, or setSpan
                        // throws IndexOutOfBoundsException.
                        mSpannable.setSpan(new ForegroundColorSpan(color), item.indexStart, item.indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        labelTv.setText(mSpannable);
                    }
                    break;
                case 105:
                    // The recorded path serves both as the upload file and as the play source.
                    newVoice = data.getStringExtra("voice");
                    voice = data.getStringExtra("voice");
                    voiceTime.setText(data.getStringExtra("time") + " \'\'");
                    time = data.getStringExtra("time");
                    // The play row follows whether a clip path came back.
                    if (TextUtils.isEmpty(voice)) {
                        yuYinRl.setVisibility(View.GONE);
                    } else {
                        yuYinRl.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Held in a field so the button lambdas built before the dialog exists can cancel it.
     */
    AlertDialog alertDialog = null;

    /**
     * Returns true at once when camera and storage reads are both granted; otherwise shows a
     * bottom dialog, returns false and requests nothing itself.
     */
    private boolean checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            XLog.e("已经被授权");
            return true;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_permission, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        TextView dialog_usepass = view.findViewById(R.id.dialog_usepass);
        TextView dialog_onepass = view.findViewById(R.id.dialog_onepass);
        TextView dialog_nopass = view.findViewById(R.id.dialog_nopass);
        // The first two buttons both close the dialog and open this app's system settings page,
        // where access can be granted; the third only closes it.
        dialog_usepass.setOnClickListener(v -> {
            alertDialog.cancel();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        dialog_onepass.setOnClickListener(v -> {
            alertDialog.cancel();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(intent);
        });
        dialog_nopass.setOnClickListener(v -> {
            alertDialog.cancel();
        });
        // alertDialog is assigned before show, so it is set by the time any button can be clicked.
        alertDialog = builder.create();
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(alertDialog.getWindow()).setGravity(Gravity.BOTTOM);
        alertDialog.show();
        return false;
    }
}
