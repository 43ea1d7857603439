package com.lanvaren.bugu.ui.main.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.AppUtils;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.base.BaseFragment;
import com.lanvaren.bugu.base.BaseMainActivity;
import com.lanvaren.bugu.base.MyApplication;
import com.lanvaren.bugu.event.FinishEvent;
import com.lanvaren.bugu.event.LocationEvent;
import com.lanvaren.bugu.event.MainResumeEvent;
import com.lanvaren.bugu.net.XLog;
import com.lanvaren.bugu.ui.circle.fragment.CircleFragment;
import com.lanvaren.bugu.ui.home.fragment.HomeFragment;
import com.lanvaren.bugu.ui.invite.activity.InviteActivity;
import com.lanvaren.bugu.ui.message.fragment.MessageFragment;
import com.lanvaren.bugu.ui.mine.fragment.MineFragment;
import com.lanvaren.bugu.utils.ToastUtils;
import com.lanvaren.bugu.utils.Utils;
import com.lanvaren.bugu.weight.CustomPopWindow;
import com.lanvaren.bugu.weight.LocationDialog;
import com.lanvaren.bugu.weight.TitleBar;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMainActivity implements UnReadMessageManager.IUnReadMessageObserver {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.one_iv)
    ImageView oneIv;
    @BindView(R.id.one_tv)
    TextView oneTv;
    @BindView(R.id.two_iv)
    ImageView twoIv;
    @BindView(R.id.two_tv)
    TextView twoTv;
    @BindView(R.id.three_iv)
    ImageView threeIv;
    @BindView(R.id.three_tv)
    TextView threeTv;
    @BindView(R.id.four_iv)
    ImageView fourIv;
    @BindView(R.id.four_tv)
    TextView fourTv;
    private List<BaseFragment> fragmentList;
    private String[] tabTitle = {"首页","动态","消息", "我的"};
    private CustomPopWindow customPopWindow;
    @BindView(R.id.dot_tv)
    TextView dotTv;
    public static String TAG = "MainActivity";


    public static void start(Context context) {
        start(context, null);
    }

    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("bundle", bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean buildTitle(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int getActivityBg() {
        return 0;
    }

    @Override
    protected void addListener() {
        RongIM.getInstance().addUnReadMessageCountChangedObserver(MainActivity.this, Conversation.ConversationType.PRIVATE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().post(new MainResumeEvent());
    }


    @Override
    protected void initView() {
        // 遍历SHA1
        List<String> shaList = AppUtils.getAppSignaturesSHA1();
        for(int i = 0; i < shaList.size(); i++) {
            Log.v("SHA1", shaList.get(i));
        }

        fragmentList = new ArrayList<>();
        fragmentList.add(HomeFragment.newInstance());
        fragmentList.add(CircleFragment.newInstance());
        fragmentList.add(MessageFragment.newInstance());
        fragmentList.add(MineFragment.newInstance());
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        resetTabs();
                        oneIv.setImageResource(R.drawable.shouye_icon_sel);
                        oneTv.setTextColor(Color.parseColor("#8B65F0"));
                        viewPager.setCurrentItem(0);
                        break;
                    case 1:
                        resetTabs();
                        twoIv.setImageResource(R.drawable.dongtai_icon_sel);
                        twoTv.setTextColor(Color.parseColor("#8B65F0"));
                        viewPager.setCurrentItem(1);
                        break;
                    case 2:
                        resetTabs();
                        threeIv.setImageResource(R.drawable.xiaoxi_icon_sel);
                        threeTv.setTextColor(Color.parseColor("#8B65F0"));
                        viewPager.setCurrentItem(2);
                        break;
                    case 3:
                        resetTabs();
                        fourIv.setImageResource(R.drawable.wode_icon_sel);
                        fourTv.setTextColor(Color.parseColor("#8B65F0"));
                        viewPager.setCurrentItem(3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCountChanged(int count) {
        if (dotTv != null) {
            if (count <= 0) {
                dotTv.setVisibility(View.GONE);
            } else {
                dotTv.setVisibility(View.VISIBLE);
                if (count > 99) {
                    dotTv.setText("99+");
                } else {
                    dotTv.setText(String.valueOf(count));
                }
            }
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        List<BaseFragment> fragmentList;

        public MyPagerAdapter(FragmentManager fm, List<BaseFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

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
    }

    void resetTabs() {
        oneIv.setImageResource(R.drawable.shouye_icon);
        oneTv.setTextColor(Color.parseColor("#9B9B9B"));
        twoIv.setImageResource(R.drawable.dongtai_icon);
        twoTv.setTextColor(Color.parseColor("#9B9B9B"));
        threeIv.setImageResource(R.drawable.xiaoxi_icon);
        threeTv.setTextColor(Color.parseColor("#9B9B9B"));
        fourIv.setImageResource(R.drawable.wode_icon);
        fourTv.setTextColor(Color.parseColor("#9B9B9B"));
    }

    @OnClick({R.id.one_ll, R.id.two_ll,  R.id.three_ll, R.id.four_ll,R.id.ask_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.one_ll:
                resetTabs();
                oneIv.setImageResource(R.drawable.shouye_icon_sel);
                oneTv.setTextColor(Color.parseColor("#4733C1"));
                viewPager.setCurrentItem(0);
                break;
            case R.id.two_ll:
                resetTabs();
                twoIv.setImageResource(R.drawable.dongtai_icon_sel);
                twoTv.setTextColor(Color.parseColor("#4733C1"));
                viewPager.setCurrentItem(1);
                break;
            case R.id.three_ll:
                resetTabs();
                threeIv.setImageResource(R.drawable.xiaoxi_icon_sel);
                threeTv.setTextColor(Color.parseColor("#4733C1"));
                viewPager.setCurrentItem(2);
                break;
            case R.id.four_ll:
                resetTabs();
                fourIv.setImageResource(R.drawable.wode_icon_sel);
                fourTv.setTextColor(Color.parseColor("#4733C1"));
                viewPager.setCurrentItem(3);
                break;
            case R.id.ask_ll:
                startActivity(new Intent(mContext, InviteActivity.class));
                break;
        }
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        Log.e("签名", Utils.getRawSignatureStr(mContext, "com.lanvaren.bugu"));
        AMapLocationClient.updatePrivacyAgree(mContext,true);
        AMapLocationClient.updatePrivacyShow(mContext,true,true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        LocationDialog locationDialog = new LocationDialog(mContext, R.style.AlertDialogThemeDimDisable);
        locationDialog.create();
        locationDialog.show();
        locationDialog.setOnClickel(this::getLocationPermissions);
    }

    /* 获取位置权限 */
    private void getLocationPermissions() {
        if (checkPermission()) {
            mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            MyApplication.city = aMapLocation.getCity();
                            MyApplication.lon = String.valueOf(aMapLocation.getLongitude());
                            MyApplication.lat = String.valueOf(aMapLocation.getLatitude());
                            EventBus.getDefault().post(new LocationEvent());
                        } else {
                            ToastUtils.showToast("当前无法获取到位置信息请稍后再试");
                        }
                    }
                }
            };
                //初始化定位
                try {
                    if (mLocationClient != null) {
                        mLocationClient.onDestroy();
                    }
                    mLocationClient = new AMapLocationClient(getApplicationContext());
                    //设置定位回调监听
                    mLocationClient.setLocationListener(mLocationListener);
                    //声明mLocationOption对象
                    mLocationOption = new AMapLocationClientOption();
                    //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                    mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    // 设置单次定位
                    mLocationOption.setOnceLocation(true);
                    // 设置单词定位是否需要获取最新的wifi列表信息
                    mLocationOption.setOnceLocationLatest(true);
                    //给定位客户端对象设置定位参数
                    mLocationClient.setLocationOption(mLocationOption);
                    //启动定位
                    mLocationClient.startLocation();
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    public AMapLocationListener mLocationListener;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    AlertDialog alertDialog = null;

    private boolean checkPermission(){
        if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            XLog.e("已经被授权");
            return true;
        }else {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_permission, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            TextView dialog_usepass = (TextView) view.findViewById(R.id.dialog_usepass);
            TextView dialog_onepass = (TextView) view.findViewById(R.id.dialog_onepass);
            TextView dialog_nopass = (TextView) view.findViewById(R.id.dialog_nopass);
            dialog_usepass.setOnClickListener(clicked->{
                alertDialog.cancel();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            });
            dialog_onepass.setOnClickListener(clicked->{
                alertDialog.cancel();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            });
            dialog_nopass.setOnClickListener(clicked->{
                alertDialog.cancel();
            });
            alertDialog = builder.create();
            Objects.requireNonNull(alertDialog.getWindow()).setGravity(Gravity.BOTTOM);
            alertDialog.show();
        }
        return false;
    }

    private long firstTime=0;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP){//如果点击的是退出键
            long secondTime=System.currentTimeMillis();//获取当前毫秒数

            if(secondTime-firstTime>2000){//如果与上次点击的时间差大于2秒
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime=secondTime;//更新对象
                return true;
            }else{
                finish();//表示在2秒中内点击了第二次退出键,那就退出App
            }
        }
        return super.onKeyUp(keyCode, event);//传递给下个要执行的事件
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (getSupportFragmentManager().getFragments() != null
                && getSupportFragmentManager().getFragments().size() > 0) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment mFragment : fragments) {
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finish(FinishEvent finishEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

}
