/*
 * Screen for searching users. When the search button is tapped, the text in the search field is
 * sent as a user search request, and the users that come back fill a two-column grid. A text
 * watcher keeps the clear icon in step with the field, and the clear icon empties the field.
 * Tapping a result opens that user's page, unless it is the current user.
 */
package com.lanvaren.bugu.ui.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.adapter.HomeOneAdapter;
import com.lanvaren.bugu.ui.home.bean.HomeOneBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

/**
 * 搜索用户
 */
public class HomeSearchActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_top_view)
    View searchTopView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    /**
     * Not bound by id: initView takes it from the inflated empty view, and search failures hand it
     * to showDError.
     */
    TextView noData;
    HomeOneAdapter recommendAdapter = new HomeOneAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected boolean buildTitle(TitleBar tb) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the clear icon whenever the field is empty, so tapping the icon (which
                // sets the text to "") also hides the icon itself.
                if (editable.toString().equals("")) {
                    clearIv.setVisibility(View.GONE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the signed-in user's own entry does nothing; any other entry opens
                // MinePageActivity with the tapped user's ui_id under the "data" extra.
                if (MyApplication.CurrentUser.ui_id.equals(recommendAdapter.getItem(position).ui_id)) {
                    return;
                }
                startActivity(new Intent(mContext, MinePageActivity.class).putExtra("data", recommendAdapter.getItem(position).ui_id));
            }
        });
    }

    @Override
    protected void initView() {
        // 顶部占位高度设为状态栏高度
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Falls back to -1 when the platform's status_bar_height dimension is not found.
            int result = -1;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            ViewGroup.LayoutParams params = searchTopView.getLayoutParams();
            params.height = result;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            searchTopView.setLayoutParams(params);
        }
        // Two columns, so results are laid out in pairs.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        recyclerView.setAdapter(recommendAdapter);
        View eView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
        noData = eView.findViewById(R.id.noDataTv);
        // The empty view shows whenever the adapter's list is empty, including before the first
        // search.
        recommendAdapter.setEmptyView(eView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick({R.id.back_iv, R.id.search_tv, R.id.clear_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // An empty field shows a toast and sends no request; a field of only spaces is not
                // empty here and is sent as it is.
                if (TextUtils.isEmpty(searchEt.getText().toString())) {
                    ToastUtils.showToast("请输入搜索内容");
                    return;
                }
                setData();
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                searchEt.setText("");
                break;
        }
    }

    /**
     * Sends the current user's id and token with the field's current text. A successful reply
     * replaces the whole grid with data.data, so results never build up across searches.
     */
    void setData() {
        APPApi.getHttpService().getUserInfoSearch(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, searchEt.getText().toString())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<HomeOneBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, noData);
                    }

                    @Override
                    public void onNext(HomeOneBean data) {
                        recommendAdapter.setNewData(data.data);
                    }
                });
    }

}
