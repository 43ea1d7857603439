/*
 * Control layer of a short-video page. It is built from XML, keeps the cover image found in the
 * layout, and adds a centered play icon in code. Once the player attaches a ControlWrapper, a tap
 * anywhere toggles play and pause. Play-state callbacks then switch which of the cover and the
 * icon is visible.
 */
package com.lanvaren.bugu.weight.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvaren.bugu.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 短视频页的控制层：布局里的封面 iv_thumb 和页面信息，加上暂停图标；点击切换播放/暂停
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ImageView mThumb;
    private ImageView mPlayIv;
    private ControlWrapper mControlWrapper;

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // Taps that come before attach are ignored.
            if (mControlWrapper != null) {
                mControlWrapper.togglePlay();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children exist, so the layout must contain iv_thumb. State changes
        // need this step to have run first.
        mThumb = findViewById(R.id.iv_thumb);
        mPlayIv = new ImageView(getContext());
        mPlayIv.setImageResource(android.R.drawable.ic_media_play);
        mPlayIv.setVisibility(GONE);
        // Added last, so it draws above the layout's children, including the cover.
        addView(mPlayIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    /**
     * 空闲时显示封面；播放中隐藏封面；暂停时显示播放图标
     */
    @Override
    public void onPlayStateChanged(int playState) {
        // Other states, such as preparing or error, leave both views as they were.
        switch (playState) {
            case VideoView.STATE_IDLE:
                mThumb.setVisibility(VISIBLE);
                mPlayIv.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                mThumb.setVisibility(GONE);
                mPlayIv.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                mThumb.setVisibility(GONE);
                mPlayIv.setVisibility(VISIBLE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
