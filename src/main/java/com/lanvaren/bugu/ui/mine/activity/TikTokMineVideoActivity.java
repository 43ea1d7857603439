/*
 * Shows the current user's own videos as a vertical full-screen pager, moving one shared VideoView
 * into whichever page is selected and playing it there. Pages come from getMyVideoList with a size
 * argument of "10". Selecting the last loaded item asks for the next page, and pull-to-refresh
 * reloads from page 1. A caller may instead pass an already-loaded list, page and position in the
 * intent, and the pager opens at that position. Both delete buttons confirm first and then call
 * remove, and the like button toggles through like and deleteLike. mVideoList is the adapter's own
 * list, so each change to it is followed by an adapter notification.
 */
package com.lanvaren.bugu.ui.mine.activity;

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

public class TikTokMineVideoActivity extends BaseActivity {

    private static final String TAG = "TikTokChannelsHotActivity";

    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The same instance is given to TikTokFullAdapter in initViewPager. It is only changed in
     * place, because replacing it would leave the adapter showing the old list.
     */
    private List<TiktokBean.DataBean> mVideoList = new ArrayList<>();

    @BindView(R.id.nodata_tv)
    TextView noDataTv;

    /**
     * Used only as the root view's tag in initView. It is never reassigned here.
     */
    private int position = 0;

    private TikTokFullAdapter mTikTokAdapter;
    private TikTokController mController;

    /**
     * Adapter index of the page that holds the player. Only startPlay sets it, once playback has
     * started. It starts at 0, and remove and the preload calls read it.
     */
    private int mCurPos;

    private PreloadManager mPreloadManager;
    /**
     * A single player shared by every page. startPlay detaches it from its old container and adds
     * it to the new one.
     */
    private VideoView mVideoView;
    /**
     * The RecyclerView inside ViewPager2. startPlay walks its attached children to find the
     * selected page.
     */
    private RecyclerView mViewPagerImpl;
    MyDialog deleteHintDialog;

    /**
     * Number of the last page requested, counting from 1. It is incremented before a load-more
     * request and reset to 1 on refresh. addData's reply compares it with the page the request was
     * made for.
     */
    int page = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_tiktok_video;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("视频");
        bar.setRightBtText("删除");
        // The right title button and the delete_iv icon open the same confirmation. Its positive
        // action cancels the dialog and then calls remove.
        bar.setRightBtClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is kept in a field so the inner listener can cancel it.
                deleteHintDialog = DialogBuilder.selectDialog(mContext, "确定要删除该条视频吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        deleteHintDialog.cancel();
                        remove();
                    }
                });
            }
        });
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
                // The list is emptied and the adapter told at once, before the new page arrives.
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

    private View.OnClickListener forwardOnClickListener;

    /**
     * Builds the like-button listener that initViewPager hands to the adapter, so it must run
     * before the adapter is created. The clicked view's tag must be an Integer adapter position.
     * The item's dz flag decides between liking and unliking.
     */
    void listener() {
        forwardOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                if (!mVideoList.get(pos).dz) {
                    like(pos);
                } else {
                    deleteLike(pos);
                }
            }
        };
    }

    /**
     * Start position read from the "pos" intent extra.
     */
    int index;

    @Override
    protected void initData(Bundle savedInstanceState) {

        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(mContext);

        // A nonzero position means the caller also passed its loaded list as "data" and its page
        // number as "page", so nothing is fetched. setCurrentItem then fires onPageSelected, which
        // plays that item because it differs from mCurPos 0. With position 0, page 1 is fetched,
        // and its reply starts item 0.
        index = getIntent().getIntExtra("pos", 0);
        if (index != 0) {
            List<TiktokBean.DataBean> list = (List<TiktokBean.DataBean>) getIntent().getSerializableExtra("data");
            page = getIntent().getIntExtra("page", 1);
            mVideoList.addAll(list);
            mTikTokAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(index, false);
        } else {
            addData();
        }
    }

    private void initVideoView() {
        mVideoView = new VideoView(mContext);
        // Looping makes each video repeat until the user swipes away. The controller receives the
        // selected page's TikTokView in startPlay.
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(TikTokRenderViewFactory.create());

        mController = new TikTokController(mContext);
        mVideoView.setVideoController(mController);
    }

    private void initViewPager() {
        listener();
        // Four pages on each side stay laid out, so neighbouring item views exist among
        // mViewPagerImpl's children.
        mViewPager.setOffscreenPageLimit(4);
        mTikTokAdapter = new TikTokFullAdapter(mVideoList, forwardOnClickListener);
        mViewPager.setAdapter(mTikTokAdapter);
        mViewPager.setOverScrollMode(ViewPager2.OVER_SCROLL_NEVER);
        // Tracks scroll direction for the preload manager, loads more at the end of the list and
        // starts playback on page change.
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int mCurItem;
            private boolean mIsReverseScroll;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // mCurItem is the page when dragging began. A reported position below it means the
                // user is moving back toward earlier items. For example, dragging from 5 reports
                // 4, so mIsReverseScroll becomes true.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reselecting the page that already plays does nothing, so the video is not
                // restarted.
                if (position == mCurPos) return;
                // For example, with 10 items loaded, selecting index 9 requests page 2.
                if (position == mVideoList.size() - 1) {
                    page++;
                    addData();
                }
                // Posting lets the pager finish laying out the selected page first, so startPlay
                // can find its item view.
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
                    mCurItem = mViewPager.getCurrentItem();
                }

                // Preloading runs only while the pager is idle. It is paused while dragging or
                // settling, and always keyed on mCurPos and the last direction.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }
        });
        // Child 0 of ViewPager2 is the RecyclerView it wraps.
        mViewPagerImpl = (RecyclerView) mViewPager.getChildAt(0);
    }

    /**
     * 开始播放
     *
     * @param position 适配器position
     */
    private void startPlay(int position) {

        // Only attached item views are searched. If the position's view is not attached, nothing
        // plays and mCurPos keeps its old value.
        int count = mViewPagerImpl.getChildCount();

        for (int i = 0; i < count; i++) {
            View itemView = mViewPagerImpl.getChildAt(i);
            // Each item view's tag must be its TikTokFullAdapter.ViewHolder, whose mPosition is
            // matched against the requested position.
            TikTokFullAdapter.ViewHolder viewHolder = (TikTokFullAdapter.ViewHolder) itemView.getTag();
            //找到ViewPager2中对应的itemView
            if (viewHolder.mPosition != position) continue;
            // Releasing stops the previous video. The player must also leave its old parent,
            // because Android's addView throws if the child already has a parent.
            mVideoView.release();
            UtilsVideo.removeViewFormParent(mVideoView);
            TiktokBean.DataBean tiktokBean = mVideoList.get(position);

            //这里每次取url的时候都动态取
            String playUrl = mPreloadManager.getPlayUrl(tiktokBean.uv_url);
            L.i("startPlay: " + "position: " + position + "  url: " + playUrl);
            mVideoView.setUrl(playUrl);
            // The page's TikTokView becomes a component of the shared controller, so the controls
            // shown belong to the new page.
            mController.addControlComponent(viewHolder.mTikTokView, true);
            // Index 0 puts the player beneath the container's other children, such as the page's
            // own controls.
            viewHolder.mPlayerContainer.addView(mVideoView, 0);

            mVideoView.start();
            // mCurPos is only updated once playback has started, so remove and the like calls act
            // on the playing video.
            mCurPos = position;
            break;
        }
    }


    public void addData() {
        // Remembers which page this request was for, so the reply can be compared with the page
        // wanted now.
        final int current = page;
        APPApi.getHttpService()
                .getMyVideoList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,getIntent().getStringExtra("type"), page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<TiktokBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                        // A failed request still stops the refresh spinner. The no-data text
                        // appears only if nothing is loaded.
                        swipeRefreshLayout.setRefreshing(false);
                        if(mVideoList.size()<=0)
                            noDataTv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(TiktokBean data) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        if (swipeRefreshLayout != null) {
                            int size = mVideoList.size();
                            mVideoList.addAll(data.data);
                            // Notifies only the appended range. For example, 10 existing items
                            // plus 10 new ones notifies positions 10 to 19.
                            mTikTokAdapter.notifyItemRangeInserted(size, data.data.size());
                            // Only a first-page reply stops the spinner and starts item 0.
                            // onPageSelected returns early for index 0 while mCurPos is still 0,
                            // so playback is started here instead.
                            if (page == 1) {
                                swipeRefreshLayout.setRefreshing(false);
                                mViewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startPlay(0);
                                    }
                                });
                            }
                            if(mVideoList.size()<=0){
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
        // Preload tasks are cleared together with releasing the player.
        mPreloadManager.removeAllPreloadTask();
    }

    /**
     * Sends saveUserDz for the item's uv_id. On success it sets dz and raises uv_count, for
     * example "12" to "13". uv_count must be a decimal integer string, or parseInt throws
     * NumberFormatException. The two view ids are passed as change payloads.
     */
    void like(final int pos) {
        //点赞
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .saveUserDz(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, mVideoList.get(pos).uv_id, "1")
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
                        mVideoList.get(pos).dz = true;
                        mVideoList.get(pos).uv_count = String.valueOf(Integer.parseInt(mVideoList.get(pos).uv_count) + 1);
                        mTikTokAdapter.notifyItemChanged(mCurPos, R.id.like_tv);
                        mTikTokAdapter.notifyItemChanged(mCurPos, R.id.like_iv);
                    }
                });
    }

    /**
     * Mirrors like through deleteUserDz. On success it clears dz and lowers uv_count, for example
     * "13" to "12".
     */
    void deleteLike(final int pos) {
        //取消点赞
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .deleteUserDz(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, mVideoList.get(pos).uv_id, "1")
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
                        mVideoList.get(pos).uv_count = String.valueOf(Integer.parseInt(mVideoList.get(pos).uv_count) - 1);
                        mTikTokAdapter.notifyItemChanged(mCurPos, R.id.like_tv);
                        mTikTokAdapter.notifyItemChanged(mCurPos, R.id.like_iv);
                    }
                });
    }

    /**
     * Deletes the video at mCurPos on the server, then removes it locally and moves to a
     * neighbour. For example, removing index 2 of 5 leaves 4 items, and the video that was at
     * index 3 now plays at index 2. Removing index 3 of 4 leaves 3 items, so it moves to index 2.
     * With no video loaded there is nothing to delete.
     */
    void remove() {
        if (mCurPos >= mVideoList.size()) return;
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService()
                .deleteMyVideo(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, mVideoList.get(mCurPos).uv_id)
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
                        // mCurPos is read when the reply arrives, not when the request was sent.
                        mVideoList.remove(mCurPos);
                        mTikTokAdapter.notifyDataSetChanged();
                        if (mVideoList.size() == 0) {
                            // Once the list is empty, the player is taken off the screen, since
                            // there is no page left to hold it.
                            UtilsVideo.removeViewFormParent(mVideoView);
                            mTikTokAdapter.notifyDataSetChanged();
                        } else {
                            if ((mVideoList.size() - 1) >= mCurPos) {
                                // The next video has moved into the current index.
                                mViewPager.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        startPlay(mCurPos);
                                    }
                                });
                            } else {
                                // This is reached when the last item was deleted. Selecting the
                                // new last index fires onPageSelected, which plays it because it
                                // differs from mCurPos. It also requests the next page, because
                                // that index is now the last one.
                                mViewPager.setCurrentItem(mCurPos - 1, false);
                            }
                        }
                        // The no-data text follows the list after every deletion.
                        if (noDataTv != null)
                            if (mVideoList.size() <= 0) {
                                noDataTv.setVisibility(View.VISIBLE);
                            } else noDataTv.setVisibility(View.GONE);

                    }
                });
    }

    /**
     * back_iv closes the screen. delete_iv opens the same confirmation as the title button.
     */
    @OnClick({R.id.delete_iv, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.delete_iv:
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
