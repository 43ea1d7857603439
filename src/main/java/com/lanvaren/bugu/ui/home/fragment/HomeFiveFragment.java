/*
 * Shows a paged two-column grid of user cards loaded from the server, and a bottom dialog where
 * the user picks up to five filter conditions and gives each a value. The dialog's lists share the
 * same XuanTopBean.DataBean objects. The top grid holds the fixed condition names and their
 * isSelect flags. The bottom list holds the picked conditions in the order they were added.
 * fiveTopAdapter, shown as the horizontal strip on the page, holds only the picked conditions
 * whose value has been set. setData turns the strip's items into query parameters and requests one
 * page; refresh, resume, matching and load-more set page before calling it. Tapping the filter
 * count asks the server first and opens the dialog only if that call succeeds.
 */
package com.lanvaren.bugu.ui.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.activity.MinePageActivity;
import com.lanvaren.bugu.ui.home.adapter.FiveTopAdapter;
import com.lanvaren.bugu.ui.home.adapter.HomeOneAdapter;
import com.lanvaren.bugu.ui.home.adapter.XuanBottomAdapter;
import com.lanvaren.bugu.ui.home.adapter.XuanTopAdapter;
import com.lanvaren.bugu.ui.home.bean.BeanData;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;
import com.lanvaren.bugu.ui.home.bean.XuanTopBean;
import com.lanvaren.bugu.ui.login.bean.EduBean;
import com.lanvaren.bugu.ui.login.bean.InComeBean;
import com.lanvaren.bugu.ui.login.bean.LabelBean;
import com.lanvaren.bugu.ui.login.bean.ObjBean;
import com.lanvaren.bugu.ui.login.bean.XingGeBean;
import com.lanvaren.bugu.ui.login.bean.YiYuanBean;
import com.lanvaren.bugu.utils.GridSpacingItemDecoration;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.MyDialog;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Two lists drive the page: recommendAdapter holds the loaded cards, and fiveTopAdapter holds the
 * applied filters that setData reads. The dialog views, adapters and option caches exist only to
 * edit fiveTopAdapter's contents.
 */
public class HomeFiveFragment extends BaseFragment {

    //////筛选框控件
    RecyclerView topRv;
    /**
     * Bottom list of the dialog, one row per picked condition. A tap on a row opens a picker for
     * its value, and the row's clear icon drops the condition.
     */
    RecyclerView boRv;
    /**
     * Shows how many top-grid items are marked, as "已选(n/5)". The top-grid click handler, the
     * clear icon handler and the reset button all update it.
     */
    TextView selectTv;
    /**
     * Reset button of the dialog; its listener is set in initDialog.
     */
    TextView chongTv;
    /**
     * Apply button of the dialog. It copies the valued conditions into the strip and reloads from
     * page 1.
     */
    Button pipeiBt;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static HomeFiveFragment newInstance() {
        Bundle args = new Bundle();
        HomeFiveFragment fragment = new HomeFiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_home_five;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        return false;
    }

    //初始化数据
    @Override
    protected void initData(Bundle arguments) {
        // The grid and its empty view are set up before the first load starts, so that the reply
        // and the error handler have an adapter and a noData label to fill.
        initRecycler();
        setData();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 with whatever filters are in the strip at that moment.
        // Any reply to an older load-more request is then dropped by the page check in setData.
        page = 1;
        setData();

    }
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Holds HomeOneBean.data entries. Its ui_id values decide which profile a tap opens, and
     * setData either replaces or appends its data.
     */
    HomeOneAdapter recommendAdapter = new HomeOneAdapter();
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Text inside the empty view. It is passed to showDError when a page load fails, and it stays
     * null until initRecycler has inflated the layout.
     */
    TextView noData;

    void initRecycler(){

        recyclerView.setLayoutManager(new GridLayoutManager(mActivity,2));
        // The span count given to the spacing decoration must match the GridLayoutManager's 2
        // columns, or the gaps are computed for the wrong column layout.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 40,false));
        recyclerView.setAdapter(recommendAdapter);

        // The guard keeps the empty view and noData from being created again if the adapter
        // already has an empty view.
        if (recommendAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mActivity).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            recommendAdapter.setEmptyView(eView);
        }

    }

    /**
     * Horizontal strip on the page that shows fiveTopAdapter, the filters in force.
     */
    @BindView(R.id.tiao_rv)//筛选调
    RecyclerView tiaoRv;
    /**
     * Filter count on the page, "筛选(n/5)". n is the size of fiveTopAdapter, not the number of
     * marked items. A click on it goes through canSearch before the dialog opens.
     */
    @BindView(R.id.xuan_tv)//筛选数量
    TextView xuanTv;
    //筛选框
    ViewGroup dialogView;
    /**
     * Created once in initDialog. show is called only from canSearch's success path, and cancel is
     * called from the cancel text and the apply button.
     */
    MyDialog myDialog;//筛选框

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The strip uses fiveTopAdapter, the same adapter object setData reads. Items added in the
        // dialog therefore appear here as soon as it is notified.
        tiaoRv.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
        tiaoRv.setAdapter(fiveTopAdapter);

        // topRv, boRv, selectTv, chongTv, pipeiBt and dialogView are assigned only here. Anything
        // that touches the dialog relies on initView having run.
        initDialog();
    }

    /**
     * Top grid of the dialog. Its items are the shared DataBean objects: the same instances are
     * added to the bottom list and then to the strip.
     */
    XuanTopAdapter xuanTopAdapter = new XuanTopAdapter();//筛选项
    XuanBottomAdapter xuanBottomAdapter = new XuanBottomAdapter();//筛选框
    //筛选框
    void initDialog() {
        // The inflated root is kept as dialogView as well. Both pickers pass it to setDecorView,
        // so they open inside the dialog's view rather than over the page.
        View view = View.inflate(mActivity, R.layout.dialog_saixuan, null);
        dialogView = (ViewGroup) view;

        topRv = view.findViewById(R.id.top_rv);
        boRv = view.findViewById(R.id.bottom_rv);
        selectTv = view.findViewById(R.id.select_tv);
        chongTv = view.findViewById(R.id.chongzhi);
        pipeiBt = view.findViewById(R.id.pipei_bt);

        // The dialog takes the inflated view and opens at the bottom of the screen. A back press
        // or a tap outside closes it, and the picked conditions are kept.
        myDialog = new MyDialog(mActivity, view,
                R.style.DialogTheme, Gravity.BOTTOM);
        myDialog.setCancelable(true);
        myDialog.setCanceledOnTouchOutside(true);

        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
            }
        });

        // Reset empties the bottom list and the strip and unmarks every top item, and both labels
        // go back to 0/5. The loaded cards are not reloaded here, so the cleared filters take
        // effect on the next setData call.
        chongTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New empty lists replace the data. The value and uf_id of the old items stay on
                // the top-grid objects, but they are blanked again when a condition is picked once
                // more.
                xuanBottomAdapter.setNewData(new ArrayList<>());
                fiveTopAdapter.setNewData(new ArrayList<>());
                selectTv.setText("已选(0/5)");
                xuanTv.setText( "筛选(0/5)");
                selectTv.setTextColor(Color.parseColor("#9B9B9B"));

                // Every isSelect flag is cleared, so the count in the top-grid click handler
                // starts from zero again.
                for (XuanTopBean.DataBean item : xuanTopAdapter.getData()) {
                    item.isSelect = false;
                }
                xuanTopAdapter.notifyDataSetChanged();
            }
        });

        // Apply rebuilds the strip from the bottom list and keeps only conditions with a value
        // chosen. A condition picked but left without a value is not sent to the server.
        pipeiBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The strip is cleared before it is refilled, so a condition removed or changed
                // since the last apply is not left in it.
                fiveTopAdapter.getData().clear();
                fiveTopAdapter.notifyDataSetChanged();
                for (XuanTopBean.DataBean item: xuanBottomAdapter.getData()){
                    if (!TextUtils.isEmpty(item.value)){
                        fiveTopAdapter.addData(item);
                    }
                }
                fiveTopAdapter.notifyDataSetChanged();
                // The count comes from the rebuilt strip. For example, three rows of which two
                // have values give "筛选(2/5)".
                xuanTv.setText( "筛选("+fiveTopAdapter.getData().size()+"/5)");
                myDialog.cancel();
                // The dialog closes before the reload. page returns to 1 so the new filters
                // replace the list instead of appending to it.
                page = 1;
                setData();
            }
        });

        // setDialog needs topRv and boRv, which were assigned just above, so it has to run after
        // them.
        setDialog();
    }

    void setDialog(){

        // Four columns for the condition names in the top grid.
        topRv.setLayoutManager(new GridLayoutManager(mActivity,4));
        topRv.setAdapter(xuanTopAdapter);
        xuanTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // i is the number of marked items before this tap is handled. The unmark branch
                // uses i - 1, and the add branch compares i with the limit and uses i + 1.
                int i = 0;
                for (XuanTopBean.DataBean item : xuanTopAdapter.getData()) {
                    if (item.isSelect) {
                        i += 1;
                    }
                }
                // A marked item is unmarked, removed from the bottom list, and the strip is
                // rebuilt without it.
                if (xuanTopAdapter.getItem(position).isSelect) {
                    xuanTopAdapter.getItem(position).isSelect = false;
                    xuanTopAdapter.notifyDataSetChanged();

                    // Scans every bottom row and keeps the index of the last one whose name equals
                    // the tapped name. A name is added only while its top item is unmarked, so
                    // normally only one row matches.
                    int removeIndex = 0;
                    for (int j = 0; j < xuanBottomAdapter.getData().size(); j++) {
                        if (xuanBottomAdapter.getItem(j).content.equals(xuanTopAdapter.getItem(position).content)) {
                            removeIndex = j;
                        }
                    }

                    // This is removal by index, so the row at removeIndex is taken out of the
                    // bottom list.
                    xuanBottomAdapter.getData().remove(removeIndex);
                    xuanBottomAdapter.notifyDataSetChanged();

                    // The strip is rebuilt from the rows that remain. A removed condition leaves
                    // the applied filters at once, but the cards are not reloaded until the next
                    // setData call.
                    fiveTopAdapter.getData().clear();
                    fiveTopAdapter.notifyDataSetChanged();
                    for (XuanTopBean.DataBean item: xuanBottomAdapter.getData()){
                        if (!TextUtils.isEmpty(item.value)){
                            fiveTopAdapter.addData(item);
                        }
                    }
                    fiveTopAdapter.notifyDataSetChanged();
                    // The filter bar counts the applied conditions just rebuilt. i was counted
                    // before this item was unmarked, so the selected total is i - 1. Likewise
                    // i == 1 below means nothing is selected any more, and the label goes back to
                    // grey.
                    xuanTv.setText("筛选(" + fiveTopAdapter.getData().size() + "/5)");
                    selectTv.setText("已选(" + (i-1) + "/5)");

                    if (i == 1) {
                        selectTv.setTextColor(Color.parseColor("#9B9B9B"));
                    } else {
                        selectTv.setTextColor(Color.parseColor("#FBBB16"));
                    }

                } else {//添加
                    // Five marked items is the limit. With four marked, i is 4, the add goes ahead
                    // and the label reads 5/5. With five marked, a toast is shown and nothing
                    // changes.
                    if (i >= 5) {
                        ToastUtils.showToast("最多可选择5个筛选项");
                    } else {

                        // The value and uf_id of the shared object are blanked before it joins the
                        // bottom list. A condition picked again therefore starts with no value and
                        // stays out of the strip until a new value is chosen.
                        xuanTopAdapter.getItem(position).value = "";
                        xuanTopAdapter.getItem(position).uf_id = "";

                        // The same object goes into the bottom list. Values the pickers later
                        // write to the bottom row are therefore also seen on the top-grid item.
                        xuanBottomAdapter.addData(xuanTopAdapter.getItem(position));
                        xuanBottomAdapter.notifyDataSetChanged();
                        xuanTopAdapter.getItem(position).isSelect = true;
                        xuanTopAdapter.notifyDataSetChanged();
                        // i + 1 counts the item marked just now.
                        selectTv.setText("已选(" + (i + 1) + "/5)");

                        selectTv.setTextColor(Color.parseColor("#FBBB16"));
                    }

                }
            }
        });

        boRv.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false));
        boRv.setAdapter(xuanBottomAdapter);
        // A tap on a bottom row opens a picker for that condition, chosen by its name. Lists
        // served by the server are fetched on the first tap and cached in the fields below. Fixed
        // lists are built on the first tap. Later taps reuse the cached list.
        xuanBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                switch (xuanBottomAdapter.getItem(position).content){
                    case "交友目的":
                        // An empty cache means nothing has been loaded yet. The picker opens from
                        // onNext once the reply arrives. A failed fetch or an empty reply leaves
                        // the cache empty, so the next tap fetches again.
                        if (listMuDi.isEmpty()){
                            APPApi.getHttpService().getPurposeInfoList()
                                    .compose(XApi.getApiTransformer())
                                    .compose(XApi.getScheduler())
                                    .subscribe(new ApiSubscriber<ObjBean>() {
                                        @Override
                                        protected void onFail(NetError error) {
                                            showDError(error,null);
                                        }

                                        @Override
                                        public void onNext(ObjBean data) {

                                            // pi_content becomes the text shown in the picker, and
                                            // pi_id becomes the id later stored as the row's
                                            // uf_id.
                                            for (ObjBean.DataBean items : data.data){
                                                BeanData item = new BeanData();
                                                item.content = items.pi_content;
                                                item.id = items.pi_id;
                                                listMuDi.add(item);
                                            }
                                            // position and view are the ones captured from the
                                            // tap. If the bottom list changes while the request is
                                            // pending, the picker writes to whatever row is at
                                            // that index when it closes.
                                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                                    view.findViewById(R.id.content_tv),listMuDi);
                                        }
                                    });
                        }else {
                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listMuDi);
                        }
                        break;
                    case "约会意愿":
                        if (listYiYuan.isEmpty()){
                            APPApi.getHttpService().getWillInfoList()
                                    .compose(XApi.getApiTransformer())
                                    .compose(XApi.getScheduler())
                                    .subscribe(new ApiSubscriber<YiYuanBean>() {
                                        @Override
                                        protected void onFail(NetError error) {
                                            showDError(error,null);
                                        }

                                        @Override
                                        public void onNext(YiYuanBean data) {

                                            // wi_content and wi_id are mapped the same way, into
                                            // listYiYuan.
                                            for (YiYuanBean.DataBean items : data.data){
                                                BeanData item = new BeanData();
                                                item.content = items.wi_content;
                                                item.id = items.wi_id;
                                                listYiYuan.add(item);
                                            }
                                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                                    view.findViewById(R.id.content_tv),listYiYuan);
                                        }
                                    });
                        }else {
                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listYiYuan);
                        }
                        break;
                    case "职业":
                        if (listZhiYe.isEmpty()){
                            // This uses the same ObjBean shape and pi_ fields as the purpose list,
                            // but a different endpoint, and fills listZhiYe.
                            APPApi.getHttpService().getPositionInfoList()
                                    .compose(XApi.getApiTransformer())
                                    .compose(XApi.getScheduler())
                                    .subscribe(new ApiSubscriber<ObjBean>() {
                                        @Override
                                        protected void onFail(NetError error) {
                                            showDError(error,null);
                                        }

                                        @Override
                                        public void onNext(ObjBean data) {

                                            for (ObjBean.DataBean items : data.data){
                                                BeanData item = new BeanData();
                                                item.content = items.pi_content;
                                                item.id = items.pi_id;
                                                listZhiYe.add(item);
                                            }
                                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                                    view.findViewById(R.id.content_tv),listZhiYe);
                                        }
                                    });
                        }else {
                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listZhiYe);
                        }
                        break;
                    case "身高":
                        // Each height id is the lower bound of its range. setData works out the
                        // upper bound from this id, so the ids here and the cases in setData must
                        // change together.
                        if (listShenGao.isEmpty()){
                            BeanData item = new BeanData();
                            item.content = "150~155cm";
                            item.id = "150";
                            listShenGao.add(item);

                            BeanData item1 = new BeanData();
                            item1.content = "156~160cm";
                            item1.id = "156";
                            listShenGao.add(item1);

                            BeanData item2 = new BeanData();
                            item2.content = "161~165cm";
                            item2.id = "161";
                            listShenGao.add(item2);

                            BeanData item3 = new BeanData();
                            item3.content = "166~170cm";
                            item3.id = "166";
                            listShenGao.add(item3);

                            BeanData item4 = new BeanData();
                            item4.content = "171~175cm";
                            item4.id = "171";
                            listShenGao.add(item4);

                            BeanData item5 = new BeanData();
                            item5.content = "176~180cm";
                            item5.id = "176";
                            listShenGao.add(item5);

                            BeanData item6 = new BeanData();
                            item6.content = "181~190cm";
                            item6.id = "181";
                            listShenGao.add(item6);

                            BeanData item7 = new BeanData();
                            // The last height range starts at 190; setData adds 10 to give 200.
                            item7.content = "190~200cm";
                            item7.id = "190";
                            listShenGao.add(item7);
                        }
                        initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listShenGao);
                        break;
                    case "体重":
                        // Weight ids are lower bounds too. setData adds 10 to 40, 70, 80 and 90
                        // and adds 5 to the others, which gives back the ranges in these labels.
                        if (listTiZhong.isEmpty()){
                            BeanData item = new BeanData();
                            item.content = "40~50kg";
                            item.id = "40";
                            listTiZhong.add(item);

                            BeanData item1 = new BeanData();
                            item1.content = "50~55kg";
                            item1.id = "50";
                            listTiZhong.add(item1);

                            BeanData item2 = new BeanData();
                            item2.content = "55~60kg";
                            item2.id = "55";
                            listTiZhong.add(item2);

                            BeanData item3 = new BeanData();
                            item3.content = "60~65kg";
                            item3.id = "60";
                            listTiZhong.add(item3);

                            BeanData item4 = new BeanData();
                            item4.content = "65~70kg";
                            item4.id = "65";
                            listTiZhong.add(item4);

                            BeanData item5 = new BeanData();
                            item5.content = "70~80kg";
                            item5.id = "70";
                            listTiZhong.add(item5);

                            BeanData item6 = new BeanData();
                            item6.content = "80~90kg";
                            item6.id = "80";
                            listTiZhong.add(item6);

                            BeanData item7 = new BeanData();
                            item7.content = "90~100kg";
                            item7.id = "90";
                            listTiZhong.add(item7);
                        }
                        initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listTiZhong);
                        break;
                    case "新人":
                        // The ids "1" and "0" become isNew in the query.
                        if (listXinRen.isEmpty()){
                            BeanData item = new BeanData();
                            item.content = "是";
                            item.id = "1";
                            listXinRen.add(item);

                            BeanData item1 = new BeanData();
                            item1.content = "否";
                            item1.id = "0";
                            listXinRen.add(item1);

                        }
                        initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listXinRen);
                        break;
                    case "故乡":
                    // 故乡 and 城市 share the province/city picker. For these two conditions setData
                    // reads value rather than uf_id.
                    case "城市":
                        initCity(position,xuanBottomAdapter.getItem(position).content,
                                view.findViewById(R.id.content_tv));
                        break;
                    case "年龄":
                        // Age ids are lower bounds that setData turns back into ranges, so 16
                        // gives 16 to 20.
                        if (listNianLing.isEmpty()){
                            BeanData item = new BeanData();
                            item.content = "16~20岁";
                            item.id = "16";
                            listNianLing.add(item);

                            BeanData item1 = new BeanData();
                            item1.content = "21~25岁";
                            item1.id = "21";
                            listNianLing.add(item1);

                            BeanData item2 = new BeanData();
                            item2.content = "26~30岁";
                            item2.id = "26";
                            listNianLing.add(item2);

                            BeanData item3 = new BeanData();
                            item3.content = "31~35岁";
                            item3.id = "31";
                            listNianLing.add(item3);

                            BeanData item4 = new BeanData();
                            item4.content = "35~40岁";
                            item4.id = "35";
                            listNianLing.add(item4);

                            BeanData item5 = new BeanData();
                            item5.content = "40~50岁";
                            item5.id = "40";
                            listNianLing.add(item5);

                            BeanData item6 = new BeanData();
                            item6.content = "50~60岁";
                            item6.id = "50";
                            listNianLing.add(item6);
                        }
                        initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listNianLing);
                        break;
                    case "标签":
                        if (listBiaoQin.isEmpty()){
                            // The label list is fetched for the current user's ui_sex and then
                            // cached. Later taps reuse the list from the first fetch.
                            APPApi.getHttpService().getSignInfoList(MyApplication.CurrentUser.ui_sex)
                                    .compose(XApi.getApiTransformer())
                                    .compose(XApi.getScheduler())
                                    .subscribe(new ApiSubscriber<LabelBean>() {
                                        @Override
                                        protected void onFail(NetError error) {
                                            showDError(error,null);
                                        }

                                        @Override
                                        public void onNext(LabelBean data) {

                                            for (LabelBean.DataBean items : data.data){
                                                BeanData item = new BeanData();
                                                item.content = items.si_content;
                                                item.id = items.si_id;
                                                listBiaoQin.add(item);
                                            }
                                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                                    view.findViewById(R.id.content_tv),listBiaoQin);
                                        }
                                    });
                        }else {
                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listBiaoQin);
                        }
                        break;
                    case "学历":
                        if (listXueLi.isEmpty()){
                            // The education options come from the server and are mapped from
                            // ei_content and ei_id.
                            APPApi.getHttpService().getEduInfoList()
                                    .compose(XApi.getApiTransformer())
                                    .compose(XApi.getScheduler())
                                    .subscribe(new ApiSubscriber<EduBean>() {
                                        @Override
                                        protected void onFail(NetError error) {
                                            showDError(error,null);
                                        }

                                        @Override
                                        public void onNext(EduBean data) {

                                            for (EduBean.DataBean items : data.data){
                                                BeanData item = new BeanData();
                                                item.content = items.ei_content;
                                                item.id = items.ei_id;
                                                listXueLi.add(item);
                                            }
                                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                                    view.findViewById(R.id.content_tv),listXueLi);
                                        }
                                    });
                            break;
                        }else {
                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listXueLi);
                        }
                        break;
                    case "在线情况":
                        if (listZaiXian.isEmpty()){
                            // The ids "0", "1" and "2" are sent as ol.
                            BeanData item0 = new BeanData();
                            item0.content = "离线";
                            item0.id = "0";
                            listZaiXian.add(item0);

                            BeanData item1 = new BeanData();
                            item1.content = "本月在线";
                            item1.id = "1";
                            listZaiXian.add(item1);

                            BeanData item2 = new BeanData();
                            item2.content = "在线";
                            item2.id = "2";
                            listZaiXian.add(item2);
                        }
                        initHeight(position,xuanBottomAdapter.getItem(position).content,
                                view.findViewById(R.id.content_tv),listZaiXian);
                        break;
                    case "月收入":
                        if (listShouRu.isEmpty()){
                            // Income items keep their text in a field named content, with ii_id as
                            // the id.
                            APPApi.getHttpService().getIncomeInfoList()
                                    .compose(XApi.getApiTransformer())
                                    .compose(XApi.getScheduler())
                                    .subscribe(new ApiSubscriber<InComeBean>() {
                                        @Override
                                        protected void onFail(NetError error) {
                                            showDError(error,null);
                                        }

                                        @Override
                                        public void onNext(InComeBean data) {

                                            for (InComeBean.DataBean items : data.data){
                                                BeanData item = new BeanData();
                                                item.content = items.content;
                                                item.id = items.ii_id;
                                                listShouRu.add(item);
                                            }
                                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                                    view.findViewById(R.id.content_tv),listShouRu);
                                        }
                                    });
                            break;
                        }else {
                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listShouRu);
                        }
                        break;
                    case "性格":
                        if (listXingGe.isEmpty()){
                            // The character options map ci_content and ci_id into listXingGe.
                            APPApi.getHttpService().getCharacterInfoList()
                                    .compose(XApi.getApiTransformer())
                                    .compose(XApi.getScheduler())
                                    .subscribe(new ApiSubscriber<XingGeBean>() {
                                        @Override
                                        protected void onFail(NetError error) {
                                            showDError(error,null);
                                        }

                                        @Override
                                        public void onNext(XingGeBean data) {

                                            for (XingGeBean.DataBean items : data.data){
                                                BeanData item = new BeanData();
                                                item.content = items.ci_content;
                                                item.id = items.ci_id;
                                                listXingGe.add(item);
                                            }
                                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                                    view.findViewById(R.id.content_tv),listXingGe);
                                        }
                                    });
                            break;
                        }else {
                            initHeight(position,xuanBottomAdapter.getItem(position).content,
                                    view.findViewById(R.id.content_tv),listXingGe);
                        }
                        break;
                    case "个人情况":
                        if (listXingGeRen.isEmpty()){
                            // The ids "0", "1" and "2" are sent as geren.
                            BeanData item0 = new BeanData();
                            item0.content = "未婚单身";
                            item0.id = "0";
                            listXingGeRen.add(item0);

                            BeanData item1 = new BeanData();
                            item1.content = "离异单身";
                            item1.id = "1";
                            listXingGeRen.add(item1);

                            BeanData item2 = new BeanData();
                            item2.content = "其他单身";
                            item2.id = "2";
                            listXingGeRen.add(item2);
                        }
                        initHeight(position,xuanBottomAdapter.getItem(position).content,
                                view.findViewById(R.id.content_tv),listXingGeRen);
                        break;
                }
            }
        });

        // The clear icon on a bottom row removes that condition from every place it appears: the
        // top grid's mark, the bottom list and the strip.
        xuanBottomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.clear_iv) {
                    int i = 0;
                    // One pass unmarks the top item with the same name and counts the marks left.
                    // The flag is cleared before the count for that item, so i is the total after
                    // removal. For example, three marked with one cleared gives 2.
                    for (XuanTopBean.DataBean item : xuanTopAdapter.getData()) {
                        if (item.content.equals(xuanBottomAdapter.getItem(position).content)){
                            item.isSelect = false;
                        }
                        if (item.isSelect) {
                            i += 1;
                        }
                    }

                    xuanTopAdapter.notifyDataSetChanged();
                    // Removal is by the tapped position, so exactly the row whose icon was tapped
                    // is removed.
                    xuanBottomAdapter.getData().remove(position);
                    xuanBottomAdapter.notifyDataSetChanged();
                    selectTv.setText("已选(" + i + "/5)");

                    fiveTopAdapter.getData().clear();
                    fiveTopAdapter.notifyDataSetChanged();
                    // The strip is rebuilt from the rows that remain, and only rows with a value
                    // count. The page list itself is not reloaded here.
                    for (XuanTopBean.DataBean item: xuanBottomAdapter.getData()){
                        if (!TextUtils.isEmpty(item.value)){
                            fiveTopAdapter.addData(item);
                        }
                    }
                    fiveTopAdapter.notifyDataSetChanged();
                    xuanTv.setText( "筛选("+fiveTopAdapter.getData().size()+"/5)");

                    // The label turns grey once no item is marked and uses the highlight colour
                    // otherwise.
                    if (i == 0) {
                        selectTv.setTextColor(Color.parseColor("#9B9B9B"));
                    } else {
                        selectTv.setTextColor(Color.parseColor("#FBBB16"));
                    }
                }
            }
        });

        // The top grid is filled last, after both adapters and their listeners are in place.
        setDataDialog();
    }

    //筛选框
    void setDataDialog(){
        // Builds the 16 condition names in a fixed order. Rows are matched by these exact strings
        // in the bottom click handler, the clear handler and setData, so a renamed entry stops
        // matching in all three.
        List<XuanTopBean.DataBean> list = new ArrayList<>();

        for (int i = 0;i < 16;i++){
            XuanTopBean.DataBean item = new XuanTopBean.DataBean();
            switch (i){
                case 0:
                    item.content = "交友目的";
                    break;
                case 1:
                    item.content = "约会意愿";
                    break;
                case 2:
                    item.content = "职业";
                    break;
                case 3:
                    item.content = "身高";
                    break;
                case 4:
                    item.content = "体重";
                    break;
                case 5:
                    item.content = "新人";
                    break;
                case 6:
                    item.content = "故乡";
                    break;
                case 7:
                    item.content = "年龄";
                    break;
                case 8:
                    item.content = "标签";
                    break;
                case 9:
                    item.content = "学历";
                    break;
                case 10:
                    item.content = "在线情况";
                    break;
                case 11:
                    item.content = "城市";
                    break;
                case 12:
                    item.content = "月收入";
                    break;
                case 13:
                    item.content = "性格";
                    break;
                case 14:
                    item.content = "个人情况";
                    break;
                case 15:
                    item.content = "情感对对碰";
                    break;

            }
            list.add(item);
        }
        // setNewData replaces the grid's items. Any marks or values held by earlier objects are
        // lost.
        xuanTopAdapter.setNewData(list);
    }

    @Override
    protected void addListener() {
        // Pull to refresh reloads page 1 with the current strip filters.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                setData();
            }
        });

        // Load-more raises page before the request. onNext then ends or completes load-more based
        // on how many items came back.
        recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                setData();
            }
        }, recyclerView);

        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the current user's own card does nothing. Any other card opens
                // MinePageActivity with the card's ui_id under the "data" extra.
                if (MyApplication.CurrentUser.ui_id.equals(recommendAdapter.getItem(position).ui_id)) {
                    return;
                }
                startActivity(new Intent(mActivity, MinePageActivity.class)
                        .putExtra("data", recommendAdapter.getItem(position).ui_id));
            }
        });
    }

    /**
     * 1-based number of the page being requested. Refresh, resume and apply set it to 1, and
     * load-more increments it. onNext compares it with the page that was sent.
     */
    int page = 1;

    ////////////////数据处理
    FiveTopAdapter fiveTopAdapter = new FiveTopAdapter();

    /**
     * Each cache list holds the options for one condition, as BeanData items with content for
     * display and id for the query. It is filled on first use and kept for the fragment's
     * lifetime.
     */
    ArrayList<BeanData> listMuDi = new ArrayList<>();

    ArrayList<BeanData> listYiYuan = new ArrayList<>();

    ArrayList<BeanData> listZhiYe = new ArrayList<>();

    ArrayList<BeanData> listShenGao = new ArrayList<>();

    ArrayList<BeanData> listTiZhong = new ArrayList<>();

    ArrayList<BeanData> listXinRen = new ArrayList<>();

    ArrayList<BeanData> listNianLing = new ArrayList<>();

    ArrayList<BeanData> listBiaoQin = new ArrayList<>();

    ArrayList<BeanData> listXueLi = new ArrayList<>();

    ArrayList<BeanData> listZaiXian = new ArrayList<>();

    ArrayList<BeanData> listShouRu = new ArrayList<>();

    ArrayList<BeanData> listXingGe = new ArrayList<>();

    ArrayList<BeanData> listXingGeRen = new ArrayList<>();

    /**
     * Query parameters sent by setData, one per condition. setData clears them all before each
     * request, so only conditions currently in the strip are sent with a value.
     */
    String md = "";
    String yy = "";
    String position = "";
    String highStart = "";
    String highEnd = "";
    String weightStart = "";
    String weightEnd = "";
    String isNew = "";
    String hometownCity = "";
    String ageStart = "";
    String ageEnd = "";
    String sign = "";
    String edu = "";
    String ol = "";
    String area = "";
    String character = "";
    String geren = "";
    String ddp = "";
    String inCome = "";

    /**
     * Builds the query from the strip and requests the current page with a page size of "10". The
     * reply either replaces or extends the card list, depending on page.
     */
    void setData() {

        // Without this reset, a condition removed from the strip would still be sent with its old
        // value.
        md = "";
        yy = "";
        position = "";
        highStart = "";
        highEnd = "";
        weightStart = "";
        weightEnd = "";
        isNew = "";
        hometownCity = "";
        ageStart = "";
        ageEnd = "";
        sign = "";
        edu = "";
        ol = "";
        area = "";
        character = "";
        geren = "";
        ddp = "";
        inCome = "";

        // Each strip item fills the parameter for its name. Most use uf_id; 故乡, 城市 and 情感对对碰 use
        // value. A name with no case here is ignored.
        for (XuanTopBean.DataBean item : fiveTopAdapter.getData()){
            switch (item.content){
                case "交友目的":
                    md = item.uf_id;
                    break;
                case "约会意愿":
                    yy = item.uf_id;
                    break;
                case "职业":
                    position = item.uf_id;
                    break;
                case "身高":
                    highStart = item.uf_id;
                    // The upper bound depends on the start. 150 gives 155, 181 gives 190, 190
                    // gives 200, and every other start adds 4, so 166 gives 170, as in the picker
                    // labels.
                    if (highStart.equals("150")){
                        // parseInt works because uf_id for height is always one of the numeric ids
                        // from listShenGao.
                        highEnd = String.valueOf(Integer.parseInt(item.uf_id) + 5);
                    }else if (highStart.equals("181")){
                        highEnd = String.valueOf(Integer.parseInt(item.uf_id) + 9);
                    }else if (highStart.equals("190")){
                        highEnd = String.valueOf(Integer.parseInt(item.uf_id) + 10);
                    }else {
                        highEnd = String.valueOf(Integer.parseInt(item.uf_id) + 4);
                    }
                    break;
                case "体重":
                    weightStart = item.uf_id;
                    // 40 gives 50, 70 gives 80, 80 gives 90 and 90 gives 100. 50, 55, 60 and 65
                    // add 5, so 55 gives 60.
                    if (weightStart.equals("40")
                            || weightStart.equals("70")
                            || weightStart.equals("80")
                            || weightStart.equals("90")){
                        weightEnd = String.valueOf(Integer.parseInt(item.uf_id) + 10);
                    }else {
                        weightEnd = String.valueOf(Integer.parseInt(item.uf_id) + 5);
                    }
                    break;
                case "新人":
                    isNew = item.uf_id;
                    break;
                case "故乡":
                    // The city picker writes the same city name to uf_id and value, and the
                    // hometown parameter takes value.
                    hometownCity = item.value;
                    break;
                case "年龄":
                    ageStart = item.uf_id;
                    // Age starts 40 and 50 add 10, so 40 gives 50, and 35 adds 5 to give 40. Every
                    // other start adds 4, so 16 gives 20 and 31 gives 35.
                    if (ageStart.equals("40")
                            || ageStart.equals("50")){
                        ageEnd = String.valueOf(Integer.parseInt(item.uf_id) + 10);
                    }else if (ageStart.equals("35")){
                        ageEnd = String.valueOf(Integer.parseInt(item.uf_id) + 5);
                    }else {
                        ageEnd = String.valueOf(Integer.parseInt(item.uf_id) + 4);
                    }
                    break;
                case "标签":
                    sign = item.uf_id;
                    break;
                case "学历":
                    edu = item.uf_id;
                    break;
                case "在线情况":
                    ol = item.uf_id;
                    break;
                case "城市":
                    area = item.value;
                    break;
                case "月收入":
                    inCome = item.uf_id;
                    break;
                case "性格":
                    character = item.uf_id;
                    break;
                case "个人情况":
                    geren = item.uf_id;
                    break;
                case "情感对对碰":
                    ddp = item.value;
                    break;
            }
        }

        // current is the page this request was sent for. Calls made while it is pending may change
        // page.
        final int current = page;
        // page goes out as an int and the page size as the string "10". The 10 in onNext must
        // match this size.
        APPApi.getHttpService().getVipIndex(MyApplication.CurrentUser.ui_id,MyApplication.CurrentUser.ui_token,
                md,yy,position,highStart,highEnd,weightStart,weightEnd,isNew,hometownCity,
                ageStart,ageEnd,sign,edu,ol,area,character,geren,ddp,inCome,page,"10")
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomeOneBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // On failure the refresh spinner stops, the error goes to showDError with
                        // the empty view's label, and load-more is ended so the footer stops
                        // asking for more.
                        refreshFinish();
                        showDError(error,noData);
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(HomeOneBean data) {
                        // A reply for a page past the one now wanted (a reload went back to
                        // page 1) is dropped.
                        if (current > page) {
                            return;
                        }
                        // refreshFinish runs only for replies that are kept, so a dropped reply
                        // does not stop the spinner of the newer request.
                        refreshFinish();
                        // Page 1 replaces the list. Later pages append, and fewer than 10 items
                        // marks the end: 7 items calls loadMoreEnd, while exactly 10 calls
                        // loadMoreComplete so scrolling can ask for the next page.
                        if (page == 1){
                            recommendAdapter.setNewData(data.data);
                        }else {
                            recommendAdapter.addData(data.data);
                            if (data.data.size() < 10){
                                recommendAdapter.loadMoreEnd();
                            }else {
                                recommendAdapter.loadMoreComplete();
                            }
                        }

                    }
                });

    }

    /**
     * Called when a load finishes, successfully or not. It turns load-more back on, hides
     * loadingView from BaseFragment, and stops the swipe spinner if it is running.
     */
    private void refreshFinish() {
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
        // swipeRefresh is checked for null before use, and setRefreshing is called only while a
        // refresh is showing.
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * The filter count does not open the dialog directly: canSearch asks the server first.
     */
    @OnClick(R.id.xuan_tv)
    public void onClick() {
        canSearch();
    }

    void canSearch() {
        // On success the reply's data is not read, and the dialog simply opens. Every failure
        // shows the same toast about the day's matching quota, whatever the error was.
        APPApi.getHttpService().getVipIndexIsSearch(MyApplication.CurrentUser.ui_id,MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomeOneBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        ToastUtils.showToast("您今日匹配权限已用完");
                    }

                    @Override
                    public void onNext(HomeOneBean data) {
                        myDialog.show();
                    }
                });
    }

    /**
     * Both pickers are built again on every call. Each picker captures the row index and option
     * list it was opened for.
     */
    OptionsPickerView pvOptions;
    OptionsPickerView pvOptionsCity;//城市筛选
    //单列选项选择（身高、年龄等）
    void initHeight(int pos,String content,TextView text, ArrayList<BeanData> list) {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(mActivity, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String opt1tx = list.size() > 0 ?
                    list.get(options1).content : "";

            // options1 indexes into list. For an empty list, both the text and the id are "". The
            // id goes to uf_id and the text to value on the bottom row at pos, which is the same
            // object as the top-grid item.
            xuanBottomAdapter.getItem(pos).uf_id = list.size() > 0 ?
                    list.get(options1).id : "";
            xuanBottomAdapter.getItem(pos).value = opt1tx;

            // Only the changed row is redrawn, to show its new value.
            xuanBottomAdapter.notifyItemChanged(pos);

            xuanBottomAdapter.getItem(pos).uf_id = list.size() > 0 ?
                    list.get(options1).id : "";
            fiveTopAdapter.getData().clear();
            fiveTopAdapter.notifyDataSetChanged();
            for (XuanTopBean.DataBean item: xuanBottomAdapter.getData()){
                // value cannot be null here. Items enter the bottom list only through the add
                // branch, which first sets value to "".
                if (!item.value.equals("")){
                    fiveTopAdapter.addData(item);
                }
            }
            fiveTopAdapter.notifyDataSetChanged();
            // The strip and its count change at once, but the cards reload only when apply is
            // pressed or another setData call runs.
            xuanTv.setText( "筛选("+fiveTopAdapter.getData().size()+"/5)");

        })
                .setTitleText("选择"+content)
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .setDecorView(dialogView)
                .build();
        //条件选择器
        pvOptions.setPicker(list);
        // Because setDecorView was given dialogView, the picker appears inside the filter dialog.
        pvOptions.show();
    }

    /**
     * Opens a two-level picker over the application-wide options1Items and options2Items lists.
     * When confirmed, it stores the chosen second-level name on the row at pos and rebuilds the
     * strip.
     */
    void initCity(int pos,String content,TextView text) {
        pvOptionsCity = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Each level is read only if its list is non-empty. Empty global lists give ""
                // instead of an index error.
                String opt1tx = MyApplication.options1Items.size() > 0 ?
                        MyApplication.options1Items.get(options1).getPickerViewText() : "";
                String opt2tx = MyApplication.options2Items.size() > 0
                        && MyApplication.options2Items.get(options1).size() > 0 ?
                        MyApplication.options2Items.get(options1).get(options2) : "";
                String opt3tx = MyApplication.options2Items.size() > 0
                        && MyApplication.options3Items.get(options1).size() > 0
                        && MyApplication.options3Items.get(options1).get(options2).size() > 0 ?
                        MyApplication.options3Items.get(options1).get(options2).get(options3) : "";

                // When the first level is "不限", the second level is forced to "不限" as well, so the
                // stored value is "不限".
                if (opt1tx.equals("不限")){
                    opt2tx = "不限";
                }
                String tx = opt1tx + opt2tx;

                // Only the second-level name is stored, in both uf_id and value. setData sends
                // value as hometownCity or area.
                xuanBottomAdapter.getItem(pos).uf_id =opt2tx;
                xuanBottomAdapter.getItem(pos).value = opt2tx;
                xuanBottomAdapter.notifyItemChanged(pos);

                fiveTopAdapter.getData().clear();
                fiveTopAdapter.notifyDataSetChanged();
                for (XuanTopBean.DataBean item: xuanBottomAdapter.getData()){
                    if (!item.value.equals("")){
                        fiveTopAdapter.addData(item);
                    }
                }
                fiveTopAdapter.notifyDataSetChanged();
                xuanTv.setText( "筛选("+fiveTopAdapter.getData().size()+"/5)");
            }
        })
                .setTitleText(content)
                .setCancelText("取消")
                .setCancelColor(Color.parseColor("#9B9B9B"))
                .setSubmitText("确定")
                .setSubCalSize(15)
                .setTitleSize(16)
                .setTitleBgColor(Color.parseColor("#FFFFFF"))
                .setSubmitColor(Color.parseColor("#4733C1"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setTextColorOut(Color.parseColor("#9B9B9B"))
                .setTextColorCenter(Color.parseColor("#222222"))
                .setBgColor(Color.parseColor("#ffffff"))
                .setDividerColor(Color.parseColor("#ffffff"))
                .setContentTextSize(15)
                .setDecorView(dialogView)
                .build();

        // The picker is given only the first two levels, so the options3 argument the listener
        // receives is not tied to a third column.
        pvOptionsCity.setPicker(MyApplication.options1Items, MyApplication.options2Items);
        pvOptionsCity.show();
    }

}
