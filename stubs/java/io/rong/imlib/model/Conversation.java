// Stand-in for the IM conversation: one row of the stand-in server's conversations.json
// (all conversations there are private chats; the title and portrait are the other user's nickname and avatar).
package io.rong.imlib.model;

import io.rong.message.TextMessage;

public class Conversation {
    private String targetId;
    private String title;
    private String portrait;
    private String senderId;
    private String content;
    private long sentTime;
    private int unread;
    private boolean read;

    public ConversationType getConversationType() {
        return ConversationType.PRIVATE;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getConversationTitle() {
        return title;
    }

    public String getPortraitUrl() {
        return portrait;
    }

    public String getSenderUserId() {
        return senderId;
    }

    public Message.SentStatus getSentStatus() {
        return read ? Message.SentStatus.READ : Message.SentStatus.SENT;
    }

    public MessageContent getLatestMessage() {
        return TextMessage.obtain(content);
    }

    public long getSentTime() {
        return sentTime;
    }

    public int getUnreadMessageCount() {
        return unread;
    }

    public enum ConversationType { PRIVATE }
}
