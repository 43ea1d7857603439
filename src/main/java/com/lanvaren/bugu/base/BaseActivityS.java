/*
 * Abstract base for screens built on the plain Activity class. onCreate sets a shared frame
 * layout, finds its title bar, content area, loading view and bottom view, and lets the subclass
 * fill the title and add its layout. It then binds ButterKnife views and calls initData, initView
 * and addListener in that order. Along the way it makes the status bar translucent, sizes the
 * title bar's top view to the status bar and reloads the cached user when none is set. Touch
 * dispatch hides the keyboard for taps outside the focused EditText, and showDError maps NetError
 * types to messages, with type 6 signing the user out.
 */
package com.lanvaren.bugu.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mingle.widget.LoadingView;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.config.SystemParams;
import com.lanvaren.bugu.event.FinishEvent;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XDroidConf;
import com.lanvaren.bugu.ui.login.activity.LoginActivity;
import com.lanvaren.bugu.utils.MultiLanguageUtils;
import com.lanvaren.bugu.utils.StreamUtil;
import com.lanvaren.bugu.utils.TagAliasOperatorHelper;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.weight.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.CompositeDisposable;
import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

/**
 * 基础Activity
 *
 */
public abstract class BaseActivityS extends Activity {

    /**
     * ButterKnife Unbinder
     */
    private Unbinder mUnBinder;
    /**
     * 上下文
     */
    protected BaseActivityS mContext;

    /**
     * 根视图
     */
    protected ViewGroup mRootView;

    /**
     * 内容根视图
     */
    protected LinearLayout mContentRootView;

    /**
     * 标题
     */
    protected TitleBar mTitleBar;
    /**
     * Keeps the RxPermissions from the most recent getRxPermissions call; set to null in
     * onDestroy.
     */
    private RxPermissions rxPermissions;
    /**
     * Made at the start of onCreate and disposed in onDestroy, so subclass subscriptions added
     * here end with the screen.
     */
    public CompositeDisposable compositeDisposable;
    protected LoadingView loadingView;
    protected View bottomView;
    protected RelativeLayout titleRootRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before basicInitialize, which finds views by id in this layout and dereferences the
        // root view.
        setContentView(R.layout.base_activity);
        QMUIStatusBarHelper.translucent(this);// 全透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mContext = this;
        compositeDisposable = new CompositeDisposable();
        // Runs before ButterKnife.bind, so views from the subclass layout, inflated into the
        // content area here, can be bound.
        basicInitialize();//title构建  内容添加
        mUnBinder = ButterKnife.bind(this);

        // A fresh Theme with app_skin_dark forced on serves only to look up the window background
        // attribute, apart from the activity's own theme.
        Resources.Theme mTheme = getResources().newTheme();
        mTheme.applyStyle(R.style.app_skin_dark, true);
        mContext.getWindow().setBackgroundDrawable(
                QMUIResHelper.getAttrDrawable(mContext, mTheme,
                        com.qmuiteam.qmui.arch.R.attr.qmui_skin_support_activity_background));

        // The top view is sized to the status bar because content draws beneath it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Stays -1 only if the system status_bar_height dimension is not found; mTitleBar is
            // dereferenced below without a null check, so the base layout must contain titleBar.
            int statusBarHeight = -1;
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            // The strip matches the status bar height; for example, a 63 px status bar yields a 63
            // px top view.
            ViewGroup.LayoutParams lp = mTitleBar.getTopView().getLayoutParams();
            lp.height = statusBarHeight;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mTitleBar.getTopView().setLayoutParams(lp);
        }
        // Loads the user from the cache file named by getCacheFile() plus the bean's TAG before
        // the subclass hooks, so initData can read MyApplication.CurrentUser.
        if (MyApplication.CurrentUser == null) {//缓存读取用户信息
            MyApplication.CurrentUser = (UserBean.DataBean.UserInfoBean) StreamUtil.restoreObject(MyApplication.getCacheFile() + UserBean.DataBean.UserInfoBean.TAG);
        }


        // The subclass hooks run last and in this order, after binding and the user restore.
        initData(savedInstanceState);//抽象方法  供子类使用
        initView();//抽象方法  供子类使用
        addListener();//抽象方法  供子类使用
    }

    /**
     * Resources of this activity are resolved through the context that MultiLanguageUtils returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {//国际化用的
        super.attachBaseContext(MultiLanguageUtils.attachBaseContext(newBase));
    }

    /**
     * Each resume reloads the user from cache when CurrentUser is null, e.g. after it was set to
     * null while this screen was away.
     */
    @Override
    protected void onResume() {//当读取current 为空的时候  重新读取
        super.onResume();
        if (MyApplication.CurrentUser == null) {//缓存读取用户信息
            MyApplication.CurrentUser = (UserBean.DataBean.UserInfoBean) StreamUtil.restoreObject(MyApplication.getCacheFile() + UserBean.DataBean.UserInfoBean.TAG);
        }
    }

    /**
     * @param on true为打开          false为关闭
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Turning on ORs the flag in and turning off clears it with its complement, so other
        // window flags are untouched; setAttributes applies the change.
        if (on) {//这个是顶部状态栏
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 基本初始化
     */
    private void basicInitialize() {
        // Views must be found first, because the title and content steps use mTitleBar and
        // mContentRootView.
        basicFindViews();
        basicSetting();
    }

    /**
     * 基本配置
     */
    private void basicSetting() {
        // The title is built before the subclass layout is added.
        buildTitle();
        addContent();
    }

    /**
     * 添加内容
     */
    private void addContent() {
        int contentResId = getLayoutId();
        // A subclass returns 0 or a negative id to have no content layout.
        if (contentResId <= 0) {
            return;
        }


        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // attachToRoot true puts the inflated views straight into the content LinearLayout.
        mLayoutInflater.inflate(contentResId, mContentRootView, true);
    }

    /**
     * 构建标题
     */
    private void buildTitle() {
        // Without a titleBar view in the layout, no title setup is done.
        if (mTitleBar == null) {
            return;
        }

        mTitleBar.setActivity(this);

        // The subclass fills the bar and returns false to hide it; GONE also removes its space.
        if (!buildTitle(mTitleBar)) {
            mTitleBar.setVisibility(View.GONE);
        }

        // The back click is enabled whether or not the bar is shown.
        mTitleBar.enableLeftImageBackOnClick();
    }

    /**
     * 基本视图发现
     */
    private void basicFindViews() {
        mRootView = (ViewGroup) findViewById(R.id.rootView_baseActivity);
        mContentRootView = (LinearLayout) findViewById(R.id.content);
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        bottomView = findViewById(R.id.bottom_view);
        titleRootRl = (RelativeLayout) findViewById(R.id.title_root_rl);
        // Looked up inside the root view, which must exist since the next line also uses it.
        loadingView = (LoadingView) mRootView.findViewById(R.id.loadView);
        // getActivityBg gives the root background resource; in Android, 0 leaves the root with no
        // background.
        mRootView.setBackgroundResource(getActivityBg());
    }

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData(Bundle savedInstanceState);


    /**
     * 添加动作监听
     */
    protected abstract void addListener();

    /**
     * 获取视图布局ID
     *
     * @return view id
     */
    protected abstract int getLayoutId();


    /**
     * 构建标题
     *
     * @param titleBar titleBar
     * @return true 显示  false 不显示
     */
    protected abstract boolean buildTitle(TitleBar titleBar);

    /**
     * 获取背景
     *
     * @return background of layout
     */
    protected abstract int getActivityBg();


    /**
     * Releases bindings, subscriptions and view references before the framework destroy; unbind
     * runs while the bound views are still held.
     */
    @Override
    protected void onDestroy() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // compositeDisposable comes from onCreate, so this relies on onCreate having run.
        compositeDisposable.dispose();
        mRootView = null;
        mContentRootView = null;
        mTitleBar = null;
        mContext = null;
        rxPermissions = null;
        super.onDestroy();
    }

    /**
     * 加载权限管理
     */
    public RxPermissions getRxPermissions() {
        // Each call builds a new RxPermissions, logging when XDroidConf.DEV is true, and keeps
        // only the newest in the field.
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(XDroidConf.DEV);
        return rxPermissions;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, so the keyboard is hidden at most once per tap and
        // not while moving.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                View v = getCurrentFocus();//先获得当前的焦点视图
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so the tapped view still gets the touch.
        return super.dispatchTouchEvent(ev);

    }

    /**
     * 点击位置在焦点EditText之外时返回true
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // A focused view that is not an EditText never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            // Screen-pixel bounds, matching the screen coordinates from getRawX and getRawY.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Strict comparisons: for an EditText at left 40, top 500, width 200, height 60, a tap
            // at (100, 530) is inside and returns false, while one at (240, 530) lies on the right
            // edge and returns true.
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);//点击的是edittext的区域  不消失
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token does nothing.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * @param e 网络错误
     * @param t 缺省状态view  错误提示
     */
    public void showDError(NetError e, TextView t) {
        // A null error shows nothing.
        if (e == null) {
            return;
        }
        // Types 0 to 5 set their message on t when it is given and toast it otherwise; any other
        // type does nothing.
        switch (e.getType()) {
            case 0: {
                if (t != null) {
                    t.setText("数据解析异常");
                } else {
                    ToastUtils.showToast("数据解析异常");
                }
                break;
            }
            case 1: {
                if (t != null) {
                    t.setText("网络无连接");
                } else {
                    ToastUtils.showToast("网络无连接");
                }
                break;
            }
            case 2: {
                if (t != null) {
                    // Appending an empty string makes a null message show as "null".
                    t.setText(e.getMessage() + "");
                } else {
                    ToastUtils.showToast(e.getMessage() + "");
                }
                break;
            }
            case 3: {
                if (t != null) {
                    t.setText("暂无数据");
                } else {
                    ToastUtils.showToast("暂无数据");
                }
                break;
            }
            case 4: {
                if (t != null) {
                    t.setText("业务异常");
                } else {
                    ToastUtils.showToast("业务异常");
                }
                break;
            }
            case 5: {
                // The message is prefixed, so a null message shows as the prefix followed by
                // "null".
                if (t != null) {
                    t.setText("其他" + e.getMessage());
                } else {
                    ToastUtils.showToast("其他" + e.getMessage());
                }
                break;
            }
            // Type 6 ignores t and signs out: it clears the cached user, sends the alias action,
            // saves app state, clears token and user id, and logs out of RongIM.
            case 6: {
                ToastUtils.showToast("您的账号已经在其他设备上登录，请重新登录");
                MyApplication.CurrentUser = null;
                // action, alias and isAliasAction are set through the class, then the bean goes to
                // handleAction with the argument 1.
                TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
                TagAliasOperatorHelper.TagAliasBean.action = 4;
                TagAliasOperatorHelper.TagAliasBean.alias = "";
                TagAliasOperatorHelper.TagAliasBean.isAliasAction = true;
                TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), 1, tagAliasBean);
                MyApplication.save();
                SystemParams.getInstance().setToken(null);
                SystemParams.getInstance().setUserId(null);
                RongIM.getInstance().logout();
                // LoginActivity starts before FinishEvent is posted and this activity finishes;
                // mContext is still set because only onDestroy clears it.
                LoginActivity.start(mContext);
                EventBus.getDefault().post(new FinishEvent());
                finish();
                break;
            }
        }
    }

}
