/*
 * Renders filter rows that show a label plus either an editable field or a read-only text,
 * depending on the label. For one specific label the field is shown, and each edit is written
 * straight back into that row's bean value, so the list itself holds what was typed. Every other
 * label shows its stored value as text and leaves it unchanged here. Taps on the clear icon are
 * passed on to the adapter's child click listener.
 */
package com.lanvaren.bugu.ui.home.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.ui.home.bean.XuanTopBean;

public class XuanBottomAdapter extends BaseQuickAdapter<XuanTopBean.DataBean, BaseViewHolder> {
    public XuanBottomAdapter() {
        super(R.layout.item_xuan_bottom);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final XuanTopBean.DataBean item) {
        helper.setText(R.id.title_tv, item.content);
        // Registers clear_iv so its taps go to the item child click listener rather than being
        // handled here.
        helper.addOnClickListener(R.id.clear_iv);

        EditText contentEt = helper.getView(R.id.content_et);
        TextView contentTv = helper.getView(R.id.content_tv);

        // item.content must be non-null or this comparison throws.
        if (item.content.equals("情感对对碰")) {
            contentEt.setHint("请填写" + item.content);
            // setGone with true makes the view visible and with false makes it gone, so this
            // branch shows the edit field and hides the text.
            helper.setGone(R.id.content_et, true);
            helper.setGone(R.id.content_tv, false);
            // The listener of an earlier bind goes first, or it would write into its own bean.
            contentEt.removeTextChangedListener((TextWatcher) contentEt.getTag());
            // Runs after the old watcher is removed and before the new one is added, so loading
            // the stored value does not write back into any bean.
            contentEt.setText(item.value);
            // Stored in the view's tag so the next bind of this recycled view can find and remove
            // it.
            contentEt.setTag(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes into the bean captured for this bind, replacing value on every
                    // change.
                    item.value = editable.toString();
                }
            });
            contentEt.addTextChangedListener((TextWatcher) contentEt.getTag());
        } else {
            helper.setGone(R.id.content_et, false);
            helper.setGone(R.id.content_tv, true);

            // The hint shows while value is empty or null.
            contentTv.setHint("请选择" + item.content);
            contentTv.setText(item.value);
        }
    }
}
