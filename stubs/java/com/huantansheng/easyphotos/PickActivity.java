// Stand-in for EasyPhotos' album and camera screens: hands on to the system's picker
// (ACTION_GET_CONTENT) and camera (ACTION_IMAGE_CAPTURE) and returns the pictures as Photo items.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickActivity extends Activity {
    private File dir;
    private File capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (savedInstanceState != null) {
            capture = (File) savedInstanceState.getSerializable("capture");
            return;
        }
        Intent in = getIntent();
        // Pictures are chosen in the system's picker here, rather than in the library's own album
        // grid.
        Intent target = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, in.getIntExtra("count", 1) > 1);
        if (in.getBooleanExtra("camera", false)) {
            capture = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, in.getStringExtra("authority"), capture))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            target = in.getBooleanExtra("album", false)
                    ? Intent.createChooser(target, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{take}) : take;
        }
        startActivityForResult(target, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("capture", capture);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean captured = resultCode == RESULT_OK && capture != null && capture.length() > 0;
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && !captured && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (clip == null && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        int count = getIntent().getIntExtra("count", 1);
        new Thread(() -> {
            ArrayList<Photo> photos = new ArrayList<>();
            if (captured) {
                photos.add(new Photo(Uri.fromFile(capture), capture.getPath()));
            }
            for (Uri uri : uris) {
                // The system picker sets no upper limit, so picks beyond count are dropped here,
                // while the library's album refuses to select more than count.
                File file = photos.size() < count ? copy(uri) : null;
                if (file != null) {
                    photos.add(new Photo(Uri.fromFile(file), file.getPath()));
                }
            }
            runOnUiThread(() -> {
                setResult(photos.isEmpty() ? RESULT_CANCELED : RESULT_OK,
                        new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
                finish();
            });
        }).start();
    }

    private File copy(Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(dir, "IMG_" + System.nanoTime() + "." + (ext == null ? "jpg" : ext));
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
}
