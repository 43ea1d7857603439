/*
 * Shows a paged list of message rows from the server for the current user, with the message type
 * taken from the intent's "type" extra. initData attaches a HuDongAdapter and loads page 1.
 * Pull-to-refresh resets page to 1 and load-more raises it, and both then call setData, which asks
 * for 10 rows of that page. Each reply hides the refresh spinner and loading view, then replaces
 * or appends the adapter data. The page field is the state that the listeners and setData share.
 */
package com.lanvaren.bugu.ui.message.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.message.adapter.HuDongAdapter;
import com.lanvaren.bugu.ui.message.bean.MessageBean;
import com.lanvaren.bugu.weight.TitleBar;

public class HuDongActivity extends BaseActivity {
      @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Single adapter for the activity's lifetime; initRecycler attaches it, and setData only swaps
     * or appends its data.
     */
    HuDongAdapter recommendAdapter = new HuDongAdapter();
    /**
     * One-based page number sent to the server; only the refresh listener resets it and only the
     * load-more listener raises it.
     */
    int                   page     = 1;
      @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout    swipeRefresh;
    /**
     * Text view inside the inflated empty view; it stays null until initRecycler runs and is
     * passed to showDError on failure.
     */
    TextView              noData;



    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("点赞");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initData(Bundle bundle) {

        // The adapter and its empty view must exist before setData runs, so that the first reply
        // or failure has a list and an empty view to update.
        initRecycler();

        setData();


    }

    void initRecycler(){
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(recommendAdapter);


        // This guard stops a second call from replacing the empty view and re-pointing noData.
        if (recommendAdapter.getEmptyView()==null){
            View eView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data,null);
            noData=eView.findViewById(R.id.noDataTv);
            recommendAdapter.setEmptyView(eView);
        }
    }

    @Override
    protected void addListener() {
        //刷新
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                setData();
            }
        });
        //加载更多
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so that setData asks for the next page; a
                // failure does not lower it again.
                page++;
                setData();
            }
        }, recyclerView);

    }

    @Override
    protected void initView() {

    }

    void setData(){
        // Snapshot of the page this request was made for, compared in onNext with the page wanted
        // when the reply arrives.
        final int current = page;

        // The type extra is passed through unchanged, and the page size is the string "10", which
        // must match the size checks in onNext.
        APPApi.getHttpService().getUserInviteListMessage(MyApplication.CurrentUser.ui_id,MyApplication.CurrentUser.ui_token,getIntent().getStringExtra("type"),page,"10")
                .compose(XApi.<MessageBean>getApiTransformer())
                .compose(XApi.<MessageBean>getScheduler())
                .subscribe(new ApiSubscriber<MessageBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the spinner is hidden and the error goes into the empty view.
                        // Load-more is then ended, so the list stops asking for further pages.
                        refreshFinish();
                        showDError(error,noData);
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(MessageBean messageBean) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        refreshFinish();


                        // Page 1 replaces the list and later pages are appended. Any page with
                        // fewer than 10 rows (for example 7) ends load-more; a full page of 10
                        // keeps it open.
                        if (page==1){
                            recommendAdapter.setNewData(messageBean.data);
                            if (messageBean.data.size()<10){
                                recommendAdapter.loadMoreEnd();
                            }
                        }else {
                            recommendAdapter.addData(messageBean.data);
                            if (messageBean.data.size()<10){
                                recommendAdapter.loadMoreEnd();
                            }else {
                                recommendAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }


    private void refreshFinish() {


        // Load-more is switched back on here because every reply and failure passes through this
        // method; the caller then decides whether to end it.
        recommendAdapter.setEnableLoadMore(true);//恢复上拉状态
        loadingView.setVisibility(View.GONE);


        // The null check skips the spinner when the binding field is null, as it is after the
        // views are unbound.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            //取消刷新
            swipeRefresh.setRefreshing(false);
        }
    }

}
