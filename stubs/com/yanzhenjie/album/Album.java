// Stand-in for Album 1.x (com.yanzhenjie.album.Album): takes a photo with the system camera or picks one
// image from the system gallery, for a result the caller receives in onActivityResult; parseResult turns
// that result into file paths. The camera writes into a new MediaStore image (or, where none can be
// made, hands back its preview bitmap, which is saved to the cache folder).
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class Album {
    private static Context appContext;
    private static Uri cameraUri;

    public static Camera camera(Activity activity) {
        return new Camera(activity);
    }

    public static AlbumRadio albumRadio(Activity activity) {
        return new AlbumRadio(activity);
    }

    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        // The camera's Uri comes from the static field, not from the Intent, unlike Album, which
        // reads the paths from the result Intent; the field is cleared here, so a second call for
        // the same result no longer finds the photo.
        Uri uri = data != null && data.getData() != null ? data.getData() : cameraUri;
        cameraUri = null;
        if (uri != null) {
            String path = PathUtils.getPath(appContext, uri);
            if (path != null) {
                paths.add(path);
            }
        } else if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            File file = new File(appContext.getCacheDir(), "album_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 100, out);
                paths.add(file.getAbsolutePath());
            } catch (IOException e) {
                // Nothing was saved, so no path is returned.
            }
        }
        return paths;
    }

    public static class Camera {
        private final Activity activity;

        Camera(Activity activity) {
            this.activity = activity;
        }

        public void start(int requestCode) {
            appContext = activity.getApplicationContext();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (cameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static class AlbumRadio {
        private final Activity activity;
        private String title;

        AlbumRadio(Activity activity) {
            this.activity = activity;
        }

        /**
         * Toolbar color, status bar color, column count and the camera switch are ignored here,
         * since the system picker opens in place of Album's own gallery screen, where they apply.
         */
        public AlbumRadio toolBarColor(int color) {
            return this;
        }

        public AlbumRadio statusBarColor(int color) {
            return this;
        }

        public AlbumRadio title(String title) {
            this.title = title;
            return this;
        }

        public AlbumRadio columnCount(int count) {
            return this;
        }

        public AlbumRadio camera(boolean hasCamera) {
            return this;
        }

        public void start(int requestCode) {
            appContext = activity.getApplicationContext();
            cameraUri = null;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(Intent.createChooser(intent, title), requestCode);
        }
    }
}
