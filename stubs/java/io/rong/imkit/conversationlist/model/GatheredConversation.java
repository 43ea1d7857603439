// Stand-in for the IM kit's gathered (one row per type) list item; the stand-in list never gathers.
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

public class GatheredConversation extends BaseUiConversation {
    public Conversation.ConversationType mGatheredType;
}
