/*
 * Shows, in a three-column grid, the photos and videos the server returns for the id passed in the
 * "data" extra, ten items per request. The page field is shared state: pull-to-refresh and
 * onResume reset it to 1, load-more increments it, and setData sends it and checks it again when
 * the reply arrives. Tapping a photo opens PhotoActivity unless the photo is already marked as
 * viewed. Tapping a video remembers its position and opens VideoActivity with a shared-element
 * transition on the cell's bottom_iv. On return, the exit callback and the CloseEvent handler both
 * use that remembered position to find the same cell again.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.app.SharedElementCallback;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.CloseEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.adapter.PagePhotoAdapter;
import com.lanvaren.bugu.ui.home.bean.PhotoVideoBean;
import com.lanvaren.bugu.utils.GridSpacingItemDecoration;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MorePhotoActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Set only when the empty view is first built in initView. setData's failure branch passes it
     * to showDError.
     */
    TextView noData;


    PagePhotoAdapter pagePhotoAdapter = new PagePhotoAdapter();
    /**
     * One-based page number sent to the server. page 1 replaces the list and any higher page
     * appends to it.
     */
    int page = 1;

    /**
     * Adapter position of the most recently tapped video. The exit transition and the CloseEvent
     * handler use it to find that cell's bottom_iv.
     */
    private int updateIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_photo;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("个人相册");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next reply replace the list instead of appending
                // to it.
                page = 1;
                setData();
            }
        });
        //加载更多
        pagePhotoAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances before the request. For example, going from page 2 to page 3 makes
                // setData ask for page 3 and append what comes back.
                page++;
                setData();
            }
        }, recyclerView);
        //item 点击
        pagePhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A type of "0" marks a photo and every other value is handled as a video. For a
                // photo, the look flag means it was already viewed once.
                if (pagePhotoAdapter.getItem(position).type.equals("0")) {//照片
                    if (pagePhotoAdapter.getItem(position).look) {//查看过
                        ToastUtils.showToast("您已查看过该图片,无法再次查看");
                    } else {
                        // PhotoActivity uses "type" to choose between the blurred press-to-view
                        // mode and direct display. It uses "data" as the id it reports to the
                        // server after a view.
                        startActivity(new Intent(mContext, PhotoActivity.class)
                                .putExtra("data", pagePhotoAdapter.getItem(position).id)
                                .putExtra("url", pagePhotoAdapter.getItem(position).url)
                                .putExtra("type", pagePhotoAdapter.getItem(position).picType)
                        );
                    }
                } else {
                    // Remembered before the transition starts, so that the return transition can
                    // find this cell again.
                    updateIndex = position;
                    //视频
                    ActivityOptionsCompat options = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(mContext, view.findViewById(R.id.bottom_iv), "share_photo");
                    Intent intent = new Intent();
                    intent.setClass(mContext, VideoActivity.class);
                    intent.putExtra("url", pagePhotoAdapter.getData().get(position).url);
                    // The options bundle carries the tapped cell's bottom_iv under the name
                    // "share_photo", the same key the exit callback in initView fills in.
                    startActivity(intent, options.toBundle());
                }
            }
        });
    }


    /**
     * 获取相册图片和视频
     */
    void setData() {
        // Records the page this request was made for, so the reply can be compared with page once
        // it arrives. For example, a load-more request for page 3 sets current to 3. If a refresh
        // then sets page to 1, the page-3 reply is dropped because 3 > 1.
        final int current = page;
        // Sends the current user's id and token, the target id from the "data" extra, the page
        // number, and a page size of "10".
        APPApi.getHttpService().getUserPicAndVideo(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                getIntent().getStringExtra("data"), page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<PhotoVideoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure, the refresh spinner stops, the error is shown in the empty
                        // view's text, and load-more is closed off.
                        refreshFinish();
                        showDError(error, noData);
                        pagePhotoAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(PhotoVideoBean data) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        refreshFinish();
                        // Page 1 replaces the data. A later page is appended, and a short page
                        // ends paging: 7 items calls loadMoreEnd, while exactly 10 calls
                        // loadMoreComplete and allows another request.
                        if (page == 1) {
                            pagePhotoAdapter.setNewData(data.data);
                        } else {
                            pagePhotoAdapter.addData(data.data);
                            if (data.data.size() < 10) {
                                pagePhotoAdapter.loadMoreEnd();
                            } else {
                                pagePhotoAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    private void refreshFinish() {
        // Load-more is turned back on after every reply, including replies to a refresh.
        pagePhotoAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
        // Null-checked because refreshFinish runs from network callbacks, and the spinner is
        // stopped only if it is currently showing.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Runs on the main thread when a CloseEvent is posted and resets the remembered video cell's
     * bottom_iv to full opacity. getViewByPosition returns null when that cell is not currently
     * laid out, and then nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(CloseEvent closeEvent) {
        View view = pagePhotoAdapter.getViewByPosition(recyclerView, updateIndex, R.id.bottom_iv);
        if (view != null) {
            view.setAlpha(1.0f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen reloads from page 1, so a photo's look flag reflects a view
        // made in PhotoActivity.
        page = 1;
        setData();
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // During the return transition, this maps "share_photo" to the current bottom_iv of the
        // remembered cell. It does so only when that cell is still laid out.
        setExitSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                Log.d("test exit a", "onMapSharedElements");
                View view = pagePhotoAdapter.getViewByPosition(recyclerView, updateIndex, R.id.bottom_iv);
                if (view != null) {
                    sharedElements.put("share_photo", view);
                }
            }

            @Override
            public Parcelable onCaptureSharedElementSnapshot(View sharedElement, Matrix viewToGlobalMatrix, RectF screenBounds) {
                Log.d("test exit a", "onCaptureSharedElementSnapshot");
                // The shared view is made fully opaque before its snapshot is taken.
                sharedElement.setAlpha(1.0f);
                return super.onCaptureSharedElementSnapshot(sharedElement, viewToGlobalMatrix, screenBounds);
            }


            @Override
            public void onSharedElementsArrived(List<String> sharedElementNames, List<View> sharedElements, OnSharedElementsReadyListener listener) {
                Log.d("test exit a", "onSharedElementsArrived");
                super.onSharedElementsArrived(sharedElementNames, sharedElements, listener);
            }

        });
        // Three columns, matching the column count passed to the spacing decoration on the next
        // line.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 10, false));
        recyclerView.setAdapter(pagePhotoAdapter);
        // The empty view, and with it the noData reference, is built only once, while the adapter
        // has none.
        if (pagePhotoAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            pagePhotoAdapter.setEmptyView(eView);
        }

        // First load. onResume later triggers another page-1 load.
        setData();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
