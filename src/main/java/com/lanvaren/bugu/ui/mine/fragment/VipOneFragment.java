/*
 * Lists VIP plans side by side and lets the user buy one. setData loads the plans from
 * getUserVipInfo into the adapter when the view is built. Tapping a plan keeps a single isSelect
 * flag set across the list. The tv_startVip button reads the selected plan's vi_id and calls
 * saveUserVip, which on success marks the current user as VIP and closes the host activity, and on
 * failure shows a VIP tip dialog.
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
import com.lanvaren.bugu.ui.mine.adapter.VipAdapter;
import com.lanvaren.bugu.ui.mine.bean.VipBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.TitleBar;

public class VipOneFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Holds the plans; each item's isSelect flag is the selection state read by onClick.
     */
    VipAdapter vipAdapter = new VipAdapter();

    public static VipOneFragment newInstance() {
        Bundle args = new Bundle();
        VipOneFragment fragment = new VipOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_vip_one;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(vipAdapter);
        // Plans are fetched once, when the view is created.
        setData();
    }

    void setData() {
        APPApi.getHttpService().getUserVipInfo(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, "0")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<VipBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(VipBean data) {
                        // Replaces the whole list, and with it any selection made before the
                        // reply.
                        vipAdapter.setNewData(data.data.vipList);
                    }
                });
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void addListener() {
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the plan already selected does nothing.
                if(vipAdapter.getItem(position).isSelect){
                    return;
                }

                // All flags are cleared before one is set, so at most one plan is selected.
                // Example: with plan 2 selected, tapping plan 0 clears plan 2 and selects plan 0.
                for (VipBean.DataBean.VipListBean db : vipAdapter.getData()) {
                    db.isSelect = false;
                }
                vipAdapter.getItem(position).isSelect = true;
                // A full redraw is needed so the old highlight disappears as well.
                vipAdapter.notifyDataSetChanged();
            }
        });
    }


    @OnClick(R.id.tv_startVip)
    public void onClick() {
        String vipId = null;
        // The loop does not stop at the first match; with the single-select rule above, there is
        // at most one.
        for (VipBean.DataBean.VipListBean db : vipAdapter.getData()) {
            if (db.isSelect) {
                vipId = db.vi_id;
            }
        }
        // Without a selection the user gets a toast asking them to choose a VIP plan and no
        // request is sent.
        if (vipId == null) {
            ToastUtils.showToast("请选择VIP");
            return;
        }
        saveUserVip(vipId);
    }

    void saveUserVip(String id) {
        APPApi.getHttpService().saveUserVip(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, id)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // Any failure shows the VIP tip dialog instead of the error message.
                        DialogBuilder.vipTipDialog(mActivity);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        ToastUtils.showToast("开通成功");
                        // Updates the in-memory user so other screens see the VIP state, then
                        // closes the host activity.
                        MyApplication.CurrentUser.ui_isVip = "1";
                        mActivity.finish();
                    }
                });
    }
}
