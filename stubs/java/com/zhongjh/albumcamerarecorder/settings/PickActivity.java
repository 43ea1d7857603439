// Stand-in for AlbumCameraRecorder's picker screens: hands on to the system's picker (ACTION_GET_CONTENT)
// and camera (ACTION_IMAGE_CAPTURE / ACTION_VIDEO_CAPTURE), keeps the chosen types and counts, and returns
// LocalFile items copied into the SaveStrategy's directory.
package com.zhongjh.albumcamerarecorder.settings;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhongjh.common.entity.LocalFile;
import com.zhongjh.common.entity.SaveStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickActivity extends Activity {
    private static final List<String> KINDS = Arrays.asList("image", "video", "audio");
    private File dir;
    private ArrayList<File> captures = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        SaveStrategy strategy = (SaveStrategy) in.getSerializableExtra("strategy");
        dir = new File(strategy.isPublic ? getExternalFilesDir(null) : getFilesDir(), strategy.directory);
        dir.mkdirs();
        if (savedInstanceState != null) {
            captures = (ArrayList<File>) savedInstanceState.getSerializable("captures");
            return;
        }
        int[] limits = in.getIntArrayExtra("limits");
        // Here the limits only switch multi-select on or off, and items over a limit are dropped
        // after picking, whereas the library's album stops the selection at the limit.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, in.getStringArrayExtra("album"))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Math.min((long) limits[0], (long) limits[1] + limits[2] + limits[3]) > 1);
        List<Intent> takes = new ArrayList<>();
        String camera = Arrays.toString(in.getStringArrayExtra("camera"));
        if (camera.contains("image/")) {
            takes.add(capture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", strategy));
        }
        if (camera.contains("video/")) {
            takes.add(capture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", strategy));
        }
        startActivityForResult(Intent.createChooser(pick, null)
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, takes.toArray(new Intent[0])), 1);
    }

    private Intent capture(String action, String suffix, SaveStrategy strategy) {
        File file = new File(dir, System.currentTimeMillis() + suffix);
        captures.add(file);
        return new Intent(action).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, strategy.authority, file));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("captures", captures);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Uri> uris = new ArrayList<>();
        for (File file : captures) {
            if (resultCode == RESULT_OK && file.length() > 0) {
                uris.add(Uri.fromFile(file));
            }
        }
        if (resultCode == RESULT_OK && uris.isEmpty() && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> allowed = Arrays.asList(getIntent().getStringArrayExtra("album"));
        int[] left = getIntent().getIntArrayExtra("limits");
        new Thread(() -> {
            ArrayList<LocalFile> files = new ArrayList<>();
            for (Uri uri : uris) {
                boolean own = "file".equals(uri.getScheme());
                String mime = own ? (uri.getPath().endsWith(".mp4") ? "video/mp4" : "image/jpeg")
                        : getContentResolver().getType(uri);
                int kind = mime == null ? 0 : KINDS.indexOf(mime.substring(0, mime.indexOf('/'))) + 1;
                if (kind == 0 || !own && !allowed.contains(mime) || left[0] <= 0 || left[kind] <= 0) {
                    continue;
                }
                File file = own ? new File(uri.getPath()) : copy(uri, mime);
                if (file != null) {
                    left[0]--;
                    left[kind]--;
                    files.add(new LocalFile(uri, mime, file.getPath(), kind == 1 ? 0 : duration(file)));
                }
            }
            runOnUiThread(() -> {
                setResult(files.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                        new Intent().putParcelableArrayListExtra(MultiMediaSetting.EXTRA_RESULT, files));
                finish();
            });
        }).start();
    }

    private File copy(Uri uri, String mime) {
        File file = new File(dir, System.nanoTime() + "." + mime.substring(mime.indexOf('/') + 1));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    private static long duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
