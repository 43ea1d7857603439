/*
 * Static factories for the app's dialogs. Each one inflates a layout and wraps it in a cancelable
 * MyDialog, centred or bottom-anchored, that also cancels on outside taps. It wires the close
 * control to cancel and the action controls to caller listeners or built-in actions. Every factory
 * except hufeiDialog then shows the dialog; all of them return it so the caller can dismiss it
 * later. Built-in actions open the top-up screen, share a link to WeChat chat, WeChat moments, QQ
 * or Weibo, and request storage permission before saving a picture, with MyIUiListener receiving
 * the QQ share result.
 */
package com.lanvaren.bugu.weight;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.mine.activity.WalletTopUpActivity;
import com.lanvaren.bugu.utils.DownloadPictureUtil;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.utils.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;

public class DialogBuilder {


    /**
     * Generic confirm dialog whose title is the given content text. The no button cancels the
     * dialog. The yes button runs only the caller's listener and does not dismiss, so that
     * listener must close the returned dialog itself.
     */
    public static MyDialog selectDialog(Context context, String content, View.OnClickListener onClickListener) {
        View view = View.inflate(context, R.layout.dialog_select_sex, null);
        Button yesBt = (Button) view.findViewById(R.id.yes_bt);
        Button noBt = (Button) view.findViewById(R.id.no_bt);
        TextView titleTv = view.findViewById(R.id.title_tv);
        titleTv.setText(content);
        MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);

        noBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        yesBt.setOnClickListener(onClickListener);

        builder.show();
        return builder;
    }

    /**
     * 到达联络上线 提示dialog
     */
    public static MyDialog vipTipDialog(Context context) {
        View view = View.inflate(context, R.layout.dialog_vip_tip, null);
        Button yesBt = (Button) view.findViewById(R.id.yes_bt);
        Button noBt = (Button) view.findViewById(R.id.no_bt);
        MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);

        noBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        yesBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled first, and then WalletTopUpActivity is started from the
                // same context with no extras in the intent.
                builder.cancel();
                context.startActivity(new Intent(context, WalletTopUpActivity.class));
            }
        });

        builder.show();
        return builder;
    }

    /**
     * 分享弹窗（微信、朋友圈、QQ、微博）
     */
    public static MyDialog shareDialog(Activity context, final String url, final MyIUiListener mIUiListener) {
        final Bitmap finalShareBitmap;
        Drawable drawable = context.getResources().getDrawable(R.drawable.share_logo);
        // Converted once and captured by all four share handlers, each of which scales it to its
        // own size: 220×220 for WeChat chat, 120×120 for moments and 120×150 for Weibo. QQ sends a
        // remote image URL instead. If this yields null, the WeChat shares go without a thumbnail
        // and Weibo sends an empty ImageObject.
        finalShareBitmap = QMUIDrawableHelper.drawableToBitmap(drawable);


        View view = View.inflate(context, R.layout.dialog_share, null);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancel_tv);
        // Anchored to the bottom of the screen, unlike the centred confirm dialogs.
        MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.BOTTOM);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });

        view.findViewById(R.id.weixin_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels before building the message, so the dialog is gone before the WeChat API
                // call is made.
                builder.cancel();
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = webpage;
                msg.title = "同城交友﹒征婚﹒扩列";
                msg.description = "经不经典我不管，我就喜欢这一款。免费注册，精准﹒高效﹒速配，主流应用市场均可下载。";


                if (finalShareBitmap != null) {
                    // The filter flag set to true gives a smoothed downscale; the resulting bytes
                    // become the message thumbnail.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(finalShareBitmap, 220, 220, true);
                    msg.thumbData = Utils.bitmap2Bytes(thumbBmp); // 设置缩略图
                    if (thumbBmp != null) {
                        thumbBmp.isRecycled();
                    }
                }

                SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                //transaction字段用于唯一标识一个请求
                req1.transaction = "music";
                req1.message = msg;
                // The chat session here and the moments timeline below. This value alone decides
                // where the share goes.
                req1.scene = SendMessageToWX.Req.WXSceneSession;
                MyApplication.api.sendReq(req1);
            }
        });


        view.findViewById(R.id.quan_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same webpage message as the chat handler, with a smaller thumbnail
                // and the timeline scene.
                builder.cancel();
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;
                WXMediaMessage msg;
                msg = new WXMediaMessage();
                msg.mediaObject = webpage;
                msg.title = "同城交友﹒征婚﹒扩列";
                msg.description = "经不经典我不管，我就喜欢这一款。免费注册，精准﹒高效﹒速配，主流应用市场均可下载。";


                if (finalShareBitmap != null) {
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(finalShareBitmap, 120, 120, true);
                    msg.thumbData = Utils.bitmap2Bytes(thumbBmp); // 设置缩略图
                    if (thumbBmp != null) {
                        thumbBmp.isRecycled();
                    }
                }

                SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                //transaction字段用于唯一标识一个请求
                req1.transaction = "music";
                req1.message = msg;
                req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                MyApplication.api.sendReq(req1);
            }
        });

        view.findViewById(R.id.qq_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
                Tencent mTencent;
                // A new Tencent instance is created on every tap from the application context, not
                // the activity.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                Bundle params = new Bundle();
                // The default share type sends a link card: title, summary, the target url and a
                // remote image URL rather than the local bitmap.
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                params.putString(QQShare.SHARE_TO_QQ_TITLE, "同城交友﹒征婚﹒扩列");
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "经不经典我不管，我就喜欢这一款。免费注册，精准﹒高效﹒速配，主流应用市场均可下载。");
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://203.0.113.10/nwwbFiles/logo.png");
                // The share call is posted through the application's main handler instead of being
                // run inline. Its result goes to mIUiListener, where only onError shows a toast.
                MyApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mTencent.shareToQQ(context, params, mIUiListener);
                    }
                });
            }
        });
        view.findViewById(R.id.weibo_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before anything is built. Without Weibo installed, the user sees a toast
                // and the dialog closes without sharing, so both paths dismiss it.
                if (!isWeiboInstalled(context)) {
                    ToastUtils.showToast("请先安装微博");
                    builder.cancel();
                    return;
                }
                builder.cancel();
                // This webpage object carries no fields; the link travels in textObject.actionUrl.
                WebpageObject mediaObj = new WebpageObject();
                TextObject textObject = new TextObject();
                textObject.text = "经不经典我不管，我就喜欢这一款。免费注册，精准﹒高效﹒速配，主流应用市场均可下载。";
                textObject.title = "同城交友﹒征婚﹒扩列";
                textObject.actionUrl = url;

                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                ImageObject imageObject = new ImageObject();
                if (finalShareBitmap != null) {
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(finalShareBitmap, 120, 150, true);
                    imageObject.setImageData(thumbBmp);
                    if (thumbBmp != null) {
                        thumbBmp.isRecycled();
                    }
                }
                weiboMessage.textObject = textObject;
                weiboMessage.imageObject = imageObject;
                weiboMessage.mediaObject = mediaObj;
                MyApplication.getInstance().mWBAPI.shareMessage(context, weiboMessage, false);
            }
        });

        builder.show();
        return builder;
    }

    /**
     * Walks every installed package, lower-casing each name with Locale.ENGLISH so the match does
     * not depend on the device locale. Stops at the first match for the Weibo package. Returns
     * false when there is no package manager or no package matches.
     */
    public static boolean isWeiboInstalled(Context context) {
        boolean weiboInstalled = false;
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null) {
            return false;
        }
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo info : packages) {
            String name = info.packageName.toLowerCase(Locale.ENGLISH);
            if ("com.sina.weibo".equals(name)) {
                weiboInstalled = true;
                break;
            }
        }
        return weiboInstalled;
    }


    /**
     * Pay-to-unlock dialog showing the avatar loaded from url. Unlike the other factories it never
     * calls show, so the caller must show the returned dialog. onClickListener goes to the coin
     * button and twoOnClick to the VIP button; neither dismisses the dialog, and only the close
     * icon cancels it.
     */
    public static MyDialog hufeiDialog(Context context, String url, String price, String today, String all, View.OnClickListener onClickListener, View.OnClickListener twoOnClick) {
        View view = View.inflate(context, R.layout.dialog_fufei, null);
        Button vipBt = (Button) view.findViewById(R.id.huiyuan_bt);
        Button jinBt = (Button) view.findViewById(R.id.jinbi_bt);
        CircleImageView icon = view.findViewById(R.id.icon_iv);
        Glide.with(context).load(url).apply(MyApplication.optionsIcon).into(icon);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        // ui_isVip counts as VIP only when it equals the string "1"; any other value shows the
        // upgrade button. VIP users get a usage label built from today and all, but the button is
        // hidden. A null ui_isVip makes equals throw.
        if (MyApplication.CurrentUser.ui_isVip.equals("1")) {
            vipBt.setText("会员免费次数(" + today + "/" + all + ")");
            vipBt.setVisibility(View.GONE);
        } else {
            vipBt.setText("成为VIP会员，免费私聊");
            vipBt.setVisibility(View.VISIBLE);
        }

        // price is inserted as given: for example, "50" shows 解锁联络方式(50金币).
        jinBt.setText("解锁联络方式(" + price + "金币)");
        jinBt.setOnClickListener(onClickListener);
        vipBt.setOnClickListener(twoOnClick);

        return builder;
    }

    /**
     * Shows the given name and the avatar loaded from headUrl. The coin and VIP buttons run the
     * caller's listeners without dismissing; only the close icon cancels the dialog.
     */
    public static MyDialog numberDialog(Context context, String headUrl, String name, View.OnClickListener onClickListener, View.OnClickListener twoOnClick) {
        View view = View.inflate(context, R.layout.dialog_number, null);
        TextView nameTv = view.findViewById(R.id.name_tv);
        CircleImageView iconIv = view.findViewById(R.id.icon_iv);
        nameTv.setText(name);
        Glide.with(context).load(headUrl).apply(MyApplication.optionsIcon).into(iconIv);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        view.findViewById(R.id.jinbi_bt).setOnClickListener(onClickListener);
        view.findViewById(R.id.huiyuan_bt).setOnClickListener(twoOnClick);

        builder.show();
        return builder;
    }

    /**
     * The in button runs the caller's listener without dismissing, and the cancel icon closes the
     * dialog.
     */
    public static MyDialog vipDialog(Context context, View.OnClickListener onClickListener) {
        View view = View.inflate(context, R.layout.dialog_vip, null);
        Button yesBt = (Button) view.findViewById(R.id.in_bt);
        ImageView noBt = view.findViewById(R.id.cancel_iv);
        MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        noBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        yesBt.setOnClickListener(onClickListener);

        builder.show();
        return builder;
    }

    /**
     * Bottom sheet with two options: complaints_tv runs onClickListener and jubao_tv runs
     * onClickListenerTwo. Neither option closes the sheet; only cancel_tv does.
     */
    public static MyDialog pageMore(Context context, View.OnClickListener onClickListener, View.OnClickListener onClickListenerTwo) {
        View view = View.inflate(context, R.layout.dialog_complaints, null);
        MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.BOTTOM);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        view.findViewById(R.id.complaints_tv).setOnClickListener(onClickListener);
        view.findViewById(R.id.jubao_tv).setOnClickListener(onClickListenerTwo);
        builder.show();
        return builder;
    }

    /**
     * Uses the same view ids and wiring as pageMore, but inflates the take-photo layout.
     */
    public static MyDialog paizhao(Context context, View.OnClickListener onClickListener, View.OnClickListener onClickListenerTwo) {
        View view = View.inflate(context, R.layout.dialog_take_photo, null);
        MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.BOTTOM);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        view.findViewById(R.id.complaints_tv).setOnClickListener(onClickListener);
        view.findViewById(R.id.jubao_tv).setOnClickListener(onClickListenerTwo);
        builder.show();
        return builder;
    }

    /**
     * 保存图片弹窗，需先获取存储权限
     */
    public static MyDialog saveDialog(BaseActivity context, final Uri uri) {
        View view = View.inflate(context, R.layout.dialog_save, null);
        final MyDialog builder = new MyDialog(context, view, R.style.DialogTheme, Gravity.CENTER);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);

        // A tap anywhere on the root layout requests WRITE_EXTERNAL_STORAGE and then cancels the
        // dialog straight away. The permission result arrives later in onNext, after the dialog is
        // gone, so that code uses only context and uri.
        view.findViewById(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.getRxPermissions().request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // When permission is granted, downloads the picture from the uri's
                                // string form. When it is denied, shows a toast and opens this
                                // app's details screen in system settings.
                                if (aBoolean) {
                                    DownloadPictureUtil.downloadPicture(context, uri.toString());
                                } else {
                                    ToastUtils.showToast("如需使用此功能,请打开相关权限");
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // 直接跳转到当前应用的设置界面
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // This local uri is the package: URI for settings and shadows
                                    // the image uri parameter inside this block.
                                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                                    intent.setData(uri);
                                    // Starts settings only when some activity resolves the intent;
                                    // otherwise startActivity would throw
                                    // ActivityNotFoundException.
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        context.startActivity(intent);
                                    }
                                }
                            }

                            // Errors from the permission request are ignored, so no picture is
                            // saved and no message is shown.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                builder.cancel();
            }
        });

        builder.show();
        return builder;
    }

    /**
     * QQ share callback passed to shareToQQ. Only a failure gives feedback, as a toast; completion
     * and cancel do nothing.
     */
    public static class MyIUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
            ToastUtils.showToast("分享失败");
        }

        @Override
        public void onCancel() {

        }
    }
}
