/*
 * Storage contract for OkHttp cookies keyed by HttpUrl. It covers saving and loading cookies per
 * URL, listing every stored cookie, and removing one cookie or all of them, with both removals
 * returning a boolean.
 */
package com.lanvaren.bugu.net.cookie;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /**
     * 保存url对应所有cookie
     */
    void add(HttpUrl url, List<Cookie> cookie);

    /**
     * 根据url加载cookie
     */
    List<Cookie> get(HttpUrl uri);

    /**
     * 获取当前所有保存的cookie
     */
    List<Cookie> getCookies();

    /**
     * 根据url和cookie移除对应的cookie
     */
    boolean remove(HttpUrl uri, Cookie cookie);

    /**
     * 移除所有的cookie
     */
    boolean removeAll();
}
