/*
 * Shows a vertical list of nearby entries loaded ten at a time from getPageIndex with type "1" and
 * the city and coordinates held in MyApplication, plus pull-to-refresh, load-more and a no-data
 * view. initData only registers for EventBus and builds the list; the first load comes from
 * onResume. onResume, a pull-to-refresh and a LocationEvent each reset page to 1 and reload, while
 * load-more increments page. setData's reply handler reads the shared page field to choose between
 * replacing and appending the list.
 */
package com.lanvaren.bugu.ui.home.fragment;

import android.content.Intent;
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
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.LocationEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.activity.MinePageActivity;
import com.lanvaren.bugu.ui.home.adapter.HomeTwoAdapter;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;
import com.lanvaren.bugu.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeTwoFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    HomeTwoAdapter recommendAdapter = new HomeTwoAdapter();
    /**
     * One-based number of the page last requested; replies compare it with the page they were sent
     * for.
     */
    int page = 1;
    /**
     * Text view inside the empty view, filled in by initRecycler and handed to showDError when a
     * request fails.
     */
    TextView noData;

    public static HomeTwoFragment newInstance() {

        Bundle args = new Bundle();

        HomeTwoFragment fragment = new HomeTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initData(Bundle bundle) {
        // EventBus throws if the same subscriber registers twice, so initData registers only when
        // not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecycler();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page 1 makes the reply replace the list, so returning to this screen shows fresh results
        // from the top.
        page = 1;
        setData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(LocationEvent locationEvent) {
        // A LocationEvent reloads with the current location values; the null check skips the
        // reload while the binding has cleared the views.
        if (recyclerView != null) {
            page = 1;
            setData();
        }
    }

    void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(recommendAdapter);
        // The empty view is inflated only once per adapter, and noData is only assigned at that
        // point.
        if (recommendAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            recommendAdapter.setEmptyView(eView);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


    }

    @Override
    protected void addListener() {

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                setData();
            }
        });
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incrementing before setData makes the request ask for the next page; after page
                // 1 has loaded, this asks for page 2.
                page++;
                setData();
            }
        }, recyclerView);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the current user's own entry does nothing; any other entry opens
                // MinePageActivity with that entry's ui_id under "data".
                if (!MyApplication.CurrentUser.ui_id.equals(recommendAdapter.getItem(position).ui_id)) {
                    startActivity(new Intent(mActivity, MinePageActivity.class).putExtra("data", recommendAdapter.getItem(position).ui_id));
                }

            }
        });
    }


    void setData() {
        // Captures the page this request is for, because page may change before the reply arrives.
        // Example: page 2 is requested, then onResume sets page to 1; the page-2 reply has current
        // 2 > page 1 and is ignored.
        final int current = page;
        // City, longitude and latitude are read when the request is built, so a LocationEvent
        // reload picks up whatever MyApplication holds at that time. The trailing "10" is the page
        // size checked in onNext.
        APPApi.getHttpService().getPageIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token
                , "1", MyApplication.city, MyApplication.lon, MyApplication.lat,
                page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomeOneBean>() {

                    @Override
                    protected void onFail(NetError error) {
                        // A failure stops the refresh spinner, shows the error, and ends load-more
                        // so the list stops asking for further pages.
                        refreshFinish();
                        showDError(error, noData);
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(HomeOneBean data) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        refreshFinish();
                        // Page 1 replaces the list. A later page is appended, and fewer than 10
                        // items marks the end; for example, 4 items on page 2 calls loadMoreEnd.
                        if (page == 1) {
                            recommendAdapter.setNewData(data.data);
                        } else {
                            recommendAdapter.addData(data.data);
                            if (data.data.size() < 10) recommendAdapter.loadMoreEnd();
                            else recommendAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void refreshFinish() {
        // Runs on both success and failure, so load-more is switched back on after every reply.
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
        //停止刷新
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }
}
