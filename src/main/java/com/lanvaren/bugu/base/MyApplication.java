/*
 * Application singleton that holds process-wide state: the logged-in user, shared Glide request
 * options, the province, city and district lists for pickers, location, invite code and the IWXAPI
 * and IWBAPI handles. onCreate does only what must work before the privacy agreement is accepted:
 * it sets the instance, the main-thread handler and the image options, and it registers the
 * network provider with XApi. init must be called after acceptance; it sets up the share SDKs,
 * points the IM client at the server and loads the city data. The static getters return the
 * instance, so they return null if called before onCreate.
 */
package com.lanvaren.bugu.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvaren.bugu.R;
import com.lanvaren.bugu.api.APPApi;
import com.lanvaren.bugu.net.AppNetProvider;
import com.lanvaren.bugu.net.XApi;
import com.lanvaren.bugu.ui.home.bean.BeanData;
import com.lanvaren.bugu.ui.message.CustomConversationProvider;
import com.lanvaren.bugu.utils.StreamUtil;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imlib.RongIMClient;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {

    private static MyApplication instance;
    private static Handler mainHandler;

    /**
     * 当前登录的用户
     */
    public static UserBean.DataBean.UserInfoBean CurrentUser;
    public static RequestOptions options;
    public static RequestOptions optionsIcon;
    /**
     * 省、市、区 (assets/province.json)
     */
    public static List<BeanData> options1Items = new ArrayList<>();
    /**
     * options2Items[i] lists the cities of province i, and options3Items[i][j] lists the districts
     * of city j in province i; all three share the index order of options1Items.
     */
    public static List<List<String>> options2Items = new ArrayList<>();
    public static List<List<List<String>>> options3Items = new ArrayList<>();
    /**
     * 定位结果
     */
    public static String city, lon, lat;
    /**
     * 邀请码
     */
    public static String code;
    public static String isAtWhere;
    public static IWXAPI api;
    public IWBAPI mWBAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainHandler = new Handler(Looper.getMainLooper());
        options = new RequestOptions().placeholder(R.drawable.loading_bg).error(R.drawable.loading_bg);
        optionsIcon = new RequestOptions().placeholder(R.drawable.man).error(R.drawable.man);
        // 隐私协议页面同意前也要请求网络
        XApi.registerProvider(new AppNetProvider());
    }

    /**
     * 同意隐私协议后初始化第三方
     */
    public void init() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        mWBAPI = WBAPIFactory.createWBAPI(this);
        // Points the IM client at the same base URL the HTTP API uses.
        RongIMClient.setServerInfo(APPApi.BASE_URL, null);
        RongConfigCenter.conversationListConfig().addProvider(new CustomConversationProvider());
        // Runs on the calling thread, reading and parsing the asset file before init returns.
        initCity();
    }

    private void initCity() {
        // The JSON is read as a map from province to a map from city to districts;
        // try-with-resources closes the reader.
        try (Reader reader = new InputStreamReader(getAssets().open("province.json"), "UTF-8")) {
            Map<String, Map<String, List<String>>> provinces = new Gson().fromJson(reader,
                    new TypeToken<Map<String, Map<String, List<String>>>>() {
                    }.getType());
            List<BeanData> list1 = new ArrayList<>();
            List<List<String>> list2 = new ArrayList<>();
            List<List<List<String>>> list3 = new ArrayList<>();
            for (Map.Entry<String, Map<String, List<String>>> province : provinces.entrySet()) {
                BeanData bean = new BeanData();
                bean.content = province.getKey();
                list1.add(bean);
                // keySet and values of one map iterate in matching order, so each city index in
                // list2 lines up with its district list in list3.
                list2.add(new ArrayList<>(province.getValue().keySet()));
                list3.add(new ArrayList<>(province.getValue().values()));
            }
            // Lists are built locally and swapped in together, so readers never see half-filled
            // lists; after an IOException the earlier lists stay in place.
            options1Items = list1;
            options2Items = list2;
            options3Items = list3;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 缓存文件的路径前缀
     */
    public static String getCacheFile() {
        // Needs onCreate to have run, since instance is set there.
        return instance.getFilesDir().getAbsolutePath() + "/";
    }

    /**
     * 保存当前用户, BaseActivity 用 StreamUtil.restoreObject 读回
     */
    public static void save() {
        // The file is the files dir plus the TAG constant, e.g. <files dir>/UserInfoBean.
        StreamUtil.saveObject(getCacheFile() + UserBean.DataBean.UserInfoBean.TAG, CurrentUser);
    }
}
