/*
 * Shows the first home tab: a two-column grid of entries, each carrying a ui_id, fetched ten per
 * page through getPageIndex. Pull-to-refresh resets the shared page field to 1 and load-more
 * increments it, and both then call setData. The fragment subscribes to EventBus and reloads page
 * 1 when a LocationEvent arrives. A reply for page 1 replaces the data, later pages are appended,
 * and a page shorter than ten ends load-more. Tapping an entry opens MinePageActivity for its
 * ui_id, except for the current user's own entry.
 */
package com.lanvaren.bugu.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.lanvaren.bugu.ui.home.adapter.HomeOneAdapter;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;
import com.lanvaren.bugu.utils.GridSpacingItemDecoration;
import com.lanvaren.bugu.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeOneFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Page number sent with the next request, starting at 1. It is reset to 1 for a full reload
     * and incremented for each load-more.
     */
    int page=1;

    /**
     * Text view inside the empty-state layout, passed to showDError on failure. It stays null
     * until initRecycler has run.
     */
    TextView noData;
    public static HomeOneFragment newInstance() {
        Bundle args = new Bundle();
        HomeOneFragment fragment = new HomeOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.layout_recycler_margen;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    HomeOneAdapter recommendAdapter = new HomeOneAdapter();

    @Override
    protected void initData(Bundle bundle) {
        // The guard keeps EventBus from throwing if initData runs again while this fragment is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecycler();
        // Starts from the first page, so this reply replaces whatever the adapter already holds.
        page=1;
        setData();
    }

    /**
     * Only calls super, so returning to this tab does not reload. Reloads come from refresh,
     * load-more and LocationEvent.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(LocationEvent event){
        // recyclerView is null before binding and after unbinding, so a location update at those
        // times is ignored rather than triggering a request.
        if (recyclerView!=null){
            page = 1;
            setData();
        }
    }

    void initRecycler() {

        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Adds spacing between the two grid columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 40, false));
        recyclerView.setAdapter(recommendAdapter);
        // The empty view is inflated only once, so calling initRecycler again keeps the existing
        // empty view and its noData reference.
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
                page=1;
                setData();
            }
        });


        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before setData reads it, so the request asks for the next
                // page.
                page++;
                setData();
            }
        }, recyclerView);

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the current user's own entry does nothing.
                if (MyApplication.CurrentUser.ui_id.equals(recommendAdapter.getItem(position).ui_id)){
                    return;
                }
                // Only the tapped entry's ui_id is passed to MinePageActivity.
                startActivity(new Intent(mActivity, MinePageActivity.class).putExtra("data",recommendAdapter.getItem(position).ui_id));
            }
        });
    }

    void setData() {
        // Records the page this request was for. Example: load-more sends page 2, so current is 2;
        // a LocationEvent then resets page to 1; when the page-2 reply arrives, 2 > 1 and onNext
        // ignores it.
        final int current = page;
        // The fixed "0" and three empty strings are sent with every request from this tab; only
        // page changes. The size "10" matches the last-page check below.
        APPApi.getHttpService().getPageIndex(MyApplication.CurrentUser.ui_id,MyApplication.CurrentUser.ui_token,"0","","","",page,"10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomeOneBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                        showDError(error, noData);
                        // After a failure, load-more is ended so the adapter stops asking for
                        // further pages; refreshFinish turns load-more back on.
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
                        if (page==1){
                            recommendAdapter.setNewData(data.data);
                        }else {
                            //这里最后一页展示就不会自动上拉加载了
                            recommendAdapter.addData(data.data);
                            // A later page with fewer than 10 items, for example 4, is taken as
                            // the last page and ends load-more. A full page of 10 leaves it open.
                            if (data.data.size()< 10) {
                                recommendAdapter.loadMoreEnd();
                            }else {
                                recommendAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }
    private void refreshFinish() {
        // Load-more is switched back on after every reply and every failure, before that outcome
        // sets the adapter's load-more state.
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
        // swipeRefresh is null-checked because a reply can arrive after the views have been
        // unbound.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }

    }

    @Override
    protected void onLazyLoad() {

    }
}
