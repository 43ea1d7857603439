/*
 * Shows a vertical, paged list of videos for the current user, loaded ten at a time through
 * getIndexVideo. The shared page field drives every request. onResume and pull-to-refresh reset it
 * to 1 and reload, and the adapter's load-more callback increments it before calling setData. A
 * reply for page 1 replaces the list, later pages are appended, and a page shorter than ten ends
 * load-more. Tapping an item opens TikTokVideoActivity with the loaded list, and the issue button
 * opens PublishVideoActivity.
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.activity.PublishVideoActivity;
import com.lanvaren.bugu.ui.home.activity.TikTokVideoActivity;
import com.lanvaren.bugu.ui.home.adapter.HomeFourAdapter;
import com.lanvaren.bugu.ui.home.bean.TiktokBean;
import com.lanvaren.bugu.weight.TitleBar;

import java.io.Serializable;

public class HomeFourFragment extends BaseFragment {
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
     * Text view inside the empty-state layout, passed to showDError so that a failure can be
     * reported there. It stays null until initRecycler has run.
     */
    TextView noData;
    public static HomeFourFragment newInstance() {
        Bundle args = new Bundle();
        HomeFourFragment fragment = new HomeFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_four;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }
    HomeFourAdapter recommendAdapter = new HomeFourAdapter();
    @Override
    protected void initData(Bundle bundle) {
        initRecycler();
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this fragment reloads from the first page, so the list is replaced rather
        // than appended to.
        page = 1;
        setData();
    }

    void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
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
                // The page is advanced before setData reads it, so the request asks for the page
                // after the last one loaded.
                page++;
                setData();
            }
        }, recyclerView);

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the adapter's whole current list, cast to Serializable, together with the
                // tapped position and the current page, so the player can open at that item. The
                // cast only succeeds if the adapter's list is serializable at runtime.
                startActivity(new Intent(mActivity, TikTokVideoActivity.class).putExtra("pos",position).putExtra("page",page)
                .putExtra("data",(Serializable) adapter.getData()));
            }
        });
    }

    void setData() {
        // Records which page this request was for. Example: load-more sends page 3, so current is
        // 3; a pull-to-refresh then sets page to 1; when the page-3 reply arrives, 3 > 1 and
        // onNext ignores it.
        final int current = page;
        // The page size is sent as the string "10", and it must match the size check in onNext
        // that detects the last page.
        APPApi.getHttpService().getIndexVideo(MyApplication.CurrentUser.ui_id,MyApplication.CurrentUser.ui_token,page,"10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<TiktokBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                        showDError(error, noData);
                        // After a failure, load-more is ended so the adapter stops asking for
                        // further pages; refreshFinish turns load-more back on.
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(TiktokBean data) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        refreshFinish();
                        if (page == 1) {
                            recommendAdapter.setNewData(data.data);
                        } else {
                            //这里最后一页展示就不会自动上拉加载了
                            recommendAdapter.addData(data.data);
                            // A later page with fewer than 10 items, for example 7, is taken as
                            // the last page and ends load-more. A full page of 10 leaves it open
                            // for another request.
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


    @OnClick(R.id.issue_btn)
    public void onClick() {
        // Bound to issue_btn through the generated view binding.
        startActivity(new Intent(mActivity, PublishVideoActivity.class));
    }
}
