// Stand-in for the IM kit's sub-conversation list screen: the conversation list under a title
// (all conversations of the stand-in server are of the one private type).
package io.rong.imkit.conversation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.rong.imkit.conversationlist.ConversationListFragment;

public class RongSubConversationListActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationListFragment()).commit();
        }
    }
}
