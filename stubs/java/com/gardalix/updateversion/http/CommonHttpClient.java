// Stand-in for UpdateVersion's CommonHttpClient: the app fetches the version info and hands it
// to the callback.
package com.gardalix.updateversion.http;

import android.content.Context;

import com.gardalix.updateversion.callback.VersionInfoCallback;

public abstract class CommonHttpClient {
    public CommonHttpClient(Context context) {
    }

    public abstract void getVersionInfo(String versionInfoUrl, VersionInfoCallback versionInfoCallback);
}
