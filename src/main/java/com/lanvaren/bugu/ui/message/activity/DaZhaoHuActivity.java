/*
 * Lists new users for the current user to greet and passes their ids on to ZhaoHuContentActivity.
 * initView sets up the list with an empty view and then calls setData, which fetches the whole
 * list in one request and replaces the adapter's data. Load-more is ended after every reply, and
 * getUserNewList takes no page argument, so the page count bumped by the load-more listener never
 * changes the request. The bt button collects the ui_id of every listed user into an ArrayList
 * extra named "data" and closes this screen.
 */
package com.lanvaren.bugu.ui.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;
import com.lanvaren.bugu.ui.message.adapter.ZhaoHuAdapter;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.ArrayList;

public class DaZhaoHuActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    ZhaoHuAdapter recommendAdapter = new ZhaoHuAdapter();

    int page = 1;
    /**
     * Text view inside the empty view, set in initRecycler and handed to showDError on failure. It
     * is null until initRecycler runs.
     */
    TextView noData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dazhaohu;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("新人");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                setData();
            }
        }, recyclerView);
    }

    @Override
    protected void initData(Bundle arguments) {
    }

    @Override
    protected void initView() {
        initRecycler();
        setData();
    }


    void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(recommendAdapter);
        // The empty view is built only once, so noData keeps pointing at the view the adapter
        // actually shows.
        if (recommendAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            recommendAdapter.setEmptyView(eView);
        }
    }


    void setData() {
        APPApi.getHttpService().getUserNewList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomeOneBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                        showDError(error, noData);
                        // Ending load-more on failure stops the adapter from asking again when the
                        // user scrolls to the end.
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(HomeOneBean data) {
                        refreshFinish();
                        recommendAdapter.setNewData(data.data);
                        recommendAdapter.loadMoreEnd();
                    }
                });
    }

    private void refreshFinish() {
        // Load-more is re-enabled first, and each caller then ends it for the reply it got.
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
    }

    @OnClick(R.id.bt)
    public void onClick() {
        ArrayList<String> ids=new ArrayList<>();
        for (HomeOneBean.DataBean bean:recommendAdapter.getData()){
            ids.add(bean.ui_id);
        }
        // With an empty list the extra is an empty ArrayList, not null.
        startActivity(new Intent(mContext, ZhaoHuContentActivity.class).putStringArrayListExtra("data", ids));
        finish();
    }
}
