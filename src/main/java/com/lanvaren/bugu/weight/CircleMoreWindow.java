/*
 * Shows a small popup above an anchor view with a single text action, wired to the caller's click
 * listener. The action is labelled delete when type is "1" and report for any other value. The
 * constructor stores the anchor, type and listener, inflates and binds the content, and then
 * builds the CustomPopWindow. show() places the popup using the anchor's window coordinates, and
 * close and setOnCloseListener pass straight through to the popup.
 */
package com.lanvaren.bugu.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.utils.Utils;

public class CircleMoreWindow {

    private CustomPopWindow customPopWindow;

    /**
     * The anchor view that show() positions against: its window location and width set the popup's
     * x and y.
     */
    private View linearLayout;

    public String type = "0";

    private View.OnClickListener onClickListenerSure;

    public TextView deleteTv;

    public CircleMoreWindow(View linearLayout, Context context, String type, View.OnClickListener onClickListenerSure) {
        // type and the listener must be assigned before handleNation runs, because that method
        // reads both. A null type passed in makes type.equals throw there.
        this.type = type;
        this.linearLayout = linearLayout;
        this.onClickListenerSure = onClickListenerSure;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_more, null);
        handleNation(contentView);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setAnimationStyle(R.style.anim_gift_pop)
                .size(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                .create();
    }

    public void show() {
        int[] location = new int[2];
        linearLayout.getLocationInWindow(location);
        int offset = customPopWindow.getWidth();
        // Centres the popup on the anchor, then shifts it 25 dp left. For example, anchor x 100,
        // width 60 and popup width 200 (px) give 100 - 70 - dp(25).
        int x = location[0] + (linearLayout.getWidth() - offset) / 2 - Utils.dp2px(25.0F);
        // Places the popup's top 40 dp above the anchor's top edge. Both values come from
        // getLocationInWindow, which matches window-relative placement with NO_GRAVITY.
        int y = location[1] - Utils.dp2px(40.0F);
        customPopWindow.showAtLocation(linearLayout, Gravity.NO_GRAVITY, x, y);
    }

    private void handleNation(View contentView) {
        deleteTv = contentView.findViewById(R.id.delete_tv);
        // Only the caller's listener is attached, so tapping the action does not close the popup
        // by itself; the caller uses close().
        deleteTv.setOnClickListener(onClickListenerSure);
        if (type.equals("1")) {
            deleteTv.setText("删除");
        } else {
            deleteTv.setText("举报");
        }
    }

    public void setOnCloseListener(PopupWindow.OnDismissListener onDismissListener) {
        customPopWindow.setmOnDismissListener(onDismissListener);
    }

    public void close() {
        customPopWindow.dissmiss();
    }
}
