/*
 * Shows a vertically paged, full-screen video feed in which one shared VideoView is moved into
 * whichever page is selected and played on loop. The list either comes in through the intent
 * extras "pos", "data" and "page", or is fetched from the server ten items at a time. Selecting
 * the last loaded item requests the next page, and pull-to-refresh clears the list and starts
 * again at page 1. A PreloadManager supplies the play URLs; its preloading is paused while the
 * pager scrolls and resumed when it settles. Like, unlike and delete calls change mVideoList and
 * then notify TikTokFullAdapter, which was built with this same list.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.adapter.TikTokFullAdapter;
import com.lanvaren.bugu.ui.home.bean.TiktokBean;
import com.lanvaren.bugu.utils.UtilsVideo;
import com.lanvaren.bugu.utils.cache.PreloadManager;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.MyDialog;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;
import com.lanvaren.bugu.weight.controller.TikTokController;
import com.lanvaren.bugu.weight.render.TikTokRenderViewFactory;

import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * Tiktok风格视频播放页面
 */
public class TikTokVideoActivity extends BaseActivity {

    private static final String TAG = "TikTokChannelsHotActivity";

    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.nodata_tv)
    TextView noDataTv;

    /**
     * Shared with TikTokFullAdapter, which is constructed with this list, so every change made
     * here is followed by an adapter notify call.
     */
    private List<TiktokBean.DataBean> mVideoList = new ArrayList<>();
    /**
     * Index of the page the VideoView is attached to. Only startPlay sets it, and only after it
     * finds a matching holder. onPageSelected reads it to skip the playing page, remove reads it
     * to choose the video to delete, and preload pause and resume are keyed on it.
     */
    private int mCurPos;
    /**
     * Used only as the root view's tag in initView. The click listener declares its own local
     * variable with the same name.
     */
    private int position = 0;
    private VideoView mVideoView;
    private TikTokController mController;
    private PreloadManager mPreloadManager;
    private TikTokFullAdapter mTikTokAdapter;
    private RecyclerView mViewPagerImpl;
    private View.OnClickListener forwardOnClickListener;
    /**
     * Page number the next request asks for. onPageSelected increments it, a refresh resets it to
     * 1, and it is read from the "page" extra when a list is handed in. addData captures it so it
     * can drop stale replies.
     */
    int page = 1;
    /**
     * Starting item taken from the "pos" extra. A value of 0 means the handed-in list is not used
     * and the first page is fetched instead.
     */
    int index;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok_video;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("视频");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before the reset to page 1, and the adapter is told at once.
                mVideoList.clear();
                mTikTokAdapter.notifyDataSetChanged();
                page = 1;
                addData();
            }
        });
    }

    @Override
    protected void initView() {
        mRootView.setTag(position);

    }

    /**
     * Builds the listener passed to the adapter, so it must run before the adapter is created, as
     * initViewPager does. The clicked view's tag must hold the item index as an Integer, and that
     * item's dz flag decides whether like or deleteLike is sent.
     */
    void listener() {

        forwardOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int position = (int) view.getTag();

                if (!mVideoList.get(position).dz) {
                    like(position);
                } else {
                    deleteLike(position);
                }

            }
        };

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The pager and adapter must exist before the intent list is added or addData's reply
        // notifies the adapter. The VideoView must exist before any posted startPlay runs.
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(mContext);
        index = getIntent().getIntExtra("pos", 0);
        // Example: pos 3 with page 2 adds the handed-in list and jumps to item 3 without
        // animation. onPageSelected then posts startPlay(3), because 3 differs from mCurPos 0. If
        // item 3 is also the last item, page becomes 3 and the next page is loaded.
        if (index != 0) {
            List<TiktokBean.DataBean> list = (List<TiktokBean.DataBean>) getIntent().getSerializableExtra("data");
            this.page = getIntent().getIntExtra("page", 1);
            mVideoList.addAll(list);
            mTikTokAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(index, false);
        } else {
            addData();
        }
    }

    private void initVideoView() {
        mVideoView = new VideoView(mContext);
        // With looping on, a clip replays until another page is selected.
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        mController = new TikTokController(mContext);
        // The controller is attached once. startPlay then adds each page's TikTokView to it as a
        // control component.
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {

        listener();

        // Four pages on each side stay bound. Their item views remain children of the inner
        // RecyclerView, which is where startPlay looks for holders.
        mViewPager.setOffscreenPageLimit(4);
        mTikTokAdapter = new TikTokFullAdapter(mVideoList,forwardOnClickListener);
        mViewPager.setAdapter(mTikTokAdapter);
        mViewPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            // Pager item that was current when the last drag began. It is used to tell the scroll
            // direction.
            private int mCurItem;

            // True when the drag heads toward lower indexes. It is passed, with mCurPos, to the
            // preload pause and resume calls.
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Example: dragging back from item 2 reports position 1, so the flag becomes true.
                // Dragging forward keeps reporting 2, returns early here and leaves the flag as it
                // was.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting the item already playing does nothing. remove relies on this when it
                // plays the next video at the same index itself.
                if (position == mCurPos) return;
                // Selecting the last loaded item asks for the next page. For example, with 10
                // items, selecting index 9 raises page from 1 to 2.
                if (position == mVideoList.size() - 1) {
                    page = page + 1;
                    addData();
                }
                // Posting defers startPlay until after the pager's layout pass, so the selected
                // item's holder can be found among the RecyclerView's children.
                mViewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        startPlay(position);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // The drag-start item is captured only when dragging begins. Settling does not
                    // overwrite it.
                    mCurItem = mViewPager.getCurrentItem();
                }
                // Preloading around mCurPos runs only while the pager is idle. It is paused during
                // both dragging and settling.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
        // The first child of ViewPager2 is its internal RecyclerView, whose attached item views
        // startPlay walks.
        mViewPagerImpl = (RecyclerView) mViewPager.getChildAt(0);
    }

    /**
     * 开始播放
     */
    private void startPlay(int position) {
        // Each attached item view's tag must be its TikTokFullAdapter.ViewHolder. If no attached
        // holder has the requested position, nothing changes and mCurPos keeps its old value.
        int count = mViewPagerImpl.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPagerImpl.getChildAt(i);
            TikTokFullAdapter.ViewHolder viewHolder = (TikTokFullAdapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                // One VideoView serves every page, so it is released and detached from its
                // previous container before it gets a new URL.
                mVideoView.release();
                UtilsVideo.removeViewFormParent(mVideoView);
                TiktokBean.DataBean tiktokBean = mVideoList.get(position);
                // The URL that is played comes from the preload manager, which receives uv_url;
                // uv_url is not passed to the player directly.
                String playUrl = mPreloadManager.getPlayUrl(tiktokBean.uv_url);
                L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
                mVideoView.setUrl(playUrl);
                mController.addControlComponent(viewHolder.mTikTokView, true);
                // Index 0 makes the video the first child of the container, so the container's
                // other children are drawn on top of it.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                // Updated only after the video is attached and started, so it always names the
                // page that holds the player.
                mCurPos = position;
                break;
            }
        }
    }


    /**
     * Requests the current page with a page size of "10" and appends the reply. A page-1 reply
     * also starts playback at item 0.
     */
    public void addData() {
        // The page number this particular request was made for. onNext compares it with the live
        // page field.
        final int current = page;

        APPApi.getHttpService().getIndexVideo(MyApplication.CurrentUser.ui_id,
                MyApplication.CurrentUser.ui_token,
                page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<TiktokBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        swipeRefreshLayout.setRefreshing(false);
                        // A failed request shows the empty-state text only when nothing is loaded
                        // yet. Items already shown stay in place.
                        if (mVideoList.size() <= 0) {
                            noDataTv.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNext(TiktokBean data) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        // The reply is applied only while the bound refresh view is still set.
                        if (swipeRefreshLayout != null) {
                            int size = mVideoList.size();
                            mVideoList.addAll(data.data);
                            // Appending with a range insert keeps the earlier pages bound. For
                            // example, 10 items plus a 10-item reply inserts positions 10 to 19.
                            mTikTokAdapter.notifyItemRangeInserted(size, data.data.size());
                            // Only a page-1 reply, from the first load or a refresh, stops the
                            // spinner and starts playing item 0. Later pages are appended without
                            // changing what plays.
                            if (page == 1) {
                                swipeRefreshLayout.setRefreshing(false);
                                mViewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startPlay(0);
                                    }
                                });
                            }
                            // An empty page-1 reply leaves the list empty, so the empty-state text
                            // is shown.
                            if (mVideoList.size() <= 0) {
                                noDataTv.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
        }
        mPreloadManager.removeAllPreloadTask();
    }

    //点赞-正
    void like(int pos) {

        // A blocking progress dialog stays up until either callback runs. The trailing "1" is sent
        // as the request's fourth field.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .saveUserDz(MyApplication.CurrentUser.ui_id,
                        MyApplication.CurrentUser.ui_token,
                        mVideoList.get(pos).uv_id,
                        "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        // The like is reflected locally only after the server accepts it. uv_count
                        // is a numeric string, so "12" becomes "13".
                        mVideoList.get(pos).dz = true;
                        mVideoList.get(pos).uv_count = String.valueOf(Integer.parseInt(mVideoList.get(pos).uv_count) + 1);
                        // Two partial notifications carry the view ids as payloads, so the adapter
                        // can tell which views of the item to refresh.
                        mTikTokAdapter.notifyItemChanged(pos, R.id.like_tv);
                        mTikTokAdapter.notifyItemChanged(pos, R.id.like_iv);
                    }
                });
    }

    //点赞-负
    void deleteLike(int pos) {

        // Mirrors like, but with the delete call.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .deleteUserDz(MyApplication.CurrentUser.ui_id,
                        MyApplication.CurrentUser.ui_token,
                        mVideoList.get(pos).uv_id,
                        "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();
                        mVideoList.get(pos).dz = false;
                        // The counter goes down by one as a string, so "13" becomes "12".
                        mVideoList.get(pos).uv_count = String.valueOf(Integer.parseInt(mVideoList.get(pos).uv_count) - 1);
                        mTikTokAdapter.notifyItemChanged(pos, R.id.like_tv);
                        mTikTokAdapter.notifyItemChanged(pos, R.id.like_iv);

                    }
                });
    }

    //删除视频
    void remove() {

        // Deletes the video at mCurPos, which is the one attached to the player. That can differ
        // from the pager's current item while a page is still being settled.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .deleteMyVideo(MyApplication.CurrentUser.ui_id,
                        MyApplication.CurrentUser.ui_token,
                        mVideoList.get(mCurPos).uv_id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        RefreshDialog.getInstance().cancleShow();

                        //当前页删除
                        mVideoList.remove(mCurPos);
                        mTikTokAdapter.notifyDataSetChanged();
                        if (mVideoList.size() == 0) {
                            // When the list becomes empty, the player is taken out of its
                            // container and mCurPos keeps its old value.
                            UtilsVideo.removeViewFormParent(mVideoView);
                            mTikTokAdapter.notifyDataSetChanged();
                        } else {
                            // The next video, if one exists, now sits at mCurPos and is played
                            // there directly, because onPageSelected ignores the index already
                            // recorded as playing. Otherwise the previous one is selected.
                            if ((mVideoList.size() - 1) >= mCurPos) {
                                mViewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startPlay(mCurPos);
                                    }
                                });
                            } else {
                                // Deleting the last item leaves mCurPos equal to the new size, so
                                // the previous item is selected instead. Example: with 5 items,
                                // deleting index 4 leaves 4 items and selects index 3.
                                // onPageSelected plays it because 3 differs from mCurPos.
                                mViewPager.setCurrentItem(mCurPos - 1, false);
                            }

                        }
                        // The empty-state text is shown or hidden to match the list size after the
                        // removal.
                        if (noDataTv != null) {
                            if (mVideoList.size() <= 0) {
                                noDataTv.setVisibility(View.VISIBLE);
                            } else {
                                noDataTv.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    /**
     * Kept as a field so the confirm listener created inside onClick can cancel it.
     */
    MyDialog deleteHintDialog;

    @OnClick({R.id.back_iv, R.id.delete_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.delete_iv:
                // Confirming closes the dialog first and then deletes the video currently attached
                // to the player.
                deleteHintDialog = DialogBuilder.selectDialog(mContext, "确定要删除该条视频吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteHintDialog.cancel();
                        remove();
                    }
                });
                break;
        }
    }
}
