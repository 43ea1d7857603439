/*
 * Binds users to item_home_two rows: circular avatar, an online dot, nickname, VIP and auth
 * badges, and a line combining city, optional distance and age.
 */
package com.lanvaren.bugu.ui.home.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeTwoAdapter extends BaseQuickAdapter<HomeOneBean.DataBean, BaseViewHolder> {

    public HomeTwoAdapter() {
        super(R.layout.item_home_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOneBean.DataBean item) {
        Glide.with(mContext).load(item.ui_headUrl).apply(MyApplication.optionsIcon).into((CircleImageView)helper.getView(R.id.icon_iv));

        // "0" and "1" share the red dot and "2" gets green; other values set nothing.
        switch (item.ui_online){
            case "0":
            case "1":
                helper.setBackgroundRes(R.id.line_view,R.drawable.bg_circle_red);
                break;
            case "2":
                helper.setBackgroundRes(R.id.line_view,R.drawable.bg_circle_green);
                break;
        }

        helper.setText(R.id.name_tv,item.ui_nickName);

        helper.setGone(R.id.vip_iv,item.ui_isVip.equals("1"));
        helper.setGone(R.id.label_tv,item.ui_auth.equals("1"));

        //distance 是返回的距离（单位为米），有值时换算为km显示
        if (!TextUtils.isEmpty(item.distance)){
            // No rounding is applied: a distance of "1500" shows "1.5km" and "1234" shows
            // "1.234km", giving e.g. "<city> 1.234km | 25岁". A non-numeric value throws
            // NumberFormatException; an empty or null one takes the else branch without distance.
            Double juli=Double.parseDouble(item.distance);
            helper.setText(R.id.city_sex_tv,item.ui_live_city +" "+ juli/1000.0+"km | "+item.ui_age+"岁");
        }else{
            helper.setText(R.id.city_sex_tv,item.ui_live_city +" | "+item.ui_age+"岁");

        }

    }


}
