/*
 * Collects optional profile fields for the final registration step and submits them together. The
 * marital-status, homepage and city pickers are built right away in initView, and the education
 * and income pickers are built once their lists arrive from the server. Each picker's callback
 * writes the display text into its TextView and a code into one of the String fields (province,
 * city, edu, income, detail, index). character is filled from XinggeActivity's result in
 * onActivityResult. registerLastStep sends those fields plus the three text inputs and the "data"
 * intent extra. On success it connects RongIM, stores the session, sets a push alias, opens
 * MainActivity, posts LoginFinish and finishes. The title bar's right button calls the same
 * method, but passes "-1" in place of edu.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.base.UserBean;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.event.LoginFinish;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.bean.ColorBean;
import com.lanvaren.bugu.ui.login.bean.EduBean;
import com.lanvaren.bugu.ui.login.bean.InComeBean;
import com.lanvaren.bugu.ui.main.activity.MainActivity;
import com.lanvaren.bugu.utils.TagAliasOperatorHelper;
import com.lanvaren.bugu.weight.TitleBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OptionalActivity extends BaseActivity {
    @BindView(R.id.yao_et)
    EditText yaoEt;
    @BindView(R.id.guxiang_tv)
    TextView guxiangTv;
    @BindView(R.id.edu_tv)
    TextView eduTv;
    @BindView(R.id.shouru_tv)
    TextView shouruTv;
    @BindView(R.id.qingkuang_tv)
    TextView qingkuangTv;
    @BindView(R.id.zhuye_tv)
    TextView zhuyeTv;
    @BindView(R.id.xingge_tv)
    TextView xinggeTv;
    @BindView(R.id.num_et)
    EditText numEt;
    @BindView(R.id.peng_et)
    EditText pengEt;
    @BindView(R.id.num_tv)
    TextView numTv;
    OptionsPickerView pvOptionsEdu;
    /**
     * Filled only by setEduData. The picker positions from initEdu index straight into this list.
     */
    ArrayList<EduBean.DataBean> listEdu=new ArrayList<>();
    OptionsPickerView pvOptionsShouru;
    ArrayList<InComeBean.DataBean> listShouru=new ArrayList<>();
    /**
     * Holds three fixed entries whose order matches the detail codes "0", "1" and "2" in
     * initQingkuang.
     */
    ArrayList<String> listQingkuang=new ArrayList<>();
    OptionsPickerView pvOptionsQingkuang;
    ArrayList<String> listZhuye=new ArrayList<>();
    OptionsPickerView pvOptionsZhuye;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_optional;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("选填资料");
        bar.setRightText("跳过");
        // This path submits with edu fixed to "-1". All other fields still carry whatever the user
        // has filled in so far.
        bar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerLastStep("-1");

            }
        });
        return true;
    }
    public void registerLastStep(String edu) {
        // Any picker the user never touched is sent as its field's initial empty string. The
        // "data" extra comes from whichever activity started this one.
        APPApi.getHttpService().registerLastStep(getIntent().getStringExtra("data"), yaoEt.getText().toString(), province, city, edu, income, detail, index, character, numEt.getText().toString(), pengEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<UserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(UserBean data) {
                        // The connect callbacks do nothing, so the steps below run right after the
                        // connect call and do not depend on it succeeding.
                        RongIM.connect(data.data.userInfo.ui_ry_token, new RongIMClient.ConnectCallback() {
                            @Override
                            public void onError(RongIMClient.ConnectionErrorCode errorCode) {

                            }

                            /**
                             * 连接融云成功
                             */
                            @Override
                            public void onSuccess(String userid) {

                            }

                            /**
                             * 已经打开本地消息数据库
                             */
                            @Override
                            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {

                            }
                        });
                        // Token and user id are stored before MainActivity is started, so the next
                        // screen starts with them already saved.
                        SystemParams.getInstance().setToken(data.data.userInfo.ui_token);
                        SystemParams.getInstance().setUserId(data.data.userInfo.ui_id);
                        MyApplication.CurrentUser=data.data.userInfo;
                        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                        tagAliasBean.action = 2;
                        tagAliasBean.isAliasAction = true;
                        // The push alias is set to the new user's id.
                        tagAliasBean.alias = data.data.userInfo.ui_id;
                        TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
                        MyApplication.save();
                        // Started with the application context rather than this activity.
                        MainActivity.start( MyApplication.getContext() );
                        // Posted so that other parts of the login flow subscribed to LoginFinish
                        // can close themselves before this screen finishes.
                        EventBus.getDefault().post(new LoginFinish());
                        finish();

                    }
                });
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        numEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 50. For example, typing "hello" gives "5/50".
                // This listener only updates the counter and does not cut the text.
                if (TextUtils.isEmpty(s.toString())){
                    numTv.setText("0/50");
                }else {
                    numTv.setText(s.toString().length()+"/50");
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Pre-fills yaoEt from MyApplication.code when it is non-empty. The user can still change
        // it before submitting.
        if (!TextUtils.isEmpty(MyApplication.code)){
            yaoEt.setText(MyApplication.code);
        }
        // The education and income pickers are only built once their lists arrive from the server.
        // Until then pvOptionsEdu and pvOptionsShouru are null and their rows do nothing.
        setEduData();
        setShouruData();
        setQingkuang();
        setZhuye();
        initCity();
    }
    void setEduData(){
        APPApi.getHttpService().getEduInfoList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<EduBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(EduBean data) {
                        // addAll appends, so each response adds to the list. setEduData is called
                        // once, from initView.
                        listEdu.addAll(data.data);
                        initEdu();
                    }
                });
    }
    void initEdu(){
        pvOptionsEdu = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String opt1tx;
                // The picker only exists after listEdu is filled, so options1 is a position in
                // that list.
                if (listEdu.size() > 0) {
                    opt1tx = listEdu.get(options1).ei_content;
                } else {
                    opt1tx = "";
                }
                eduTv.setText(opt1tx);
                // Stores the server id, not the displayed text, as the value later sent by
                // registerLastStep.
                edu=listEdu.get(options1).ei_id;
            }
        })
                .setTitleText("选择学历").setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B")).setSubmitText("确定")
                .setSubCalSize(15).setTitleSize(16).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1")).setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B")).setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();

        pvOptionsEdu.setPicker(listEdu);//一级选择器
    }
    void setQingkuang(){
        listQingkuang.add("未婚单身");
        listQingkuang.add("离异单身");
        listQingkuang.add("其他单身");
        initQingkuang();
    }
    void initQingkuang(){
        pvOptionsQingkuang = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String opt1tx;
                if (listQingkuang.size() > 0) {
                    opt1tx = listQingkuang.get(options1);
                } else {
                    opt1tx = "";
                }
                qingkuangTv.setText(opt1tx);
                // Maps the displayed text back to a code. For example, choosing the second entry,
                // "离异单身", sets detail to "1". Text matching no case leaves detail as it was.
                switch (opt1tx){
                    case "未婚单身":
                        detail="0";
                        break;
                    case "离异单身":
                        detail="1";
                        break;
                    case "其他单身":
                        detail="2";
                        break;
                }
            }
        })
                .setTitleText("选择个人情况").setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B")).setSubmitText("确定")
                .setSubCalSize(15).setTitleSize(16).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1")).setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B")).setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();

        pvOptionsQingkuang.setPicker(listQingkuang);//一级选择器
    }

    void setZhuye(){
        listZhuye.add("极力推广");
        listZhuye.add("仅小范围展现");
        initZhuye();
    }
    void initZhuye(){
        pvOptionsZhuye = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String opt1tx;
                if (listZhuye.size() > 0) {
                    opt1tx = listZhuye.get(options1);
                } else {
                    opt1tx = "";
                }
                zhuyeTv.setText(opt1tx);
                // Compares against the first entry: choosing it sets index to "0", and any other
                // choice sets "1".
                if (zhuyeTv.getText().toString().equals("极力推广")){
                    index="0";
                }else {
                    index="1";
                }
            }
        })
                .setTitleText("个人主页").setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B")).setSubmitText("确定")
                .setSubCalSize(15).setTitleSize(16).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1")).setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B")).setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();

        pvOptionsZhuye.setPicker(listZhuye);//一级选择器
    }

    void setShouruData(){
        APPApi.getHttpService().getIncomeInfoList()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<InComeBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(InComeBean data) {
                        // Appends the server's income entries. initShouru then builds the picker
                        // over this same list.
                        listShouru.addAll(data.data);
                        initShouru();
                    }
                });
    }
    void initShouru(){
        pvOptionsShouru = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String opt1tx;
                if (listShouru.size() > 0) {
                    opt1tx = listShouru.get(options1).content;
                } else {
                    opt1tx = "";
                }
                shouruTv.setText(opt1tx);
                // Stores ii_id as the income code, while the TextView shows the entry's content
                // text.
                income=listShouru.get(options1).ii_id;
            }
        })
                .setTitleText("选择月收入").setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B")).setSubmitText("确定")
                .setSubCalSize(15).setTitleSize(16).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1")).setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B")).setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();

        pvOptionsShouru.setPicker(listShouru);//一级选择器
    }

      OptionsPickerView pvOptions;

    void initCity() {
        // The picker is given only the first two levels of the shared MyApplication lists, so the
        // selection reports a province position and a city position within that province.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1tx = MyApplication.options1Items.size() > 0 ?
                        MyApplication.options1Items.get(options1).getPickerViewText() : "";

                String opt2tx = MyApplication.options2Items.size() > 0
                        && MyApplication.options2Items.get(options1).size() > 0 ?
                        MyApplication.options2Items.get(options1).get(option2) : "";

                String opt3tx = MyApplication.options2Items.size() > 0
                        && MyApplication.options3Items.get(options1).size() > 0
                        && MyApplication.options3Items.get(options1).get(option2).size() > 0 ?
                        MyApplication.options3Items.get(options1).get(option2).get(options3) : "";

                // When the province entry is "不限", the city is forced to the same text. So the
                // TextView shows "不限不限", and province and city are both sent as "不限".
                if (opt1tx.equals("不限")){
                    opt2tx="不限";
                }
                String tx = opt1tx + opt2tx ;
                province=opt1tx;
                city=opt2tx;
                guxiangTv.setText(tx);
            }
        })
                .setTitleText("常住城市").setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B")).setSubmitText("确定")
                .setSubCalSize(15).setTitleSize(16).setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1")).setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B")).setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff")).setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .build();

        pvOptions.setPicker(MyApplication.options1Items, MyApplication.options2Items);//二级选择器
    }
    /**
     * These codes start empty and are changed only by the picker callbacks, the XinggeActivity
     * result or the edu argument. Whatever they hold at submit time is sent.
     */
    String province="";
    String city="";
    String edu="";
    String income="";
    String detail="";
    String index="";
    String character="";
    /**
     * Left empty because every list and picker is started from initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @OnClick({R.id.zhuye_ll, R.id.xingge_ll,R.id.guxiang_ll,R.id.edu_ll,R.id.shouru_ll,R.id.qingkuang_ll,R.id.confirm_bt,R.id.peng_iv})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.zhuye_ll:
                // The homepage, marital-status and city pickers are built synchronously in
                // initView, so unlike edu and income they are shown without a null check.
                pvOptionsZhuye.show();
                break;
            case R.id.qingkuang_ll:
                pvOptionsQingkuang.show();
                break;
            case R.id.shouru_ll:
                if (pvOptionsShouru != null) {
                    pvOptionsShouru.show();
                }
                break;
            case R.id.edu_ll:
                if (pvOptionsEdu != null) {
                    pvOptionsEdu.show();
                }
                break;
            case R.id.guxiang_ll:
                pvOptions.show();//弹出省市选择器
                break;
            case R.id.xingge_ll:
                // Request code 101 is the only one onActivityResult handles.
                startActivityForResult(new Intent(mContext,XinggeActivity.class),101);
                break;
            case R.id.peng_iv:
                // Opens InfoActivity with type "7". No result is read back from it.
                startActivity(new Intent(mContext,InfoActivity.class).putExtra("type","7"));
                break;
            case R.id.confirm_bt:
                // Submits with the edu code chosen in the education picker, or "" if none was
                // chosen.
                registerLastStep(edu);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled XinggeActivity, leave the character
        // text and code unchanged.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 101:
                    xinggeTv.setText(data.getStringExtra("content"));
                    // Each entry in the "color" extra covers a character range [indexStart,
                    // indexEnd) of the returned content. Its color value 0–3 selects one of four
                    // tints, and any other value keeps the first tint.
                    ColorBean list= (ColorBean) data.getSerializableExtra("color");
                    character=data.getStringExtra("id");
                    SpannableStringBuilder mSpannable = new SpannableStringBuilder(xinggeTv.getText().toString());
                    for (ColorBean.DataBean items : list.list) {
                        int color = Color.parseColor("#51D5B6");
                        switch (items.color) {
                            case 0:
                                color = Color.parseColor("#51D5B6");
                                break;
                            case 1:
                                color = Color.parseColor("#FFA864");
                                break;
                            case 2:
                                color = Color.parseColor("#FF7563");
                                break;
                            case 3:
                                color = Color.parseColor("#79B3FF");
                                break;
                        }
                        // For example, an entry with indexStart 0, indexEnd 2 and color 1 tints
                        // the first two characters #FFA864. With the exclusive-inclusive flag,
                        // text typed at the end of a span takes on that span's color.
                        mSpannable.setSpan(new ForegroundColorSpan(color), items.indexStart,items.indexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    xinggeTv.setText(mSpannable);
                    break;
            }
        }
        }
}
