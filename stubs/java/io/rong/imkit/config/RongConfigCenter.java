// Stand-in for the IM kit's configuration: read receipts for private chats and the conversation-list row
// providers (the first one whose isItemViewType() accepts a conversation draws it).
package io.rong.imkit.config;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imlib.model.Conversation;

public class RongConfigCenter {
    private static final FeatureConfig FEATURE = new FeatureConfig();
    private static final ConversationConfig CONVERSATION = new ConversationConfig();
    private static final ConversationListConfig CONVERSATION_LIST = new ConversationListConfig();

    public static FeatureConfig featureConfig() {
        return FEATURE;
    }

    public static ConversationConfig conversationConfig() {
        return CONVERSATION;
    }

    public static ConversationListConfig conversationListConfig() {
        return CONVERSATION_LIST;
    }

    public static class FeatureConfig {
        /**
         * This stub fixes read receipts to private chats, unlike the IM kit, where the app picks
         * the read-receipt types.
         */
        public boolean isReadReceiptConversationType(Conversation.ConversationType type) {
            return type == Conversation.ConversationType.PRIVATE;
        }
    }

    public static class ConversationConfig {
        public boolean isShowReadReceipt(Conversation.ConversationType type) {
            return type == Conversation.ConversationType.PRIVATE;
        }
    }

    public static class ConversationListConfig {
        public final List<BaseConversationProvider> providers = new ArrayList<>();

        ConversationListConfig() {
            providers.add(new BaseConversationProvider());
        }

        // no behavior listener is ever registered
        public ConversationListBehaviorListener getListener() {
            return null;
        }

        public void addProvider(BaseConversationProvider provider) {
            providers.add(0, provider);
        }
    }
}
