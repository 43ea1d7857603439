/*
 * Shows the current user's visitors ten at a time, with all-time and today counts at the top.
 * initData fills the counts from the intent extras "all" and "day", then refreshes them from the
 * message index request. initView sets up the list and loads page 1. Each load-more bumps page and
 * fetches the next page, appending it until a page of fewer than ten ends loading. Tapping a
 * visitor opens their profile page unless the row is the current user.
 */
package com.lanvaren.bugu.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.activity.MinePageActivity;
import com.lanvaren.bugu.ui.message.adapter.FangKeAdapter;
import com.lanvaren.bugu.ui.message.bean.FangkeBean;
import com.lanvaren.bugu.ui.message.bean.MessageHomeBean;
import com.lanvaren.bugu.weight.TitleBar;

public class FangKeActivity extends BaseActivity {

    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.day_tv)
    TextView dayTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    FangKeAdapter recommendAdapter=new FangKeAdapter();
    /**
     * 1-based page sent to getUserFootList. Nothing here resets it, so it only grows.
     */
    int page=1;
    /**
     * Text view inside the empty view, used by showDError when the list request fails.
     */
    TextView noData;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fangke;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                setData();
            }
        },recyclerView);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping one's own entry does nothing. Otherwise uf_user_id is passed as the
                // "data" extra to the profile page.
                if (MyApplication.CurrentUser.ui_id.equals(recommendAdapter.getItem(position).uf_user_id)){
                    return;
                }
                startActivity(new Intent(mContext,MinePageActivity.class).putExtra("data",recommendAdapter.getItem(position).uf_user_id));
            }
        });
    }



    @Override
    protected void initView() {
        initRecycler();
        setData();

    }


    @OnClick(R.id.back_iv)
    public void onClick() {
        finish();
    }



    void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(recommendAdapter);
        // The empty view is built only once, so noData stays tied to the view the adapter shows.
        if (recommendAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            recommendAdapter.setEmptyView(eView);
        }
    }


    void setData(){
        // Page size is sent as "10", which matches the size checks in onNext.
        APPApi.getHttpService().getUserFootList(MyApplication.CurrentUser.ui_id,MyApplication.CurrentUser.ui_token,page,"10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<FangkeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                        showDError(error, noData);
                        // On failure the list stops requesting further pages, so scrolling does
                        // not retry the failed page.
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(FangkeBean data) {
                        refreshFinish();
                        // Page 1 replaces the list, and a short first page ends load-more too.
                        if (page == 1) {
                            recommendAdapter.setNewData(data.data);
                            if (data.data.size() < 10) {
                                recommendAdapter.loadMoreEnd();
                            }
                        } else {
                            // Later pages append. Exactly 10 items keeps load-more open: for
                            // example, 10 items on page 2 then 3 on page 3 ends loading after page
                            // 3.
                            recommendAdapter.addData(data.data);
                            if (data.data.size() < 10) {
                                recommendAdapter.loadMoreEnd();
                            } else {
                                recommendAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    private void refreshFinish() {
        // Hides the base loading view and re-enables load-more before onNext decides whether to
        // end it.
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle arguments) {
        // The extras show first, so counts appear before the request returns. A missing extra
        // leaves the text empty.
        allTv.setText(getIntent().getStringExtra("all"));
        dayTv.setText(getIntent().getStringExtra("day"));
        setCount();
    }

    void setCount() {
        APPApi.getHttpService().getUserMessageIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MessageHomeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Passes null for the empty view, since the count labels have none.
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(MessageHomeBean data) {
                        if (data != null && data.data != null) {
                            // An empty peopleCount keeps the values from the extras.
                            // peopleCountAll is applied only when peopleCount is non-empty.
                            if (!data.data.peopleCount.isEmpty()){
                                allTv.setText(data.data.peopleCountAll);
                                dayTv.setText(data.data.peopleCount);
                            }
                        }
                    }
                });
    }
}
