/*
 * Builds a bottom popup for picking one of two payment rows and confirming. The constructor
 * inflates pop_pay, wires the rows and the confirm button, then wraps the view in a full-width,
 * content-height CustomPopWindow. show, setOnCloseListener and close all act on that popup. The
 * public type field holds the chosen row ("0" for wechat_ll, "1" for ali_ll), so the confirm
 * listener can read it.
 */
package com.lanvaren.bugu.weight;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvaren.bugu.R;

public class PayWindow {
  private CustomPopWindow customPopWindow;
  private View linearLayout;
  private Context context;
  public String price;
  public TextView priceTv;
  private View.OnClickListener onClickListenerSure;
  public String type = "0";

  public PayWindow(View view, Context mContext, String price, View.OnClickListener onClickListenerSure) {
    // Each new window starts with type "0" until a row is tapped.
    type = "0";
    linearLayout = view;
    context = mContext;
    this.price = price;
    this.onClickListenerSure = onClickListenerSure;
    View viewPop = LayoutInflater.from(mContext).inflate(R.layout.pop_pay, null);
    handleNation(viewPop);
    customPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
        .setView(viewPop)
        .setAnimationStyle(R.style.anim_gift_pop)
        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).create();
  }

  public void show() {
    // linearLayout is used only to find its window. The popup sits at that window's bottom edge
    // with no offset.
    customPopWindow.showAtLocation(linearLayout, Gravity.BOTTOM, 0, 0);
  }

  private void handleNation(View view) {
    ImageView wechatIv = view.findViewById(R.id.check_wechat);
    ImageView aliIv = view.findViewById(R.id.check_ali);
    priceTv = view.findViewById(R.id.money_tv);
    priceTv.setText(price);
    // Each row fills its own check image, empties the other one and sets type, so exactly one
    // choice is recorded.
    view.findViewById(R.id.wechat_ll).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        wechatIv.setImageResource(R.drawable.circle_full);
        aliIv.setImageResource(R.drawable.circle_empty);
        type = "0";
      }
    });
    view.findViewById(R.id.ali_ll).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        wechatIv.setImageResource(R.drawable.circle_empty);
        aliIv.setImageResource(R.drawable.circle_full);
        type = "1";
      }
    });
    // The confirm button gets the caller's listener unchanged and does not close the popup, so the
    // caller must call close.
    view.findViewById(R.id.sure_bt).setOnClickListener(onClickListenerSure);
  }

  public void setOnCloseListener(PopupWindow.OnDismissListener onCloseListener) {
    customPopWindow.setmOnDismissListener(onCloseListener);
  }

  public void close() {
    customPopWindow.dissmiss();
  }
}
