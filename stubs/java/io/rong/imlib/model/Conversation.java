// Stand-in for the IM conversation: one row of the stand-in server's conversations.json
// (all conversations there are private chats; it knows no titles or portraits beyond the user id).
package io.rong.imlib.model;

import io.rong.message.TextMessage;

public class Conversation {
    private String targetId;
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
        return targetId;
    }

    public String getPortraitUrl() {
        return null;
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
