/*
 * Base subscriber that turns any failure into a NetError with a numeric type. It first offers that
 * error to the common provider's shared handler. The subclass's onFail runs only when that handler
 * declines it or no provider is set. Completion is ignored; subclasses supply onFail and may opt
 * out of the shared handling.
 */
package com.lanvaren.bugu.net;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 错误处理的Subscriber
 */

public abstract class ApiSubscriber<T extends IModel> extends ResourceSubscriber<T> {
    @Override
    public void onError(Throwable e) {
        if (e != null) {
            NetError error;
            // An existing NetError passes through unchanged; other errors get type 1 for an
            // unknown host, 0 for Gson or org.json parsing failures, and 5 otherwise.
            if (!(e instanceof NetError)) {
                if (e instanceof UnknownHostException) {
                    error = new NetError(e, 1);
                } else if (e instanceof JSONException
                        || e instanceof JsonParseException
                        || e instanceof JsonSyntaxException) {
                    error = new NetError(e, 0);
                } else {
                    error = new NetError(e, 5);
                }
            } else {
                error = (NetError) e;
            }
            if (useCommonErrorHandler()) {
                // A true result from the shared handler consumes the error, so onFail is skipped
                // entirely.
                if (XApi.getCommonProvider() != null
                        && XApi.getCommonProvider().handleError(error)) {
                    return;
                }
            }
            onFail(error);
        } else {
            // A null throwable still reaches onFail, as a type-5 NetError with a fixed message.
            onFail(new NetError("空指针异常", 5));
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * 是否使用默认的错误处理类
     */
    protected boolean useCommonErrorHandler() {
        // Subclasses override this to return false and send every error straight to onFail.
        return true;
    }

    protected abstract void onFail(NetError error);
}
