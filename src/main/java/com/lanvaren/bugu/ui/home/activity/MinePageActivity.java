/*
 * Shows the profile of the user whose id arrives as the "data" intent extra, and runs the paid or
 * free unlock of that user's WeChat number and of a private chat. onResume reloads the profile
 * (setData), the lock prices and counts, and the first photo page; initData loads the first circle
 * page, and load-more listeners fetch later pages by bumping page or pageCircle. The unlock flow
 * goes from the wechat_ll or chat_bt click through the String overload of getUserLockMsg to a free
 * unlock (saveUserLock) or to a dialog that leads to a coin unlock (saveUserLockCoin). Fields
 * filled by the profile reply (weChat, isWechat, headUrl, voice) and by the lock reply (price,
 * priceChat, all, today) are shared by these callbacks. Video cells use a shared-element
 * transition keyed by updateIndex.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.CloseEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.adapter.CircleAdapter;
import com.lanvaren.bugu.ui.home.adapter.LabelAdapter;
import com.lanvaren.bugu.ui.home.adapter.PagePhotoAdapter;
import com.lanvaren.bugu.ui.home.bean.CircleBean;
import com.lanvaren.bugu.ui.home.bean.HomePageBean;
import com.lanvaren.bugu.ui.home.bean.PhotoVideoBean;
import com.lanvaren.bugu.ui.home.bean.VipLookBean;
import com.lanvaren.bugu.ui.mine.activity.VipActivity;
import com.lanvaren.bugu.ui.mine.activity.VipWomanActivity;
import com.lanvaren.bugu.ui.mine.activity.WalletTopUpActivity;
import com.lanvaren.bugu.utils.GlideSimpleLoader;
import com.lanvaren.bugu.utils.GridSpacingItemDecoration;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.utils.Utils;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.MyDialog;
import com.lanvaren.bugu.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人主页
 */
public class MinePageActivity extends BaseActivity implements ImageWatcher.OnPictureLongPressListener {

    @BindView(R.id.bg_iv)
    ImageView bgIv;

    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.vip_iv)
    ImageView vipIv;
    @BindView(R.id.status_dot)
    View statusDot;
    @BindView(R.id.status_tv)
    TextView statusTv;
    @BindView(R.id.sex_tv)
    ImageView sexTv;
    @BindView(R.id.sex_bg)
    LinearLayout sexBg;
    @BindView(R.id.age_tv)
    TextView ageTv;
    @BindView(R.id.city_top_tv)
    TextView cityTopTv;
    @BindView(R.id.tab_tv)
    TextView tabTv;
    @BindView(R.id.jianjie_tv)
    TextView jianjieTv;
    @BindView(R.id.zhiye_tv)
    TextView zhiyeTv;
    @BindView(R.id.height_tv)
    TextView heightTv;
    @BindView(R.id.weight_tv)
    TextView weightTv;
    @BindView(R.id.yiyuan_tv)
    TextView yiyuanTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.label_rv)
    RecyclerView labelRv;
    @BindView(R.id.mudi_tv)
    TextView mudiTv;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.edu_tv)
    TextView eduTv;
    @BindView(R.id.shouru_tv)
    TextView shouruTv;
    @BindView(R.id.qingkuang_tv)
    TextView qingkuangTv;
    @BindView(R.id.zhuye_tv)
    TextView zhuyeTv;
    @BindView(R.id.xingge_tv)
    TextView xinggeTv;
    @BindView(R.id.voice_iv)
    ImageView voiceIv;
    @BindView(R.id.voice_time)
    TextView voiceTime;
    @BindView(R.id.yuyin_ll)
    RelativeLayout yuYinRl;

    /**
     * Holds the circle posts, paged by pageCircle through getCircle and circleAdapter.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.circle_card)
    CardView circleCard;
    @BindView(R.id.page_top_view)
    View pageTopView;
    /**
     * Hidden by getPhoto when its request fails or when page 1 comes back empty.
     */
    @BindView(R.id.photo_video_card)
    CardView photoVideoCard;
    @BindView(R.id.wechat_ll)
    LinearLayout weChatLl;

    /**
     * Photo and video cells; each item's type picks PhotoActivity or VideoActivity in the click
     * listener.
     */
    PagePhotoAdapter pagePhotoAdapter = new PagePhotoAdapter();
    LabelAdapter labelAdapter = new LabelAdapter();
    /**
     * Full number from the profile reply; it is written into numberNumberTv only after an unlock
     * succeeds or when isWechat is "1".
     */
    String weChat = "";
    String headUrl = "";
    /**
     * Copied from the profile reply; "1" makes both chat_bt and wechat_ll skip the unlock request
     * and act at once.
     */
    String isWechat = "";
    /**
     * Voice URL from the profile, passed to MediaPlayer.setDataSource when voice_iv is tapped.
     */
    String voice = "";
    /**
     * Created lazily on the first voice tap, released and set to null when playback completes or
     * the activity is destroyed.
     */
    MediaPlayer mMediaPlayer; // 声音播放器
    /**
     * Reset to false for each new player and set true in onPrepared; it gates start() on a player
     * that already exists.
     */
    boolean prepared; // mMediaPlayer 已准备好


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_page;
    }

    /**
     * Photo page counter; onResume resets it to 1 so the next reply replaces the grid instead of
     * appending.
     */
    int page = 1;
    /**
     * Circle page counter; it starts at 1 and is only ever incremented, so the circle list is
     * loaded from page 1 once, in initData.
     */
    int pageCircle = 1;
    /**
     * Built in initView and handed to CircleAdapter so circle images open in the image viewer.
     */
    ImageWatcherHelper iwHelper;

    /**
     * Assigned in initView because it needs iwHelper; addListener dereferences it, so initView has
     * to run before addListener.
     */
    CircleAdapter circleAdapter;

    /**
     * Returns false to the base class title hook; the layout has its own back_iv and more_iv
     * buttons, handled in onClick.
     */
    @Override
    protected boolean buildTitle(TitleBar bar) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }



    /**
     * Runs on the main thread when a CloseEvent is posted and makes the shared-element cell at
     * updateIndex opaque again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(CloseEvent closeEvent) {
        // getViewByPosition yields null when that cell is not laid out, for example after it
        // scrolled away, so nothing is touched then.
        View viewByPosition = pagePhotoAdapter.getViewByPosition(recyclerView, updateIndex, R.id.bottom_iv);
        if (viewByPosition != null) {
            viewByPosition.setAlpha(1);
        }
    }


    @Override
    protected void addListener() {

        // Photos (type "0") open in PhotoActivity once; any other type is treated as a video and
        // opens VideoActivity with a shared-element transition.
        pagePhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (pagePhotoAdapter.getItem(position).type.equals("0")) {
                    // look comes from the server's photo data; a photo already viewed shows a
                    // toast and stays closed.
                    if (pagePhotoAdapter.getItem(position).look) {
                        ToastUtils.showToast("您已查看过该图片,无法再次查看");
                        return;
                    }
                    // Passes the item id, URL and picType, all read from the tapped adapter item.
                    startActivity(new Intent(mContext, PhotoActivity.class)
                            .putExtra("data", pagePhotoAdapter.getItem(position).id)
                            .putExtra("url", pagePhotoAdapter.getItem(position).url)
                            .putExtra("type", pagePhotoAdapter.getItem(position).picType));
                } else {
                    // Remembered so the exit callback and the CloseEvent handler find the same
                    // cell again.
                    updateIndex = position;
                    ActivityOptionsCompat optionsCompat = null;
                    // The view is the cell's bottom_iv and the name "share_photo" must match the
                    // key used in onMapSharedElements.
                    optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(MinePageActivity.this.mContext, view.findViewById(R.id.bottom_iv), "share_photo");
                    Intent intent = new Intent();
                    intent.setClass(mContext, VideoActivity.class);
                    intent.putExtra("url", pagePhotoAdapter.getData().get(position).url);
                    startActivity(intent, optionsCompat.toBundle());
                }


            }
        });
        // Increments page before getPhoto, which reads page for the request and captures it for
        // its staleness check.
        pagePhotoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getPhoto();
            }
        }, recyclerView);

        // Same pattern for the circle list: pageCircle is incremented and getCircle requests that
        // page.
        circleAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                pageCircle++;
                getCircle();
            }
        }, recyclerViewTwo);
    }

    /**
     * Reloads everything that an unlock or another screen may have changed: lock counts, the
     * profile with its isWechat state, and the photo grid from page 1.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserLockMsg(false);
        setData();
        page = 1;
        getPhoto();
    }

    /**
     * Adapter position of the last video tapped; it starts at 0.
     */
    private int updateIndex;

    /**
     * Wires EventBus, the shared-element exit callback, the status-bar spacer, the three lists and
     * the unlock dialog, then fetches lock info.
     */
    @Override
    protected void initView() {
        // EventBus throws if a subscriber registers twice, hence the check; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(MinePageActivity.this)) {
            EventBus.getDefault().register(MinePageActivity.this);
        }

        // This callback will be called in the exiting Activity.
        setExitSharedElementCallback(new SharedElementCallback() {
            // Replaces the "share_photo" mapping with the cell at updateIndex so the return
            // transition lands on the right cell even after scrolling; if that cell is not laid
            // out the default mapping is kept.
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                Log.d("test exit a", "onMapSharedElements");
                View viewByPosition = pagePhotoAdapter.getViewByPosition(recyclerView, updateIndex, R.id.bottom_iv);
                if (viewByPosition != null) {
                    sharedElements.put("share_photo", viewByPosition);
                }

            }

            // Forces the shared view to full opacity before its snapshot is taken, so the
            // transition does not capture a faded view.
            @Override
            public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                Log.d("test exit a", "onCaptureSharedElementSnapshot");

                sharedElement.setAlpha(1f);
                return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
            }

            // Only logs and defers to the default behaviour.
            @Override
            public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements, OnSharedElementsReadyListener listener) {
                Log.d("test exit a", "onSharedElementsArrived");
                super.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
            }
        });

        // On releases after KitKat the pageTopView spacer is sized to the system status bar
        // height, so content below it starts under the bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = -1;
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the dimen is not found, in which case statusBarHeight
            // keeps its initial -1.
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            ViewGroup.LayoutParams layoutParams = pageTopView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            pageTopView.setLayoutParams(layoutParams);
        }

        //图片墙
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The column count of 3 matches the GridLayoutManager span count set just above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
        recyclerView.setAdapter(pagePhotoAdapter);
        //标签
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
//水平
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
//自动换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
//顶端对齐
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
//基线对齐
        flexboxLayoutManager.setAlignItems(AlignItems.BASELINE);

        // With the flexbox manager, labels flow left to right and wrap onto new rows as needed.
        labelRv.setLayoutManager(flexboxLayoutManager);
        labelRv.setAdapter(labelAdapter);

        // Long presses on a viewed image go to onPictureLongPress; the state listener only logs
        // and loading errors show loading_bg.
        iwHelper = ImageWatcherHelper.with(mContext, new GlideSimpleLoader())
                .setErrorImageRes(R.drawable.loading_bg) // 配置error图标
                .setOnPictureLongPressListener(this)
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + actionTag + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {

                    }
                });

        // CircleAdapter receives iwHelper so its images can open in the same viewer.
        circleAdapter = new CircleAdapter(iwHelper);
        recyclerViewTwo.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerViewTwo.setAdapter(circleAdapter);

        // Must run before any profile reply arrives, because setData's callback writes into the
        // dialog's views.
        initNumberDialog();

        // Fetches prices and counts early so the dialog buttons carry text before they are first
        // shown.
        getUserLockMsg(false);
    }

    /**
     * numberDialog is built once here; chatDialog and myDialog are rebuilt by DialogBuilder each
     * time they are needed.
     */
    MyDialog numberDialog, chatDialog;
    MyDialog myDialog;
    /**
     * Views inside dialog_number, kept as fields so setData and the unlock callbacks can update
     * them later.
     */
    TextView numberNameTv, numberNumberTv;
    CircleImageView numberIcon;
    Button numberPriceBt, numberVipBt;

    /**
     * Builds the WeChat dialog once; its contents are filled in later by setData,
     * getUserLockMsg(Boolean) and the unlock replies.
     */
    void initNumberDialog() {
        View contentNum = View.inflate(mContext, R.layout.dialog_number, null);
        numberNameTv = contentNum.findViewById(R.id.name_tv);
        numberIcon = contentNum.findViewById(R.id.icon_iv);
        numberNumberTv = contentNum.findViewById(R.id.number_tv);
        numberPriceBt = contentNum.findViewById(R.id.jinbi_bt);
        numberVipBt = contentNum.findViewById(R.id.huiyuan_bt);
        // Initial VIP button state from the signed-in user; setData applies the same rule again on
        // each profile reply.
        if (MyApplication.CurrentUser.ui_isVip.equals("1")) {
            //是会员
            numberVipBt.setVisibility(View.GONE);
        } else {
            numberVipBt.setVisibility(View.VISIBLE);
        }

        numberDialog = new MyDialog(mContext, contentNum, R.style.DialogTheme, Gravity.CENTER);
        numberDialog.setCancelable(true);
        numberDialog.setCanceledOnTouchOutside(true);
        numberNumberTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Copies only a non-empty value with no '*', so a masked number such as "ab***ef"
                // is never copied; returning false leaves the long click unconsumed.
                if (!TextUtils.isEmpty(numberNumberTv.getText().toString()) && numberNumberTv.getText().toString().indexOf("*") == -1) {
                    Utils.copyContentToClipboard(numberNumberTv.getText().toString(), mContext);
                }
                return false;
            }
        });
        contentNum.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                numberDialog.cancel();
            }
        });
        // price is null or empty until a lock reply has arrived; in that case the fetch is retried
        // and the dialog closes, otherwise a coin unlock of type "0" is sent.
        numberPriceBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showToast("暂未获取到数据，请稍后再试");
                    getUserLockMsg(false);
                    numberDialog.cancel();
                } else {
                    saveUserLockCoin("0");
                }
            }
        });
        // VIP users unlock for free while the daily limit allows it; non-VIP users are sent to a
        // VIP screen chosen by ui_sex ("0" opens VipActivity, anything else VipWomanActivity).
        numberVipBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MyApplication.CurrentUser.ui_isVip.equals("1")) {
                    //是会员
                    if (all == null || today == null) {
                        ToastUtils.showToast("暂未获取到数据，请稍后再试");
                        getUserLockMsg(false);
                        numberDialog.cancel();
                        return;
                    }
                    // Example: all "3" and today "2" allows the unlock; today "3" shows the limit
                    // toast.
                    if (Integer.parseInt(all) > Integer.parseInt(today)) {//总解锁次数高于今日已解锁次数
                        // A free unlock needs the full number from the profile reply, so without
                        // it the profile is reloaded and the dialog closes.
                        if (!TextUtils.isEmpty(weChat)) {
                            saveUserLock("0");
                        } else {
                            ToastUtils.showToast("暂未获取到数据，请稍后再试");
                            setData();
                            numberDialog.cancel();
                        }
                    } else {
                        numberDialog.cancel();
                        ToastUtils.showToast("今日已达到上限");
                    }


                } else {
                    numberDialog.cancel();
                    if (MyApplication.CurrentUser.ui_sex.equals("0")) {
                        startActivity(new Intent(mContext, VipActivity.class));
                    } else {
                        startActivity(new Intent(mContext, VipWomanActivity.class));
                    }
                }
            }
        });
    }


    /**
     * Loads the first circle page once; onResume does not refresh the circle list.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        getCircle();
    }


    void setData() {
        String userId = getIntent().getStringExtra("data");

        // Requests the profile of the user id in the "data" extra; on failure the error is shown
        // and the page is closed.
        APPApi.getHttpService().getUserIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getIntent().getStringExtra("data"), "")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomePageBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        finish();
                    }

                    @Override
                    public void onNext(HomePageBean data) {
                        // When weChatLl is null nothing is bound, and the whole update is skipped.
                        if (weChatLl != null) {
                            // The WeChat row is hidden for profiles whose ui_sex is "0".
                            if (data.data.ui_sex.equals("0")) {
                                weChatLl.setVisibility(View.GONE);
                            } else {
                                weChatLl.setVisibility(View.VISIBLE);
                            }
                            weChat = data.data.ui_wechat;
                            isWechat = data.data.isWechat;
                            // isWechat "1" shows the full number with both buttons hidden; any
                            // other value shows a masked number and the unlock buttons.
                            if (data.data.isWechat.equals("1")) {
                                numberVipBt.setVisibility(View.GONE);
                                numberPriceBt.setVisibility(View.GONE);
                                numberNumberTv.setText(data.data.ui_wechat);
                            } else {
                                if (MyApplication.CurrentUser.ui_isVip.equals("1")) {
                                    //是会员
                                    numberVipBt.setVisibility(View.GONE);
                                } else {
                                    numberVipBt.setVisibility(View.VISIBLE);
                                }
                                numberPriceBt.setVisibility(View.VISIBLE);
                                // Masks by length: "abcdefghijk" (11) gives "abcd***hijk",
                                // "abcdef" (6) gives "ab***ef", "abc" gives "a***c", and anything
                                // shorter gives "***".
                                if (data.data.ui_wechat.length() >= 10) {
                                    numberNumberTv.setText(data.data.ui_wechat.substring(0, 4) + "***" + data.data.ui_wechat.substring(data.data.ui_wechat.length() - 4));
                                } else if (data.data.ui_wechat.length() >= 5) {
                                    numberNumberTv.setText(data.data.ui_wechat.substring(0, 2) + "***" + data.data.ui_wechat.substring(data.data.ui_wechat.length() - 2));
                                } else if (data.data.ui_wechat.length() >= 3) {
                                    numberNumberTv.setText(data.data.ui_wechat.substring(0, 1) + "***" + data.data.ui_wechat.substring(data.data.ui_wechat.length() - 1));
                                } else {
                                    numberNumberTv.setText("***");
                                }

                            }
                            // Kept for the chat unlock dialog built in getUserLockMsg(Boolean).
                            headUrl = data.data.ui_headUrl;

                            // The same head URL is loaded three times: into the dialog icon, the
                            // page background and the avatar, the last with the optionsIcon
                            // request options.
                            Glide.with(mContext).load(data.data.ui_headUrl).apply(MyApplication.options).into(numberIcon);
                            numberNameTv.setText(data.data.ui_nickName);

                            Glide.with(mContext).load(data.data.ui_headUrl).apply(MyApplication.options).into(bgIv);

                            // The voice row is hidden when the profile has no voice URL, so
                            // voice_iv cannot be tapped with an empty source.
                            yuYinRl.setVisibility(TextUtils.isEmpty(data.data.ui_voice) ? View.GONE : View.VISIBLE);
                            voice = data.data.ui_voice;
                            voiceTime.setText(data.data.ui_voice_time + " ''");

                            Glide.with(mContext).load(data.data.ui_headUrl).apply(MyApplication.optionsIcon).into(iconIv);

                            vipIv.setVisibility(data.data.ui_isVip.equals("1") ? View.VISIBLE : View.GONE);
                            nameTv.setText(data.data.ui_nickName);
                            // "0" and "1" use the red dot, "2" the green one; any other value
                            // leaves the dot and text as they were.
                            switch (data.data.ui_online) {
                                case "0": {
                                    statusDot.setBackgroundResource(R.drawable.bg_circle_red);
                                    statusTv.setTextColor(Color.parseColor("#FF3939"));
                                    statusTv.setText("离线");

                                    break;
                                }
                                case "1": {
                                    statusDot.setBackgroundResource(R.drawable.bg_circle_red);
                                    statusTv.setTextColor(Color.parseColor("#FF3939"));
                                    statusTv.setText("本月在线");
                                    break;
                                }
                                case "2": {
                                    statusDot.setBackgroundResource(R.drawable.bg_circle_green);
                                    statusTv.setTextColor(Color.parseColor("#32DD87"));
                                    statusTv.setText("在线");
                                    break;
                                }
                            }
                            sexTv.setImageResource(data.data.ui_sex.equals("0") ? R.drawable.nanb_icon : R.drawable.nv_icon);
                            sexBg.setBackgroundResource(data.data.ui_sex.equals("0") ? R.drawable.bg_9_5_green : R.drawable.bg_9_5_pink);
                            ageTv.setText(data.data.ui_age + "岁");
                            cityTopTv.setText(data.data.ui_live_province + " " + data.data.ui_live_city);
                            // tabTv is shown only when ui_auth is "1".
                            tabTv.setVisibility(data.data.ui_auth.equals("1") ? View.VISIBLE : View.GONE);
                            jianjieTv.setText(data.data.ui_statement);
                            zhiyeTv.setText(data.data.zy);
                            heightTv.setText(data.data.ui_high + "cm");
                            weightTv.setText(data.data.ui_weight + "kg");
                            yiyuanTv.setText("#" + data.data.yy);
                            mudiTv.setText("#" + data.data.md);
                            // Labels are the comma-separated parts of bq; an empty bq gives a list
                            // with one empty label, since String.split returns [""] for "".
                            labelAdapter.setNewData(Arrays.asList(data.data.bq.split(",")));
                            cityTv.setText(data.data.ui_hometown_province + " " + data.data.ui_hometown_city);
                            eduTv.setText(data.data.xl);
                            shouruTv.setText(data.data.ysr);
                            // Values other than "0", "1" or "2" leave qingkuangTv unchanged.
                            switch (data.data.ui_detail) {
                                case "0": {
                                    qingkuangTv.setText("未婚单身");
                                    break;
                                }
                                case "1": {
                                    qingkuangTv.setText("离异单身");
                                    break;
                                }
                                case "2": {
                                    qingkuangTv.setText("其他单身");
                                    break;
                                }
                            }
                            // ui_index "0" selects the first text, any other value the second.
                            zhuyeTv.setText(data.data.ui_index.equals("0") ? "极力推广" : "小范围展现");
                            xinggeTv.setText(data.data.xg);
                        }
                    }
                });
    }

    void getPhoto() {
        // Captures the page this request is for, so a reply can be compared with page when it
        // arrives.
        final int current = page;
        // Requests 10 items per page; the "10" here matches the size check in onNext.
        APPApi.getHttpService().getUserPicAndVideo(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getIntent().getStringExtra("data"), page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<PhotoVideoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        if (photoVideoCard != null) {
                            photoVideoCard.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onNext(PhotoVideoBean data) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        if (photoVideoCard != null) {
                            // The card is hidden only when the first page is empty; later empty
                            // pages keep it visible.
                            photoVideoCard.setVisibility(page == 1 && data.data.isEmpty() ? View.GONE : View.VISIBLE);

                            // Page 1 replaces the grid without calling loadMoreEnd or
                            // loadMoreComplete; later pages append, and fewer than 10 items (say
                            // 7) end paging.
                            if (page == 1) {
                                pagePhotoAdapter.setNewData(data.data);
                            } else {
                                pagePhotoAdapter.addData(data.data);
                                if (data.data.size() < 10) {
                                    pagePhotoAdapter.loadMoreEnd();
                                } else {
                                    pagePhotoAdapter.loadMoreComplete();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Same paging pattern as getPhoto for the circle list, without the staleness check.
     */
    void getCircle() {
        APPApi.getHttpService().getUserReleaseIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getIntent().getStringExtra("data"), pageCircle, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CircleBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        // A failed circle request hides the whole circle card, whichever page was
                        // asked for.
                        circleCard.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(CircleBean data) {
                        if (circleCard != null) {
                            circleCard.setVisibility(pageCircle == 1 && data.data.isEmpty() ? View.GONE : View.VISIBLE);

                            if (pageCircle == 1) {
                                circleAdapter.setNewData(data.data);
                            } else {
                                circleAdapter.addData(data.data);

                            }
                            // Unlike getPhoto, the end check also runs on page 1, so a first page
                            // of fewer than 10 posts ends paging at once.
                            if (data.data.size() < 10) {
                                circleAdapter.loadMoreEnd();
                            } else {
                                circleAdapter.loadMoreComplete();
                            }
                        }

                    }
                });
    }


    /**
     * Set only by the getUserLockMsg(Boolean) reply and null before it; priceChat is the coin
     * price sent for chat unlocks.
     */
    String priceChat;
    String price, all, today;

    /**
     * Refreshes prices and counts into the shared fields and the dialog buttons; with isBt true it
     * also builds and shows the chat unlock dialog.
     */
    void getUserLockMsg(Boolean isBt) {
        APPApi.getHttpService().getUserLockMsg(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(VipLookBean data) {
                        priceChat = data.data.lt;
                        price = data.data.wx;
                        all = data.data.allCount;
                        today = data.data.today;
                        if (numberDialog != null) {
                            // Shows the free uses left as "(left/ys)": ys "5" and today "2" gives
                            // "(3/5)", today "7" gives -2, clamped to "(0/5)".
                            if (MyApplication.CurrentUser.ui_isVip.equals("1")) {
                                //是会员
                                Integer surplus = Integer.parseInt(data.data.ys) - Integer.parseInt(data.data.today);
                                if (surplus < 0) {
                                    surplus = 0;
                                }
                                numberVipBt.setText("会员免费次数(" + surplus + "/" + data.data.ys + ")");
                            } else {
                                numberVipBt.setText("成为VIP会员，尊享免费获取");
                            }
                            numberPriceBt.setText("解锁个人微信(" + price + "金币)");
                        }
                        // isBt is unboxed here; callers pass false or Boolean.valueOf(true).
                        if (isBt) {
                            Integer surplus = Integer.parseInt(data.data.ys) - Integer.parseInt(data.data.today);
                            if (surplus < 0) {
                                surplus = 0;
                            }
                            // Both listeners read counts from this reply, not from the shared
                            // fields, so they check the counts as they stood when the dialog was
                            // built.
                            chatDialog = DialogBuilder.hufeiDialog(mContext, headUrl, priceChat, String.valueOf(surplus), data.data.ys, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The coin button unlocks chat only while today is below
                                    // allCount, e.g. today 2 and allCount 3.
                                    if (Integer.parseInt(data.data.today) < Integer.parseInt(data.data.allCount)) {
                                        saveUserLockCoin("1");
                                        chatDialog.cancel();
                                    } else {
                                        ToastUtils.showToast("解锁超过单日限制,无法解锁");
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // VIP users get a free chat unlock under the same limit;
                                    // non-VIP users always go to VipActivity here, whatever their
                                    // ui_sex.
                                    if (MyApplication.CurrentUser.ui_isVip.equals("1")) {
                                        if (Integer.parseInt(data.data.today) < Integer.parseInt(data.data.allCount)) {
                                            saveUserLock("1");
                                        } else {
                                            ToastUtils.showToast("解锁超过单日限制,无法解锁");
                                            // Returns before cancel(), so the dialog stays open
                                            // after the limit toast.
                                            return;
                                        }
                                    } else {
                                        startActivity(new Intent(mContext, VipActivity.class));
                                    }
                                    chatDialog.cancel();
                                }
                            });
                            chatDialog.show();
                        }
                    }
                });
    }

    /**
     * Routes the bound buttons; chat_bt and wechat_ll start the unlock flow, voice_iv plays the
     * profile voice.
     */
    @OnClick({R.id.back_iv, R.id.chat_bt, R.id.more_iv, R.id.more_tv, R.id.wechat_ll, R.id.voice_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.chat_bt: {
                // When the signed-in user's ui_sex is "1", saveUserLockGirl is sent and the chat
                // opens at once, without waiting for its reply.
                if (MyApplication.CurrentUser.ui_sex.equals("1")) {
                    saveUserLockGirl();
                    RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("data"));

                    break;
                }
                if (isWechat.equals("1")) {//已经解锁了
                    RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("data"));

                    break;
                }

                // A String argument selects the getUserLockMsg(String) overload, which decides
                // between a free unlock and the coin dialog.
                getUserLockMsg("1");
                break;
            }
            case R.id.more_iv:
                // The first listener opens TouSuActivity with the user id; the second opens
                // JuBaoActivity with the same id as "circleId" and type "1".
                myDialog = DialogBuilder.pageMore(mContext, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.cancel();
                        startActivity(new Intent(mContext, TouSuActivity.class)
                                .putExtra("data", getIntent().getStringExtra("data")));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.cancel();
                        startActivity(new Intent(mContext, JuBaoActivity.class)
                                .putExtra("circleId", getIntent().getStringExtra("data"))
                                .putExtra("type", "1"));
                    }
                });
                break;
            case R.id.more_tv:
                startActivity(new Intent(mContext, MorePhotoActivity.class)
                        .putExtra("data", getIntent().getStringExtra("data")));
                break;
            case R.id.wechat_ll:
                // An already visible number just shows the dialog; otherwise type "0" goes through
                // the free-or-paid check.
                if (isWechat.equals("1")) {
                    numberDialog.show();
                } else {
                    getUserLockMsg("0");
                }
                break;

            case R.id.voice_iv:
                // Taps during playback are ignored so playback does not restart.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    return;
                }



                try {
                    // A new player is created when none exists, including after onCompletion has
                    // released and cleared the previous one.
                    if (mMediaPlayer == null) {
                        mMediaPlayer = new MediaPlayer();
                        prepared = false;
                        // Releasing on completion makes the next tap build a fresh player and
                        // prepare the source again.
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer arg0) {
                                mMediaPlayer.stop();
                                mMediaPlayer.reset();
                                mMediaPlayer.release();
                                mMediaPlayer = null;
                            }
                        });
                        mMediaPlayer.setDataSource(voice);
                        // Preparation runs asynchronously; playback starts from onPrepared, not
                        // from this click.
                        mMediaPlayer.prepareAsync();
                        mMediaPlayer.setLooping(false);

                        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                prepared = true;
                                mediaPlayer.start();
                            }
                        });
                    } else if (prepared) {
                        // one still preparing starts in onPrepared
                        mMediaPlayer.start();
                    }

                } catch (IOException e) {
                    // setDataSource can throw IOException; it is only logged, so the tap has no
                    // visible effect.
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Checks the free-unlock quota: when ys minus today is above 0 the unlock is free via
     * saveUserLock; otherwise type "0" opens the WeChat dialog and any other type builds the coin
     * chat dialog.
     */
    void getUserLockMsg(String type) {
        APPApi.getHttpService().getUserLockMsg(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(VipLookBean data) {
                        // Example: ys "3" and today "3" leaves 0, so no free unlock is left and
                        // the paid path is taken.
                        Integer surplus = Integer.parseInt(data.data.ys) - Integer.parseInt(data.data.today);
                        if (surplus <= 0) {//没有剩余次数  只能刷金币
                            if (type.equals("0")) {
                                //微信
                                numberDialog.show();
                            } else {
                                //聊天
                                getUserLockMsg(Boolean.valueOf(true));
                            }

                        } else {
                            // This overload does not store prices or counts; only the Boolean
                            // overload fills those fields.
                            saveUserLock(type);
                        }
                    }
                });
    }


    /**
     * Records a free unlock of the given type for the profile's user; type "0" reveals the number
     * in the dialog, any other type opens the private chat.
     */
    void saveUserLock(String type) {
        APPApi.getHttpService().saveUserLock(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getIntent().getStringExtra("data"), type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        if (type.equals("0")) {
                            // Opened from wechat_ll the dialog may not be showing yet, so it is
                            // shown before the number is written.
                            if (!numberDialog.isShowing()) {
                                numberDialog.show();
                            }
                            numberNumberTv.setText(weChat + "");
                            numberVipBt.setVisibility(View.GONE);
                            numberPriceBt.setVisibility(View.GONE);

                        } else {
                            RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("data"));

                        }
                        // Reloads the profile and the lock info so isWechat and the remaining free
                        // count follow the unlock.
                        setData();
                        getUserLockMsg(false);
                    }
                });
    }

    /**
     * 金币解锁
     *
     * @param type 0 微信  1 聊天
     */
    void saveUserLockCoin(String type) {
        // Sends price for type "0" and priceChat for any other type, both taken from the last lock
        // reply.
        APPApi.getHttpService().saveUserLockCoin(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                getIntent().getStringExtra("data"), type, type.equals("0") ? price : priceChat)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any failure, not only a lack of coins, opens the wallet top-up screen
                        // before the error is shown.
                        startActivity(new Intent(mContext, WalletTopUpActivity.class));
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        // Reloads the profile so isWechat updates; lock counts are not refreshed
                        // here, unlike in saveUserLock.
                        setData();
                        // For type "0" the dialog is already open from the price button, so only
                        // its contents change.
                        if (type.equals("0")) {
                            numberNumberTv.setText(weChat + "");
                            numberVipBt.setVisibility(View.GONE);
                            numberPriceBt.setVisibility(View.GONE);
                        } else {
                            RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, getIntent().getStringExtra("data"));
                        }
                    }
                });
    }

    /**
     * Sends the unlock request used when the signed-in user's ui_sex is "1"; a successful reply is
     * ignored and only failures show an error.
     */
    void saveUserLockGirl() {
        APPApi.getHttpService().saveUserLockGirl(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getIntent().getStringExtra("data"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(VipLookBean data) {

                    }
                });
    }

    /**
     * A long press in the image viewer offers to save the pressed image through
     * DialogBuilder.saveDialog.
     */
    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
        DialogBuilder.saveDialog(mContext, uri);
    }

    /**
     * Unregisters from EventBus and releases any player still held, so playback does not outlive
     * the page.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }
}
