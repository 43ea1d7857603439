/*
 * Draws selectable option chips: each row shows the bean's content and picks its border drawable,
 * text color and check icon from isSelect. Both branches set all three, so a reused row never
 * keeps the look of the row it showed before.
 */
package com.lanvaren.bugu.ui.home.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.home.bean.XuanTopBean;

public class XuanTopAdapter extends BaseQuickAdapter<XuanTopBean.DataBean, BaseViewHolder> {
    public XuanTopAdapter() {
        super(R.layout.item_xaixuan);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final XuanTopBean.DataBean item) {
        helper.setText(R.id.content_tv, item.content);

        // isSelect is a Boolean, so a null value throws on unboxing; the bean starts it at false.
        if (item.isSelect) {
            helper.setBackgroundRes(R.id.content_tv, R.drawable.bg_16_yellow_border);
            helper.setTextColor(R.id.content_tv, Color.parseColor("#FBBB16"));
            helper.setGone(R.id.select_iv, true);
        } else {
            helper.setBackgroundRes(R.id.content_tv, R.drawable.bg_16_white_border);
            helper.setTextColor(R.id.content_tv, Color.parseColor("#9B9B9B"));
            helper.setGone(R.id.select_iv, false);
        }
    }
}
