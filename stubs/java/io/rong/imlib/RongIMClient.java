// Stand-in for the IM client: connection state and the HTTP calls to the backend stand-in's IM part
// (POST <server>ApiImController/<name>.json with imToken); replies come back on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RongIMClient {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static String server;
    private String token;
    private String userId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Uses naviServer as the HTTP base URL of every post and ignores fileServer, while the IM SDK
     * takes both as navigation and file server addresses.
     */
    public static void setServerInfo(String naviServer, String fileServer) {
        server = naviServer;
    }

    /**
     * Posts the token to connect.json instead of opening the IM SDK's long connection, and never
     * calls onDatabaseOpened.
     */
    public static void connect(String token, ConnectCallback callback) {
        INSTANCE.token = token;
        INSTANCE.userId = null;
        post("connect", (code, data) -> {
            if (data == null) {
                callback.onError(code < 0 ? ConnectionErrorCode.RC_NET_UNAVAILABLE : ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            } else {
                INSTANCE.userId = data.getAsJsonObject().get("userId").getAsString();
                callback.onSuccess(INSTANCE.userId);
            }
        });
    }

    /**
     * Only forgets the token and user id; the IM SDK's logout also disconnects and stops push.
     */
    public void logout() {
        token = null;
        userId = null;
    }

    public String getCurrentUserId() {
        return userId;
    }

    // params: name, value, name, value...; code is the envelope's code, -1 when the server can't be reached;
    // data is the envelope's data on code 200, null otherwise
    public static void post(String name, Reply reply, String... params) {
        FormBody.Builder form = new FormBody.Builder().add("imToken", INSTANCE.token);
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server + "ApiImController/" + name + ".json").post(form.build()).build();
        HTTP.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(reply, -1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
                int code = body.get("code").getAsInt();
                deliver(reply, code, code == 200 ? body.get("data") : null);
            }
        });
    }

    private static void deliver(Reply reply, int code, JsonElement data) {
        MAIN.post(() -> reply.onReply(code, data));
    }

    public interface Reply {
        void onReply(int code, JsonElement data);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public enum ConnectionErrorCode { RC_NET_UNAVAILABLE, RC_CONN_TOKEN_INCORRECT }

    // no local message database here, so it is never opened
    public enum DatabaseOpenStatus { }

    public enum ErrorCode { RC_NET_UNAVAILABLE, RC_MSG_REFUSED }
}
