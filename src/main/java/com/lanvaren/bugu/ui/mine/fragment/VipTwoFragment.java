/*
 * Shows VIP plans fetched from the server in a horizontal list, lets the user pick one plan by
 * tapping, and submits that plan's vi_id to open a membership. initView attaches the adapter and
 * then loads the plan list. The item click listener from addListener keeps the isSelect flags on
 * the items, and the submit button reads those flags back to find the plan to send. On a
 * successful save it sets the current user's ui_isVip to "1" and closes the host activity.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.mine.adapter.VipTwoAdapter;
import com.lanvaren.bugu.ui.mine.bean.VipBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.TitleBar;

public class VipTwoFragment extends BaseFragment {
    /**
     * Builds the fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static VipTwoFragment newInstance() {
        Bundle args = new Bundle();
        VipTwoFragment fragment = new VipTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_vip_two;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    /**
     * The item click listener and onClick both use this adapter, and its items' isSelect flags are
     * the only record of which plan is chosen.
     */
    VipTwoAdapter vipAdapter = new VipTwoAdapter();

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(vipAdapter);
        // The load runs after setAdapter, so the setNewData call in the response lands in the
        // adapter the list already shows.
        setData();
    }

    void setData(){
        // Uses the id and token from MyApplication.CurrentUser; success replaces the whole list,
        // while a failure goes to showDError and leaves the list as it was.
        APPApi.getHttpService().getUserVipInfo(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, "1")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(VipBean data) {
                        vipAdapter.setNewData(data.data.vipList);
                    }
                });
    }
    @Override
    protected void addListener() {
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the plan that is already selected returns early, which skips a full
                // redraw that would change nothing.
                if(vipAdapter.getItem(position).isSelect){
                    return;
                }
                // Every flag is cleared before the tapped one is set, so at most one item is ever
                // selected; notifyDataSetChanged redraws all cards because both the old and the
                // new selection change.
                for (VipBean.DataBean.VipListBean item : vipAdapter.getData()) {
                    item.isSelect = false;
                }
                vipAdapter.getItem(position).isSelect=true;
                vipAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }

    @OnClick(R.id.submit_bt)
    public void onClick() {
        String vip_id =null;
        // The click listener keeps at most one flag set, so this loop finds that one plan; if no
        // item is flagged, vip_id stays null.
        for (VipBean.DataBean.VipListBean item : vipAdapter.getData()) {
            if(item.isSelect){
                vip_id=item.vi_id;
            }
        }
        // With nothing selected the method shows a toast and sends no request.
        if(vip_id==null){
            ToastUtils.showToast("请选择VIP");
            return;
        }
        saveUserVip(vip_id);
    }
    void saveUserVip(String vip_ids){
        APPApi.getHttpService().saveUserVip(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,vip_ids )
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any failure of the save request opens the VIP tip dialog instead of the
                        // usual showDError display.
                        DialogBuilder.vipTipDialog(mActivity);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        ToastUtils.showToast("开通成功");
                        // The in-memory user is updated so other screens see the VIP status
                        // without fetching it again, and finish then ends the host activity.
                        MyApplication.CurrentUser.ui_isVip="1";
                        mActivity.finish();
                    }
                });
    }
}
