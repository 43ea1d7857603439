/*
 * Renders private conversation rows in the IM conversation list, adding two tweaks on top of the
 * base provider's binding. A read-receipt mark shows only when these all hold: receipts are
 * enabled and shown for private chats, the current user sent the latest message, that message was
 * read, and it is not a recall notice. When the current user's ui_sex is "0", an async profile
 * lookup in setData shows or hides each row's content view by sender. Otherwise the content always
 * shows. Row views are recycled, so each reply checks the view's sender tag before changing it.
 */
package com.lanvaren.bugu.ui.message;

import android.view.View;
import android.view.ViewGroup;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.bean.HomePageBean;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.provider.BaseConversationProvider;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

import java.util.List;

public class CustomConversationProvider extends BaseConversationProvider {
    @Override
    public boolean isItemViewType(BaseUiConversation items) {
        // Claims only private conversations, so rows of any other type are not bound by this
        // provider.
        return items.mCore.getConversationType().equals(Conversation.ConversationType.PRIVATE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return super.onCreateViewHolder(parent, type);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, BaseUiConversation uiConversation, int position, List<BaseUiConversation> list, IViewProviderListener<BaseUiConversation> iViewProviderListener) {
        super.bindViewHolder(holder, uiConversation, position, list, iViewProviderListener);
        // Every condition must hold. The else branch clears the mark so a recycled row does not
        // keep a previous row's receipt.
        if (RongConfigCenter.featureConfig().isReadReceiptConversationType(Conversation.ConversationType.PRIVATE)
                && RongConfigCenter.conversationConfig().isShowReadReceipt(Conversation.ConversationType.PRIVATE)
                && uiConversation.mCore.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId())
                && uiConversation.mCore.getSentStatus().getValue() == Message.SentStatus.READ.getValue()
                && !(uiConversation.mCore.getLatestMessage() instanceof RecallNotificationMessage)) {
            holder.setVisible(R.id.rc_conversation_read_receipt, true);
        } else {
            holder.setVisible(R.id.rc_conversation_read_receipt, false);
        }

        // For any other ui_sex value the content is made visible directly, which also undoes a
        // GONE left by setData on a recycled row.
        if (MyApplication.CurrentUser.ui_sex.equals("0")) {
            setData(uiConversation.mCore.getSenderUserId(), holder.itemView.findViewById(R.id.rc_conversation_content));
        } else {
            holder.itemView.findViewById(R.id.rc_conversation_content).setVisibility(View.VISIBLE);
        }

    }

    // Shows the view for another user only when their profile has isWechat set to "1". The view
    // is tagged with the sender, so a late reply for a row since bound to another sender is
    // dropped.
    void setData(String id, View view) {
        view.setTag(id);
        // One lookup is sent for each bind, so scrolling issues a request per row shown. The view
        // keeps its current visibility until the reply arrives.
        APPApi.getHttpService().getUserIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, id, "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomePageBean>() {
                    // On failure another user's content is hidden, as it is not known to be
                    // unlocked, rather than keeping the visibility of the row's previous sender.
                    @Override
                    protected void onFail(NetError error) {
                        if (id.equals(view.getTag())) {
                            view.setVisibility(id.equals(MyApplication.CurrentUser.ui_id) ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onNext(HomePageBean data) {
                        if (!id.equals(view.getTag())) {
                            return;
                        }
                        // The current user's own rows always show, whatever the isWechat flag
                        // says.
                        if (!id.equals(MyApplication.CurrentUser.ui_id)) {
                            // Any value other than "1" hides the content.
                            if (data.data.isWechat.equals("1")) {
                                view.setVisibility(View.VISIBLE);
                            } else {
                                view.setVisibility(View.GONE);
                            }
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
