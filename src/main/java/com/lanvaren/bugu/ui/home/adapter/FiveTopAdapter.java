/*
 * Adapter that shows one text row per XuanTopBean.DataBean, inflating item_five_top and putting
 * the item's content string into content_tv; no other view is touched.
 */
package com.lanvaren.bugu.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.home.bean.XuanTopBean;

public class FiveTopAdapter extends BaseQuickAdapter<XuanTopBean.DataBean, BaseViewHolder> {

    public FiveTopAdapter() {
        super(R.layout.item_five_top);
    }

    @Override
    protected void convert(BaseViewHolder helper, XuanTopBean.DataBean item) {
        helper.setText(R.id.content_tv,item.content);

    }
}
