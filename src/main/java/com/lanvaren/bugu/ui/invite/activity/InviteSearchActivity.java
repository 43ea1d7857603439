/*
 * Searches the user's invite records by keyword and shows every match in one list, without paging.
 * initView fits the top spacer to the status bar height, sets up the list and its empty view, and
 * runs an initial search with the field's current text. The search button refuses empty text and
 * otherwise repeats the request. Each reply replaces the whole list. A text watcher shows the
 * clear icon only while the field has text, and the clear icon empties the field.
 */
package com.lanvaren.bugu.ui.invite.activity;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.invite.adapter.InviteChildTwoAdapter;
import com.lanvaren.bugu.ui.invite.bean.InviteSearchBean;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;

public class InviteSearchActivity extends BaseActivity {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.search_top_view)
    View searchTopView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.clear_iv)
    ImageView clearIv;
    /**
     * Taken from the empty view in initRecycler; this file never sets its text.
     */
    TextView noData;
    /**
     * Each search reply replaces its contents through setNewData.
     */
    InviteChildTwoAdapter recommendAdapter = new InviteChildTwoAdapter();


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
        // Only afterTextChanged does anything; it runs on every edit, including the setText("")
        // from the clear button.
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // An empty field hides the clear icon and any other text shows it.
                if (editable.toString().equals("")) {
                    clearIv.setVisibility(View.GONE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initView() {

        // Size the top spacer to the status bar height
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Starts at -1, so if the android status_bar_height dimen is not found the height
            // stays -1, the value of ViewGroup.LayoutParams.MATCH_PARENT.
            int result = -1;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
            // Changes the spacer's existing layout params, so they must already exist from the
            // layout.
            ViewGroup.LayoutParams params = searchTopView.getLayoutParams();
            params.height = result;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            searchTopView.setLayoutParams(params);
        }

        initRecycler();


        // This first search skips the empty-text check that the search button applies.
        setData();

    }

    void initRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(recommendAdapter);
        // The empty view is inflated and attached only if the adapter has none yet.
        if (recommendAdapter.getEmptyView() == null) {
            View eView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data, null);
            noData = eView.findViewById(R.id.noDataTv);
            recommendAdapter.setEmptyView(eView);
        }

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
    }


    @OnClick({R.id.back_iv, R.id.search_tv, R.id.clear_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_tv:
                // Blank input shows a toast and sends no request.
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
                // Setting empty text also fires the watcher, which hides the icon as well.
                searchEt.setText("");
                clearIv.setVisibility(View.GONE);
                break;
        }
    }


    void setData() {
        // Sends user id, token and the raw field text, with no page number.
        APPApi.getHttpService().getUserInviteListSearch(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token, searchEt.getText().toString()).compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<InviteSearchBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        refreshFinish();
                        showDError(error, null);
                        // Ends load-more on failure, although no load-more listener is set in this
                        // class.
                        recommendAdapter.loadMoreEnd();
                    }

                    @Override
                    public void onNext(InviteSearchBean data) {
                        refreshFinish();
                        // Replaces the list with the reply; when that is empty the adapter shows
                        // the empty view added in initRecycler.
                        recommendAdapter.setNewData(data.data);
                    }


                });
    }


    private void refreshFinish() {
        // Hides loadingView, which comes from BaseActivity, after either reply.
        recommendAdapter.setEnableLoadMore(true);
        loadingView.setVisibility(View.GONE);
    }

}
