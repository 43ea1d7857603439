/*
 * Lets the signed-in user type feedback and send it to the server. addListener keeps a live
 * character counter in numTv, and initView shows the current user's avatar and nickname from
 * MyApplication.CurrentUser. The submit button checks the text before saveUserFeedBack posts it
 * with the user's id and token, and the screen closes once the server accepts.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseModel;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.RefreshDialog;
import com.lanvaren.bugu.weight.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.icon_iv)
    CircleImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.num_tv)
    TextView numTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        titleBar.setTitleText("意见反馈");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        // The watcher refreshes the counter after every edit, pasted or deleted text included;
        // only afterTextChanged does any work, and the other two callbacks are there because the
        // interface requires them.
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches print the current length over 50: typing five letters shows 5/50.
                // String.length counts UTF-16 units, so a single emoji adds 2.
                if (s.toString().length() == 0) {
                    numTv.setText("0/50");
                } else {
                    numTv.setText(s.toString().length() + "/50");
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Reads CurrentUser directly, so a user must be logged in before this screen opens;
        // optionsIcon supplies the shared avatar request options.
        Glide.with(mContext).load(MyApplication.CurrentUser.ui_headUrl).apply(MyApplication.optionsIcon).into(iconIv);
        nameTv.setText(MyApplication.CurrentUser.ui_nickName);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @OnClick(R.id.next_bt)
    public void onClick() {
        // Only an empty field is rejected; text made only of spaces has a nonzero length and is
        // sent as it is.
        if (TextUtils.isEmpty(contentEt.getText().toString())) {
            ToastUtils.showToast("请输入反馈内容");
        } else {
            saveUserFeedBack();
        }
    }

    /**
     * Shows the process dialog, then posts the user's id, token and full text. Both callbacks
     * cancel the dialog first. On failure showDError reports the error and the screen stays open
     * with the text intact for another try; on success a toast confirms and finish closes the
     * activity.
     */
    void saveUserFeedBack() {
        RefreshDialog.getInstance().showProcessDialog(mContext);
        APPApi.getHttpService().saveUserFeedBack(
                MyApplication.CurrentUser.ui_id,
                MyApplication.CurrentUser.ui_token,
                contentEt.getText().toString()
        ).compose(XApi.getApiTransformer()).compose(XApi.getScheduler()).subscribe(new ApiSubscriber<BaseModel>() {
            @Override
            protected void onFail(NetError error) {
                RefreshDialog.getInstance().cancleShow();
                showDError(error, null);
            }

            @Override
            public void onNext(BaseModel data) {
                RefreshDialog.getInstance().cancleShow();
                ToastUtils.showToast("反馈成功");
                finish();
            }
        });
    }
}
