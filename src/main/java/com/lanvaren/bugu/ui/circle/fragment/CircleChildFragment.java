/*
 * One tab of the circle feed: it loads posts ten per page into a RecyclerView through
 * CircleAdapter, and an image viewer opens from the pictures. The "data" argument selects the
 * list, and "0" and "1" send empty coordinates while any other value sends the stored longitude
 * and latitude. Resume (once a city is known), LocationEvent, SwitchEvent and pull-to-refresh all
 * reset to page 1 and reload, while load-more advances the page. addListener uses the adapter that
 * initRecycler creates from initData, so initData must run first.
 */
package com.lanvaren.bugu.ui.circle.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.LocationEvent;
import com.lanvaren.bugu.event.SwitchEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.circle.activity.PublishActivity;
import com.lanvaren.bugu.ui.home.adapter.CircleAdapter;
import com.lanvaren.bugu.ui.home.bean.CircleBean;
import com.lanvaren.bugu.utils.GlideSimpleLoader;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleChildFragment extends BaseFragment implements ImageWatcher.OnPictureLongPressListener {
    /**
     * Page number sent with each request, starting at 1, and reset to 1 whenever the list is
     * reloaded from the top.
     */
    int page = 1;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    ImageWatcherHelper iwHelper;
    CircleAdapter recommendAdapter;
    /**
     * Filter value sent with every request. It starts as the opposite of the current user's ui_sex
     * ("0" gives "1", anything else gives "0") and is later replaced by SwitchEvent.
     */
    String sex;
    /**
     * Text view inside the empty view, handed to showDError so failures can show a message there.
     */
    TextView noData;

    /**
     * The position string is stored under "data", which setData later reads to choose the request
     * shape.
     */
    public static CircleChildFragment newInstance(String position) {
        Bundle args = new Bundle();
        args.putString("data", position);
        CircleChildFragment fragment = new CircleChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_cirle_child;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        return false;
    }

    @Override
    protected void initData(Bundle arguments) {
        // The guard matters because EventBus throws when the same subscriber registers twice,
        // which a repeated initData would otherwise cause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecycler();
        sex = MyApplication.CurrentUser.ui_sex.equals("0") ? "1" : "0";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a city no request is made here; the LocationEvent handler loads the list once
        // location arrives.
        if (MyApplication.city != null) {
            page = 1;
            setData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(LocationEvent locationEvent) {
        // Events can arrive before the views are bound, so a load starts only when the list
        // exists.
        if (recyclerView != null) {
            page = 1;
            setData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchEvent(final SwitchEvent switchEvent) {
        if (recyclerView != null) {
            // sex and page change only when the runnable runs 500 ms later, so a load started in
            // between still uses the old value.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sex = switchEvent.sex;
                    page = 1;
                    setData();
                }
            }, 500);
        }
    }

    void initRecycler() {
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader());
        iwHelper.setErrorImageRes(R.drawable.loading_bg);
        iwHelper.setOnPictureLongPressListener(this);  // 设置图片长按事件监听
        iwHelper.setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {
                Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + actionTag + "]");
            }

            @Override
            public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {
            }
        });

        recommendAdapter = new CircleAdapter(iwHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(recommendAdapter);
        // The empty view and noData are set up only once per adapter, so noData keeps pointing at
        // that first view.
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
                // Refresh without a city does nothing, and the spinner keeps turning because
                // refreshFinish is never reached.
                if (MyApplication.city != null) {
                    page = 1;
                    setData();
                }
            }
        });

        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (MyApplication.city != null) {
                    // The page is raised before the request, so page 1 becomes 2 and the response
                    // is appended.
                    page++;
                    setData();
                }
            }
        }, recyclerView);
    }

    void setData() {
        // Tabs "0" and "1" send empty strings for longitude and latitude, while any other tab
        // (CircleFragment creates "2") sends MyApplication.lon and lat.
        if (getArguments().getString("data").equals("0") || getArguments().getString("data").equals("1")) {
            APPApi.getHttpService().
                    getUserReleasePageList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token
                            , getArguments().getString("data"), "", "", page, "10", sex)
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<CircleBean>() {
                        @Override
                        protected void onFail(NetError error) {
                            // loadMoreEnd stops further load-more requests until refreshFinish
                            // re-enables loading on the next response.
                            refreshFinish();
                            showDError(error, noData);
                            recommendAdapter.loadMoreEnd();
                        }

                        @Override
                        public void onNext(CircleBean data) {
                            refreshFinish();
                            // Page 1 replaces the list. Later pages append, and fewer than 10
                            // items ends paging: for example, 7 items on page 3 call loadMoreEnd,
                            // while 10 items allow page 4.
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
        } else {
            APPApi.getHttpService().
                    getUserReleasePageList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token
                            , getArguments().getString("data"), MyApplication.lon, MyApplication.lat, page, "10", sex)
                    .compose(XApi.getApiTransformer())
                    .compose(XApi.getScheduler())
                    .subscribe(new ApiSubscriber<CircleBean>() {
                        @Override
                        protected void onFail(NetError error) {
                            refreshFinish();
                            showDError(error, noData);
                            recommendAdapter.loadMoreEnd();
                        }

                        @Override
                        public void onNext(CircleBean data) {
                            refreshFinish();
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

    }

    private void refreshFinish() {
        // Re-enables load-more after every response or failure, undoing any earlier loadMoreEnd.
        // loadingView comes from BaseFragment.
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }


    @Override
    protected void onLazyLoad() {

    }

    @OnClick(R.id.add_ll)
    public void onClick() {
        // Opens the publish screen.
        startActivity(new Intent(mActivity, PublishActivity.class));
    }

    @Override
    public void onPictureLongPress(ImageView v, Uri uri, int pos) {
        // The cast requires the hosting activity to be a BaseActivity.
        DialogBuilder.saveDialog((BaseActivity) mActivity, uri);
    }
}
