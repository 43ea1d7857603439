/*
 * Lets the user pick at most three personal tags from a server list and returns them to the
 * caller. setData loads the tags for a sex value, gives each a random colour index from 0 to 2,
 * and fills a flex-wrapping list. Tapping an item toggles its isSelect flag under the three-tag
 * limit and updates the counter text. next_bt joins the chosen tags into an id list, a display
 * string and colour ranges, and returns them with RESULT_OK.
 */
package com.lanvaren.bugu.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.login.adapter.LabelAdapter;
import com.lanvaren.bugu.ui.login.bean.ColorBean;
import com.lanvaren.bugu.ui.login.bean.LabelBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.Random;

public class LabelActivity extends BaseActivity {

    LabelAdapter recommendAdapter = new LabelAdapter();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Not bound to the layout. initView inflates it from layout_no_data with no parent, and
     * setData's failure path hands it to showDError.
     */
    TextView noData;
    @BindView(R.id.num_tv)
    TextView numTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_label;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        bar.setTitleText("个性标签");
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Counts the selections before the change, so each branch works out the new total
                // from this count.
                int size = 0;
                for (LabelBean.DataBean dataBean : recommendAdapter.getData()) {
                    if (dataBean.isSelect) {
                        size++;
                    }
                }
                if (recommendAdapter.getData().get(position).isSelect) {
                    recommendAdapter.getData().get(position).isSelect = false;
                    recommendAdapter.notifyDataSetChanged();
                    // After a deselect the total is one less. For example, with 2 selected,
                    // tapping a selected item shows 1 added and 2 more allowed.
                    numTv.setText("已添加" + (size - 1) + "个标签，还可以添加" + (3 - (size - 1)) + "个。");
                } else {
                    // The limit is checked only for new selections, so deselecting always works,
                    // even at 3.
                    if (size >= 3) {
                        ToastUtils.showToast("最多选择3个标签");
                    } else {
                        recommendAdapter.getData().get(position).isSelect = true;
                        recommendAdapter.notifyDataSetChanged();
                        // Recounts after selecting, which gives size + 1. With 1 selected, the
                        // text becomes 2 added and 1 more allowed.
                        size = 0;
                        for (LabelBean.DataBean dataBean : recommendAdapter.getData()) {
                            if (dataBean.isSelect) {
                                size++;
                            }
                        }
                        numTv.setText("已添加" + size + "个标签，还可以添加" + (3 - size) + "个。");
                    }
                }
            }
        });
    }

    @Override
    protected void initView() {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.BASELINE);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        recyclerView.setAdapter(recommendAdapter);
        noData = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null).findViewById(R.id.noDataTv);
    }

    void setData() {
        String sex;
        // Uses the logged-in user's sex when there is one, otherwise the "sex" extra the caller
        // passed.
        if (MyApplication.CurrentUser == null) {
            sex = getIntent().getStringExtra("sex");
        } else {
            sex = MyApplication.CurrentUser.ui_sex;
        }
        APPApi.getHttpService().getSignInfoList(sex)
                .compose(XApi.<LabelBean>getApiTransformer())
                .compose(XApi.<LabelBean>getScheduler())
                .subscribe(new ApiSubscriber<LabelBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                        showDError(error, noData);
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(LabelBean data) {
                        refreshFinish();
                        for (LabelBean.DataBean itemsBean : data.data) {
                            // The colour is drawn on each load, so the same tag can get a
                            // different colour index after a reload.
                            itemsBean.color = new Random().nextInt(3);
                        }
                        recommendAdapter.setNewData(data.data);
                    }
                });
    }

    /**
     * Called on both success and failure, so the loading view is hidden either way.
     */
    private void refreshFinish() {
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setData();
    }

    @OnClick(R.id.next_bt)
    public void onClick() {
        // Walks the list in adapter order. Each selected tag adds "id," to id and "#content" to
        // string, and records the character range it takes in string along with its colour. For
        // example, tags 5 "A" and 9 "BC" give id "5,9," trimmed to "5,9", string "#A#BC", and
        // ranges 0–2 and 2–5.
        String id = "";
        String string = "";
        ColorBean colorBean = new ColorBean();
        for (LabelBean.DataBean dataBean : recommendAdapter.getData()) {
            if (dataBean.isSelect) {
                ColorBean.DataBean d = new ColorBean.DataBean();
                d.indexStart = string.length();
                id = id + dataBean.si_id + ",";
                string = string + "#" + dataBean.si_content;
                d.color = dataBean.color;
                d.indexEnd = string.length();
                colorBean.list.add(d);
            }
        }
        // An empty id means nothing was selected, so the trailing comma is trimmed only when at
        // least one id was added.
        if (id.length() > 0) {
            id = id.substring(0, id.length() - 1);
            setResult(RESULT_OK, new Intent().putExtra("id", id).putExtra("content", string).putExtra("color", colorBean));
            finish();
        } else {
            ToastUtils.showToast("请选择标签");
        }
    }
}
