/*
 * Singleton over a private SharedPreferences file, system_params, that holds the login token and
 * user id; the getters return null when a value is unset, and the setters write asynchronously
 * with apply.
 */
package com.lanvaren.bugu.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvaren.bugu.base.MyApplication;

/**
 * 登录状态: token 和 用户id, 存在SharedPreferences里
 */
public class SystemParams {
    private static final SystemParams instance = new SystemParams();

    public static SystemParams getInstance() {
        return instance;
    }

    private SharedPreferences getSp() {
        // Looked up on every call, so it needs MyApplication.onCreate to have run.
        return MyApplication.getContext().getSharedPreferences("system_params", Context.MODE_PRIVATE);
    }

    public String getToken() {
        return getSp().getString("token", null);
    }

    public void setToken(String token) {
        getSp().edit().putString("token", token).apply();
    }

    public String getUserId() {
        return getSp().getString("userId", null);
    }

    public void setUserId(String userId) {
        getSp().edit().putString("userId", userId).apply();
    }
}
