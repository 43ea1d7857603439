/*
 * Circle screen that hosts a banner carousel, a three-tab pager of CircleChildFragment feeds, a
 * city label and a filter switch. The banner list is fetched once in initView, and a click on a
 * slide opens WebActivity with that slide's bi_detail. Tab i gets a child created with argument
 * "0", "1" or "2", and the MagicIndicator tab strip is bound to the same ViewPager. The switch
 * posts a SwitchEvent carrying the toggled value, which the children reload with, then flips its
 * own value and icon. LocationEvent refreshes the city label.
 */
package com.lanvaren.bugu.ui.circle.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.LocationEvent;
import com.lanvaren.bugu.event.SwitchEvent;
import com.lanvaren.bugu.net.ApiSubscriber;
import com.lanvaren.bugu.net.NetError;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.circle.bean.BannerBean;
import com.lanvaren.bugu.ui.home.activity.WebActivity;
import com.lanvaren.bugu.weight.ScaleTransitionPagerTitleViewTwo;
import com.lanvaren.bugu.weight.TitleBar;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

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

public class CircleFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.switch_iv)
    ImageView switchIv;

    /**
     * Child fragments in tab order. Built in initView and shared with MyPagerAdapter.
     */
    private List<BaseFragment> fragmentList;

    /**
     * The index order must match fragmentList, because both the tab strip and getPageTitle look up
     * titles by position.
     */
    private static final String[] tabTitle = new String[]{"最新发布", "推荐", "附近"};
    private List<String> mDataList = Arrays.asList(tabTitle);

    /**
     * Mirrors the filter value the children use: it starts as the opposite of ui_sex, just as in
     * CircleChildFragment.initData, so both sides agree until the first switch.
     */
    String sex;

    public static CircleFragment newInstance() {
        Bundle args = new Bundle();
        CircleFragment fragment = new CircleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected boolean buildTitle(TitleBar bar) {
        return false;
    }

    @Override
    protected void initData(Bundle arguments) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The city can still be null at this point, in which case the LocationEvent handler fills
        // in the label later.
        if (MyApplication.city != null) {
            cityTv.setText(MyApplication.city);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(LocationEvent locationEvent) {
        // Guards against an event that arrives before the views are bound or after they are
        // released.
        if (cityTv != null) {
            cityTv.setText(MyApplication.city);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragmentList = new ArrayList<>();
        fragmentList.add(CircleChildFragment.newInstance("0"));
        fragmentList.add(CircleChildFragment.newInstance("1"));
        fragmentList.add(CircleChildFragment.newInstance("2"));
        // A limit of 3 keeps all three tabs created, so each child stays registered with EventBus
        // and reloads on SwitchEvent and LocationEvent even when off screen.
        mViewPager.setOffscreenPageLimit(3);// 预加载
        // The child fragment manager ties the tab fragments to this fragment rather than to the
        // activity.
        mViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager(), fragmentList));
        initMagicIndicator();
        getBanner();
        // Shows the icon matching the starting value: ui_sex "0" shows xingbienv_icon with sex
        // "1", and anything else shows xingbienan_icon with sex "0".
        if (MyApplication.CurrentUser.ui_sex.equals("0")) {
            switchIv.setImageResource(R.drawable.xingbienv_icon);
            sex = "1";
        } else {
            switchIv.setImageResource(R.drawable.xingbienan_icon);
            sex = "0";
        }
    }

    void getBanner() {
        APPApi.getHttpService()
                .getBannerInfo(MyApplication.CurrentUser.ui_id, MyApplication.CurrentUser.ui_token)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new ApiSubscriber<BannerBean>() {
                    @Override
                    protected void onFail(NetError error) {
                        // With a null target view the error is shown without an empty-state text,
                        // and the banner stays without an adapter.
                        showDError(error, null);
                    }

                    @Override
                    public void onNext(BannerBean data) {
                        // Each DataBean becomes one slide whose bi_url is loaded with corners
                        // rounded at radius 30. The lifecycle observer lets the banner follow this
                        // fragment's lifecycle.
                        banner.setAdapter(new BannerImageAdapter<BannerBean.DataBean>(data.data) {
                            @Override
                            public void onBindView(BannerImageHolder holder, BannerBean.DataBean data, int position, int size) {
                                Glide.with(holder.itemView)
                                        .load(data.bi_url)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                        .into(holder.imageView);
                            }
                        }).addBannerLifecycleObserver(CircleFragment.this)
                                .setIndicator(new CircleIndicator(mActivity));
                        // Autoplay starts only after the adapter and indicator are set, because
                        // both are configured in the chained call above.
                        banner.start();

                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {//点击轮播图
                                // The banner passes the bound item back as Object, and it is cast
                                // to the same DataBean type the adapter was built with.
                                BannerBean.DataBean item = (BannerBean.DataBean) data;
                                startActivity(new Intent(mActivity, WebActivity.class)
                                        .putExtra("data", item.bi_detail));
                            }
                        });
                    }
                });
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows mDataList, so it stays equal to the three pager pages only
                // while tabTitle has three entries.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Tapping a title jumps the pager to the same index, and the selected and normal
                // colors are applied as the pager moves.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleViewTwo(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(22);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The Bezier indicator takes its five colors in the order given.
                BezierPagerIndicator indicator = new BezierPagerIndicator(context);
                indicator.setColors(Color.parseColor("#ff4a42"), Color.parseColor("#fcde64"), Color.parseColor("#73e8f4"), Color.parseColor("#76b0ff"), Color.parseColor("#c683fe"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selection and scroll position in step with the ViewPager in both
        // directions.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    @Override
    protected void addListener() {
        switchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggled value is computed and posted first, then stored. For example, with
                // sex "1" the event carries "0", sex becomes "0" and xingbienan_icon is shown.
                // Children apply the new value 500 ms later.
                EventBus.getDefault().post(new SwitchEvent(sex.equals("0") ? "1" : "0"));
                sex = sex.equals("0") ? "1" : "0";
                if (sex.equals("0")) {
                    switchIv.setImageResource(R.drawable.xingbienan_icon);
                } else {
                    switchIv.setImageResource(R.drawable.xingbienv_icon);
                }
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }


    //继承自 FragmentPagerAdapter，用来生成对应的 Fragment
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Holds the same list instance as the outer fragmentList, so getItem returns the fragments
         * built in initView.
         */
        List<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.fragmentList = list;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes tabTitle directly, so a position beyond its three entries would throw.
            return tabTitle[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the page's fragment is not already held by
            // the manager, so the prebuilt instance is attached on first use.
            return fragmentList.get(position);
        }
    }
}
