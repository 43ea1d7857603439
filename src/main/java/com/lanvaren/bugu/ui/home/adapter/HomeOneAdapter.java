/*
 * Binds user cards for a home list and runs the chat-unlock flow behind each card's chat button.
 * Every step is an asynchronous request whose callback starts the next: setData opens the chat
 * directly or calls the two-argument getUserLockMsg, which goes either to saveUserLock or to the
 * three-argument overload that shows the unlock dialog, whose buttons call saveUserLockCoin,
 * saveUserLock or open the VIP screen. The price field and chatDialog carry state from that
 * overload to the dialog buttons and the coin request.
 */
package com.lanvaren.bugu.ui.home.adapter;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;
import com.lanvaren.bugu.ui.home.bean.HomePageBean;
import com.lanvaren.bugu.ui.home.bean.VipLookBean;
import com.lanvaren.bugu.ui.mine.activity.VipActivity;
import com.lanvaren.bugu.ui.mine.activity.WalletTopUpActivity;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.MyDialog;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

public class HomeOneAdapter extends BaseQuickAdapter<HomeOneBean.DataBean, BaseViewHolder> {

    /**
     * Set just before the dialog is shown; the button listeners read it at click time to close
     * that dialog.
     */
    MyDialog chatDialog;
    /**
     * Filled on every success of the three-argument getUserLockMsg; price, taken from lt, is what
     * saveUserLockCoin sends.
     */
    String price, all, today;

    public HomeOneAdapter() {
        super(R.layout.item_fragment_home_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOneBean.DataBean item) {
        helper.setText(R.id.name_tv, item.ui_nickName);
        helper.setText(R.id.city_tv, item.ui_live_city);
        // Set anew on each bind and capturing this row's item, so a recycled view acts on the user
        // it now shows.
        helper.setOnClickListener(R.id.chat_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the signed-in user's ui_sex, not the card's: "1" records the contact
                // without waiting for a reply and opens the chat at once; any other value starts
                // the profile and unlock checks in setData.
                if (MyApplication.CurrentUser.ui_sex.equals("1")) {
                    saveUserLockGirl(item.ui_id);
                    RouteUtils.routeToConversationActivity(mContext, Conversation
                            .ConversationType.PRIVATE, item.ui_id);
                } else {
                    setData(item.ui_headUrl, item.ui_id, true);

                }
            }
        });
        // Only "-1", "0", "1" and "2" set the status; any other value leaves the text and
        // background the recycled row had.
        switch (item.ui_online) {
            case "0":
            case "-1":
                helper.setText(R.id.status_tv, "离线");
                helper.setBackgroundRes(R.id.status_ll, R.drawable.bg_8_red);
                break;
            case "1":
                helper.setText(R.id.status_tv, "本月在线");
                helper.setBackgroundRes(R.id.status_ll, R.drawable.bg_8_red);
                break;
            case "2":
                helper.setText(R.id.status_tv, "在线");
                helper.setBackgroundRes(R.id.status_ll, R.drawable.bg_8_green);

                break;

        }

        // setGone shows each badge when its flag is "1" and removes it from layout otherwise; both
        // flags must be non-null or equals throws.
        helper.setGone(R.id.vip_iv, item.ui_isVip.equals("1"));
        helper.setGone(R.id.label_tv, item.ui_auth.equals("1"));
        // The card's own sex picks the image options: "1" uses the shared options, anything else
        // center-crops with the man drawable as placeholder and caches all variants on disk.
        if (item.ui_sex.equals("1")) {
            Glide.with(mContext).load(item.ui_headUrl).apply(MyApplication.options).into((QMUIRadiusImageView) helper.getView(R.id.bg_iv));
        } else {
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.man).
                    diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(mContext).load(item.ui_headUrl).
                    apply(options).into((QMUIRadiusImageView) helper.getView(R.id.bg_iv));
        }

    }


    /**
     * Both callbacks are empty, so the result is ignored and a failure stays silent; the caller
     * opens the chat without waiting.
     */
    void saveUserLockGirl(String chat_user_id) {
        APPApi.getHttpService()
                .saveUserLockGirl(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, chat_user_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(VipLookBean result) {

                    }
                });

    }

    /**
     * Loads the target's profile. If isWechat is "1", the conversation opens without any unlock.
     * Otherwise the free-count check follows. A failed request shows its error.
     */
    void setData(String url, String chat_user_id, Boolean isBt) {
        APPApi.getHttpService()
                .getUserIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, chat_user_id, "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomePageBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(HomePageBean result) {
                        if (result.data.isWechat.equals("1")) {//是否有绑定微信
                            RouteUtils.routeToConversationActivity(mContext, Conversation
                                    .ConversationType.PRIVATE, chat_user_id);
                        } else {
                            getUserLockMsg(url, chat_user_id);
                        }
                    }
                });


    }

    /**
     * The number of free unlocks left is ys minus today. For example, ys 3 and today 1 leave 2, so
     * a free unlock with type "1" is saved. None left (0 or less) opens the paid dialog. Both fields
     * must be integer strings or parseInt throws.
     */
    void getUserLockMsg(String url, String chat_user_id) {
        APPApi.getHttpService()
                .getUserLockMsg(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(VipLookBean result) {
                        Integer freeLeft = Integer.parseInt(result.data.ys) - Integer.parseInt(result.data.today);
                        if (freeLeft <= 0) {//免费次数用完，去解锁，交钱解锁

                            // Requests the lock info again because only the three-argument
                            // overload stores price and builds the paid dialog.
                            getUserLockMsg(url, chat_user_id, true);

                        } else {
                            // No dialog is shown on this path; the chat opens once saveUserLock
                            // succeeds.
                            saveUserLock(url, chat_user_id, "1");
                        }
                    }
                });
    }


    /**
     * With isBt true this stores the fresh values and shows the unlock dialog; with false, as
     * after saveUserLock, it only refreshes price, all and today. ys, today and allCount must
     * parse as integers, here and in the listeners.
     */
    void getUserLockMsg(String url, String chat_user_id, Boolean isBt) {
        APPApi.getHttpService()
                .getUserLockMsg(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());

                    }

                    @Override
                    public void onNext(VipLookBean result) {
                        // Stored before the isBt check so a refresh with false still updates them.
                        price = result.data.lt;
                        all = result.data.allCount;
                        today = result.data.today;
                        if (isBt) {
                            // Free unlocks left, clamped for display: ys 2 and today 5 give -3,
                            // shown as 0.
                            Integer hufei = Integer.parseInt(result.data.ys) - Integer.parseInt(result.data.today);
                            if (hufei < 0) {
                                hufei = 0;
                            }
                            chatDialog = DialogBuilder.hufeiDialog(mContext, url, result.data.lt
                                    , String.valueOf(hufei), result.data.ys,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Checks the daily cap against the response captured
                                            // when the dialog was built: today 5 with allCount 5
                                            // shows the limit toast and returns before
                                            // chatDialog.cancel() is reached.
                                            if (Integer.parseInt(result.data.today) >=
                                                    Integer.parseInt(result.data.allCount)) {
                                                ToastUtils.showToast("解锁超过单日限制,无法解锁");

                                                return;
                                            }
                                            // Sends the stored price; the dialog is cancelled as
                                            // soon as the request starts, before its result
                                            // arrives.
                                            saveUserLockCoin(chat_user_id, "1");
                                            chatDialog.cancel();


                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A VIP gets the same cap check and a type "1" unlock;
                                            // a non-VIP is sent to VipActivity. Both cases cancel
                                            // the dialog unless the cap check returns first.
                                            if (MyApplication.CurrentUser.ui_isVip.equals("1")) {
                                                if (Integer.parseInt(result.data.today) >=
                                                        Integer.parseInt(result.data.allCount)) {
                                                    ToastUtils.showToast("解锁超过单日限制,无法解锁");
                                                    return;
                                                }
                                                saveUserLock(url, chat_user_id, "1");
                                            } else {
                                                mContext.startActivity(new Intent(mContext, VipActivity.class));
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
     * On success opens the chat, then calls the three-argument getUserLockMsg with false to
     * refresh the stored counts and price. On failure only the error toast appears and no chat
     * opens.
     */
    void saveUserLock(String url, String chat_user_id, String type) {
        APPApi.getHttpService()
                .saveUserLock(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, chat_user_id, type)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel result) {
                        RouteUtils.routeToConversationActivity(mContext, Conversation
                                .ConversationType.PRIVATE, chat_user_id);
                        getUserLockMsg(url, chat_user_id, false);

                    }
                });
    }

    /**
     * Pays with the price field, which stays null until the three-argument getUserLockMsg has
     * succeeded on this adapter; success opens the chat.
     */
    void saveUserLockCoin(String chat_user_id, String type) {
        APPApi.getHttpService()
                .saveUserLockCoin(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                        chat_user_id, type, price)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Every failure, whatever its cause, opens WalletTopUpActivity before the
                        // error message is shown.
                        mContext.startActivity(new Intent(mContext, WalletTopUpActivity.class));
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel result) {

                        RouteUtils.routeToConversationActivity(mContext, Conversation
                                .ConversationType.PRIVATE, chat_user_id);

                    }
                });

    }

}
