/*
 * Binds XingGeBean.DataBean items to item_evaluation rows and shows ci_content in content_tv. A
 * selected item gets white text on the selected background. Any other item gets a code-based text
 * color and a white-bordered background, matching LabelAdapter's styling.
 */
package com.lanvaren.bugu.ui.login.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.login.bean.XingGeBean;

public class XingGeAdapter extends BaseQuickAdapter<XingGeBean.DataBean, BaseViewHolder> {
    public XingGeAdapter() {
        super(R.layout.item_evaluation);
    }

    @Override
    protected void convert(BaseViewHolder helper, XingGeBean.DataBean item) {
        helper.setText(R.id.content_tv, item.ci_content);
        // Each branch resets both text color and background, because a recycled row would
        // otherwise keep the previous item's styling. A null isSelect throws when unboxed.
        if (item.isSelect) {
            helper.setTextColor(R.id.content_tv, Color.parseColor("#ffffff"));
            helper.setBackgroundRes(R.id.content_tv, R.drawable.bg_4_select);
        } else {
            // Codes outside 0 to 3 leave the text color untouched. An unselected row that last
            // showed a selected item would then stay white on the bordered background.
            switch (item.color) {
                case 0://绿色
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#51D5B6"));
                    break;
                case 1://黄色
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#FFA864"));
                    break;
                case 2://红色
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#FF7563"));
                    break;
                case 3://蓝色
                    helper.setTextColor(R.id.content_tv, Color.parseColor("#79B3FF"));
                    break;
            }
            helper.setBackgroundRes(R.id.content_tv, R.drawable.bg_4_white_border);
        }
    }

}
