/*
 * Lets the user type one greeting and sends it as a private text message to every user id in the
 * "data" string list from the intent. The click handler rejects empty text, closes the screen and
 * then starts a background thread. That thread sends the same message to each id in turn, pausing
 * 200 ms before each send.
 */
package com.lanvaren.bugu.ui.message.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;

public class ZhaoHuContentActivity extends BaseActivity {
      @BindView(R.id.content_et)
    EditText contentEt;

    /**
     * Recipient ids, read once in initData; the send loop walks them in order.
     */
    ArrayList<String> list;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhaohu_content;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("打招呼内容");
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

    }

    @Override
    protected void initData(Bundle bundle) {

        list = getIntent().getStringArrayListExtra("data");

    }

    @OnClick(R.id.send_tv)
    public void onClick() {

         // Only a truly empty string is rejected; whitespace-only text passes this check and is
         // sent as typed.
         if (TextUtils.isEmpty(contentEt.getText().toString())){
             ToastUtils.showToast("请输入打招呼内容");

             return;
         }

        // Read into a local so that the background thread never touches the EditText.
        String txt = contentEt.getText().toString();


          // finish comes before sending starts, so the sends continue on the thread after the
          // screen has closed.
          finish();

        //单聊
        Conversation.ConversationType chatType = Conversation.ConversationType.PRIVATE;


        new Thread(new Runnable() {
            @Override
            public void run() {

                for (String s:list) {

                    try {
                        // The pause comes before every send, so n ids take at least n × 200 ms; 5
                        // ids take about one second. An interrupt ends the loop by throwing.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }

                    final TextMessage messageContent = TextMessage.obtain(txt);
                    final Message message = Message.obtain(s, chatType, messageContent);
                    // All three callbacks do nothing, so the loop moves on without waiting for or
                    // checking any result.
                    IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(final Message message) {


                        }

                        @Override
                        public void onSuccess(final Message message) {



                        }

                        @Override
                        public void onError(final Message message, final RongIMClient.ErrorCode errorCode) {


                        }
                    });


                }

            }
        }).start();





    }
}
