/*
 * Lists report reasons, one rt_content text per row, with a status icon reflecting the item's
 * isSelect flag.
 */
package com.lanvaren.bugu.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.home.bean.ReportBean;

public class JuBaoAdapter extends BaseQuickAdapter<ReportBean.DataBean, BaseViewHolder> {

    public JuBaoAdapter() {
        super(R.layout.item_jubao);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean.DataBean item) {
        helper.setText(R.id.content_tv,item.rt_content);

        // Both branches set the icon, so a reused row never keeps another item's selection mark.
        if (item.isSelect){
            helper.setImageResource(R.id.status_iv,R.drawable.xuan_icon_sel);
        }else {
            helper.setImageResource(R.id.status_iv,R.drawable.xuan_icon);

        }
    }

}
