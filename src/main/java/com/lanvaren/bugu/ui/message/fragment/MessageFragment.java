/*
 * Message tab screen: embeds a ConverFragment in its container and shows a visitor count plus
 * interaction and official badges fetched from getUserMessageIndex. setData runs in initData, on
 * every onResume and on each MainResumeEvent delivered through EventBus, and it writes into the
 * bound views only when a non-empty peopleCount arrives. The user's ui_sex chooses which of two
 * visitor entries is shown and whether the greeting icon appears. Clicks open the matching message
 * activities, and the visitor entries pass on the all and day counts kept from the last successful
 * fetch.
 */
package com.lanvaren.bugu.ui.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.MainResumeEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.message.activity.DaZhaoHuActivity;
import com.lanvaren.bugu.ui.message.activity.FangKeActivity;
import com.lanvaren.bugu.ui.message.activity.GuanFangMessageActivity;
import com.lanvaren.bugu.ui.message.activity.HuDongActivity;
import com.lanvaren.bugu.ui.message.bean.MessageHomeBean;
import com.lanvaren.bugu.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.fang_right_num_tv)
    TextView fangRightNumTv;
    @BindView(R.id.fang_num_tv)
    TextView fangNumTv;
    @BindView(R.id.hudong_tv)
    TextView hudongTv;
    @BindView(R.id.zhushou_tv)
    TextView zhushouTv;
    @BindView(R.id.guanfang_tv)
    TextView guanfangTv;
    @BindView(R.id.container)
    FrameLayout containerLayout;
    @BindView(R.id.fangke_ll)
    LinearLayout fangkeLl;
    @BindView(R.id.dazhaohu)
    ImageView HiIv;
    @BindView(R.id.fangke_right_ll)
    LinearLayout fangKeRightLl;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_message;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MessageFragment newInstance() {
        Bundle args = new Bundle();

        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refetches the counts each time the fragment resumes, so they are reloaded after returning
     * from the activities opened below.
     */
    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    @Override
    protected void initData(Bundle arguments) {
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // ui_sex "0" shows the left visitor row and hides the greeting icon; any other value shows
        // the right visitor row and the greeting icon.
        if (MyApplication.CurrentUser.ui_sex.equals("0")) {
            fangKeRightLl.setVisibility(View.GONE);
            fangkeLl.setVisibility(View.VISIBLE);
            HiIv.setVisibility(View.GONE);
        } else {
            fangKeRightLl.setVisibility(View.VISIBLE);
            fangkeLl.setVisibility(View.GONE);
            HiIv.setVisibility(View.VISIBLE);
        }
        setData();
    }

    /**
     * Runs on the main thread; the fangNumTv check skips the fetch before the views are bound or
     * after unbind has nulled them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainResume(MainResumeEvent resumeEvent) {
        if (fangNumTv != null) {
            setData();
        }
    }

    /**
     * Totals from the last successful fetch; both stay null until then and are passed to
     * FangKeActivity as the all and day extras.
     */
    String all;
    String day;

    void setData() {
        APPApi.getHttpService().getUserMessageIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MessageHomeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(MessageHomeBean data) {
                        // All updates, badges included, are skipped unless peopleCount is
                        // non-empty: a response with peopleCount "" leaves the previous values
                        // shown.
                        if (fangNumTv != null && data != null && data.data != null && !data.data.peopleCount.isEmpty()) {
                            all = data.data.peopleCountAll;
                            day = data.data.peopleCount;
                            // The same daily count goes to both visitor rows, since initData
                            // leaves only one of them visible.
                            fangNumTv.setText(data.data.peopleCount);
                            fangRightNumTv.setText(data.data.peopleCount);

                            // A count of 0 hides the badge; 3 shows it with the text "3".
                            if (data.data.hudong > 0) {
                                hudongTv.setVisibility(View.VISIBLE);
                                hudongTv.setText(String.valueOf(data.data.hudong));
                            } else {
                                hudongTv.setVisibility(View.GONE);
                            }

                            if (data.data.guanfang > 0) {
                                guanfangTv.setVisibility(View.VISIBLE);
                                guanfangTv.setText(String.valueOf(data.data.guanfang));
                            } else {
                                guanfangTv.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * replace leaves only this ConverFragment in the container; the child FragmentManager applies
     * the commit asynchronously.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        //设置会话列表 fragment
        ConverFragment conversationListFragment = new ConverFragment();

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        transaction.replace(R.id.container, conversationListFragment);
        transaction.commit();
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * The two visitor rows share one case, so either visible row opens the same visitor screen
     * with the same extras.
     */
    @OnClick({R.id.fangke_ll, R.id.dazhaohu, R.id.hudong_ll, R.id.zhushou_ll, R.id.guanfang_ll, R.id.fangke_right_ll})
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.hudong_ll://互动
                intent = new Intent(mActivity, HuDongActivity.class).putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.guanfang_ll://官方
                intent = new Intent(mActivity, GuanFangMessageActivity.class).putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.dazhaohu: //打招呼
                startActivity(new Intent(mActivity, DaZhaoHuActivity.class));
                break;
            case R.id.fangke_ll:
            case R.id.fangke_right_ll:
                startActivity(new Intent(mActivity, FangKeActivity.class).putExtra("all", all).putExtra("day", day));
                break;
        }
    }
}
