/*
 * Abstract base for screens built on QMUIActivity. onCreate sets a shared frame layout and finds
 * its title bar, content area, loading view and bottom view. It lets the subclass fill the title
 * and add its own layout, then binds ButterKnife views and calls initData, initView and
 * addListener in that order. It also makes the status bar translucent, sizes the title bar's top
 * view to the status bar height and restores the cached current user when it is missing. Touches
 * outside the focused EditText hide the soft keyboard. showDError turns NetError types into text
 * or toasts, and type 6 signs the user out and opens the login screen.
 */
package com.lanvaren.bugu.base;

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
import com.qmuiteam.qmui.arch.QMUIActivity;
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

/* activity 的公用base类 */
public abstract class BaseActivity extends QMUIActivity {

    /**
     * ButterKnife Unbinder
     */
    private Unbinder mUnBinder;
    /**
     * 上下文
     */
    protected BaseActivity mContext;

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
     * Holds the RxPermissions built by the latest getRxPermissions call; set to null in onDestroy.
     */
    private RxPermissions rxPermissions;
    /**
     * Created at the start of onCreate and disposed in onDestroy, so subscriptions that subclasses
     * add here are cancelled when the screen is destroyed.
     */
    public CompositeDisposable compositeDisposable;
    protected LoadingView loadingView;
    protected View bottomView;
    protected RelativeLayout titleRootRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared frame layout must be set first, because basicInitialize looks up its views by
        // id and dereferences the root view.
        setContentView(R.layout.base_activity);
        QMUIStatusBarHelper.translucent(this);// 全透明状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mContext = this;
        compositeDisposable = new CompositeDisposable();
        // Runs before ButterKnife.bind, so views from the subclass layout, inflated into the
        // content area here, exist when bindings are resolved.
        basicInitialize();//title构建  内容添加
        mUnBinder = ButterKnife.bind(this);

        // A fresh Theme with app_skin_dark applied (force true) is used only to resolve the window
        // background attribute, apart from the activity's own theme.
        Resources.Theme mTheme = getResources().newTheme();
        mTheme.applyStyle(R.style.app_skin_dark, true);
        mContext.getWindow().setBackgroundDrawable(
                QMUIResHelper.getAttrDrawable(mContext, mTheme,
                        com.qmuiteam.qmui.arch.R.attr.qmui_skin_support_activity_background));

        // Applies only above KITKAT; mTitleBar is dereferenced here without a null check, so the
        // base layout must contain titleBar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Stays -1 only when the system status_bar_height dimension is not found.
            int statusBarHeight = -1;
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

            // The title bar's top view gets exactly the status bar height; for example, a 72 px
            // status bar yields a 72 px strip above the title content under the translucent bar.
            ViewGroup.LayoutParams lp = mTitleBar.getTopView().getLayoutParams();
            lp.height = statusBarHeight;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mTitleBar.getTopView().setLayoutParams(lp);
        }
        // Restores the user from the cache file named by getCacheFile() plus the bean's TAG before
        // the subclass hooks run, so initData can read MyApplication.CurrentUser.
        if (MyApplication.CurrentUser == null) {//缓存读取用户信息
            MyApplication.CurrentUser = (UserBean.DataBean.UserInfoBean) StreamUtil.restoreObject(MyApplication.getCacheFile() + UserBean.DataBean.UserInfoBean.TAG);
        }


        // The subclass hooks run last and in this order, after views are bound and the user is
        // restored.
        initData(savedInstanceState);//抽象方法  供子类使用
        initView();//抽象方法  供子类使用
        addListener();//抽象方法  供子类使用
    }

    /**
     * Every resource lookup of this activity goes through the context returned by
     * MultiLanguageUtils.
     */
    @Override
    protected void attachBaseContext(Context newBase) {//国际化用的
        super.attachBaseContext(MultiLanguageUtils.attachBaseContext(newBase));
    }

    /**
     * Repeats the cache restore on each resume, so a CurrentUser that was set to null while this
     * screen was away is reloaded.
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
        // Turning on ORs the flag in and turning off ANDs with its complement, so every other
        // window flag is unchanged; the change only takes effect through setAttributes.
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
        // Views are found before the title and content are built, since both steps use mTitleBar
        // and mContentRootView.
        basicFindViews();
        basicSetting();
    }

    /**
     * 基本配置
     */
    private void basicSetting() {
        // The title is set up before the subclass layout is added to the content area.
        buildTitle();
        addContent();
    }

    /**
     * 添加内容
     */
    private void addContent() {
        int contentResId = getLayoutId();
        // A subclass may return 0 or a negative id to add no content layout.
        if (contentResId <= 0) {
            return;
        }


        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        // With attachToRoot true, the inflated views are added directly to the content
        // LinearLayout.
        mLayoutInflater.inflate(contentResId, mContentRootView, true);
    }

    /**
     * 构建标题
     */
    private void buildTitle() {
        // Skips all title setup when the layout has no titleBar view.
        if (mTitleBar == null) {
            return;
        }

        mTitleBar.setActivity(this);

        // The subclass fills the bar and returns false to hide it; GONE also frees its space in
        // the layout.
        if (!buildTitle(mTitleBar)) {
            mTitleBar.setVisibility(View.GONE);
        }

        // The back click is enabled even when the bar is hidden.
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
        // The loading view is searched inside the root view; the root must exist, as the next line
        // also uses it.
        loadingView = (LoadingView) mRootView.findViewById(R.id.loadView);
        // getActivityBg supplies the root background resource; in Android, 0 leaves the root with
        // no background.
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
     * Releases bindings, subscriptions and view references before the framework destroy; unbinding
     * runs while the bound views are still referenced.
     */
    @Override
    protected void onDestroy() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        // compositeDisposable is created in onCreate, so this relies on onCreate having run.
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
        // Builds a new RxPermissions on every call, logging when XDroidConf.DEV is true, and keeps
        // only the newest in the field.
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(XDroidConf.DEV);
        return rxPermissions;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, so the keyboard is hidden at most once per tap and
        // not during moves.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                View v = getCurrentFocus();//先获得当前的焦点视图
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        // The event is always passed on, so the tapped view still receives the touch even when the
        // keyboard is hidden.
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
            // Bounds are in screen pixels, matching getRawX and getRawY, which are also screen
            // coordinates.
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Comparisons are strict: for an EditText at left 100, top 200, width 300, height 50,
            // a tap at (150, 220) is inside and returns false, while a tap at (100, 220) lies on
            // the edge and returns true.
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
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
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
        // Types 0 to 5 write their message into t when it is given and otherwise toast it; any
        // other type value does nothing.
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
                    // Appending an empty string makes a null message show as the text "null".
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
                if (t != null) {
                    t.setText("其他" + e.getMessage());
                } else {
                    ToastUtils.showToast("其他" + e.getMessage());
                }
                break;
            }
            // Type 6 ignores t and signs out before leaving: it clears the cached user, sends the
            // alias action, saves app state, clears token and user id, and logs out of RongIM.
            case 6: {
                ToastUtils.showToast("您的账号已经在其他设备上登录，请重新登录");
                MyApplication.CurrentUser = null;
                // action, alias and isAliasAction are set through the class, and the bean is then
                // passed to handleAction with the argument 1.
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
                // mContext is still set here because it is cleared only in onDestroy.
                LoginActivity.start(mContext);
                EventBus.getDefault().post(new FinishEvent());
                finish();
                break;
            }
        }
    }

}
