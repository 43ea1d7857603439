/*
 * Holds the server base URL, which the bugu.api system property can override, and builds
 * APPService through XApi's per-URL Retrofit cache.
 */
package com.lanvaren.bugu.api;

import com.lanvaren.bugu.net.XApi;

/**
 * 服务地址, 以 /bugu/ 结尾
 */
public class APPApi {
    public static String BASE_URL = System.getProperty("bugu.api", "http://127.0.0.1:8080/bugu/");

    public static APPService getHttpService() {
        return XApi.get(BASE_URL, APPService.class);
    }
}
