/*
 * Binds HomeOneBean.DataBean users to item_fragment_home_three cards: a footer background picked
 * by the color code, an auth label and VIP badge, an online-status dot with matching text colour,
 * a circular avatar, the nickname and a province-plus-city line. Every value is read straight from
 * the item; nothing is stored between binds.
 */
package com.lanvaren.bugu.ui.home.adapter;

import android.graphics.Color;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeThreeAdapter extends BaseQuickAdapter<HomeOneBean.DataBean, BaseViewHolder> {

    public HomeThreeAdapter() {
        super(R.layout.item_fragment_home_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOneBean.DataBean item) {

        // Codes "0" to "3" select one of four backgrounds; any other code sets none, so the row
        // keeps the background it had before.
        switch (item.color) {
            case "0":
                helper.setBackgroundRes(R.id.foot_bg, R.drawable.bg_6_blue);
                break;
            case "1":
                helper.setBackgroundRes(R.id.foot_bg, R.drawable.bg_6_pink);
                break;
            case "2":
                helper.setBackgroundRes(R.id.foot_bg, R.drawable.bg_6_yellow);
                break;
            case "3":
                helper.setBackgroundRes(R.id.foot_bg, R.drawable.bg_6_zi);
                break;
        }
        helper.setGone(R.id.label_tv,item.ui_auth.equals("1"));

        // Only "0", "1" and "2" are handled; "0" and "1" both use the red dot and red text, "2"
        // the green pair. Other values leave the previous status in place.
        switch (item.ui_online) {
            case "0":

                helper.setBackgroundRes(R.id.status_view, R.drawable.bg_circle_red);
                helper.setTextColor(R.id.status_tv, Color.parseColor("#FF3939"));

                helper.setText(R.id.status_tv, "离线");

                break;
            case "1":

                helper.setBackgroundRes(R.id.status_view, R.drawable.bg_circle_red);
                helper.setTextColor(R.id.status_tv, Color.parseColor("#FF3939"));

                helper.setText(R.id.status_tv, "本月在线");
                break;
            case "2":
                helper.setBackgroundRes(R.id.status_view, R.drawable.bg_circle_green);
                helper.setTextColor(R.id.status_tv, Color.parseColor("#32DD87"));

                helper.setText(R.id.status_tv, "在线");
                break;

        }

        Glide.with(mContext).load(item.ui_headUrl).apply(MyApplication.optionsIcon).into((CircleImageView)helper.getView(R.id.icon_iv));

        helper.setGone(R.id.vip_iv, item.ui_isVip.equals("1"));

        helper.setText(R.id.jianjie_tv, item.ui_nickName);
        // Joined with one space, so province A and city B give "A B".
        helper.setText(R.id.city_tv, item.ui_live_province + " " + item.ui_live_city);



    }

}
