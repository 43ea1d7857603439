// Stand-in for the IM message: a content addressed to one conversation.
package io.rong.imlib.model;

public class Message {
    private String targetId;
    private MessageContent content;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.content = content;
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public enum SentStatus {
        SENT, READ;

        /**
         * Gives the ordinal, not the IM SDK's own status codes.
         */
        public int getValue() {
            return ordinal();
        }
    }
}
