/*
 * Shows the current user's avatar and nickname, with a three-page pager of photo, video and circle
 * fragments below, plus shortcuts to other screens. getUserInfoIndex fetches the profile, replaces
 * MyApplication.CurrentUser with it and redraws the header. It runs once when the views are set up
 * and again on each MainResumeEvent. The fragment registers with EventBus in initData.
 */
package com.lanvaren.bugu.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.MainResumeEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.main.bean.MineUserBean;
import com.lanvaren.bugu.ui.mine.activity.MineDataActivity;
import com.lanvaren.bugu.ui.mine.activity.MineTabActivity;
import com.lanvaren.bugu.ui.mine.activity.RenZhengCenterActivity;
import com.lanvaren.bugu.ui.mine.activity.SettingActivity;
import com.lanvaren.bugu.ui.mine.activity.VipActivity;
import com.lanvaren.bugu.ui.mine.activity.VipWomanActivity;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的
public class MineFragment extends BaseFragment {

    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Titles are matched to fragmentList by index, so both must keep the same order and length.
     */
    private String[] tabTitle = {"照片", "视频", "动态"};
    /**
     * Filled once in initView and handed out by the adapter, so each page is always the same
     * fragment instance.
     */
    private List<BaseFragment> fragmentList;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle arguments) {
        // The guard avoids the exception EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainResume(MainResumeEvent resumeEvent) {
        // nameTv is null until the views are bound, so events that arrive earlier skip the
        // request; initView makes the first call.
        if (nameTv != null) {
            getUserInfoIndex();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentList = new ArrayList<>();
        fragmentList.add(MinePhotoFragment.newInstance());
        fragmentList.add(MineVideoFragment.newInstance("0"));
        fragmentList.add(MineCircleFragment.newInstance());
        // A limit equal to the page count (3) keeps every tab's fragment alive instead of dropping
        // pages while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // FragmentPagerAdapter calls getItem only when it has no fragment yet for a position, so
        // returning the prebuilt list entries is enough.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitle[position];
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        // setupWithViewPager builds the tabs from the adapter's getPageTitle, which means from
        // tabTitle.
        tabLayout.setupWithViewPager(viewPager);
        getUserInfoIndex();
    }

    void getUserInfoIndex() {
        APPApi.getHttpService().getUserInfoIndex(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<MineUserBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(MineUserBean data) {
                        // Replaces the shared user object, so later reads of CurrentUser, such as
                        // the ui_sex check for vip_tv, see the fresh data.
                        MyApplication.CurrentUser = data.data;
                        Glide.with(mActivity).load(data.data.ui_headUrl).apply(MyApplication.optionsIcon).into(iconIv);
                        // A "1" in ui_isVip appends "  VIP" to the name. Any other value,
                        // including null, adds nothing, because equals is called on the literal.
                        nameTv.setText(data.data.ui_nickName + ("1".equals(data.data.ui_isVip) ? "  VIP" : ""));
                    }
                });
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onLazyLoad() {

    }

    //相册选图的结果只到顶层fragment, 转给子fragment
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child fragment receives every result, so each child must check requestCode itself.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.data_tv, R.id.renzheng_tv, R.id.wallet_tv, R.id.vip_tv, R.id.zuji_tv, R.id.setting_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.data_tv:
                startActivity(new Intent(mActivity, MineDataActivity.class));
                break;
            case R.id.renzheng_tv:
                startActivity(new Intent(mActivity, RenZhengCenterActivity.class));
                break;
            case R.id.wallet_tv:
                // wallet_tv and zuji_tv both open MineTabActivity. Only zuji_tv adds type "1";
                // wallet_tv sends no type extra.
                startActivity(new Intent(mActivity, MineTabActivity.class));
                break;
            case R.id.vip_tv:
                // ui_sex "0" opens VipActivity, and any other value opens VipWomanActivity. equals
                // is called on ui_sex, so it must be non-null here.
                if (MyApplication.CurrentUser.ui_sex.equals("0")) {
                    startActivity(new Intent(mActivity, VipActivity.class));
                } else {
                    startActivity(new Intent(mActivity, VipWomanActivity.class));
                }
                break;
            case R.id.zuji_tv:
                startActivity(new Intent(mActivity, MineTabActivity.class).putExtra("type", "1"));
                break;
            case R.id.setting_tv:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
        }
    }
}
