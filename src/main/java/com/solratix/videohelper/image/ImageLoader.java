/*
 * Wraps Glide calls behind a lazily created shared instance. Each method starts a new request tied
 * to the given context's lifecycle and puts the result into the view. The variants differ in
 * cropping and in whether the color_f7f7f7 resource fills the view while the image loads or when
 * it fails.
 */
package com.solratix.videohelper.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solratix.videohelper.R;

import java.io.File;

/**
 * Glide 图片加载
 */
public class ImageLoader {
    private static ImageLoader instance;

    public static ImageLoader getInstance() {
        if (instance == null)
            instance = new ImageLoader();
        return instance;
    }

    public void loadCenterCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().centerCrop().placeholder(R.color.color_f7f7f7).error(R.color.color_f7f7f7))
                .into(imageView);
    }

    public void loadCenterCropNodefault(Context context, String url, ImageView imageView) {
        // Uses the same centre crop as loadCenterCrop but sets no placeholder or error colour.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public void loadImg(Context context, String url, ImageView imageView) {
        // Applies no crop option, so Glide's fitting follows the view's own scaleType.
        Glide.with(context).load(url).into(imageView);
    }

    //本地视频的首帧
    public void loadLocalVideoThumb(Context context, String path, ImageView imageView) {
        // The path becomes a file Uri for Glide. Only a placeholder is set, so a failed decode
        // shows no error colour.
        Glide.with(context).load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().centerCrop().placeholder(R.color.color_f7f7f7))
                .into(imageView);
    }
}
