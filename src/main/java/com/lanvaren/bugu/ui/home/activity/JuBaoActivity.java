/*
 * Report form. It loads the list of report reasons into a single-choice list and counts the
 * characters typed in the description. On submit it sends the chosen reason id, the description,
 * the optional phone text, and the circleId and type extras from the launching intent. A progress
 * dialog covers the request and is dismissed on both success and failure; success closes the
 * screen.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.adapter.JuBaoAdapter;
import com.lanvaren.bugu.ui.home.bean.ReportBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

/**
 * 举报：extra circleId 是动态 id（type "0"）或用户 id（type "1"）
 */
public class JuBaoActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.num_tv)
    TextView numTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;

    JuBaoAdapter juBaoAdapter = new JuBaoAdapter();
    /**
     * rt_id of the chosen reason; it stays null until the user taps a row, and a null value blocks
     * submission.
     */
    String reId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jubao;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("举报");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the text length over a fixed 100, e.g. typing "abc" shows "3/100".
                numTv.setText(editable.toString().length() + "/100");
            }
        });
        juBaoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //单选
                for (ReportBean.DataBean item : juBaoAdapter.getData()) {
                    item.isSelect = false;
                }
                juBaoAdapter.getItem(position).isSelect = true;
                reId = juBaoAdapter.getItem(position).rt_id;
                juBaoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(juBaoAdapter);
        // The reason list is requested as soon as the view is set up; until it arrives the list is
        // empty and no reason can be picked.
        APPApi.getHttpService()
                .getReportType(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<ReportBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(ReportBean data) {
                        // setNewData replaces any rows already shown.
                        juBaoAdapter.setNewData(data.data);
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.submit_bt)
    public void onClick() {
        // Checks run in order: reason first, then description; the phone field may be left empty.
        if (TextUtils.isEmpty(reId)) {
            ToastUtils.showToast("请选择举报类型");
            return;
        }
        if (TextUtils.isEmpty(contentEt.getText().toString())) {
            ToastUtils.showToast("请输入举报内容");
            return;
        }
        // Both callbacks below dismiss this dialog first.
        RefreshDialog.getInstance().showProcessDialog(mContext);
        // The target id and its type come from the intent extras "circleId" and "type"; if the
        // launcher left them out, null is passed on.
        APPApi.getHttpService()
                .saveUserReport(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token,
                        getIntent().getStringExtra("circleId"), reId, getIntent().getStringExtra("type"),
                        contentEt.getText().toString(), phoneEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BaseModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        RefreshDialog.getInstance().cancleShow();
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BaseModel data) {
                        // On success the form closes; on failure it stays open with the entered
                        // text kept, so the user can retry.
                        RefreshDialog.getInstance().cancleShow();
                        ToastUtils.showToast("提交成功");
                        finish();
                    }
                });
    }

}
