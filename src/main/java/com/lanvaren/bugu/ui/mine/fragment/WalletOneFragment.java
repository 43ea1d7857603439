/*
 * Shows the user's wallet totals and a paged log of finance records, with buttons that open the
 * top-up and withdrawal screens. initData fetches the wallet summary into the two text views, and
 * initView attaches the adapter and requests the first page of the log. After that, the load-more
 * listener increments the shared page counter and calls setData again. The adapter's load-more
 * state comes from the size of each response. This fragment passes "0" as the log type, where the
 * other wallet fragments pass "1" and "2".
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
import com.lanvaren.bugu.ui.mine.activity.WalletTopUpActivity;
import com.lanvaren.bugu.ui.mine.activity.WalletWithdrawalCoinActivity;
import com.lanvaren.bugu.ui.mine.adapter.WalletAdapter;
import com.lanvaren.bugu.ui.mine.bean.CaiWuBean;
import com.lanvaren.bugu.ui.mine.bean.WalletBean;
import com.lanvaren.bugu.weight.TitleBar;

public class WalletOneFragment extends BaseFragment {
    public static WalletOneFragment newInstance() {
        Bundle args = new Bundle();
        WalletOneFragment fragment = new WalletOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.keyong_tv)
    TextView keyongTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The page number setData requests next. It starts at 1 and only grows, because the load-more
     * listener increments it before each further fetch.
     */
    WalletAdapter walletAdapter = new WalletAdapter();
    int page = 1;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_wallet_one;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getUserWallet();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(walletAdapter);
        setData();
    }

    void setData() {
        // Each request asks for ten rows; the size check in onNext uses the same 10 to decide
        // whether more pages remain.
        APPApi.getHttpService().getUserFinanceLogPageList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, "0", page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CaiWuBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the loading view is hidden, the error is shown, and
                        // loadMoreEnd stops further paging; page keeps its incremented value.
                        refreshFinish();
                        showDError(error, null);
                        walletAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(CaiWuBean data) {
                        refreshFinish();
                        // Page 1 replaces the list; later pages are appended. For example, if page
                        // 2 returns 7 rows, 7 < 10 and loadMoreEnd stops paging; if it returns 10
                        // rows, loadMoreComplete lets scrolling request page 3.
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
     * Runs on both success and failure: it turns load-more back on and hides the loadingView
     * inherited from BaseFragment.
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
                        // Both text views are filled straight from the response fields, with no
                        // formatting.
                        allTv.setText(data.data.ud_coin_all);
                        keyongTv.setText(data.data.ud_coin);

                    }
                });
    }

    @Override
    protected void addListener() {
        // The page is incremented before setData runs, so the request asks for the next page;
        // passing recyclerView lets the adapter watch that list's scrolling.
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

    @OnClick({R.id.chongzhi_bt, R.id.tixian_bt})
    public void onClick(View view) {
        // Both buttons share one handler, and the view id decides whether the top-up or the
        // withdrawal screen opens.
        switch (view.getId()) {
            case R.id.chongzhi_bt:
                startActivity(new Intent(mActivity, WalletTopUpActivity.class));
                break;
            case R.id.tixian_bt:
                startActivity(new Intent(mActivity, WalletWithdrawalCoinActivity.class));
                break;
        }
    }
}
