/*
 * Plays the video at the "url" intent extra in a looping VideoView whose playback follows the
 * activity lifecycle. initView sets the URL and starts playback, onResume and onPause resume and
 * pause it, and onDestroy releases the player. After releasing it, onDestroy posts a CloseEvent on
 * the default EventBus so that other screens can react to the player closing.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.os.Bundle;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.event.CloseEvent;
import com.lanvaren.bugu.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 播放 extra url 的视频。关闭时发 CloseEvent，列表里的封面恢复不透明
 */
public class VideoActivity extends BaseActivity {

    /**
     * Set in initView. The lifecycle methods below use it without a null check, so they rely on
     * initView having run first.
     */
    VideoView videoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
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

    @Override
    protected void initView() {
        videoView = findViewById(R.id.video_view);
        videoView.setUrl(getIntent().getStringExtra("url"));
        // With looping on, playback never ends by itself. It only stops through onPause or
        // onDestroy.
        videoView.setLooping(true);
        videoView.start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        // Releasing here frees the player on every destroy, whether the user pressed back or
        // finish was called.
        videoView.release();
        EventBus.getDefault().post(new CloseEvent());
        super.onDestroy();
    }

}
