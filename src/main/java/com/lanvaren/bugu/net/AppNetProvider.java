/*
 * NetProvider registered with XApi in MyApplication.onCreate; XApi reads only the connect and read
 * timeouts from it, and everything else is turned off or left null.
 */
package com.lanvaren.bugu.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * App 的网络配置: 只有超时, 错误交给各页面处理
 */
public class AppNetProvider implements NetProvider {
    @Override
    public Interceptor[] configInterceptors() {
        return null;
    }

    @Override
    public long configConnectTimeoutMills() {
        // 15000 ms, that is 15 seconds, for both connect and read.
        return 15000;
    }

    @Override
    public long configReadTimeoutMills() {
        return 15000;
    }

    @Override
    public CookieJar configCookie() {
        return null;
    }

    @Override
    public boolean configLogEnable() {
        return false;
    }

    @Override
    public void configHttps(OkHttpClient.Builder builder) {
    }

    @Override
    public RequestHandler configHandler() {
        return null;
    }

    @Override
    public boolean handleError(NetError error) {
        // Returning false claims no error, leaving it to each request's subscriber.
        return false;
    }

    @Override
    public boolean dispatchProgressEnable() {
        return false;
    }
}
