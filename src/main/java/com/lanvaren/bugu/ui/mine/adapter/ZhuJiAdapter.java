/*
 * Lists profile-view records in one of two modes picked by the public type field. Each row loads
 * headUrl into a circular avatar with MyApplication.optionsIcon, shows the nickname, and builds a
 * time line whose wording depends on type.
 */
package com.lanvaren.bugu.ui.mine.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.mine.bean.ZhuJiBean;
import com.lanvaren.bugu.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ZhuJiAdapter extends BaseQuickAdapter<ZhuJiBean.DataBean, BaseViewHolder> {

    /**
     * Defaults to "0". Because convert reads it on every bind, a change affects only rows bound
     * afterwards unless the adapter is refreshed.
     */
    public String type="0";

    public ZhuJiAdapter() {
        super(R.layout.item_zhuji);
    }

    /**
     *
     * @param type 0：谁看了我 其他：我看过的人
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZhuJiBean.DataBean item) {
        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsIcon).into((CircleImageView) helper.getView(R.id.icon_iv));
        helper.setText(R.id.name_tv,item.nickName);
        // vp_iv is visible only when vip equals "1"; any other value hides it.
        helper.setGone(R.id.vp_iv,item.vip.equals("1"));
        if(type.equals("0")){
            // uf_createTime is parsed to a timestamp and then turned into a span relative to now.
            // If either step throws, the raw uf_createTime string is used instead, so the row
            // still gets a line of text.
            try {
                helper.setText(R.id.time_tv,TimeUtils.getRecentTimeSpanByNow(TimeUtils.getToLong(item.uf_createTime))+"查看了你的资料");
            } catch (Exception e) {
                e.printStackTrace();
                helper.setText(R.id.time_tv,item.uf_createTime+"查看了你的资料");
            }
        }else {
            try {
                helper.setText(R.id.time_tv,TimeUtils.getRecentTimeSpanByNow(TimeUtils.getToLong(item.uf_createTime))+"查看了TA的资料");
            } catch (Exception e) {
                e.printStackTrace();
                helper.setText(R.id.time_tv,item.uf_createTime+"查看了TA的资料");
            }
        }
    }

}
