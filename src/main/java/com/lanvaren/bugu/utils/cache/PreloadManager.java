/*
 * Downloads video urls ahead of playback into the cache directory's video-cache folder. mTasks
 * maps each url to its list position, and mRunning holds each download's Future. A single-thread
 * executor fetches one file at a time into a .tmp copy and renames it only when it is complete.
 * Pausing cancels all downloads; resuming restarts those on the scroll direction's side of a
 * position.
 */
package com.lanvaren.bugu.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 短视频预加载：把列表中的视频整个下载到缓存目录，播放时已下载好的用本地文件。
 * 滑动时暂停，停下后只继续滑动方向上的任务
 */
public class PreloadManager {

    private static PreloadManager sPreloadManager;

    /**
     * With one worker thread, downloads run strictly in the order they were submitted.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * url -> 列表位置
     */
    private final Map<String, Integer> mTasks = new LinkedHashMap<>();
    /**
     * Maps each url to the Future of its download; an entry stays after the download finishes
     * until stop removes it.
     */
    private final Map<String, Future<?>> mRunning = new LinkedHashMap<>();
    private final File mCacheDir;
    /**
     * While this is true, addPreloadTask records new tasks without starting them.
     */
    private boolean mPaused;

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getCacheDir(), "video-cache");
        mCacheDir.mkdirs();
    }

    public static PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager(context.getApplicationContext());
        }
        return sPreloadManager;
    }

    public void addPreloadTask(String rawUrl, int position) {
        // Only urls beginning with "http" are preloaded; null and local paths are ignored.
        if (rawUrl == null || !rawUrl.startsWith("http")) {
            return;
        }
        mTasks.put(rawUrl, position);
        if (!mPaused) {
            start(rawUrl);
        }
    }

    public void removePreloadTask(String rawUrl) {
        mTasks.remove(rawUrl);
        stop(rawUrl);
    }

    public void removeAllPreloadTask() {
        for (String url : mTasks.keySet()) {
            stop(url);
        }
        mTasks.clear();
    }

    /**
     * 滑动中：停下所有下载，让正在播放的视频先用网络
     */
    public void pausePreload(int position, boolean isReverseScroll) {
        mPaused = true;
        for (String url : mTasks.keySet()) {
            stop(url);
        }
    }

    /**
     * 停下后：继续 position 之后（反向滑动时为之前）的任务
     */
    public void resumePreload(int position, boolean isReverseScroll) {
        mPaused = false;
        for (Map.Entry<String, Integer> task : mTasks.entrySet()) {
            // Example: resuming at position 5 starts the tasks at 6, 7 and so on, a reverse scroll
            // starts 4, 3 and so on, and the task at 5 itself is not restarted.
            if (isReverseScroll ? task.getValue() < position : task.getValue() > position) {
                start(task.getKey());
            }
        }
    }

    /**
     * 已下载完的返回本地文件路径，否则返回原地址
     */
    public String getPlayUrl(String rawUrl) {
        File file = cacheFile(rawUrl);
        return file.exists() ? file.getAbsolutePath() : rawUrl;
    }

    private File cacheFile(String url) {
        // The name is url.hashCode() in hex, so the same url always maps to the same file.
        return new File(mCacheDir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    private void start(String url) {
        File file = cacheFile(url);
        Future<?> running = mRunning.get(url);
        // A url that is already cached or still downloading is skipped; a finished or cancelled
        // Future is replaced by a new one.
        if (file.exists() || running != null && !running.isDone()) {
            return;
        }
        mRunning.put(url, mExecutor.submit(() -> {
            File tmp = new File(file.getPath() + ".tmp");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    // cancel(true) interrupts the worker, and checking the flag on each chunk ends
                    // the copy and leaves the .tmp file unrenamed.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buf, 0, len);
                }
            } catch (Exception e) {
                return;
            }
            // The rename happens only after the whole stream is copied, so the .mp4 file either
            // exists in full or does not exist.
            tmp.renameTo(file);
        }));
    }

    private void stop(String url) {
        Future<?> future = mRunning.remove(url);
        if (future != null) {
            future.cancel(true);
        }
    }
}
