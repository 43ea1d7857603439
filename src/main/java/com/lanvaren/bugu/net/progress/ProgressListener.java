/*
 * Callback for transfer progress, given as bytes so far and total bytes, plus a failure
 * notification.
 */
package com.lanvaren.bugu.net.progress;

public interface ProgressListener {

    void onError(Throwable error);

    void onProgress(long currentBytes, long totalBytes);

}
