/*
 * Shows the current user's uploaded pictures in a three-column grid and lets them add one more.
 * getUserPicList fetches the list and rebuilds the adapter with a blank first item that serves as
 * the add tile. It runs when the view is built, on every onResume, on each MainResumeEvent and on
 * swipe refresh. Tapping the add tile opens a two-button dialog that sets paiType and starts a
 * one-photo picker with request code 101. onActivityResult compresses the chosen paths with Luban,
 * counts finished callbacks in doneCount, and when all are done publish uploads list as multipart
 * with paiType, then reloads the grid.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.MainResumeEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.mine.activity.PhotoDetailActivity;
import com.lanvaren.bugu.ui.mine.adapter.MinePhotoAdapter;
import com.lanvaren.bugu.ui.mine.bean.PhotoBean;
import com.lanvaren.bugu.utils.GlideEngine;
import com.lanvaren.bugu.utils.GlideSimpleLoader;
import com.lanvaren.bugu.utils.KFileProvider;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.MyDialog;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//照片
public class MinePhotoFragment extends BaseFragment implements ImageWatcher.OnPictureLongPressListener {

    /**
     * Filled by MinePhotoFragment_ViewBinding; null before binding and after unbind, which is why
     * event handlers check it.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Created with the fragment, so it outlives view recreation. After each successful load,
     * position 0 holds an empty PhotoBean.DataBean used as the add tile.
     */
    MinePhotoAdapter minePhotoAdapter = new MinePhotoAdapter();
    /**
     * Set only when the empty view is first inflated in initView.
     */
    TextView noData;
    /**
     * Configured in initView with a Glide loader, an error image and this fragment as long-press
     * listener.
     */
    private ImageWatcherHelper iwHelper;

    /**
     * Arguments bundle is empty; nothing is read back from it.
     */
    public static MinePhotoFragment newInstance() {
        Bundle args = new Bundle();
        MinePhotoFragment fragment = new MinePhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setLayoutResourceId() {
        // The layout must contain the recyclerView and swipe_refresh ids that the binding class
        // looks up.
        return R.layout.layout_recycler_margen;
    }


    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The guard stops a second register call, which EventBus rejects, when initData runs again
        // for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread so the adapter is changed on the UI thread. When views are not
     * bound, recyclerView is null and the reload is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainResume(MainResumeEvent resumeEvent) {
        if (recyclerView != null) {
            getUserPicList();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Long presses go to onPictureLongPress. The state-change callback only logs position,
        // uri, animation value and action tag.
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader()).setErrorImageRes(R.drawable.loading_bg)
                .setOnPictureLongPressListener(this)
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + actionTag + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {

                    }
                });
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        recyclerView.setAdapter(minePhotoAdapter);

        // The adapter survives view recreation, so the empty view is inflated and attached just
        // once.
        if (minePhotoAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            minePhotoAdapter.setEmptyView(eView);
        }
        // onResume also calls getUserPicList, so showing the fragment can send two list requests.
        getUserPicList();
    }

    void getUserPicList() {
        // User id and token are read from MyApplication.CurrentUser, so a logged-in user must be
        // set before this runs.
        APPApi.getHttpService().getUserPicList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<PhotoBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the spinners stop, the error is shown, and any process dialog
                        // still open is dismissed.
                        refreshFinish();
                        showDError(error, null);
                        RefreshDialog.getInstance().cancleShow();
                    }

                    @Override
                    public void onNext(PhotoBean data) {
                        refreshFinish();
                        // The list is cleared, then the add tile and then the server items are
                        // appended. Example: 5 photos from the server give 6 adapter items, with
                        // photos at positions 1 to 5.
                        minePhotoAdapter.setNewData(new ArrayList<>());
                        minePhotoAdapter.addData(new PhotoBean.DataBean());
                        minePhotoAdapter.addData(data.data);
                    }
                });
    }

    /**
     * Re-enables load-more, hides the base loadingView and stops the swipe spinner; the null check
     * covers callbacks arriving after unbind.
     */
    private void refreshFinish() {
        minePhotoAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
        if (swipeRefresh != null) {
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, including on return from PhotoDetailActivity or
        // from the picker while compression may still be running.
        getUserPicList();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void addListener() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserPicList();
            }
        });
        minePhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the add tile inserted by getUserPicList; every other position is a
                // real photo.
                if (position == 0) {
                    // Both dialog buttons start the same picker; they differ only in the paiType
                    // value that publish later sends.
                    myDialog = DialogBuilder.paizhao(mActivity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                            paiType = "0";
                            // setCount(1) limits the pick to one photo; request code 101 is the
                            // one onActivityResult matches.
                            EasyPhotos.createAlbum(mActivity, true, true,
                                    GlideEngine.getInstance())
                                    .setFileProviderAuthority(KFileProvider.getFileProvider())
                                    .setCount(1)
                                    .setOriginalMenu(true, true, null)
                                    .start(101);

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialog.cancel();
                            paiType = "1";
                            EasyPhotos.createAlbum(mActivity, true, true,
                                    GlideEngine.getInstance())
                                    .setFileProviderAuthority(KFileProvider.getFileProvider())
                                    .setCount(1)
                                    .setOriginalMenu(true, true, null)
                                    .start(101);
                        }
                    });
                } else {
                    // Passes the photo's up_id and up_pic to the detail screen as "id" and "url".
                    startActivity(new Intent(mActivity, PhotoDetailActivity.class)
                            .putExtra("id", minePhotoAdapter.getItem(position).up_id)
                            .putExtra("url", minePhotoAdapter.getItem(position).up_pic));
                }

            }
        });
    }

    /**
     * Kept as a field so the button listeners can cancel the dialog they belong to.
     */
    MyDialog myDialog;
    /**
     * Written by the dialog buttons before the picker opens and read by publish, so the value
     * chosen last is uploaded.
     */
    String paiType = "0";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled pick is ignored.
        if (Activity.RESULT_OK == resultCode && requestCode == 101) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            //压缩
            list = new ArrayList<>();
            // Reset for each pick so the count for the new batch starts at zero.
            doneCount = 0;
            for (Photo pt : resultPhotos) {
                list.add(pt.path);
            }
            // ignoreBy(100) leaves files up to 100 KB uncompressed; such files still report
            // through onSuccess.
            Luban.with(mActivity).
                    load(list).
                    ignoreBy(100)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Paths that are empty or end in .gif in any letter case, such as
                            // "A.GIF", are not compressed.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                            // The message tells the user that images are being compressed; each
                            // callback dismisses it.
                            RefreshDialog.getInstance().setMessage("正在压缩图片").showProcessDialog(mActivity);
                        }

                        @Override
                        public void onSuccess(File file) {
                            RefreshDialog.getInstance().cancleShow();
                            // Success and failure both count toward doneCount, so one failed
                            // compression does not hold back the upload. publish runs when the
                            // count reaches list.size(). Example: one picked photo makes list size
                            // 1, so the first callback triggers publish. The compressed file
                            // takes the place of its original path in list.
                            list.set(doneCount, file.getPath());
                            doneCount++;
                            if (doneCount == list.size()) {
                                publish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed compression leaves the original path in list, so that file
                            // is uploaded as it was.
                            RefreshDialog.getInstance().cancleShow();
                            doneCount++;
                            if (doneCount == list.size()) {
                                publish();
                            }
                        }
                    }).launch();//启动压缩
        }
    }

    /**
     * Number of compression callbacks, success or error, received for the current batch.
     */
    int doneCount;
    /**
     * Paths to upload: picker paths at first, each replaced by its compressed file on success.
     */
    ArrayList<String> list;

    /**
     * Builds one file part per path in list and posts them with the user's id, token and paiType,
     * then reloads the grid on success.
     */
    void publish() {
        RefreshDialog.getInstance().showProcessDialog(mActivity);
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            // The key injects a filename into the part header, for example file a.jpg gives
            // name="pic";filename="a.jpg". Every file is sent as image/png, and since the map is
            // keyed by name, files with the same name collapse into one part.
            params.put("pic\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        }
        // id, token and paiType go as plain text parts with no media type.
        APPApi.getHttpService().saveUserPic(
                RequestBody.create(null, MyApplication.CurrentUser.ui_id),
                RequestBody.create(null, MyApplication.CurrentUser.ui_token),
                RequestBody.create(null, paiType),
                params)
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
                        // The new photo appears because the whole list is fetched again.
                        getUserPicList();
                    }
                });
    }

    @Override
    public void onPictureLongPress(ImageView imageView, Uri uri, int pos) {
        // Opens a save dialog for the pressed image; the host activity must be a BaseActivity or
        // the cast throws ClassCastException.
        DialogBuilder.saveDialog((BaseActivity) mActivity, uri);
    }
}
