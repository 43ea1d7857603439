/*
 * Shows one coin ledger row from CaiWuBean. The content and creation time are shown as given, and
 * the amount gets a sign and colour chosen by ufl_model.
 */
package com.lanvaren.bugu.ui.mine.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.mine.bean.CaiWuBean;

public class WalletAdapter extends BaseQuickAdapter<CaiWuBean.DataBean, BaseViewHolder> {

    public WalletAdapter() {
        super(R.layout.item_wallet);
    }

    @Override
    protected void convert(BaseViewHolder helper, CaiWuBean.DataBean item) {
        helper.setText(R.id.coin_tv,item.ufl_content);
        helper.setText(R.id.time_tv,item.ufl_createTime);

        // Only "0" gets a "+" prefix in #FBBB16; every other value falls to "-" in #51D5B6. For
        // example, ufl_coin "50" with ufl_model "1" is shown as "-50".
        if(item.ufl_model.equals("0")){
            helper.setTextColor(R.id.money_tv, Color.parseColor("#FBBB16"));
            helper.setText(R.id.money_tv,"+"+item.ufl_coin);
        }else {
            helper.setTextColor(R.id.money_tv, Color.parseColor("#51D5B6"));
            helper.setText(R.id.money_tv,"-"+item.ufl_coin);
        }
    }

}
