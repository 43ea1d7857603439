/*
 * Hosts five home tabs in a ViewPager under a MagicIndicator title strip, and shows the current
 * city from MyApplication.city, updating it whenever a LocationEvent is posted on EventBus.
 * initView creates the five child fragments and the pager adapter, then initMagicIndicator builds
 * titles that are linked to the pager in both directions. A page listener guards the fifth tab:
 * selecting it builds a vipDialog and sends the pager back to the last other tab. isOne and the
 * user's ui_isVip decide whether the dialog's button opens the tab or a VIP activity.
 */
package com.lanvaren.bugu.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.LocationEvent;
import com.lanvaren.bugu.ui.home.activity.HomeSearchActivity;
import com.lanvaren.bugu.ui.mine.activity.VipActivity;
import com.lanvaren.bugu.ui.mine.activity.VipWomanActivity;
import com.lanvaren.bugu.weight.DialogBuilder;
import com.lanvaren.bugu.weight.MyDialog;
import com.lanvaren.bugu.weight.ScaleTransitionPagerTitleView;
import com.lanvaren.bugu.weight.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.BezierPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * The order matches fragmentList in initView, and index 4 (the fifth tab, with an empty title)
     * is the one onPageSelected guards.
     */
    private static final String[] tabTitle = {"推荐", "附近", "新人", "视频", ""};
    private List<String> mDataList = Arrays.asList(tabTitle);
    private List<BaseFragment> fragmentList;
    /**
     * A new dialog is built on each attempt to enter the fifth tab. It is kept in a field so that
     * its own click listener can cancel it.
     */
    MyDialog myDialog;
    /**
     * Stays true until a VIP user confirms the dialog once. After that, the fifth tab opens
     * without a dialog for the life of this fragment instance.
     */
    Boolean isOne=true;
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it has not already been done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Shows the city if it is already known; otherwise the text is filled in later by the
        // LocationEvent handler.
        if (MyApplication.city!=null){
            cityTv.setText(MyApplication.city);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(LocationEvent event){
        // The event can arrive after the views have been unbound, hence the null check.
        if (cityTv!=null){
            cityTv.setText(MyApplication.city);
        }
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentList = new ArrayList<>();
        fragmentList.add(HomeOneFragment.newInstance());
        fragmentList.add(HomeTwoFragment.newInstance());
        fragmentList.add(HomeThreeFragment.newInstance());
        fragmentList.add(HomeFourFragment.newInstance());
        fragmentList.add(HomeFiveFragment.newInstance());
        // A limit of 5 keeps all five pages alive, so each child keeps its list and page state
        // when the user switches tabs.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragmentList));
        initMagicIndicator();
    }
    /**
     * Index of the last selected tab other than the fifth, starting at 0. The guard on the fifth
     * tab sends the pager back here.
     */
    int oldPoint=0;
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A title tap moves the pager, and ViewPagerHelper.bind below sends pager
                        // movement back to the indicator.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);

                indicator.setColors(Color.parseColor("#ff4a42"),
                        Color.parseColor("#fcde64"),
                        Color.parseColor("#73e8f4"),
                        Color.parseColor("#76b0ff"),
                        Color.parseColor("#c683fe")
                );
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position!=4){
                    oldPoint = position;
                }
                // Example: the user is on tab 2 and swipes to tab 4. oldPoint stays 2, a dialog is
                // built, and the pager returns to 2. For a VIP user, tapping the dialog button
                // clears isOne and selects tab 4 again. On that second pass neither branch
                // matches, so the pager stays on tab 4.
                if (position==4){
                    if (isOne&&MyApplication.CurrentUser.ui_isVip.equals("1")){
                        myDialog = DialogBuilder.vipDialog(mActivity, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myDialog.cancel();
                                isOne=false;
                                mViewPager.setCurrentItem(4);
                            }
                        });
                        mViewPager.setCurrentItem(oldPoint);
                    }else if (isOne|| !MyApplication.CurrentUser.ui_isVip.equals("1")){
                        myDialog = DialogBuilder.vipDialog(mActivity, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myDialog.cancel();
                                // A ui_sex of "0" opens VipActivity; any other value opens
                                // VipWomanActivity.
                                if (MyApplication.CurrentUser.ui_sex.equals("0")){
                                    startActivity(new Intent(mActivity,VipActivity.class));
                                }else {
                                    startActivity(new Intent(mActivity,VipWomanActivity.class));
                                }

                            }
                        });
                        mViewPager.setCurrentItem(oldPoint);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Links pager scrolling to the indicator so the highlighted title follows swipes as well
        // as taps.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    @Override
    protected void addListener() {
    }

    @Override
    protected void onLazyLoad() {
    }

    @OnClick(R.id.search_ll)
    public void onClick() {
        startActivity(new Intent(mActivity, HomeSearchActivity.class));
    }

    /**
     * Serves the fragment instances built in initView. FragmentPagerAdapter only calls getItem
     * when no fragment is attached yet for that position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }


        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read from tabTitle by position, so position 4 returns the empty title.
            return tabTitle[position];
        }

    }
}
