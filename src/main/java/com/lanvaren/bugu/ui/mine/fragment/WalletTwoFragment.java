/*
 * Shows two wallet totals and a paged finance log requested with type "2", and its withdraw button
 * opens WalletWithdrawalActivity. initView attaches the adapter and then starts the wallet summary
 * fetch and the first log page. After that, the load-more listener increments the shared page
 * counter and calls setData for each further page. Both responses update their own views, so they
 * can arrive in either order.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.lanvaren.bugu.ui.mine.activity.WalletWithdrawalActivity;
import com.lanvaren.bugu.ui.mine.adapter.WalletAdapter;
import com.lanvaren.bugu.ui.mine.bean.CaiWuBean;
import com.lanvaren.bugu.ui.mine.bean.WalletBean;
import com.lanvaren.bugu.weight.TitleBar;

public class WalletTwoFragment extends BaseFragment {
    public static WalletTwoFragment newInstance() {
        Bundle args = new Bundle();
        WalletTwoFragment fragment = new WalletTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.all_tv)
    TextView allTv;
    @BindView(R.id.keyong_tv)
    TextView keyongTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.name_et)
    EditText nameEt;

    /**
     * The one adapter the list uses; setData either replaces or appends its data and drives its
     * load-more state.
     */
    WalletAdapter walletAdapter = new WalletAdapter();
    /**
     * The next page to fetch. It starts at 1, and each load-more event increments it before
     * calling setData.
     */
    int page = 1;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_wallet_two;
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
        // Both fetches start only after the adapter is attached, so the log response always has a
        // bound list to fill.
        getUserWallet();
        setData();
    }

    void setData() {
        // Requests log type "2" ten rows at a time; the check against 10 in onNext must match this
        // page size.
        APPApi.getHttpService().getUserFinanceLogPageList(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, "2", page, "10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CaiWuBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the loading view is hidden, the error is shown, and
                        // loadMoreEnd ends paging for this list.
                        refreshFinish();
                        showDError(error, null);
                        walletAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(CaiWuBean data) {
                        refreshFinish();
                        // Page 1 replaces the list. On later pages, for example, 3 rows (3 < 10)
                        // end paging, while 10 rows call loadMoreComplete so the next scroll
                        // fetches another page.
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
     * Used by both result paths; it restores load-more and hides the loadingView inherited from
     * BaseFragment.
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
                        // ud_yq_all goes to allTv and ud_yq_tx to keyongTv, set directly from the
                        // response.
                        allTv.setText(data.data.ud_yq_all);
                        keyongTv.setText(data.data.ud_yq_tx);

                    }
                });
    }

    @Override
    protected void addListener() {
        // Incrementing before setData makes the request ask for the following page; recyclerView
        // is the list whose scrolling triggers this listener.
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
        startActivity(new Intent(mActivity, WalletWithdrawalActivity.class));
    }
}
