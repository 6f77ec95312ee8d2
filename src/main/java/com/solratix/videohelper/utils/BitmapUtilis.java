/*
 * Saves bitmaps to the app's storage, a caller-given folder or the public Pictures folder, and
 * decodes image files at reduced size. Every save path funnels through writeBitmap, which picks
 * PNG or JPEG from the extension. Both read paths funnel through decodeSampled, which measures the
 * image first and then decodes it with a power-of-two sample size.
 */
package com.solratix.videohelper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Desc 图片读取/保存工具类
 */
public class BitmapUtilis {

    /**
     * 应用自己的存储目录，末尾带分隔符，调用处直接拼接文件名
     */
    public static String getInnerSDCardPath(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 保存到getInnerSDCardPath下，同名文件被覆盖
     */
    public static void saveBitmap(Context context, String fileName, Bitmap bitmap) {
        saveBitmapReturnPath(context, fileName, bitmap);
    }

    /**
     * 保存到getInnerSDCardPath下并返回完整路径，失败返回null
     */
    public static String saveBitmapReturnPath(Context context, String fileName, Bitmap bitmap) {
        // An IOException, including one from a folder in fileName that doesn't exist, is caught
        // here and turned into null.
        File file = new File(getInnerSDCardPath(context) + fileName);
        try {
            writeBitmap(bitmap, file);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存到系统相册目录(Pictures)，并通知媒体库，用户可在相册里找到
     */
    public static void saveBitmapNew(Context context, String fileName, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, fileName);
        try {
            writeBitmap(bitmap, file);
            // Scanning the new file lets the gallery list it; with null callbacks no result is
            // reported back.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存为jpg到指定目录，目录不存在时创建
     */
    public static File saveFile(Bitmap bitmap, String path, String fileName) throws IOException {
        File dir = new File(path);
        dir.mkdirs();
        File file = new File(dir, fileName);
        // The format follows the extension as in writeBitmap, so a name ending in .png is written
        // as PNG.
        writeBitmap(bitmap, file);
        return file;
    }

    /**
     * 读取sd卡上的图片，按屏幕大小采样，避免大图占满内存
     */
    public static Bitmap getBitmapSD(Context context, String path) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return decodeSampled(path, dm.widthPixels, dm.heightPixels);
    }

    /**
     * 按比例压缩图片(长边不超过800，短边不超过480)
     */
    public static Bitmap getimage(String srcPath) {
        return decodeSampled(srcPath, 480, 800);
    }

    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height without allocating pixels; if no size is
        // read, the values fail the loop test and sample stays 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // 短边对短边、长边对长边比较，采样后仍不小于要求的尺寸
        int shortSide = Math.min(options.outWidth, options.outHeight);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int reqShort = Math.min(reqWidth, reqHeight);
        int reqLong = Math.max(reqWidth, reqHeight);
        int sample = 1;
        // Doubles while one more halving still meets both limits. For example, 4000x3000 against
        // 480x800: 3000/2 and 4000/2 pass, 3000/4=750 and 4000/4=1000 pass, 3000/8=375 fails, so
        // sample is 4 and the result is 1000x750. reqShort > 0 stops a zero limit from doubling
        // without bound.
        while (reqShort > 0 && shortSide / (sample * 2) >= reqShort && longSide / (sample * 2) >= reqLong) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按扩展名选择格式：.png存png，其他存jpg
     */
    private static void writeBitmap(Bitmap bitmap, File file) throws IOException {
        // Lower-casing lets .PNG match too; PNG ignores the quality of 100, while JPEG uses it as
        // maximum quality.
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        FileOutputStream out = new FileOutputStream(file);
        // The finally closes the stream even when compress or flush throws, and the exception
        // still reaches the caller.
        try {
            bitmap.compress(format, 100, out);
            out.flush();
        } finally {
            out.close();
        }
    }
}
