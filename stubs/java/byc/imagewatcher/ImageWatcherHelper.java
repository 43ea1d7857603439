// Stand-in for ImageWatcher's ImageWatcherHelper: shows the pictures full screen over the activity,
// starting at the tapped one; a tap or back closes it.
package byc.imagewatcher;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import java.util.List;

public class ImageWatcherHelper {
    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private int errorImageRes;
    private ImageWatcher.OnPictureLongPressListener longPressListener;
    private ImageWatcher.OnStateChangedListener stateListener;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    public ImageWatcherHelper setErrorImageRes(int resId) {
        errorImageRes = resId;
        return this;
    }

    public ImageWatcherHelper setOnPictureLongPressListener(ImageWatcher.OnPictureLongPressListener listener) {
        longPressListener = listener;
        return this;
    }

    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        stateListener = listener;
        return this;
    }

    public void show(final ImageView clicked, final SparseArray<ImageView> imageGroupList, final List<Uri> urlList) {
        int index = imageGroupList.indexOfValue(clicked);
        final int position = index < 0 ? 0 : imageGroupList.keyAt(index);
        // A full-screen dialog here, whereas the library adds its watcher to the activity's own
        // view tree.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageWatcher watcher = new ImageWatcher(activity, urlList, loader, errorImageRes, longPressListener, v -> dialog.dismiss());
        watcher.setCurrentItem(position);
        dialog.setContentView(watcher);
        dialog.setOnDismissListener(d -> notifyState(watcher, imageGroupList.get(watcher.getCurrentItem()),
                watcher.getCurrentItem(), urlList, ImageWatcher.STATE_EXIT_HIDING));
        dialog.show();
        notifyState(watcher, clicked, position, urlList, ImageWatcher.STATE_ENTER_DISPLAYING);
    }

    private void notifyState(ImageWatcher watcher, ImageView view, int position, List<Uri> urlList, int state) {
        if (stateListener != null) {
            // animatedValue is always 1, with no steps in between, unlike the library, which
            // reports it while its enter and exit animations run.
            stateListener.onStateChangeUpdate(watcher, view, position, urlList.get(position), 1f, state);
            stateListener.onStateChanged(watcher, position, urlList.get(position), state);
        }
    }
}
