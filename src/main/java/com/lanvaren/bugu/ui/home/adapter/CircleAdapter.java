/*
 * Fills each row of a post list from CircleBean.DataBean items: avatar, name, a sex-styled age
 * badge, time, text, location, like state, and either a nine-image grid or a video cover. Row
 * click handlers start network calls, and their callbacks update the item in place with
 * notifyItemChanged or remove the row. The chat button runs a chain of requests: the profile check
 * in setData, then the unlock-count check in getUserLockMsg, then a free unlock or a dialog
 * offering a coin or VIP unlock. The fields price, all, today and chatDialog are shared by all
 * rows and hold the latest unlock-count reply, so saveUserLockCoin relies on getUserLockMsg having
 * run first.
 */
package com.lanvaren.bugu.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import byc.imagewatcher.ImageWatcherHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.activity.JuBaoActivity;
import com.lanvaren.bugu.ui.home.activity.VideoActivity;
import com.lanvaren.bugu.ui.home.bean.CircleBean;
import com.lanvaren.bugu.ui.home.bean.HomePageBean;
import com.lanvaren.bugu.ui.home.bean.VipLookBean;
import com.lanvaren.bugu.ui.mine.activity.VipActivity;
import com.lanvaren.bugu.ui.mine.activity.WalletTopUpActivity;
import com.lanvaren.bugu.utils.TimeUtils;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.CircleMoreWindow;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.MyDialog;
import com.lanvaren.bugu.weight.NineGridView;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.RoundImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseQuickAdapter<CircleBean.DataBean, BaseViewHolder> {
    /**
     * Center-crop options handed to each row's NineImageAdapter, so every grid image is cropped
     * the same way.
     */
    private RequestOptions mRequestOptions = new RequestOptions().centerCrop();
    private DrawableTransitionOptions mDrawableTransitionOptions;
    /**
     * Full-screen image viewer supplied by the list's owner; a grid tap opens it at the tapped
     * image.
     */
    private ImageWatcherHelper mImageWatcher;

    public CircleAdapter(ImageWatcherHelper imageWatcher) {
        super(R.layout.item_circle);
        this.mImageWatcher = imageWatcher;
        // The cross-fade transition is built once and reused for every row's grid images.
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    /**
     * These fields are shared by all rows and hold only the menu and confirm dialog opened last,
     * which the click handlers close or cancel through them.
     */
    CircleMoreWindow circleMoreWindow;
    MyDialog myDialog;

    @Override
    protected void convert(BaseViewHolder helper, final CircleBean.DataBean item) {
        // The chat button is hidden on one's own posts and on posts by a user of the same sex.
        // setGone takes a visible flag here, so false hides the view.
        if (MyApplication.CurrentUser.ui_id.equals(item.tUserInfo.ui_id) || MyApplication.CurrentUser.ui_sex.equals(item.tUserInfo.ui_sex)) {
            helper.setGone(R.id.si_liao_ll, false);
        } else {
            helper.setGone(R.id.si_liao_ll, true);
        }
        Glide.with(mContext).load(item.tUserInfo.ui_headUrl).apply(MyApplication.optionsIcon).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv, item.tUserInfo.ui_nickName);
        // The badge shows only when ui_auth equals "1".
        helper.setGone(R.id.label_tv, item.tUserInfo.ui_auth.equals("1"));
        // Sex "0" gets one icon, background and age color; any other value gets the other set.
        if (item.tUserInfo.ui_sex.equals("0")) {
            helper.setImageResource(R.id.sex_tv, R.drawable.nanlan_icon);
            helper.setBackgroundRes(R.id.sex_ll, R.drawable.bg_8_green);
            helper.setTextColor(R.id.age_tv, Color.parseColor("#2C98EA"));
        } else {
            helper.setImageResource(R.id.sex_tv, R.drawable.nvxiao_icon);
            helper.setBackgroundRes(R.id.sex_ll, R.drawable.bg_8_pink);
            helper.setTextColor(R.id.age_tv, Color.parseColor("#F96567"));
        }
        helper.setOnClickListener(R.id.video_card, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //路径展示
                String video = "";
                // If several attachments have type "1", the last one's url wins; with none, the
                // url stays empty.
                for (CircleBean.DataBean.UserReleasePicListBean itemPic : item.userReleasePicList) {
                    if (itemPic.urp_type.equals("1")) {
                        video=itemPic.urp_pic;
                    }
                }
                ActivityOptionsCompat activityOptions = null;
                // The row's video thumbnail is the shared element, paired by the transition name
                // "share_photo". The cast requires the adapter's context to be an Activity, or it
                // throws ClassCastException.
                activityOptions = ActivityOptionsCompat.
                        makeSceneTransitionAnimation((Activity) mContext,
                                helper.getView(R.id.video_iv),   //第一个参数Activity，第二个参数共享元素的View，第三个参数该View的transitionName属性
                                "share_photo");

                Intent intent = new Intent();
                intent.setClass(mContext, VideoActivity.class);
                intent.putExtra("url", video);
                //这里使用了有质感的入场动画
                mContext.startActivity(intent, activityOptions.toBundle());



            }
        });
        helper.setText(R.id.age_tv, item.tUserInfo.ui_age);
        // Tries to show a relative time span since posting; if parsing or formatting throws, the
        // raw up_createTime string is shown instead.
        try {
            helper.setText(R.id.time_tv, TimeUtils.getRecentTimeSpanByNow(TimeUtils.getToLong(item.up_createTime)));
        } catch (Exception e) {
            e.printStackTrace();
            helper.setText(R.id.time_tv, item.up_createTime);
        }
        helper.setOnClickListener(R.id.si_liao_ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users with sex "1" record the contact with a request whose result is ignored and
                // open the chat at once. All others go through the unlock chain that starts at
                // setData.
                if (MyApplication.CurrentUser.ui_sex.equals("1")) {
                    saveUserLockGirl(item.tUserInfo.ui_id);
                    RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, item.tUserInfo.ui_id);
                } else {
                    setData(item.tUserInfo.ui_headUrl, item.tUserInfo.ui_id, true);
                }
            }
        });
        helper.setText(R.id.content_tv, item.ur_detail);
        helper.setText(R.id.biaoqian_tv, item.zhuti);
        helper.setOnClickListener(R.id.more_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu gets mode "1" for one's own post and "2" for anyone else's. Its action
                // deletes one's own post after confirmation, or otherwise opens JuBaoActivity with
                // the post id and type "0".
                circleMoreWindow = new CircleMoreWindow(helper.getView(R.id.more_iv), mContext, item.tUserInfo.ui_id.equals(MyApplication.CurrentUser.ui_id) ? "1" : "2", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.tUserInfo.ui_id.equals(MyApplication.CurrentUser.ui_id)) {
                            myDialog = DialogBuilder.selectDialog(mContext, "确定要删除该条朋友圈吗？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The position is read when the user confirms, so it reflects
                                    // any shift in the list since the row was bound.
                                    delete(helper.getAdapterPosition());
                                    myDialog.cancel();
                                }
                            });
                        } else {
                            mContext.startActivity(new Intent(mContext, JuBaoActivity.class)
                                    .putExtra("circleId", item.ur_id).putExtra("type", "0"));
                        }
                        // The menu closes as soon as the action starts, without waiting for the
                        // dialog or the opened screen.
                        circleMoreWindow.close();
                    }
                });
                circleMoreWindow.show();
            }
        });

        final NineGridView nineGridView = helper.getView(R.id.nine_grid_view);
        // A post counts as video when any attachment has type "1"; otherwise every attachment is
        // shown in the grid.
        Boolean isHave = false;
        String pic;
        for (CircleBean.DataBean.UserReleasePicListBean itemPic : item.userReleasePicList) {
            if (itemPic.urp_type.equals("1")) {
                isHave = true;
            }
        }
        if (!isHave) {
            nineGridView.setVisibility(View.VISIBLE);
            helper.setGone(R.id.video_card, false);
            nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                @Override
                public void onImageClick(int position, View view) {
                    // The viewer gets every attachment url, index-matched to the grid's
                    // ImageViews, so it can open from the tapped thumbnail; position indexes both
                    // lists.
                    List<Uri> imageList = new ArrayList<>();
                    for (CircleBean.DataBean.UserReleasePicListBean item : item.userReleasePicList) {
                        imageList.add(Uri.parse(item.urp_pic));
                    }
                    SparseArray<ImageView> imageMap = new SparseArray<>();
                    for (int i = 0; i < nineGridView.getImageViews().size(); i++)
                        imageMap.put(i, nineGridView.getImageViews().get(i));
                    mImageWatcher.show(nineGridView.getImageViews().get(position), imageMap, imageList);
                }
            });
            // A new adapter is set on each bind, so a recycled grid redraws with this item's
            // attachments.
            nineGridView.setAdapter(new NineImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, item.userReleasePicList));
        } else {
            nineGridView.setVisibility(View.GONE);
            helper.setGone(R.id.video_card, true);
            // The cover is the last attachment with type "0"; with none, pic stays empty.
            pic = "";

            for (CircleBean.DataBean.UserReleasePicListBean itemPic : item.userReleasePicList) {
                if (itemPic.urp_type.equals("0")) {
                    pic = itemPic.urp_pic;
                }
            }
            Glide.with(mContext).load(pic).apply(MyApplication.optionsIcon).into((RoundImageView) helper.getView(R.id.video_iv));
        }
        // Province and city are joined by a single space.
        helper.setText(R.id.city_tv, item.ur_province + " " + item.ur_city);
        helper.setOnClickListener(R.id.zan_ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dz flag picks the request: liked posts are unliked and others are liked. The
                // icon and count change only after the server replies.
                if (item.dz) {
                    deleteLike(helper.getAdapterPosition());
                } else {
                    like(helper.getAdapterPosition());
                }
            }
        });
        helper.setImageResource(R.id.zan_iv, item.dz ? R.drawable.zan_icon_sel : R.drawable.zan_icon);
        helper.setTextColor(R.id.zan_tv, Color.parseColor(item.dz ? "#FBBB16" : "#747474"));
        // ur_dz is a count held as a string and shown as it is.
        helper.setText(R.id.zan_tv, item.ur_dz);
    }

    /**
     * Both callbacks are empty, so the caller opens the chat whether or not this request succeeds.
     */
    void saveUserLockGirl(String touserId) {
        APPApi.getHttpService().saveUserLockGirl(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, touserId).compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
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
     * Shows a progress dialog and sends the like with type "0". On success it sets dz and raises
     * the count by one, so "12" becomes "13". The dialog is dismissed on both success and failure.
     */
    void like(final int pos) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserDz(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getItem(pos).ur_id, "0")
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        getItem(pos).dz = true;
                        // ur_dz must parse as an integer here, or parseInt throws inside the
                        // callback.
                        getItem(pos).ur_dz = (Integer.parseInt(getItem(pos).ur_dz) + 1) + "";
                        notifyItemChanged(pos);
                    }
                });
    }

    /**
     * On success the row at pos is removed; on failure the error message is shown and the list is
     * left as it was.
     */
    void delete(final int pos) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().deleteMyRelease(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getItem(pos).ur_id)
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        remove(pos);
                    }
                });
    }

    /**
     * Works like like in reverse: clears dz and lowers the count by one, so "13" becomes "12".
     */
    void deleteLike(final int pos) {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().deleteUserDz(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getItem(pos).ur_id, "0")
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        getItem(pos).dz = false;
                        getItem(pos).ur_dz = (Integer.parseInt(getItem(pos).ur_dz) - 1) + "";
                        notifyItemChanged(pos);
                    }
                });
    }

    /**
     * Fetches the other user's profile with flag "1". If isWechat is "1", the chat opens directly;
     * otherwise the remaining free unlocks are checked in getUserLockMsg.
     */
    void setData(final String headUrl, final String id, final Boolean isBt) {
        APPApi.getHttpService().getUserIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, id, "1")
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomePageBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(final HomePageBean data) {
                        if (data.data.isWechat.equals("1")) {
                            RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, id);
                        } else {
                            getUserLockMsg(headUrl, id);
                        }
                    }
                });
    }

    /**
     * Picks a free or paid unlock from ys minus today. With ys "5" and today "3", a is 2 and
     * saveUserLock unlocks at once. With today "5", a is 0 and the three-argument overload shows
     * the unlock dialog.
     */
    void getUserLockMsg(final String headUrl, final String id) {
        APPApi.getHttpService().getUserLockMsg(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(VipLookBean data) {
                        Integer a = Integer.parseInt(data.data.ys) - Integer.parseInt(data.data.today);
                        if (a <= 0) {
                            getUserLockMsg(headUrl, id, true);
                        } else {
                            saveUserLock(headUrl, id, "1");
                        }
                    }
                });
    }

    /**
     * Stores lt, allCount and today in the shared fields for saveUserLockCoin, and shows the
     * unlock dialog only when isBt is true. After a free unlock it is called with false just to
     * refresh those fields.
     */
    void getUserLockMsg(final String headUrl, final String id, final Boolean isBt) {
        APPApi.getHttpService().getUserLockMsg(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipLookBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(final VipLookBean data) {
                        price = data.data.lt;
                        all = data.data.allCount;
                        today = data.data.today;
                        if (isBt) {
                            // Remaining free unlocks are clamped at zero for display, so ys "3"
                            // with today "4" shows 0 rather than -1.
                            Integer a = Integer.parseInt(data.data.ys) - Integer.parseInt(data.data.today);
                            if (a < 0) {
                                a = 0;
                            }
                            chatDialog = DialogBuilder.hufeiDialog(mContext, headUrl, data.data.lt, a + "", data.data.ys, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Both unlock buttons refuse once today's count reaches
                                    // allCount, such as today "10" with allCount "10". The return
                                    // skips cancel, so the dialog stays open.
                                    if (Integer.parseInt(data.data.today) >= Integer.parseInt(data.data.allCount)) {
                                        ToastUtils.showToast("解锁超过单日限制,无法解锁");
                                        return;
                                    }
                                    // Pays with coins at the price stored from this reply.
                                    saveUserLockCoin(id, "1");
                                    chatDialog.cancel();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Non-VIP users are sent to VipActivity instead; the dialog is
                                    // closed in both branches.
                                    if (MyApplication.CurrentUser.ui_isVip.equals("1")) {
                                        if (Integer.parseInt(data.data.today) >= Integer.parseInt(data.data.allCount)) {
                                            ToastUtils.showToast("解锁超过单日限制,无法解锁");
                                            return;
                                        }
                                        saveUserLock(headUrl, id, "1");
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
     * On success opens the chat, then re-reads the unlock counts without a dialog so the shared
     * fields match the server.
     */
    void saveUserLock(final String headUrl, final String id, String type) {
        APPApi.getHttpService().saveUserLock(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, id, type)
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, id);
                        getUserLockMsg(headUrl, id, false);
                    }
                });
    }

    MyDialog chatDialog;
    /**
     * These fields are copied from the latest unlock-count reply: price is the coin cost sent by
     * saveUserLockCoin, and all and today mirror allCount and today.
     */
    String all, price, today;

    /**
     * Sends the stored price with the unlock. Any failure opens WalletTopUpActivity and shows the
     * error message; success opens the chat.
     */
    void saveUserLockCoin(final String id, String type) {
        APPApi.getHttpService().saveUserLockCoin(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, id, type, price)
                .compose(XApi.getApiTransformer()).compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        mContext.startActivity(new Intent(mContext, WalletTopUpActivity.class));
                        ToastUtils.showToast(error.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RouteUtils.routeToConversationActivity(mContext, Conversation.ConversationType.PRIVATE, id);
                    }
                });
    }

}
