/*
 * Two hooks around an OkHttp interceptor call: one may replace the outgoing Request and the other
 * the received Response, each given the current chain.
 */
package com.lanvaren.bugu.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface RequestHandler {

    /**
     * 请求前对Request的处理
     */
    Request onBeforeRequest(Request request, Interceptor.Chain chain);

    /**
     * 请求后对Response的处理
     */
    Response onAfterRequest(Response response, Interceptor.Chain chain);
}
