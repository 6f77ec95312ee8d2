// Stand-in for Umeng share's image media (plain stand-in): names its picture for the log.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    public UMImage(Context context, String url) {
        super(url);
    }

    public UMImage(Context context, int resId) {
        super("res:" + resId);
    }

    public UMImage(Context context, Bitmap bitmap) {
        super(bitmap == null ? "bitmap:null" : "bitmap:" + bitmap.getWidth() + "x" + bitmap.getHeight());
    }
}
