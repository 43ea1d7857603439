/*
 * Shows the current user's getMyReleaseList results in a paged vertical list of ten per request,
 * with pull-to-refresh and load-more. initData builds the image viewer, adapter and empty view,
 * then fetches page one; addListener makes refresh reset page to 1 and load-more advance it, both
 * calling setData. Each response either replaces or appends adapter data, and refreshFinish clears
 * the loading indicators on success and failure alike. A long press in the image viewer opens a
 * save dialog for that picture.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.adapter.CircleAdapter;
import com.lanvaren.bugu.ui.home.bean.CircleBean;
import com.lanvaren.bugu.utils.GlideSimpleLoader;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.TitleBar;

public class MineCircleFragment extends BaseFragment implements ImageWatcher.OnPictureLongPressListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Created in initRecycler; addListener dereferences it, so that method relies on initRecycler
     * having already run.
     */
    CircleAdapter recommendAdapter;


    /**
     * Text view inside the empty layout, set only when the adapter had no empty view yet, and
     * passed to showDError on failure.
     */
    TextView noData;
    ImageWatcherHelper iwHelper;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_mine_cirle;
    }


    public static MineCircleFragment newInstance() {
        Bundle args = new Bundle();

        MineCircleFragment fragment = new MineCircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle arguments) {
        initRecycler();
        setData();
    }


    void initRecycler() {
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader());
        iwHelper.setErrorImageRes(R.drawable.loading_bg);
        iwHelper.setOnPictureLongPressListener(this);//图片长按事件监听
        iwHelper.setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
            @Override
            public void onStateChangeUpdate(ImageWatcher iw, ImageView clicked, int position, Uri uri,
                                            float animatedValue, int actionTag) {
                // Logs every update of the viewer's transition with its position, uri, animated
                // value and action tag.
                Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + actionTag + "]");
                //state改变时进行回调
            }

            @Override
            public void onStateChanged(ImageWatcher iw, int position, Uri uri, int actionTag) {
            }
        });

        recommendAdapter = new CircleAdapter(iwHelper);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(recommendAdapter);

        // Guard so the empty layout is inflated and attached only once per adapter.
        if (recommendAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            recommendAdapter.setEmptyView(eView);
        }


    }


    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so onNext replaces the list instead of
                // appending to it.
                page = 1;
                setData();
            }
        });

        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page advances before the request: after page 1, a load-more asks for page 2 and
                // its items are appended.
                page++;
                setData();
            }
        }, recyclerView);
    }


    /**
     * Current page number sent to getMyReleaseList; starts at 1 and is shared by refresh,
     * load-more and the response handler.
     */
    int page = 1;

    void setData() {
        // The page size goes out as the string "10", which onNext also uses as its full-page
        // threshold.
        APPApi.getHttpService().getMyReleaseList(
                MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CircleBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the indicators stop, the error is shown against noData, and
                        // loadMoreEnd stops the footer from requesting further pages.
                        refreshFinish();
                        showDError(error, noData);
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(CircleBean data) {
                        refreshFinish();

                        // Page 1 replaces the list; later pages append, and a short page such as 7
                        // items on page 3 ends load-more while a full page of 10 keeps it open.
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

    private void refreshFinish() {
        // Re-enables load-more after every response, so a refresh restores paging that an earlier
        // loadMoreEnd had closed.
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
        // swipeRefresh is null once unbind has cleared it, and setRefreshing(false) is needed only
        // while the spinner is showing.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {
        // The cast requires the hosting activity to be a BaseActivity; the dialog receives the
        // pressed picture's uri.
        DialogBuilder.saveDialog((BaseActivity) mActivity,pictureUri);
    }
}
