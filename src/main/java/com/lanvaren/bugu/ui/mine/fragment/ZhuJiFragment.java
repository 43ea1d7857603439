/*
 * Shows a paged, pull-to-refresh list of the current user's foot records of one type, fetched ten
 * at a time from getUserFootList. The "type" argument set by newInstance is read again on every
 * request and on every item click, so the fragment must be created through newInstance. The shared
 * page counter drives the flow: a refresh resets it to 1 and replaces the list, load-more
 * increments it and appends, and setData reads it both when sending and when the reply arrives.
 * Tapping a row opens MinePageActivity with an id taken from that row.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import byc.imagewatcher.ImageWatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.activity.MinePageActivity;
import com.lanvaren.bugu.ui.mine.adapter.ZhuJiAdapter;
import com.lanvaren.bugu.ui.mine.bean.ZhuJiBean;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.TitleBar;

public class ZhuJiFragment extends BaseFragment implements ImageWatcher.OnPictureLongPressListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Text view inside the empty view; it stays null until initRecycler inflates it, and it is
     * handed to showDError so a failed request can show its message there.
     */
    TextView noData;
    ZhuJiAdapter recommendAdapter = new ZhuJiAdapter();

    /**
     * One-based number of the page last asked for; each page holds up to 10 items.
     */
    int page = 1;

    public static ZhuJiFragment newInstance(String type) {
        Bundle args = new Bundle();
        // The type is kept in the arguments bundle so it survives re-creation; initData, setData
        // and the click handler all read it back from there.
        args.putString("type", type);
        ZhuJiFragment instance = new ZhuJiFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.layout_recycler;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle arguments) {
        // Gives the adapter the same type string that the requests send.
        recommendAdapter.setType(getArguments().getString("type"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initRecycler();
        // The first page is loaded here, once the views exist, while onLazyLoad is left empty.
        setData();
    }

    void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(recommendAdapter);
        // The empty view is inflated only once, so repeated calls keep the same noData view.
        if (recommendAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            recommendAdapter.setEmptyView(eView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, which setData treats as replacing the whole
                // list.
                page = 1;
                setData();
            }
        });

        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more asks for the next page; setData appends it and decides whether another
                // can follow.
                page++;
                setData();
            }
        }, recyclerView);


        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows of type "1" open the page for uf_acc_id, and any other type opens it for
                // uf_user_id.
                if (getArguments().getString("type").equals("1")) {
                    startActivity(new Intent(mActivity, MinePageActivity.class).putExtra("data", recommendAdapter.getItem(position).uf_acc_id));
                } else {
                    startActivity(new Intent(mActivity, MinePageActivity.class).putExtra("data", recommendAdapter.getItem(position).uf_user_id));
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    void setData() {
        // Snapshot of the page this request asked for, compared with the live counter when the
        // reply arrives.
        final int current = page;
        APPApi.getHttpService().getUserFootList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getArguments().getString("type"), page, "10").compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler()).subscribe(new ApiSubscriber<ZhuJiBean>() {
            @Override
            protected void onFail(NetError error) {
                // On failure the loading view and refresh spinner are cleared, the error goes to
                // the empty view, and load-more is marked ended so the footer stops asking for the
                // page that failed.
                refreshFinish();
                showDError(error, noData);
                recommendAdapter.loadMoreEnd();
            }

            @Override
            public void onNext(ZhuJiBean data) {
                // A reply for a page past the one now wanted (a reload went back to
                // page 1) is dropped.
                if (current > page) {
                    return;
                }
                refreshFinish();
                // Page 1 replaces the list; a later page is appended, and one with fewer than 10
                // items, say 7, ends load-more, while a full page of 10 lets it fire again.
                if (page == 1) {
                    recommendAdapter.setNewData(data.data);
                } else {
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

    /**
     * Shared by both callbacks: turns load-more back on, hides the base class's loading view, and
     * stops the swipe spinner if it is running. The null check covers a reply that arrives after
     * unbind has cleared swipeRefresh.
     */
    private void refreshFinish() {
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onPictureLongPress(ImageView pictureImageView, Uri pictureUrl, int pos) {
        // The cast requires the host activity to be a BaseActivity; the dialog is given the
        // long-pressed picture's URI.
        DialogBuilder.saveDialog((BaseActivity) mActivity, pictureUrl);

    }
}
