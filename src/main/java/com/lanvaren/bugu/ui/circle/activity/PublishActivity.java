/*
 * Screen for publishing a post: the user writes text, picks a theme and a city from pickers, and
 * adds either up to nine images or a single video in a three-column grid. The grid holds the
 * chosen media plus, while more can be added, a trailing item with an empty path that acts as the
 * add button; media strips it and setMedia puts it back, and every change to the grid goes through
 * this pair. Themes are loaded from the server in initView, and the theme picker is built when
 * they arrive; the city picker reads the lists filled by MyApplication.initCity. On submit, after
 * its checks, publish sends a video with its first-frame thumbnail, or images compressed off the
 * main thread, as multipart form parts, then closes on success.
 */
package com.lanvaren.bugu.ui.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.circle.adapter.AddPicAdapter;
import com.lanvaren.bugu.ui.home.bean.ZhuTiBean;
import com.lanvaren.bugu.utils.Glide4Engine;
import com.lanvaren.bugu.utils.ImageCompressionLuBan;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

//发布动态
public class PublishActivity extends BaseActivity {

    @BindView(R.id.yuanyin_tv)
    TextView yuanyinTv;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * 最多9张图片或1个视频；路径为空的一项是"添加"格子，满9张或选了视频时去掉
     */
    AddPicAdapter addPicAdapter = new AddPicAdapter();
    /**
     * Server themes in picker order, so a selected index in the theme picker indexes this list
     * directly.
     */
    ArrayList<ZhuTiBean.DataBean> listZhuTi = new ArrayList<>();
    /**
     * Null until the theme request succeeds; onClick checks for that before showing it.
     */
    OptionsPickerView pvOptionsZhuTi;
    OptionsPickerView pvOptions;
    /**
     * Set only by the theme picker; submit refuses while it is empty.
     */
    String zhuTiId;
    /**
     * province and city stay empty until a city is picked; submit checks only city.
     */
    String province = "";
    String city = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("发布动态");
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
                // Shows the String length, e.g. 12 typed characters give 12/100.
                numTv.setText(editable.toString().length() + "/100");
            }
        });
        addPicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add item, whose path is empty, opens the media picker; taps on chosen
                // media do nothing here.
                if (TextUtils.isEmpty(addPicAdapter.getItem(position).getPath())) {
                    // count is the number of chosen images, since a video hides the add item; e.g.
                    // count 0 passes (null, 9, 1, 0, 0, 0, 0) and count 3 passes (null, 9, 0, 0,
                    // 3, 0, 0), allowing a video only when the grid is empty.
                    int count = media().size();
                    CameraSetting cameraSetting = new CameraSetting();
                    cameraSetting.mimeTypeSet(MimeType.ofAll());
                    // 已有图片时不能再选视频
                    MultiMediaSetting.from(mContext).choose(MimeType.ofAll())
                            .cameraSetting(cameraSetting)
                            .allStrategy(new SaveStrategy(true, KFileProvider.getFileProvider(), "aabb"))
                            .imageEngine(new Glide4Engine())
                            .maxSelectablePerMediaType(null, 9, count > 0 ? 0 : 1, 0, count, 0, 0)
                            .forResult(101);
                }
            }
        });
        addPicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // media drops only the trailing add item, so adapter positions of media items
                // equal list indices; setMedia then restores the add item, e.g. after removing one
                // of nine images.
                List<LocalFile> list = media();
                list.remove(position);
                setMedia(list);
            }
        });
    }

    /**
     * 已选的图片或视频，不含"添加"格子
     */
    List<LocalFile> media() {
        List<LocalFile> list = new ArrayList<>(addPicAdapter.getData());
        // After setMedia the grid always has at least one item, because an empty list gets the add
        // item, so the last index is in range.
        if (TextUtils.isEmpty(list.get(list.size() - 1).getPath())) {
            list.remove(list.size() - 1);
        }
        return list;
    }

    /**
     * 不满9张图片且没有视频时，末尾加"添加"格子
     */
    void setMedia(List<LocalFile> list) {
        // E.g. 3 images give 4 grid items; 9 images or 1 video give no add item.
        if (list.size() < 9 && !hasVideo(list)) {
            list.add(new LocalFile(null, null, null, 0));
        }
        addPicAdapter.setNewData(list);
    }

    boolean hasVideo(List<LocalFile> list) {
        // Only the first item is checked, because a video is accepted only into an empty list and
        // later picks are refused, so it is always alone. Callers pass lists without the add item,
        // whose mime type is null.
        return !list.isEmpty() && list.get(0).getMimeType().startsWith("video");
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(addPicAdapter);
        // An empty list leaves the grid with just the add item.
        setMedia(new ArrayList<>());
        initCity();
        // Needs MyApplication.CurrentUser to be set, since its id and token go with the request.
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
                        // The theme picker is built only after data arrives, so until then a tap
                        // on the theme row does nothing.
                        listZhuTi.addAll(data.data);
                        initZhuTi();
                    }
                });
    }

    void initZhuTi() {
        pvOptionsZhuTi = picker(mContext, "选择主题", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The shown text is ti_content, and ti_id is kept for submit.
                yuanyinTv.setText(listZhuTi.get(options1).ti_content);
                zhuTiId = listZhuTi.get(options1).ti_id;
            }
        });
        pvOptionsZhuTi.setPicker(listZhuTi);
    }

    void initCity() {
        pvOptions = picker(mContext, "所在城市", new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The size checks yield empty text when the city lists are empty, e.g. when
                // province.json failed to load.
                String opt1tx = MyApplication.options1Items.size() > 0 ?
                        MyApplication.options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = MyApplication.options2Items.size() > 0
                        && MyApplication.options2Items.get(options1).size() > 0 ?
                        MyApplication.options2Items.get(options1).get(options2) : "";

                // Picking 不限 as the province forces the city to 不限 as well, so the label reads
                // 不限不限.
                if (opt1tx.equals("不限")) {
                    opt2tx = "不限";
                }
                province = opt1tx;
                city = opt2tx;
                cityTv.setText(opt1tx + opt2tx);
            }
        });
        // A two-level picker of provinces and cities; options3Items is not passed, so the district
        // index stays unused.
        pvOptions.setPicker(MyApplication.options1Items, MyApplication.options2Items);
    }

    /**
     * 主题、城市选择器，样式同 PerfectActivity
     */
    public static OptionsPickerView picker(Context context, String title, OnOptionsSelectListener listener) {
        // Shared look for both pickers; the listener receives the selected indices.
        return new OptionsPickerBuilder(context, listener)
                .setTitleText(title)
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yuanyin_ll:
                if (pvOptionsZhuTi != null) {
                    pvOptionsZhuTi.show();
                }
                break;
            case R.id.city_ll:
                // Built in initView, so it is never null here.
                pvOptions.show();
                break;
            case R.id.submit_bt:
                // Checks theme, then city, then text, and stops at the first failure with a toast;
                // media is optional, and none at all goes through the image branch with an empty
                // part map.
                if (TextUtils.isEmpty(zhuTiId)) {
                    ToastUtils.showToast("请选择主题");
                    return;
                }
                if (TextUtils.isEmpty(city)) {
                    ToastUtils.showToast("请选择城市");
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

    void publish() {
        // The dialog is closed in both onFail and onNext.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        List<LocalFile> list = media();
        Flowable<BaseModel> flowable;
        // The first item decides the branch, because a video is always alone.
        if (hasVideo(list)) {
            //视频：文件和第一帧随表单上传
            File video = new File(list.get(0).getPath());
            // The thumbnail goes to the cache dir named after the video, e.g. a.mp4 gives
            // a.mp4.jpg.
            File index = new File(getCacheDir(), video.getName() + ".jpg");
            ImageUtils.save(Utils.getVideoThumb(video.getPath()), index, Bitmap.CompressFormat.JPEG);
            Map<String, RequestBody> bodyMap = new HashMap<>();
            // The key puts the file name after the field name, e.g. for a.mp4 the key is
            // video";filename="a.mp4.
            bodyMap.put("video\";filename=\"" + video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video));
            // pic0 is sent only when the thumbnail file exists after saving.
            if (index.exists()) {
                bodyMap.put("pic0\";filename=\"" + index.getName(), RequestBody.create(MediaType.parse("image/jpeg"), index));
            }
            // Besides the files, the local paths of the video and the thumbnail are sent as text
            // parts.
            flowable = APPApi.getHttpService().saveUserReleaseVideo(part(MyApplication.CurrentUser.ui_id),
                    part(MyApplication.CurrentUser.ui_token), part(zhuTiId), part(province), part(city),
                    part(contentEt.getText().toString()), part(video.getPath()), part(index.getPath()), bodyMap);
        } else {
            //图片：先压缩再上传
            flowable = Flowable.fromCallable(() -> {
                Map<String, RequestBody> bodyMap = new HashMap<>();
                for (int i = 0; i < list.size(); i++) {
                    // Part keys follow the selection order, e.g. 3 images give pic0, pic1 and
                    // pic2.
                    File file = new ImageCompressionLuBan().compressionFile(mContext, new File(list.get(i).getPath()));
                    bodyMap.put("pic" + i + "\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                }
                return bodyMap;
            }).flatMap(bodyMap -> APPApi.getHttpService().saveUserRelease(part(MyApplication.CurrentUser.ui_id),
                    part(MyApplication.CurrentUser.ui_token), part(zhuTiId), part(province), part(city),
                    part(contentEt.getText().toString()), bodyMap));
        }
        // Both branches share the status-code transformer and the io and main thread switch.
        flowable.compose(XApi.getApiTransformer())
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
                        // 动态列表在 onResume 时重新加载
                        finish();
                    }
                });
    }

    RequestBody part(String value) {
        // Plain text form field with no content type.
        return RequestBody.create(null, value);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code passed to forResult when the picker was opened.
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Starts from the current media, so new picks are appended after existing ones.
            List<LocalFile> list = media();
            for (LocalFile localFile : MultiMediaSetting.obtainLocalFileResult(data)) {
                // Images are added only while fewer than 9 are chosen and there is no video; e.g.
                // 7 chosen plus 4 picked keeps 9 and drops the last 2.
                if (!localFile.getMimeType().startsWith("video")) {
                    if (list.size() < 9 && !hasVideo(list)) {
                        list.add(localFile);
                    }
                } else if (list.isEmpty()) {
                    IncapableCause cause = new VideoDurationFilter().filter(mContext, localFile);
                    // A non-null cause rejects the video and its message is shown.
                    if (cause != null) {
                        ToastUtils.showToast(cause.message);
                    } else {
                        list.add(localFile);
                    }
                }
            }
            // Brings back the add item when there is room.
            setMedia(list);
        }
    }

}
