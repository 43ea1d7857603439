/*
 * Binds each message row to a list item: the avatar from accHeadUrl, accNickName as the name, and
 * um_detail. um_createTime is turned into a span relative to now through TimeUtils. HuDongActivity
 * uses this adapter and supplies its rows page by page.
 */
package com.lanvaren.bugu.ui.message.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.message.bean.MessageBean;
import com.lanvaren.bugu.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class HuDongAdapter extends BaseQuickAdapter<MessageBean.DataBean, BaseViewHolder> {



    public HuDongAdapter() {
        super(R.layout.item_dudong);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.DataBean item) {

        Glide.with(mContext).load(item.accHeadUrl).apply( MyApplication.optionsIcon).into((CircleImageView) helper.getView(R.id.icon_iv));

        helper.setText(R.id.name_tv,item.accNickName);
        // The detail text goes into the view with id time_tv, while the time itself goes into
        // time_right_tv below.
        helper.setText(R.id.time_tv,item.um_detail);

        //时间
        try {
            helper.setText(R.id.time_right_tv, TimeUtils.getRecentTimeSpanByNow(TimeUtils.getToLong(item.um_createTime))
            );
        } catch (Exception e) {
            // If the timestamp cannot be parsed, the raw string is shown instead, so the row still
            // gets a time.
            e.printStackTrace();
            helper.setText(R.id.time_right_tv, item.um_createTime
            );
        }

    }



}
