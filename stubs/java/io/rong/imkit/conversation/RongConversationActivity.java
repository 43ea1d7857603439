// Stand-in for the IM kit's conversation screen: the messages with one user (messages.json, which marks
// them read; reloaded every 3 s while shown) and a text box that sends through IMCenter.
package io.rong.imkit.conversation;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class RongConversationActivity extends AppCompatActivity {
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            load();
            // This stub polls every 3 s while resumed, whereas the IM kit shows incoming messages
            // as they arrive.
            RongIMClient.MAIN.postDelayed(this, 3000);
        }
    };
    private String targetId;
    private ArrayAdapter<JsonObject> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_conversation_activity);
        targetId = getIntent().getStringExtra("targetId");
        ((TextView) findViewById(R.id.rc_title)).setText(targetId);
        adapter = new ArrayAdapter<JsonObject>(this, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                JsonObject message = getItem(position);
                view.setText(message.get("content").getAsString());
                view.setGravity(targetId.equals(message.get("senderId").getAsString()) ? Gravity.START : Gravity.END);
                return view;
            }
        };
        ((ListView) findViewById(R.id.rc_list)).setAdapter(adapter);
        EditText input = findViewById(R.id.rc_edit_text);
        findViewById(R.id.rc_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
            IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onSuccess(Message message) {
                    input.setText("");
                    // A sent message shows up only after this reload, unlike the IM kit, which
                    // lists it at onAttached with a sending state.
                    load();
                }

                // the text stays in the box to be sent again
                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                }
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        poll.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RongIMClient.MAIN.removeCallbacks(poll);
    }

    private void load() {
        RongIMClient.post("messages", (code, data) -> {
            if (data != null) {
                adapter.clear();
                for (JsonElement message : data.getAsJsonArray()) {
                    adapter.add(message.getAsJsonObject());
                }
                UnReadMessageManager.getInstance().refresh();
            }
        }, "targetId", targetId);
    }
}
