// Stand-in for the IM kit's conversation-list row provider: inflates rc_conversationlist_item and fills
// title, last message, time and unread count.
package io.rong.imkit.conversationlist.provider;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class BaseConversationProvider {
    public boolean isItemViewType(BaseUiConversation item) {
        return true;
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_conversationlist_item, parent, false));
    }

    public void bindViewHolder(ViewHolder holder, BaseUiConversation uiConversation, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> listener) {
        Conversation conversation = uiConversation.mCore;
        holder.setText(R.id.rc_conversation_title, conversation.getConversationTitle());
        // Only a TextMessage can be shown as the latest message here, since the cast throws for
        // any other type, whereas the IM kit's provider draws a summary for every message type.
        holder.setText(R.id.rc_conversation_content, ((TextMessage) conversation.getLatestMessage()).getContent());
        holder.setText(R.id.rc_conversation_date, DateFormat.format("MM-dd HH:mm", conversation.getSentTime()));
        holder.setText(R.id.rc_conversation_unread_count, String.valueOf(conversation.getUnreadMessageCount()));
        holder.setVisible(R.id.rc_conversation_unread_count, conversation.getUnreadMessageCount() > 0);
    }
}
