/*
 * Base class for fragments that wraps each subclass layout in a shared frame with a title bar and
 * a loading view, binds views with ButterKnife, and runs the subclass hooks in a fixed order.
 * onCreateView calls buildTitle, initData, initView and addListener one after another each time
 * the view is created, while onLazyLoad runs only at the first onResume of the instance.
 * showDError maps a NetError type to a message for a given TextView or a toast, and for type 6
 * logs the user out and opens the login page.
 */
package com.lanvaren.bugu.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.event.FinishEvent;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.utils.TagAliasOperatorHelper;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;
import com.mingle.widget.LoadingView;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

/* fragment 的公用base类, 同BaseActivity */
public abstract class BaseFragment extends Fragment {

    private Unbinder mUnBinder;
    protected Activity mActivity;
    protected LoadingView loadingView;
    /**
     * Set on the first onResume and never reset, so onLazyLoad runs once per fragment instance
     * even if its view is destroyed and rebuilt.
     */
    private boolean lazyLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; showDError uses it for the application context,
        // for starting login and for finishing.
        mActivity = (Activity) context;
    }

    /**
     * 先把子类布局放进base_fragment的content, 绑定后再 buildTitle、initData、initView、addListener
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_fragment, container, false);
        // The subclass layout is attached into the content container, so binding the outer view
        // below also finds the subclass views.
        inflater.inflate(setLayoutResourceId(), (ViewGroup) view.findViewById(R.id.content), true);
        loadingView = view.findViewById(R.id.loadView);
        // Binding must come after both inflations so the subclass fields resolve; the Unbinder is
        // released in onDestroyView.
        mUnBinder = ButterKnife.bind(this, view);
        TitleBar titleBar = view.findViewById(R.id.titleBar);
        // A false return from buildTitle hides the bar, so the content fills the frame.
        if (!buildTitle(titleBar)) {
            titleBar.setVisibility(View.GONE);
        }
        // getArguments returns null when the fragment was created without arguments, so initData
        // must accept null.
        initData(getArguments());
        initView(savedInstanceState);
        addListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters only when a subclass registered with EventBus, so fragments that never
        // subscribe are left alone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 获取视图布局ID
     */
    protected abstract int setLayoutResourceId();

    /**
     * 构建标题
     *
     * @return true 显示  false 不显示
     */
    protected abstract boolean buildTitle(TitleBar titleBar);

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle arguments);

    /**
     * 初始化视图
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 添加动作监听
     */
    protected abstract void addListener();

    /**
     * 第一次显示时调用
     */
    protected abstract void onLazyLoad();

    /**
     * @param e 网络错误
     * @param t 缺省状态view  错误提示
     */
    public void showDError(NetError e, TextView t) {
        // A null error does nothing.
        if (e == null) {
            return;
        }
        String msg = null;
        switch (e.getType()) {
            case 0:
                msg = "数据解析异常";
                break;
            case 1:
                msg = "网络无连接";
                break;
            case 2:
                // Appending an empty string keeps msg non-null, so a type 2 error always reaches
                // the view or the toast.
                msg = e.getMessage() + "";
                break;
            case 3:
                msg = "暂无数据";
                break;
            case 4:
                msg = "业务异常";
                break;
            case 5:
                msg = "其他" + e.getMessage();
                break;
            case 6: {
                // 其他设备登录: 同BaseActivity, 清除用户后回到登录页
                ToastUtils.showToast("您的账号已经在其他设备上登录，请重新登录");
                MyApplication.CurrentUser = null;
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                TagAliasOperatorHelper.TagAliasBean.action = 4;
                TagAliasOperatorHelper.TagAliasBean.alias = "";
                TagAliasOperatorHelper.TagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(mActivity.getApplicationContext(), 1, tagAliasBean);
                // Persists the cleared CurrentUser, then empties the stored token and user id.
                MyApplication.save();
                SystemParams.getInstance().setToken(null);
                SystemParams.getInstance().setUserId(null);
                RongIM.getInstance().logout();
                // Login opens before FinishEvent is posted and this activity finishes, so the
                // login page is still there after subscribed screens close.
                LoginActivity.start(mActivity);
                EventBus.getDefault().post(new FinishEvent());
                mActivity.finish();
                return;
            }
        }
        // Types outside 0 to 6 leave msg null and show nothing.
        if (msg == null) {
            return;
        }
        // A given TextView, such as an empty-state view, takes the message in place of a toast.
        if (t != null) {
            t.setText(msg);
        } else {
            ToastUtils.showToast(msg);
        }
    }
}
