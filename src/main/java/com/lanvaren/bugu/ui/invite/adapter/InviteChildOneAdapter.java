/*
 * Binds one collapsible group per date: a time header plus a nested vertical list of that group's
 * records, drawn by a fresh InviteChildTwoAdapter. The collapsed flag lives on the data item, not
 * the holder. Every bind restores the arrow rotation and list visibility from that flag, and a
 * header click flips the views and the flag together.
 */
package com.lanvaren.bugu.ui.invite.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.invite.bean.InviteBean;

public class InviteChildOneAdapter extends BaseQuickAdapter<InviteBean.DataBean, BaseViewHolder> {

    public InviteChildOneAdapter() {
        super(R.layout.item_invite_child_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteBean.DataBean item) {

        ImageView select_iv = helper.getView(R.id.select_iv);

        // A new nested adapter and layout manager are set on every bind, replacing whatever a
        // recycled holder carried.
        InviteChildTwoAdapter inviteChildTwoAdapter = new InviteChildTwoAdapter();

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(inviteChildTwoAdapter);

        inviteChildTwoAdapter.setNewData(item.inviteList);

        helper.setText(R.id.time_tv, item.time);
        // 180° marks collapsed and 0° expanded. Both views are set here because a recycled holder
        // may still show the previous group's state.
        select_iv.setRotation(item.isClose ? 180 : 0);
        recyclerView.setVisibility(item.isClose ? View.GONE : View.VISIBLE);

        // The listener captures this bind's item and views. Rebinding the holder replaces it, so a
        // click always toggles the item currently shown.
        helper.setOnClickListener(R.id.select_ll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (item.isClose) {
                    select_iv.setRotation(0);
                    item.isClose = false;
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    select_iv.setRotation(180);
                    item.isClose = true;
                    recyclerView.setVisibility(View.GONE);
                }

            }
        });
    }

}
