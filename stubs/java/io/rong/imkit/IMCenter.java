// Stand-in for the IM kit's message center: sends a text message through the stand-in server (send.json).
package io.rong.imkit;

import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class IMCenter {
    private static final IMCenter INSTANCE = new IMCenter();

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /**
     * pushContent and pushData are ignored, unlike the IM kit, which uses them for the push
     * notification.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongIMClient.MAIN.post(() -> callback.onAttached(message));
        RongIMClient.post("send", (code, data) -> {
            if (data == null) {
                callback.onError(message, code < 0 ? RongIMClient.ErrorCode.RC_NET_UNAVAILABLE : RongIMClient.ErrorCode.RC_MSG_REFUSED);
            } else {
                callback.onSuccess(message);
                UnReadMessageManager.getInstance().refresh();
            }
        }, "targetId", message.getTargetId(), "content", ((TextMessage) message.getContent()).getContent());
    }
}
