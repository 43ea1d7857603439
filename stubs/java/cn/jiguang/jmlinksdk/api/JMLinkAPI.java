// Stand-in for JMLink's JMLinkAPI: routerV2 hands a deep link's query parameters to the callback
// given to register, holding the link until one is registered.
package cn.jiguang.jmlinksdk.api;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps only the latest link that arrives before any callback is registered, since a later
 * routerV2 call replaces it; register then delivers that link once and clears it.
 */
public class JMLinkAPI {
    private static final JMLinkAPI INSTANCE = new JMLinkAPI();
    private Callback callback;
    private Response pending;

    public interface Callback {
        void execute(Response response);
    }

    public static class Response {
        public Map<String, String> paramMap = new HashMap<>();
        public Uri uri;
        public String source;
        public String type;
    }

    public static JMLinkAPI getInstance() {
        return INSTANCE;
    }

    public void register(Callback callback) {
        this.callback = callback;
        if (pending != null) {
            callback.execute(pending);
            pending = null;
        }
    }

    public void routerV2(Uri uri) {
        if (uri == null) {
            return;
        }
        Response response = new Response();
        response.uri = uri;
        response.source = uri.getHost();
        response.type = uri.getPath();
        for (String name : uri.getQueryParameterNames()) {
            response.paramMap.put(name, uri.getQueryParameter(name));
        }
        if (callback != null) {
            callback.execute(response);
        } else {
            pending = response;
        }
    }
}
