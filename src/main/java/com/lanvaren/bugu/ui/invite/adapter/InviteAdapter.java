/*
 * Binds each ranked inviter row. The first three positions show a medal image, later ones show a
 * number. Avatar, nickname, count and price come straight from InviteHomeBean's invite list
 * entries.
 */
package com.lanvaren.bugu.ui.invite.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.ui.invite.bean.InviteHomeBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class InviteAdapter extends BaseQuickAdapter<InviteHomeBean.DataBean.InviteListBean, BaseViewHolder> {

    public InviteAdapter() {
        super(R.layout.item_invite);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteHomeBean.DataBean.InviteListBean item) {

        // Rank comes from the holder's adapter position, not from the item, so the row order alone
        // decides the medal or number.
        switch (helper.getAdapterPosition()) {
            case 0:
                // BaseQuickAdapter's setGone(id, true) makes a view visible and false makes it
                // GONE. The top three rows therefore hide rank_tv and show rank_iv.
                helper.setGone(R.id.rank_tv, false);
                helper.setGone(R.id.rank_iv, true);
                helper.setImageResource(R.id.rank_iv, R.drawable.one_icon);
                break;
            case 1:
                helper.setGone(R.id.rank_tv, false);
                helper.setGone(R.id.rank_iv, true);
                helper.setImageResource(R.id.rank_iv, R.drawable.two_icon);
                break;
            case 2:
                helper.setGone(R.id.rank_tv, false);
                helper.setGone(R.id.rank_iv, true);
                helper.setImageResource(R.id.rank_iv, R.drawable.three_icon);
                break;
            default:
                // Every branch sets both views' visibility, so a recycled medal row never keeps
                // its image. Positions are zero-based: position 3 displays "4".
                helper.setGone(R.id.rank_tv, true);
                helper.setGone(R.id.rank_iv, false);
                helper.setText(R.id.rank_tv, String.valueOf(helper.getAdapterPosition() + 1));
                break;
        }

        // The avatar loads asynchronously into the circular view, using the app-wide icon options.
        Glide.with(mContext).load(item.headUrl).apply(MyApplication.optionsIcon).into((CircleImageView) helper.getView(R.id.icon_iv));

        helper.setText(R.id.name_tv, item.nickName);

        // count and price are Strings, so setText takes them as text rather than as resource ids.
        helper.setText(R.id.renshu_tv, item.count);

        helper.setText(R.id.shouru_tv, item.price);
    }

}
