/*
 * Loads a list of options from the server, shows them as wrapping tags, and returns the one the
 * user picks to the calling activity. initData calls setData, which gives each item a random color
 * index and then fills the adapter. The item click listener set in addListener keeps the isSelect
 * flags so that at most one is true. The next button reads those flags back from the adapter's
 * data and either shows a toast or finishes with RESULT_OK, passing the chosen id, content and
 * color. The adapter's data list is the only state these steps share.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.adapter.MuDiAdapter;
import com.lanvaren.bugu.ui.login.bean.ObjBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.Random;

public class MuDiActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created with the activity, so the click listener, the network callback and onClick all work
     * on this one instance and its data list.
     */
    MuDiAdapter recommendAdapter = new MuDiAdapter();
    /**
     * Inflated with no parent in initView and only handed to showDError as the view to use when
     * loading fails.
     */
    TextView noData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mudi;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("交友目的");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every flag before setting the tapped one keeps the selection single.
                // For example, tapping position 2 after position 0 leaves only item 2 true.
                for (ObjBean.DataBean dataBean : recommendAdapter.getData()) {
                    dataBean.isSelect = false;
                }
                recommendAdapter.getData().get(position).isSelect = true;
                // A full refresh is used because the previously selected item, wherever it is,
                // also has to redraw as unselected.
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initView() {
        // A row direction with wrapping lays the tags left to right and starts a new line when a
        // row is full, with the tags in each line aligned on their text baseline.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.BASELINE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(recommendAdapter);
        // Inflated with a null parent, so this view is not attached to the activity's layout by
        // this line.
        noData = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null).findViewById(R.id.noDataTv);
    }

    void setData() {
        APPApi.getHttpService().getPurposeInfoList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ObjBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Called on both the failure and success paths, so the loading view is
                        // hidden whichever way the request ends.
                        refreshFinish();
                        showDError(error, noData);
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(ObjBean data) {
                        refreshFinish();
                        for (ObjBean.DataBean items : data.data) {
                            // nextInt(3) returns 0, 1 or 2. onClick later returns this value as
                            // the "color" extra.
                            items.color = new Random().nextInt(3);
                        }
                        // setNewData replaces the whole list, so any earlier selection flags are
                        // dropped with the old items.
                        recommendAdapter.setNewData(data.data);
                    }
                });
    }

    private void refreshFinish() {
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setData();
    }
    @OnClick(R.id.next_bt)
    public void onClick() {
        String id="",content="";
        int color=0;
        // If more than one flag were set, the last selected item in list order would win. The
        // click handler keeps it to one.
        for (ObjBean.DataBean dataBean:recommendAdapter.getData()){
            if (dataBean.isSelect){
                id=dataBean.pi_id;
                content=dataBean.pi_content;
                color=dataBean.color;
            }
        }
        // An empty id means no item is selected (or the selected item has an empty pi_id), so the
        // screen stays open after the toast.
        if (TextUtils.isEmpty(id)){
            ToastUtils.showToast("请选择交友目的");
            return;
        }
        // The caller receives the selection under the keys "id", "content" and "color". The color
        // is the 0–2 index assigned in setData.
        setResult(RESULT_OK, new Intent().putExtra("id",id).putExtra("content",content).putExtra("color",color));
        finish();
    }
}
