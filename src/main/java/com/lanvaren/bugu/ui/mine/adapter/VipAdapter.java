/*
 * Renders one VIP plan card from VipListBean: the price goes in num_tv, the days go in time_tv
 * with a 天 suffix, and the border depends on item.isSelect.
 */
package com.lanvaren.bugu.ui.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.mine.bean.VipBean;

public class VipAdapter extends BaseQuickAdapter<VipBean.DataBean.VipListBean, BaseViewHolder> {

    public VipAdapter() {
        super(R.layout.item_vip);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBean.DataBean.VipListBean item) {
        // Both branches set the background and text colour, because a holder drawn selected may
        // later be rebound to an unselected item; selected uses #946C3A, otherwise #9B9B9B.
        if(item.isSelect){
            helper.setBackgroundRes(R.id.root_ll,R.drawable.bg_6_white_border_select);
            helper.setTextColor(R.id.time_tv, Color.parseColor("#946C3A"));
        }else {
            helper.setBackgroundRes(R.id.root_ll,R.drawable.bg_6_white_border);
            helper.setTextColor(R.id.time_tv, Color.parseColor("#9B9B9B"));
        }

        helper.setText(R.id.num_tv,item.vi_price);
        // For example, vi_day 30 is shown as "30天".
        helper.setText(R.id.time_tv,item.vi_day+"天");
    }

}
