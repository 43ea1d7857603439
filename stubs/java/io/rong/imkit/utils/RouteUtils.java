// Stand-in for the IM kit's screen routing.
package io.rong.imkit.utils;

import android.content.Context;
import android.content.Intent;

import io.rong.imkit.conversation.RongConversationActivity;
import io.rong.imkit.conversation.RongSubConversationListActivity;
import io.rong.imlib.model.Conversation;

public class RouteUtils {
    // every conversation is a private one, so the type is not passed on
    public static void routeToConversationActivity(Context context, Conversation.ConversationType type, String targetId) {
        context.startActivity(new Intent(context, RongConversationActivity.class).putExtra("targetId", targetId));
    }

    public static void routeToSubConversationListActivity(Context context, Conversation.ConversationType type, String title) {
        context.startActivity(new Intent(context, RongSubConversationListActivity.class).putExtra("title", title));
    }
}
