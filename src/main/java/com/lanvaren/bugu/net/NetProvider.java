package com.lanvaren.bugu.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Supplies HTTP client settings. Both timeouts are in milliseconds. When handleError returns true,
 * ApiSubscriber skips onFail, so return false to let callers see the error.
 */
public interface NetProvider {
    /**
     * 配置拦截器
     *
     * @return Interceptor[]
     */
    Interceptor[] configInterceptors();

    /**
     * 连接超时 毫秒数
     *
     * @return long
     */
    long configConnectTimeoutMills();

    /**
     * 读超时 毫秒数
     *
     * @return long
     */
    long configReadTimeoutMills();

    /**
     * Cookie
     *
     * @return CookieJar
     */
    CookieJar configCookie();

    /**
     * 配置请求Log打印
     */
    boolean configLogEnable();

    /**
     * 配置Https
     */
    void configHttps(OkHttpClient.Builder builder);

    /**
     * 配置请求、响应Handler
     *
     * @return RequestHandler
     */
    RequestHandler configHandler();

    /**
     * 通用错误处理
     */
    boolean handleError(NetError error);

    /**
     * 配置上传进度通知
     */
    boolean dispatchProgressEnable();
}
