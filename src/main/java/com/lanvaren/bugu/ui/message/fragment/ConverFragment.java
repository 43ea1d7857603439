/*
 * Extends the Rong IM conversation list so that tapping a conversation goes through a
 * server-checked unlock step before the chat opens. When the current user's ui_sex is "1", the tap
 * records the target with saveUserLockGirl and opens the chat at once. Otherwise setData asks
 * getUserIndex whether the target has isWechat "1"; if not, getUserLockMsg compares the ys and
 * today counts and either unlocks for free with saveUserLock or shows a dialog offering a coin
 * unlock (saveUserLockCoin) or a VIP unlock. The fields price and chatDialog are shared across
 * these callbacks: price is filled from the lock-info response before the dialog appears, and
 * saveUserLockCoin sends it.
 */
package com.lanvaren.bugu.ui.message.fragment;

import android.content.Intent;
import android.view.View;

import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.bean.HomePageBean;
import com.lanvaren.bugu.ui.home.bean.VipLookBean;
import com.lanvaren.bugu.ui.mine.activity.VipActivity;
import com.lanvaren.bugu.ui.mine.activity.WalletTopUpActivity;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.MyDialog;

import io.rong.common.RLog;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;

public class ConverFragment extends ConversationListFragment {

    /**
     * Dialog built in getUserLockMsg(true, …); its button handlers close it through this field, so
     * it is assigned before either button can be pressed.
     */
    MyDialog chatDialog;
    /**
     * Lock price copied from lt in the latest successful lock-info response; saveUserLockCoin
     * sends it, and the refresh after saveUserLock overwrites it.
     */
    String price;

    /**
     * Replaces the base click handling: a registered behavior listener may consume the click,
     * otherwise the user's ui_sex decides between opening the chat directly and the unlock flow.
     */
    @Override
    public void onItemClick(final View view, ViewHolder holder, int position) {

        // Negative positions are ignored, so nothing is looked up in the adapter.
        if (position >= 0) {
            final BaseUiConversation baseUiConversation = mAdapter.getItem(position);
            ConversationListBehaviorListener listBehaviorListener = RongConfigCenter.conversationListConfig().getListener();
            // If the app-level listener returns true, the click counts as handled and no
            // navigation happens here.
            if (listBehaviorListener != null && listBehaviorListener.onConversationClick(view.getContext(), (View) view, baseUiConversation)) {
                RLog.d("TAG", "ConversationList item click event has been intercepted by App.");
            } else {
                // Only the exact string "1" takes the direct path; any other value goes through
                // the unlock flow below.
                if (MyApplication.CurrentUser.ui_sex.equals("1")) {
                    // The request runs in the background with empty callbacks, so the navigation
                    // below does not wait for it and its failure is silent.
                    saveUserLockGirl(baseUiConversation.mCore.getTargetId());
                    if (baseUiConversation != null && baseUiConversation.mCore != null) {
                        // Gathered entries open a sub-list of conversations by their gathered
                        // type; plain ones open the single chat with the target id.
                        if (baseUiConversation instanceof GatheredConversation) {
                            RouteUtils.routeToSubConversationListActivity(view.getContext(), ((GatheredConversation) baseUiConversation).mGatheredType, baseUiConversation.mCore.getConversationTitle());
                        } else {
                            RouteUtils.routeToConversationActivity(view.getContext(), baseUiConversation.mCore.getConversationType(), baseUiConversation.mCore.getTargetId());
                        }
                    } else {
                        RLog.e("TAG", "invalid conversation.");
                    }
                } else {
                    // 男的
                    setData(true, baseUiConversation, view);
                }
            }
        }
    }

    /**
     * Posts the current user's id and token with the target id; the response and any error are
     * discarded.
     */
    void saveUserLockGirl(String ui_id) {
        APPApi.getHttpService().saveUserLockGirl(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, ui_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(VipLookBean o) {

                    }
                });
    }


    /**
     * First step of the unlock flow: fetches the target's profile via getUserIndex and, from its
     * isWechat flag, either opens the chat or checks the free-unlock allowance.
     */
    void setData(Boolean isBt, BaseUiConversation baseUiConversation, final View view) {
        APPApi.getHttpService().getUserIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, baseUiConversation.mCore.getTargetId(), "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomePageBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure ends the flow with the error message, and the chat is not
                        // opened.
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(HomePageBean o) {
                        // isWechat "1" opens the chat with no unlock request; any other value,
                        // such as "0", continues to getUserLockMsg.
                        if (o.data.isWechat.equals("1")) {
                            RouteUtils.routeToConversationActivity(view.getContext(), baseUiConversation.mCore.getConversationType(), baseUiConversation.mCore.getTargetId());
                        } else {
                            getUserLockMsg(baseUiConversation, view);
                        }
                    }
                });
    }

    /**
     * Fetches the current user's lock counters and chooses between a free unlock and the paid
     * dialog.
     */
    void getUserLockMsg(BaseUiConversation baseUiConversation, View view) {
        APPApi.getHttpService().getUserLockMsg(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    // ss = ys - today, both parsed from strings. For example, ys "3" and today "1"
                    // give 2, which takes saveUserLock. A result of 0 or less (no free key left,
                    // e.g. ys "0" and today "1") leads to the dialog. A non-numeric value throws
                    // NumberFormatException.
                    @Override
                    public void onNext(VipLookBean o) {
                        Integer ss = Integer.parseInt(o.data.ys) - Integer.parseInt(o.data.today);
                        if (ss <= 0) {
                            // 没有钥匙
                            // 我是vip吗?
                            getUserLockMsg(true, baseUiConversation, view);
                        } else {
                            // 有免费的钥匙
                            saveUserLock(baseUiConversation, view);
                        }
                    }
                });
    }

    /**
     * Fetches the same counters again and, on success, stores lt into price; only when isBt is
     * true does it build and show the unlock dialog, so with false it acts as a price refresh, as
     * saveUserLock uses it.
     */
    void getUserLockMsg(Boolean isBt, final BaseUiConversation baseUiConversation, final View view) {
        APPApi.getHttpService().getUserLockMsg(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(VipLookBean o) {
                        price = o.data.lt;
                        if (isBt) {
                            // Remaining free unlocks for display, clamped at zero: ys "1" and
                            // today "3" give -2, shown as "0".
                            Integer ss = Integer.parseInt(o.data.ys) - Integer.parseInt(o.data.today);
                            if (ss < 0) {
                                ss = 0;
                            }
                            //弹出弹框
                            chatDialog = DialogBuilder.hufeiDialog(getContext(), baseUiConversation.mCore.getPortraitUrl(), o.data.lt, String.valueOf(ss), o.data.ys, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Daily cap check before paying: with today "5" and allCount
                                    // "5" the toast shows, no request is made, and the dialog
                                    // stays open because cancel is skipped.
                                    if (Integer.parseInt(o.data.today) >= Integer.parseInt(o.data.allCount)) {
                                        ToastUtils.showToast("解锁超过单日限制,无法解锁");
                                    } else {
                                        saveUserLockCoin(baseUiConversation, v);
                                        // The dialog closes right after the request is sent, not
                                        // after it succeeds.
                                        chatDialog.cancel();
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 查看是否vip
                                    if (MyApplication.CurrentUser.ui_isVip.equals("1")) {
                                        if (Integer.parseInt(o.data.today) >= Integer.parseInt(o.data.allCount)) {
                                            ToastUtils.showToast("解锁超过单日限制,无法解锁");
                                            // Returning here skips the cancel below, leaving the
                                            // dialog open at the daily cap.
                                            return;
                                        } else {
                                            saveUserLock(baseUiConversation, v);
                                        }
                                    } else {
                                        // 开通vip
                                        startActivity(new Intent(getContext(), VipActivity.class));
                                    }
                                    chatDialog.cancel();
                                }
                            });
                            chatDialog.show();
                        }
                    }
                });
    }

    /**
     * Pays for the unlock with the stored price and, on success, opens the conversation the same
     * way as the direct path in onItemClick.
     */
    void saveUserLockCoin(final BaseUiConversation baseUiConversation, final View view) {
        APPApi.getHttpService().saveUserLockCoin(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, baseUiConversation.mCore.getTargetId(), "1", price)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any failure, whatever its cause, opens WalletTopUpActivity before
                        // showing the error message.
                        startActivity(new Intent(getContext(), WalletTopUpActivity.class));
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel o) {
                        if (baseUiConversation != null && baseUiConversation.mCore != null) {
                            if (baseUiConversation instanceof GatheredConversation) {
                                RouteUtils.routeToSubConversationListActivity(view.getContext(), ((GatheredConversation) baseUiConversation).mGatheredType, baseUiConversation.mCore.getConversationTitle());
                            } else {
                                RouteUtils.routeToConversationActivity(view.getContext(), baseUiConversation.mCore.getConversationType(), baseUiConversation.mCore.getTargetId());
                            }
                        } else {
                            RLog.e("TAG", "invalid conversation.");
                        }
                    }
                });
    }

    /**
     * Requests an unlock without sending a price; on success it opens the conversation and then
     * refreshes the lock info.
     */
    void saveUserLock(final BaseUiConversation baseUiConversation, final View view) {
        APPApi.getHttpService().saveUserLock(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, baseUiConversation.mCore.getTargetId(), "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel o) {
                        if (baseUiConversation != null && baseUiConversation.mCore != null) {
                            if (baseUiConversation instanceof GatheredConversation) {
                                RouteUtils.routeToSubConversationListActivity(view.getContext(), ((GatheredConversation) baseUiConversation).mGatheredType, baseUiConversation.mCore.getConversationTitle());
                            } else {
                                RouteUtils.routeToConversationActivity(view.getContext(), baseUiConversation.mCore.getConversationType(), baseUiConversation.mCore.getTargetId());
                            }
                        } else {
                            RLog.e("TAG", "invalid conversation.");
                        }
                        // Called with isBt false, so it only updates price and shows no dialog; it
                        // runs after routing has already been started.
                        getUserLockMsg(false, baseUiConversation, view);
                    }
                });
    }
}
