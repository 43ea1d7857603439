/*
 * Shows personality tags fetched from the server in a wrapping flex layout, lets the user toggle
 * any number of them, and returns the choice to the caller. initData triggers the fetch, and the
 * response replaces the adapter's items; each tap flips one item's isSelect flag. The next button
 * joins the selected ids with commas and concatenates their contents with a leading # each. It
 * also records every tag's character range and color in a ColorBean, and hands all three back as
 * the activity result.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanvaren.bugu.ui.login.adapter.XingGeAdapter;
import com.lanvaren.bugu.ui.login.bean.ColorBean;
import com.lanvaren.bugu.ui.login.bean.XingGeBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

public class XinggeActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    XingGeAdapter recommendAdapter = new XingGeAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xingge;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("选择性格");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        // A tap selects the tapped item or unselects it again; the others keep their state.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                XingGeBean.DataBean r = recommendAdapter.getData().get(position);
                r.isSelect = !r.isSelect;
                // Refreshes the whole list so the toggled item redraws with its new selected
                // state.
                recommendAdapter.notifyDataSetChanged();
            }
        });
    }

    TextView noData;

    @Override
    protected void initView() {

        // A row direction with wrapping lays the tags out left to right and starts a new line when
        // one fills, aligning items on their text baseline.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.BASELINE);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(recommendAdapter);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The no-data view is inflated without a parent. Its text view is handed to showDError
        // when the fetch fails.
        View errorView = inflater.inflate(R.layout.layout_no_data, null);
        noData = errorView.findViewById(R.id.noDataTv);

    }

    void setData() {
        APPApi.getHttpService().getCharacterInfoList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<XingGeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                        showDError(error, noData);
                        recommendAdapter.loadMoreEnd();

                    }

                    @Override
                    public void onNext(XingGeBean bean) {
                        refreshFinish();
                        // setNewData replaces any previous items, so selections made before a
                        // reload are lost.
                        recommendAdapter.setNewData(bean.data);
                    }
                });

    }

    /**
     * 结束刷新
     */
    private void refreshFinish() {
        // This runs on both success and failure, so the loading view is hidden whichever way the
        // request ends.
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
        ColorBean colorBean = new ColorBean();
        for (XingGeBean.DataBean r : recommendAdapter.getData()) {
            if (r.isSelect) {
                ColorBean.DataBean item = new ColorBean.DataBean();
                // Each start is read before the append and each end after it, with the # counted.
                // Worked example: selecting contents "A" then "BC" gives 0 to 2 for "#A" and 2 to
                // 5 within "#A#BC".
                item.indexStart = content.length();
                id += r.ci_id + ",";
                content += "#" + r.ci_content;
                item.color = r.color;
                item.indexEnd = content.length();
                colorBean.list.add(item);
            }
        }
        if (id.length() > 0) {
            // Drops the trailing comma, so "3,7," becomes "3,7". This branch runs only when at
            // least one tag was selected, so id is never empty here.
            id = id.substring(0, id.length() - 1);
            setResult(RESULT_OK, new Intent().putExtra("id", id).putExtra("content", content).putExtra("color", colorBean));
            finish();
        } else {
            ToastUtils.showToast("请选择性格");
        }
    }
}
