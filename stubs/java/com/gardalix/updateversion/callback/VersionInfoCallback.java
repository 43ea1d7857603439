// Stand-in for UpdateVersion's VersionInfoCallback: the steps of a version check.
package com.gardalix.updateversion.callback;

import android.content.Context;

import com.gardalix.updateversion.entity.VersionEntity;
import com.gardalix.updateversion.http.CommonHttpClient;

public interface VersionInfoCallback {
    void onPreExecute(Context context, CommonHttpClient client);

    void doInBackground(VersionEntity versionEntity);

    void onPostExecute();
}
