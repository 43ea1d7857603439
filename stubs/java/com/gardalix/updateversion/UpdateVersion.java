// Stand-in for the UpdateVersion library: compares the version the app hands in with the installed
// one, offers it in a dialog, downloads the apk with a progress bar and hands it to the installer.
package com.gardalix.updateversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;

import com.gardalix.updateversion.callback.VersionInfoCallback;
import com.gardalix.updateversion.entity.VersionEntity;
import com.gardalix.updateversion.http.CommonHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateVersion implements VersionInfoCallback {
    private final Builder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private VersionEntity newer;

    private UpdateVersion(Builder builder) {
        this.builder = builder;
    }

    public void updateVersion(CommonHttpClient client) {
        client.getVersionInfo(builder.checkUrl, this);
    }

    @Override
    public void onPreExecute(Context context, CommonHttpClient client) {
        this.context = context;
    }

    @Override
    public void doInBackground(VersionEntity versionEntity) {
        try {
            long installed = PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            newer = versionEntity.getVersionCode() > installed ? versionEntity : null;
        } catch (PackageManager.NameNotFoundException e) {
            newer = null;
        }
    }

    @Override
    public void onPostExecute() {
        if (newer == null) {
            if (builder.hintVersion) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        } else if (builder.updateDialogShow) {
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("发现新版本 " + newer.getVersionNo())
                    .setMessage(newer.getUpdateDesc())
                    .setNegativeButton("以后再说", null)
                    .setPositiveButton("立即更新", (d, which) -> download())
                    .show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(context, builder.themeColor));
        } else {
            download();
        }
    }

    private void download() {
        if (builder.withBrowser) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newer.getUrl())));
            return;
        }
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setProgressDrawable(ContextCompat.getDrawable(context, builder.progressDrawable));
        bar.setPadding(48, 24, 48, 24);
        AlertDialog dialog = builder.progressDialogShow ? new AlertDialog.Builder(context)
                .setTitle("正在下载").setView(bar).setCancelable(false).show() : null;
        File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "update_" + newer.getVersionCode() + ".apk");
        String url = newer.getUrl();
        new Thread(() -> {
            boolean ok = fetch(url, apk, bar);
            main.post(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (!ok) {
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                } else if (builder.autoInstall) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(FileProvider.getUriForFile(context, builder.provider, apk),
                                    "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    Toast.makeText(context, "下载完成：" + apk.getPath(), Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    private boolean fetch(String url, File apk, ProgressBar bar) {
        try {
            URLConnection connection = new URL(url).openConnection();
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                long count = 0;
                int shown = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    count += n;
                    int percent = total > 0 ? (int) (count * 100 / total) : 0;
                    if (percent != shown) {
                        shown = percent;
                        main.post(() -> bar.setProgress(percent));
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static class Builder {
        private boolean autoInstall;
        private boolean hintVersion;
        private boolean updateDialogShow;
        private boolean progressDialogShow;
        private boolean withBrowser;
        private String checkUrl;
        private String provider;
        private int themeColor;
        private int progressDrawable;

        public Builder isUpdateTest(boolean updateTest) {
            return this;
        }

        public Builder isNotificationShow(boolean notificationShow) {
            return this;
        }

        public Builder isAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
            return this;
        }

        public Builder isHintVersion(boolean hintVersion) {
            this.hintVersion = hintVersion;
            return this;
        }

        public Builder isUpdateDialogShow(boolean updateDialogShow) {
            this.updateDialogShow = updateDialogShow;
            return this;
        }

        public Builder isNetCustomDialogShow(boolean netCustomDialogShow) {
            return this;
        }

        public Builder isProgressDialogShow(boolean progressDialogShow) {
            this.progressDialogShow = progressDialogShow;
            return this;
        }

        public Builder isUpdateDownloadWithBrowser(boolean withBrowser) {
            this.withBrowser = withBrowser;
            return this;
        }

        public Builder setCheckUpdateCommonUrl(String checkUrl) {
            this.checkUrl = checkUrl;
            return this;
        }

        public Builder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setProgressDrawable(int progressDrawable) {
            this.progressDrawable = progressDrawable;
            return this;
        }

        public UpdateVersion build() {
            return new UpdateVersion(this);
        }
    }
}
