/*
 * Lists messages of the kind named by the intent's "type" extra, ten per page, with
 * pull-to-refresh and load-more. initData sets up the list and loads page 1. A swipe resets page
 * to 1 and reloads, and load-more bumps page and fetches the next page. Each request remembers the
 * page it asked for so a stale reply can be dropped. refreshFinish stops both the base loading
 * view and the swipe spinner.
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
import com.lanvaren.bugu.ui.message.adapter.GuanFangAdapter;
import com.lanvaren.bugu.ui.message.bean.MessageBean;
import com.lanvaren.bugu.weight.TitleBar;

public class GuanFangMessageActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    GuanFangAdapter recommendAdapter = new GuanFangAdapter();
    TextView noData;
    /**
     * Page of the latest request. Replies compare it with the page they were sent for.
     */
    int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("官方消息");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initData(Bundle arguments) {
        // The list is set up here rather than in initView, which does nothing.
        initRecycler();
        setData();
    }

    void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(recommendAdapter);
        if (recommendAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            recommendAdapter.setEmptyView(eView);
        }
    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply replace the list instead of appending to it.
                page = 1;
                setData();
            }
        });
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                setData();
            }
        }, recyclerView);
    }

    @Override
    protected void initView() {

    }

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    void setData() {
        // Captured so onNext can tell whether a refresh has since set page back. For example, a
        // reply for page 3 that arrives after a swipe has set page to 1 is dropped.
        final int current = page;
        APPApi.getHttpService().getUserInviteListMessage(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getIntent().getStringExtra("type"), page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MessageBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                        showDError(error, noData);
                        // A failure ends load-more, so scrolling to the end does not retry until a
                        // swipe refresh.
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(MessageBean data) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        refreshFinish();
                        if (page == 1) {
                            // Page 1 replaces the data. A full first page of 10 leaves load-more
                            // open.
                            recommendAdapter.setNewData(data.data);
                            if (data.data.size() < 10) {
                                recommendAdapter.loadMoreEnd();
                            }
                        } else {
                            recommendAdapter.addData(data.data);
                            // Fewer than 10 items means the last page, e.g. 4 items ends
                            // load-more, on page 1 as well.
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
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
        // The null check covers a reply that arrives after the binding's unbind has set the field
        // to null.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }


}
