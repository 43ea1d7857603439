/*
 * Shows the user's videos of one type in a three-column grid, loaded ten at a time. The type comes
 * from the arguments set in newInstance and is sent with every request. The page field is shared
 * by swipe refresh and MainResumeEvent, which both reset it to 1, and by load-more, which
 * increments it. onNext replaces the list for page 1 and appends otherwise, ending load-more when
 * a page holds fewer than ten items. Tapping a video opens TikTokMineVideoActivity with the
 * position, current page, type and the whole loaded list.
 */
package com.lanvaren.bugu.ui.mine.fragment;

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
import com.lanvaren.bugu.event.MainResumeEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.bean.TiktokBean;
import com.lanvaren.bugu.ui.mine.activity.TikTokMineVideoActivity;
import com.lanvaren.bugu.ui.mine.adapter.MineVideoAdapter;
import com.lanvaren.bugu.weight.TitleBar;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//视频
public class MineVideoFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    MineVideoAdapter mineVideoAdapter = new MineVideoAdapter();
    TextView noData;
    /**
     * 1-based number of the page most recently requested.
     */
    int page = 1;

    /**
     * The type is kept in the arguments and read again on every request and item click.
     */
    public static MineVideoFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        MineVideoFragment fragment = new MineVideoFragment();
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

    @Override
    protected void initData(Bundle bundle) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainResume(MainResumeEvent resumeEvent) {
        // Skipped while views are unbound; otherwise reloads from the first page.
        if (recyclerView != null) {
            page = 1;
            setData();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(mineVideoAdapter);

        if (mineVideoAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            mineVideoAdapter.setEmptyView(eView);
        }
        // First load, with page still 1 unless a load-more or event has already changed it.
        setData();
    }

    void setData() {
        // Captures the page this request is for, so onNext can compare it with the page wanted by
        // the time the reply arrives.
        final int current = page;
        // The last two arguments are the page number and the page size "10", which must match the
        // size check in onNext.
        APPApi.getHttpService().getMyVideoList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, getArguments().getString("type"), page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<TiktokBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the spinners stop, the error is shown in the empty view text,
                        // and load-more is ended so it does not fire again at once.
                        refreshFinish();
                        showDError(error, noData);
                        mineVideoAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(TiktokBean data) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        refreshFinish();
                        // Example with 25 videos: page 1 sets 10 items, page 2 adds 10 and
                        // completes load-more, page 3 adds 5 and ends load-more.
                        if (page == 1) {
                            mineVideoAdapter.setNewData(data.data);
                        } else {
                            mineVideoAdapter.addData(data.data);
                            if (data.data.size() < 10) {
                                mineVideoAdapter.loadMoreEnd();
                            } else {
                                mineVideoAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Same clean-up as the photo list: re-enables load-more, hides loadingView and stops the swipe
     * spinner if it is running.
     */
    private void refreshFinish() {
        mineVideoAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null) {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }


    @Override
    public void onResume() {
        // No reload here; reloads come from MainResumeEvent, swipe refresh and load-more.
        super.onResume();
    }

    @Override
    protected void onLazyLoad() {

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
        mineVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The data cast succeeds only if the adapter's list is Serializable; page tells
                // the next screen how far loading has got.
                startActivity(new Intent(mActivity, TikTokMineVideoActivity.class)
                        .putExtra("pos", position)
                        .putExtra("page", page)
                        .putExtra("type", getArguments().getString("type"))
                        .putExtra("data", (Serializable) adapter.getData()));
            }
        });
        // Increments page before requesting, so a failed request still leaves page advanced.
        mineVideoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                setData();
            }
        }, recyclerView);
    }
}
