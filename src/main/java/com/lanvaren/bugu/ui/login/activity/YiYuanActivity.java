/*
 * Lets the user pick exactly one dating intention from a server list shown as wrapping tags, then
 * returns it to the caller. initData fetches the list, gives each item a random color index and
 * loads it into the adapter. A tap clears every selection and marks the tapped item. The next
 * button reads the selected item's id, content and color and returns them as the activity result,
 * or shows a toast if nothing is selected.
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
import com.lanvaren.bugu.ui.login.adapter.YiYuanAdapter;
import com.lanvaren.bugu.ui.login.bean.YiYuanBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.Random;

public class YiYuanActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    YiYuanAdapter recommendAdapter = new YiYuanAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mudi;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("约会意愿");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        // Clearing every flag before setting one keeps at most one item selected, so tapping
        // another item moves the selection.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (YiYuanBean.DataBean r : recommendAdapter.getData()) {
                    r.isSelect = false;
                }
                recommendAdapter.getData().get(position).isSelect = true;
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    TextView noData;

    @Override
    protected void initView() {
        // Items flow left to right in rows and wrap to the next line when a row fills.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.BASELINE);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(recommendAdapter);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View errorView = inflater.inflate(R.layout.layout_no_data, null);
        noData = errorView.findViewById(R.id.noDataTv);

    }

    void setData() {
        APPApi.getHttpService().getWillInfoList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<YiYuanBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Hides the loading view before showing the error in the no-data text
                        // view.
                        refreshFinish();
                        showDError(error, noData);
                        recommendAdapter.loadMoreEnd();

                    }

                    @Override
                    public void onNext(YiYuanBean bean) {
                        refreshFinish();
                        for (YiYuanBean.DataBean items : bean.data) {
                            // nextInt(3) yields 0, 1 or 2, so each item gets one of three color
                            // indices. The index is chosen anew on every load and returned with
                            // the selection.
                            items.color = new Random().nextInt(3);
                        }
                        recommendAdapter.setNewData(bean.data);
                    }
                });

    }

    /**
     * 结束刷新
     */
    private void refreshFinish() {
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle bundle) {
        setData();
    }

    @OnClick(R.id.next_bt)
    public void onClick() {

        String id = "";
        String content = "";
        int color = 0;
        // Takes the last selected item. The tap handler allows only one, so this is the single
        // selection if there is one.
        for (YiYuanBean.DataBean r : recommendAdapter.getData()) {
            if (r.isSelect) {
                id = r.wi_id;
                content = r.wi_content;
                color = r.color;
            }
        }
       // An empty id means nothing was selected, so the screen stays open and shows a toast. An
       // item whose wi_id is empty would also land here.
       if(TextUtils.isEmpty(id)){
           ToastUtils.showToast("请选择约会意愿");
           return;
       }
        // color is the random index set when the list loaded, passed back as an int extra.
        setResult(RESULT_OK, new Intent().putExtra("id", id).putExtra("content", content).putExtra("color", color));
        finish();

    }
}
