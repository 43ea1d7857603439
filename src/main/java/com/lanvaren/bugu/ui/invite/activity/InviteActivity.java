/*
 * Shows the signed-in user's invite summary and a paged list of invite records. initView wires the
 * list and fetches page 1. That response fills the invite code, a QR image of that code, the
 * people count and the total income, and seeds the list. addListener's load-more hook advances
 * page and fetches again, and later pages are appended. Clicks open the share dialog, a rules
 * page, copy the code, or open InviteChildActivity with the shown count. mIUiListener is shared by
 * the share dialog and onActivityResult, so share results from the Tencent SDK reach the same
 * listener.
 */
package com.lanvaren.bugu.ui.invite.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.lanvaren.bugu.ui.invite.adapter.InviteAdapter;
import com.lanvaren.bugu.ui.invite.bean.InviteHomeBean;
import com.lanvaren.bugu.ui.login.activity.InfoActivity;
import com.lanvaren.bugu.utils.Utils;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.TitleBar;
import com.tencent.tauth.Tencent;

public class InviteActivity extends BaseActivity {


    @BindView(R.id.zongren_tv)
    TextView zongrenTv;
    @BindView(R.id.zong_shou_tv)
    TextView zongShouTv;
    @BindView(R.id.code_tv)
    TextView codeTv;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.code_iv)
    ImageView codeIv;

    /**
     * Owned by this activity for its whole life; setData is the only place that fills it.
     */
    InviteAdapter inviteAdapter = new InviteAdapter();
    /**
     * One-based page number; only the load-more hook changes it, and it is never reset here.
     */
    int page = 1;
    /**
     * Created in initView before any click can open the share dialog, then reused in
     * onActivityResult.
     */
    private DialogBuilder.MyIUiListener mIUiListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected boolean buildTitle(TitleBar tb) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        // Each load-more first bumps page and then requests it, e.g. after a full page 1 the next
        // scroll to the end asks for page 2.
        inviteAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                setData();
            }
        }, recyclerView);
    }

    @Override
    protected void initView() {
        mIUiListener = new DialogBuilder.MyIUiListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(inviteAdapter);
        setData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    void setData() {
        // Sends user id, token, current page and a fixed page size of "10"; both callbacks start
        // with refreshFinish so the loading view is hidden whatever the outcome.
        APPApi.getHttpService().getUserInviteIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, page, "10").compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<InviteHomeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                        showDError(error, null);
                        // Ending load-more on failure stops the adapter from retrying on the next
                        // scroll.
                        inviteAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(InviteHomeBean data) {
                        refreshFinish();
                        // Page 1 replaces the list and fills the header; any other page only
                        // appends rows.
                        if (page == 1) {
                            inviteAdapter.setNewData(data.data.inviteList);
                            // A short first page is the last one as well.
                            if (data.data.inviteList.size() < 10) {
                                inviteAdapter.loadMoreEnd();
                            }
                            codeTv.setText(data.data.inviteCode);
                            // The QR bitmap encodes the text just put on codeTv, at 800 by 800
                            // pixels in black on white; the other arguments are passed straight to
                            // Utils.createQRCodeBitmap.
                            Bitmap bitmap = Utils.createQRCodeBitmap(codeTv.getText().toString(), 800, 800, "UTF-8", "H", "1", Color.BLACK, Color.WHITE);
                            codeIv.setImageBitmap(bitmap);
                            // These two texts are read back in onClick and passed on as the "data"
                            // extra.
                            zongrenTv.setText(data.data.peopleCount);
                            zongShouTv.setText(data.data.yqAll);
                        } else {
                            inviteAdapter.addData(data.data.inviteList);
                            // For example, a page 3 reply with 4 rows ends load-more, while 10
                            // rows calls loadMoreComplete so the next scroll asks for page 4.
                            if (data.data.inviteList.size() < 10) {
                                inviteAdapter.loadMoreEnd();
                            } else {
                                inviteAdapter.loadMoreComplete();

                            }
                        }
                    }


                });
    }


    private void refreshFinish() {
        // Re-enables load-more after each reply and hides loadingView, which this class uses but
        // does not declare.
        inviteAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
    }


    @OnClick({R.id.yaoqing_iv, R.id.guize_tv, R.id.copy_ll, R.id.zongren_ll, R.id.zongshou_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yaoqing_iv:
                // The share link carries the invite code stored on CurrentUser, not the text shown
                // in codeTv.
                DialogBuilder.shareDialog(mContext, "https://invite.example/share?code=" + MyApplication.CurrentUser.ui_invite_code, mIUiListener);
                break;
            case R.id.guize_tv:
                // Passes "type" "8" to InfoActivity, which decides what that value shows.
                startActivity(new Intent(mContext, InfoActivity.class).putExtra("type", "8"));
                break;
            case R.id.copy_ll:
                Utils.copyContentToClipboard(codeTv.getText().toString(), mContext);
                break;
            case R.id.zongren_ll:
                // Type "1" is sent for the people count and type "2" for income;
                // InviteChildActivity chooses its title and unit from that value.
                startActivity(new Intent(mContext, InviteChildActivity.class).putExtra("type", "1").putExtra("data", zongrenTv.getText().toString()));
                break;
            case R.id.zongshou_ll:
                startActivity(new Intent(mContext, InviteChildActivity.class).putExtra("type", "2").putExtra("data", zongShouTv.getText().toString()));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the Tencent SDK first, and only the request and result codes
        // checked below also go through handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        // Share results returned by the QQ SDK
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104
                    || resultCode == 11103) {
                Tencent.handleResultData(data, mIUiListener);
            }
        }
    }


}
