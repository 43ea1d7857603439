/*
 * Second registration step: the user picks one of two options, each shown as an icon and a label,
 * and confirms through a dialog before the choice is sent. The choice is kept in sex as "0" or
 * "1", and the phone number arrives as the "data" extra from the previous screen. After
 * confirmation, registerSecondStep shows a progress dialog and sends the number and sex. On
 * success it opens PerfectActivity and carries both values forward.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.bean.CodeBean;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.MyDialog;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

public class SelectSexActivity extends BaseActivity {
    @BindView(R.id.girl_tv)
    TextView girlTv;
    @BindView(R.id.boy_tv)
    TextView boyTv;
    @BindView(R.id.girl_iv)
    ImageView girlIv;
    @BindView(R.id.boy_iv)
    ImageView boyIv;

    /**
     * Starts as "1", the value the girl_ll row sets, so pressing next without touching either row
     * sends "1".
     */
    String sex = "1";
    /**
     * Held as a field so the confirm listener can close the dialog it belongs to.
     */
    MyDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_sex;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {


        // No title text is set here; true is returned as on the other screens.
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {

    }

    @OnClick({R.id.girl_ll, R.id.boy_ll, R.id.next_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boy_ll:
                // Each branch sets both sides, so one side shows its selected icon and color and
                // the other reverts to "#9B9B9B".
                girlIv.setImageResource(R.drawable.jiejie_icon);
                girlTv.setTextColor(Color.parseColor("#9B9B9B"));
                boyIv.setImageResource(R.drawable.gege_icon_sel);
                boyTv.setTextColor(Color.parseColor("#0173BC"));
                sex = "0";
                break;
            case R.id.girl_ll:
                girlIv.setImageResource(R.drawable.jiejie_icon_sel);
                girlTv.setTextColor(Color.parseColor("#FBB03B"));
                boyIv.setImageResource(R.drawable.gege_icon);
                boyTv.setTextColor(Color.parseColor("#9B9B9B"));
                sex = "1";
                break;
            case R.id.next_bt:
                // The request is not sent here; it runs only from the dialog's confirm listener,
                // after the dialog is cancelled.
                dialog = DialogBuilder.selectDialog(mContext, "性别设置后不可修改，请谨慎选择", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                        registerSecondStep();
                    }
                });
                break;
        }
    }

    void registerSecondStep() {
        // The progress dialog is closed on both the failure path and the success path below.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // The "data" extra is read from the launching intent and passed unchanged to
        // PerfectActivity on success.
        APPApi.getHttpService().registerSecondStep(getIntent().getStringExtra("data"), sex)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<CodeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(final CodeBean data) {
                        RefreshDialog.getInstance().cancleShow();
                        startActivity(new Intent(mContext, PerfectActivity.class)
                                .putExtra("data", getIntent().getStringExtra("data"))
                                .putExtra("sex", sex));
                    }
                });
    }

}
