/*
 * Lists users who viewed the current user's profile, and a tap on an item's chat area opens a
 * private conversation. For ui_sex "1" the tap records the contact with saveUserLockGirl and opens
 * the chat at once. For any other value, setData first checks the target's profile, and a set
 * isWechat flag opens the chat directly. Otherwise getUserLockMsg compares used unlocks with the
 * allowance and either calls saveUserLock or shows a dialog that offers a coin unlock
 * (saveUserLockCoin) or a saveUserLock unlock. The price, all and today fields keep the last quota
 * reply, and saveUserLockCoin reads price.
 */
package com.lanvaren.bugu.ui.message.adapter;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.bean.HomePageBean;
import com.lanvaren.bugu.ui.home.bean.VipLookBean;
import com.lanvaren.bugu.ui.message.bean.FangkeBean;
import com.lanvaren.bugu.ui.mine.activity.WalletTopUpActivity;
import com.lanvaren.bugu.utils.TimeUtils;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.MyDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

public class FangKeAdapter extends BaseQuickAdapter<FangkeBean.DataBean, BaseViewHolder> {

    /**
     * Dialog built by each quota reply fetched with isBt true; the button handlers cancel it
     * through this field.
     */
    MyDialog chatDialog;
    /**
     * Holds lt from the latest quota reply. saveUserLockCoin sends it, so it has a value only
     * after some getUserLockMsg reply has arrived.
     */
    String   price;
    /**
     * allCount and today from that same reply are stored here, while the dialog's daily-limit
     * checks read the reply object directly.
     */
    String   all;
    String   today;

    public FangKeAdapter() {
        super(R.layout.item_fangke);
    }

    @Override
    protected void convert(BaseViewHolder helper, FangkeBean.DataBean item) {

        Glide.with(mContext).load(item.headUrl).apply( MyApplication.optionsIcon).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv,item.nickName);

        // Both branches show the same relative time and differ only in the sentence appended to
        // the content line.
        if (MyApplication.CurrentUser.ui_sex.equals("1")) {

            try {

                // uf_createTime is parsed to a timestamp and shown relative to now. If parsing
                // throws, the catch shows the raw string and a fixed wording instead.
                helper.setText(R.id.time_tv,"·"+TimeUtils.getRecentTimeSpanByNow(TimeUtils.getToLong(item.uf_createTime)));
                helper.setText(R.id.content_tv,item.nickName+TimeUtils.getRecentTimeSpanByNow(TimeUtils.getToLong(item.uf_createTime))+"查看了你的个人信息");

            } catch (Exception e) {
                e.printStackTrace();

                helper.setText(R.id.time_tv,"·"+item.uf_createTime);
                helper.setText(R.id.content_tv,item.nickName+"刚刚查看了你的个人信息");
            }


        } else {

            try {
                helper.setText(R.id.time_tv, "·" + TimeUtils.getRecentTimeSpanByNow(TimeUtils.getToLong(item.uf_createTime)));
                helper.setText(R.id.content_tv,item.nickName+TimeUtils.getRecentTimeSpanByNow(TimeUtils.getToLong(item.uf_createTime))+"查看了你的个人信息，表现出对你的极大兴趣，快去主动联系TA，不要让他等太久～");
            } catch (Exception e) {
                e.printStackTrace();

                helper.setText(R.id.time_tv, "·" + item.uf_createTime);
                helper.setText(R.id.content_tv,item.nickName+"刚刚查看了你的个人信息，表现出对你的极大兴趣，快去主动联系TA，不要让他等太久～");
            }
        }
        // A new listener is set on every bind, so a tap always acts on this row's item.
        helper.setOnClickListener(R.id.chat_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (MyApplication.CurrentUser.ui_sex.equals("1")){

                    // The call is fire-and-forget: the chat opens without waiting, and the reply
                    // or failure is ignored.
                    saveUserLockGirl(item.uf_user_id);

                    RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, item.uf_user_id);

                }else {
                    // setData never reads its third argument.
                    setData(item.headUrl,item.uf_user_id, true);
                }

            }
        });
    }


    void saveUserLockGirl(String id){
        APPApi.getHttpService().saveUserLockGirl(MyApplication.CurrentUser.ui_id,MyApplication.CurrentUser.ui_token,id)
                .compose(XApi.<VipLookBean>getApiTransformer())
                .compose(XApi.<VipLookBean>getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onNext(VipLookBean data) {

                    }
                });
    }

    /**
     * Fetches the target user's profile with flag "1". An isWechat of "1" opens the chat without
     * any unlock step; a failure only shows a toast.
     */
    void setData(String headUrl,String id, Boolean isBt) {

        APPApi.getHttpService().getUserIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,id,"1")
                .compose(XApi.<HomePageBean>getApiTransformer())
                .compose(XApi.<HomePageBean>getScheduler())
                .subscribe(new ApiSubscriber<HomePageBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(HomePageBean data) {
                        if (data.data.isWechat.equals("1")){
                            RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, id);
                        }else {
                            getUserLockMsg(headUrl,id);
                        }
                    }
                });

    }

    /**
     * This two-argument overload decides between saveUserLock and the dialog. It stores nothing in
     * the fields, so the dialog path fetches the quota again through the three-argument overload.
     */
    void getUserLockMsg(String headUrl, String id) {

        APPApi.getHttpService().getUserLockMsg(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.<VipLookBean>getApiTransformer())
                .compose(XApi.<VipLookBean>getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(VipLookBean data) {

                        // remain = ys − today, e.g. ys "3", today "1" → 2, which unlocks for free
                        // via saveUserLock. 0 or less (e.g. ys "0", today "1" → −1) shows the
                        // dialog. Non-numeric strings throw NumberFormatException.
                        Integer remain =Integer.parseInt(data.data.ys)- Integer.parseInt(data.data.today);

                        // No free unlocks left: show the paid unlock dialog
                        if (remain.intValue()<=0){
                            // Fetches the quota a second time with isBt true, which stores the
                            // fields and builds the dialog.
                            getUserLockMsg(headUrl, id, true);
                        }else {
                            saveUserLock(headUrl, id, "1");
                        }

                    }
                });

    }

    /**
     * Stores lt, allCount and today in the fields on every reply, and builds the dialog only when
     * isBt is true. It is called with false after a successful saveUserLock just to refresh those
     * fields.
     */
    void getUserLockMsg(String headUrl, String id, Boolean isBt) {
        APPApi.getHttpService().getUserLockMsg(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.<VipLookBean>getApiTransformer())
                .compose(XApi.<VipLookBean>getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(VipLookBean data) {


                        price =data.data.lt;
                        all = data.data.allCount;
                        today = data.data.today;

                        if (isBt) {
                            // The count shown is ys minus today, floored at 0: ys "2" and today
                            // "5" give −3, which is shown as 0.
                            Integer remain = Integer.parseInt(data.data.ys) - Integer.parseInt(data.data.today);
                            if (remain.intValue() < 0) {
                                remain = 0;
                            }

                            chatDialog = DialogBuilder.hufeiDialog(mContext, headUrl, data.data.lt,
                                    String.valueOf(remain), data.data.ys, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Daily cap: today "5" with allCount "5" refuses,
                                            // while today "4" allows. The values come from this
                                            // reply, as it stood when the dialog was built. The
                                            // coin unlock below sends the price field, which this
                                            // same reply set above.
                                            if (Integer.parseInt(data.data.today) >= Integer.parseInt(data.data.allCount)) {
                                                ToastUtils.showToast("解锁超过单日限制,无法解锁");
                                                return;
                                            }

                                            //余额购买
                                            saveUserLockCoin(id, "1");
                                            chatDialog.cancel();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (Integer.parseInt(data.data.today) >= Integer.parseInt(data.data.allCount)) {
                                                ToastUtils.showToast("解锁超过单日限制,无法解锁");
                                                return;
                                            }

                                            // saveUserLock opens the chat and refreshes the quota
                                            // fields when it succeeds.
                                            saveUserLock(headUrl, id, "1");
                                            chatDialog.cancel();
                                        }
                                    });
                            chatDialog.show();
                        }

                    }
                });

    }

    /**
     * Unlocks the target with the given type, then opens the chat and fetches the quota again
     * without a dialog, so that price, all and today follow the server.
     */
    void saveUserLock(String headUrl,String id, String type) {

        APPApi.getHttpService().saveUserLock(MyApplication.CurrentUser.ui_id,MyApplication.CurrentUser.ui_token,id,type)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, id);

                        getUserLockMsg(headUrl,id,false);

                    }
                });
    }

    /**
     * Coin unlock that sends the last stored price. Any failure, whatever its cause, opens the
     * wallet top-up screen and shows the error message.
     */
    void saveUserLockCoin(String id, String type) {

        APPApi.getHttpService().saveUserLockCoin(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, id, type,price)
                .compose(XApi.<BaseModel>getApiTransformer())
                .compose(XApi.<BaseModel>getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        mContext.startActivity(new Intent(mContext, WalletTopUpActivity.class));
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel baseModel) {
                        RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, id);

                    }
                });
    }

}
