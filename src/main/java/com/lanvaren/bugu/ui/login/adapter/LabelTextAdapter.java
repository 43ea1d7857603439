/*
 * Binds LabelTextBean items to item_label_text rows, showing the content with a leading "#" and
 * coloring the text by the item's color code. There is no selected state and no background change,
 * so only the text color varies between rows.
 */
package com.lanvaren.bugu.ui.login.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.login.bean.LabelTextBean;

public class LabelTextAdapter extends BaseQuickAdapter<LabelTextBean, BaseViewHolder> {
    public LabelTextAdapter() {
        super(R.layout.item_label_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelTextBean item) {
        // Content "abc" shows as "#abc". A null content shows as "#null" through string
        // concatenation.
        helper.setText(R.id.content_tv, "#" + item.content);
        // color is an Integer, so a null value throws when the switch unboxes it. Codes outside 0
        // to 3 set no color, and a reused row keeps the color it had before.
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
    }

}
