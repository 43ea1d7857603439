/*
 * Builds Retrofit service proxies and the Rx transformers that request chains compose. get keeps
 * one Retrofit per base URL in a static map and creates it on first use with an OkHttp client
 * timed by the registered provider, Gson conversion and the RxJava2 call adapter, so
 * registerProvider must run first. Callers compose getApiTransformer to turn server status codes
 * into NetError and getScheduler to run on the io thread and deliver on the main thread.
 */
package com.lanvaren.bugu.net;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 工厂: 每个baseUrl一个Retrofit, 配置来自注册的NetProvider
 */
public class XApi {
    private static NetProvider sProvider;
    /**
     * Keyed by the exact base URL string, so a URL that differs only by a trailing slash builds a
     * second Retrofit.
     */
    private static Map<String, Retrofit> retrofitMap = new HashMap<>();

    public static void registerProvider(NetProvider provider) {
        sProvider = provider;
    }

    public static NetProvider getCommonProvider() {
        return sProvider;
    }

    public static <S> S get(String baseUrl, Class<S> service) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit == null) {
            // Only the two timeouts come from the provider; with no provider registered this line
            // throws NullPointerException.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(sProvider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS)
                    .readTimeout(sProvider.configReadTimeoutMills(), TimeUnit.MILLISECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitMap.put(baseUrl, retrofit);
        }
        // The Retrofit instance is reused, but each call creates a new service proxy.
        return retrofit.create(service);
    }

    /**
     * 把返回的错误状态转为NetError: 6 其他设备登录, 2 验证错误, 4 业务异常, 3 无数据
     */
    public static <T extends IModel> FlowableTransformer<T, T> getApiTransformer() {
        return upstream -> upstream.flatMap(model -> {
            // The checks run in this order, so the first match wins: 401 gives type 6, 400 gives
            // 2, 500 gives 4, then isNull gives 3; e.g. code 400 with msg m becomes NetError(m,
            // 2).
            if (model.isRepeatLogin()) {
                return Flowable.error(new NetError(model.getErrorMsg(), 6));
            } else if (model.isAuthError()) {
                return Flowable.error(new NetError(model.getErrorMsg(), 2));
            } else if (model.isBizError()) {
                return Flowable.error(new NetError(model.getErrorMsg(), 4));
            } else if (model.isNull()) {
                return Flowable.error(new NetError(model.getErrorMsg(), 3));
            }
            // Any other code passes the model on unchanged.
            return Flowable.just(model);
        });
    }

    /**
     * io线程请求, 主线程回调
     */
    public static <T extends IModel> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
