/*
 * Lists invite records for one of the two summary figures picked on InviteActivity, with optional
 * date filtering and paging. initView reads the "type" and "data" extras to set the headings,
 * wires the list and builds the date picker once. initData makes the first request. Load-more
 * advances page. Picking a date writes it to timeTv, resets page to 1 and fetches again. Every
 * request sends timeTv's text as the filter, so the chosen date also applies to later pages. The
 * search row opens InviteSearchActivity.
 */
package com.lanvaren.bugu.ui.invite.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.invite.adapter.InviteChildOneAdapter;
import com.lanvaren.bugu.ui.invite.bean.InviteBean;
import com.lanvaren.bugu.utils.DateUtils;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.Date;

public class InviteChildActivity extends BaseActivity {

    @BindView(R.id.people_num_tv)
    TextView peopleNumTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.type_tv)
    TextView typeTv;
    /**
     * Filled only by setData's callbacks: replaced on page 1 and appended on later pages.
     */
    InviteChildOneAdapter inviteChildOneAdapter = new InviteChildOneAdapter();
    /**
     * One-based page number; load-more increments it and a date pick resets it to 1.
     */
    int page = 1;
    /**
     * Built once in initPick so that a click on time_ll only has to show it.
     */
    TimePickerView timePickerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_child;
    }

    @Override
    protected boolean buildTitle(TitleBar tb) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        inviteChildOneAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                setData();
            }
        }, recyclerView);
    }

    @Override
    protected void initView() {
        // Expects a non-null "type" extra; InviteActivity sends "1" or "2", and any value other
        // than "1" takes the income branch.
        if (getIntent().getStringExtra("type").equals("1")) {
            titleTv.setText("有效邀请人数");
            typeTv.setText("我的邀请");
            // For example, a "data" extra of "5" shows as "(5人)"; the income branch uses "元"
            // instead.
            peopleNumTv.setText("(" + getIntent().getStringExtra("data") + "人)");
        } else {
            titleTv.setText("邀请好友总收入");
            typeTv.setText("邀请总收入");
            peopleNumTv.setText("(" + getIntent().getStringExtra("data") + "元)");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(inviteChildOneAdapter);


        // The picker must exist before time_ll can be clicked, so it is built here during view
        // setup.
        initPick();
    }

    void initPick() {
        // A chosen date restarts paging at page 1 so that the filtered reply replaces the list
        // instead of being appended.
        timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeTv.setText(DateUtils.getTime(date));
                page = 1;
                setData();
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("时间筛选")
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题背景颜色
                .setSubmitColor(Color.parseColor("#4733C1"))//确定按钮文字颜色
                .setTextColorCenter(Color.parseColor("#222222"))//设置选中项的颜色
                .setTextColorOut(Color.parseColor("#9B9B9B"))//设置没有被选中项的颜色
                .setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(15)
                .build();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load happens here rather than in initView, with whatever text timeTv holds
        // from the layout as the date filter.
        setData();
    }

    void setData() {
        // Captures the page this request is for, so that onNext can compare it with page when the
        // reply arrives.
        final int current = page;
        // Sends user id, token, the date text from timeTv, the current page and a page size of
        // "10".
        APPApi.getHttpService().getUserInviteList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, timeTv.getText().toString(), page, "10").compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<InviteBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                        showDError(error, null);
                        // A failed request ends load-more; unlike onNext, this path does not
                        // compare current with page.
                        inviteChildOneAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(InviteBean data) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        refreshFinish();
                        // After a date pick page is 1 again, so the reply replaces the old rows.
                        if (page == 1) {
                            inviteChildOneAdapter.setNewData(data.data);
                            // Fewer than 10 rows on the first page means no second page is
                            // requested.
                            if (data.data.size() < 10) {
                                inviteChildOneAdapter.loadMoreEnd();
                            }
                        } else {
                            inviteChildOneAdapter.addData(data.data);
                            // Fewer than 10 rows ends load-more, on page 1 as well. A full page of
                            // 10 allows one more request.
                            if (data.data.size() < 10) {
                                inviteChildOneAdapter.loadMoreEnd();
                            } else {
                                inviteChildOneAdapter.loadMoreComplete();

                            }
                        }

                    }


                });
    }


    private void refreshFinish() {
        // Re-enables load-more and hides loadingView, which comes from BaseActivity.
        inviteChildOneAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
    }


    /**
     * Routes the back, search and date-filter clicks; the date filter only opens the picker built
     * in initPick.
     */
    @OnClick({R.id.back_iv_in, R.id.time_ll, R.id.search_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv_in:
                finish();
                break;
            case R.id.search_ll:
                startActivity(new Intent(mContext, InviteSearchActivity.class));
                break;
            case R.id.time_ll:
                timePickerView.show();
                break;
        }
    }


}
