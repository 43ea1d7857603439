/*
 * Records a voice clip from the microphone to voice.m4a in the cache directory and returns it to
 * the caller. One button toggles the recording: the first tap asks for RECORD_AUDIO and starts
 * recording, and the next tap stops it. A non-null mediaRecorder is what marks a recording as in
 * progress. On stop, the result Intent carries the file path as "voice" and the whole seconds, as
 * a String, as "time".
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

import java.io.IOException;

import io.reactivex.functions.Consumer;

/**
 * 录制语音介绍, 返回 voice(文件路径) 和 time(秒数)
 */
public class YuYinActivity extends BaseActivity {
    Button recordBt;
    MediaRecorder mediaRecorder;
    String path;
    long startTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yuyin;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("语音介绍");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        recordBt = findViewById(R.id.record_bt);
    }

    @Override
    protected void addListener() {
        recordBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A live recorder means this tap is the stop tap, so no permission request is
                // made.
                if (mediaRecorder != null) {
                    stopRecord();
                    return;
                }
                getRxPermissions().request(Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            startRecord();
                        } else {
                            ToastUtils.showToast("请开启录音权限");
                        }
                    }
                });
            }
        });
    }

    void startRecord() {
        // Every recording writes to this same cache path, overwriting the previous file.
        path = getCacheDir() + "/voice.m4a";
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setOutputFile(path);
        // If prepare fails, the recorder is released and set back to null, so the next tap starts
        // a new recording instead of trying to stop one.
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            mediaRecorder.release();
            mediaRecorder = null;
            ToastUtils.showToast("录音失败");
            return;
        }
        mediaRecorder.start();
        startTime = System.currentTimeMillis();
        recordBt.setText("结束录音");
    }

    void stopRecord() {
        // Whole seconds come from integer division: 2700 ms gives 2, and 900 ms gives 0.
        long time = (System.currentTimeMillis() - startTime) / 1000;
        // Under one second, the recorder keeps running and mediaRecorder stays set. The user can
        // tap again later to stop.
        if (time < 1) {
            ToastUtils.showToast("录音时间太短");
            return;
        }
        mediaRecorder.stop();
        mediaRecorder.release();
        mediaRecorder = null;
        setResult(RESULT_OK, new Intent().putExtra("voice", path).putExtra("time", String.valueOf(time)));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases a recorder that is still running when the screen closes, for example when
        // leaving in the middle of a recording.
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        super.onDestroy();
    }
}
