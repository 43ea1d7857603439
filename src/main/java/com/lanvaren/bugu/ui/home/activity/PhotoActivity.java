/*
 * Shows one album picture from the "url" extra. When "type" is "1", the picture first appears
 * blurred with a hint. The first press loads the sharp picture, and after a delay the activity
 * reports the view to the server using the "data" id, then closes whether or not the report
 * succeeds. The delay is 2000 ms, or 6000 ms when the current user's ui_isVip is "1". For any
 * other type, the picture is shown sharp straight away and touches do nothing. Every touch on the
 * picture passes through a GestureDetector, and only its onDown callback acts.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.weight.TitleBar;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PhotoActivity extends BaseActivity implements GestureDetector.OnGestureListener {

    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.content_iv)
    ImageView contentIv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;


    GestureDetector mGestureDetector;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {

    }

    /**
     * True only in blurred-preview mode. onDown ignores every press while it is false.
     */
    Boolean isHave = false;
    /**
     * Set on the first accepted press, so later presses neither reload the image nor start a
     * second timer.
     */
    Boolean isRun = false;
    /**
     * Delay in milliseconds between the press and the view report. initView sets it to 2000 or
     * 6000.
     */
    Long time = 2000L;

    @Override
    protected void initView() {
        mGestureDetector = new GestureDetector(mContext, this);
        // equals is called directly on the "type" extra, so the starting intent must supply it.
        if (getIntent().getStringExtra("type").equals("1")) {//模糊预览，按住后查看原图
            isHave = true;
            Glide.with(mContext).load(getIntent().getStringExtra("url"))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5)))
                    .centerCrop().into(bgIv);
            contentLl.setVisibility(View.VISIBLE);
        } else {//直接显示原图
            isHave = false;
            Glide.with(mContext).load(getIntent().getStringExtra("url")).centerCrop().apply(MyApplication.options).into(bgIv);
            contentLl.setVisibility(View.GONE);
        }
        if (MyApplication.CurrentUser.ui_isVip.equals("1")) {//VIP
            contentIv.setImageResource(R.drawable.yuehou_icon);
            contentTv.setText("会员查看时间由2S延长到6S");
            time = 6000L;
        } else {
            contentIv.setImageResource(R.drawable.jifen_icon);
            contentTv.setText("按住屏幕查看2S");
            time = 2000L;
        }
        // onDown returns false, and onTouchEvent returns that value for the press. Later events of
        // the same gesture are then not delivered here, which does not matter because only the
        // press is used.
        bgIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mGestureDetector.onTouchEvent(motionEvent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick(R.id.back_iv)
    public void onClick() {
        finish();
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        // Outside preview mode, presses are ignored.
        if (!isHave) {
            return false;
        }
        if (isRun) {
            return false;
        } else {
            // Reloads the same URL without the blur transformation, which reveals the sharp
            // picture.
            Glide.with(mContext).load(getIntent().getStringExtra("url")).centerCrop().into(bgIv);
            isRun = true;
            contentLl.setVisibility(View.GONE);
            // The Handler is created on the main thread. saveUserLook therefore runs there after
            // time ms, whether or not the finger has been lifted.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveUserLook();
                }
            }, time);
            return false;
        }
    }

    /**
     * Records that the picture identified by the "data" extra was viewed. The activity closes on
     * both outcomes, with the error shown first on failure.
     */
    void saveUserLook() {
        APPApi.getHttpService().saveUserLook(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                getIntent().getStringExtra("data"))
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        finish();
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        finish();
                    }
                });
    }

    /**
     * The remaining gesture callbacks are required by the interface but do nothing, and they
     * consume no events.
     */
    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

}
