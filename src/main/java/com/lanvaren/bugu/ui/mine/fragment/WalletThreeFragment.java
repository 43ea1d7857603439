/*
 * Shows one wallet total and a paged finance log requested with type "1", and its withdraw button
 * opens a VIP screen chosen by the user's ui_sex. initView attaches the adapter and then starts
 * both the wallet summary fetch and the first log page. The load-more listener increments the
 * shared page counter and calls setData again. Paging follows the same rules as the other wallet
 * fragments: ten rows per page, page 1 replaces the list, and later pages append.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.mine.activity.VipActivity;
import com.lanvaren.bugu.ui.mine.activity.VipWomanActivity;
import com.lanvaren.bugu.ui.mine.adapter.WalletAdapter;
import com.lanvaren.bugu.ui.mine.bean.CaiWuBean;
import com.lanvaren.bugu.ui.mine.bean.WalletBean;
import com.lanvaren.bugu.weight.TitleBar;

public class WalletThreeFragment extends BaseFragment {
    public static WalletThreeFragment newInstance() {
        Bundle args = new Bundle();
        WalletThreeFragment fragment = new WalletThreeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter is bound to recyclerView in initView; setData fills it and addListener hangs the
     * load-more listener on it.
     */
    WalletAdapter walletAdapter = new WalletAdapter();
    /**
     * The next page to request. It starts at 1 and is incremented only by the load-more listener,
     * just before it calls setData.
     */
    int page = 1;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_wallet_three;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(walletAdapter);
        // Both requests start after setAdapter and run independently; they update different views,
        // so the order in which their responses arrive does not matter.
        getUserWallet();
        setData();
    }

    void setData() {
        // Asks for ten rows of log type "1" for the current page; the check of data.data.size()
        // against 10 below depends on that page size.
        APPApi.getHttpService().getUserFinanceLogPageList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, "1", page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CaiWuBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A failure hides the loading view, shows the error and calls loadMoreEnd,
                        // so scrolling stops requesting pages.
                        refreshFinish();
                        showDError(error, null);
                        walletAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(CaiWuBean data) {
                        refreshFinish();
                        // Page 1 replaces the list. Later pages append, and for example a page of
                        // 4 rows (4 < 10) ends paging, while a full page of 10 allows another
                        // request.
                        if (page == 1) {
                            walletAdapter.setNewData(data.data);
                        } else {
                            walletAdapter.addData(data.data);
                            if (data.data.size() < 10) {
                                walletAdapter.loadMoreEnd();
                            } else {
                                walletAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Shared by success and failure: it re-enables load-more and hides the inherited loadingView.
     */
    private void refreshFinish() {
        walletAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
    }

    void getUserWallet() {
        APPApi.getHttpService().getUserWallet(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<WalletBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(WalletBean data) {
                        // Only ud_xsd_all is shown, because this layout binds a single total view.
                        allTv.setText(data.data.ud_xsd_all);
                    }
                });
    }

    @Override
    protected void addListener() {
        // The page is incremented before the fetch, so each load-more request asks for the page
        // after the one last requested.
        walletAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                setData();
            }
        }, recyclerView);
    }

    @Override
    protected void onLazyLoad() {

    }

    @OnClick(R.id.tixian_bt)
    public void onClick() {
        // If ui_sex equals "0", VipActivity opens; any other value opens VipWomanActivity.
        if(MyApplication.CurrentUser.ui_sex.equals("0")){
            startActivity(new Intent(mActivity, VipActivity.class));
        }else{
            startActivity(new Intent(mActivity, VipWomanActivity.class));
        }
    }
}
