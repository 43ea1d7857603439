/*
 * Shows a tabbed pager whose pages depend on the "type" intent extra. The value "1" gives two
 * ZhuJiFragment pages built with "0" and "1". Any other value, including a missing extra, gives
 * three wallet fragments. initView fills the title array and the fragment list in step, hands both
 * to a FragmentPagerAdapter and links the TabLayout to the pager, which takes its tab labels from
 * getPageTitle.
 */
package com.lanvaren.bugu.ui.mine.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseActivity;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.ui.mine.fragment.WalletOneFragment;
import com.lanvaren.bugu.ui.mine.fragment.WalletThreeFragment;
import com.lanvaren.bugu.ui.mine.fragment.WalletTwoFragment;
import com.lanvaren.bugu.ui.mine.fragment.ZhuJiFragment;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包(三个tab), type "1" 时为足迹(两个tab)
 */
public class MineTabActivity extends BaseActivity {
    private String[] tabTitle;
    /**
     * Filled once in initView. The adapter returns these same instances, and entry i matches
     * tabTitle[i].
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_tab;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return true;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        // The constant-first equals means a null extra falls into the wallet branch instead of
        // throwing.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            mTitleBar.setTitleText("足迹");
            tabTitle = new String[]{"谁看了我", "我看过的人"};
            fragmentList.add(ZhuJiFragment.newInstance("0"));
            fragmentList.add(ZhuJiFragment.newInstance("1"));
        } else {
            mTitleBar.setTitleText("我的钱包");
            tabTitle = new String[]{"金币", "邀请收益", "消费"};
            fragmentList.add(WalletOneFragment.newInstance());
            fragmentList.add(WalletTwoFragment.newInstance());
            fragmentList.add(WalletThreeFragment.newInstance());
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        // Setting the limit to the page count keeps every page loaded. For example, with three
        // wallet pages and a limit of 3, page 0 keeps pages 1 and 2, so switching tabs does not
        // rebuild them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The position is bounded by getCount, so tabTitle must have at least as many
                // entries as fragmentList, which both branches keep true.
                return tabTitle[position];
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }

    @Override
    protected void addListener() {

    }
}
