/*
 * Shows the about screen with the app name and a version label, and handles taps on its back,
 * version, service and privacy views. It also holds static helpers for a short text block stored
 * as the APK's ZIP comment. writeApk appends the text followed by its two-byte little-endian
 * length. readApk reads those last two bytes to find and decode the same text. getStringRandom
 * builds random strings of letters and digits.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.bugly.BuglyManager;
import com.solratix.videohelper.utils.AppUtils;
import com.solratix.videohelper.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Random;
import java.util.zip.ZipFile;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.about_applogo)
    ImageView aboutApplogo;
    @BindView(R.id.about_appname)
    TextView aboutAppname;
    @BindView(R.id.about_appversion)
    TextView aboutAppversion;
    /**
     * These are filled by initData and read by initView.
     */
    String packageName;
    String appName;
    String versionName;
    int versionCode;

    public static void open(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }


    @Override
    protected void initData() {
        packageName = AppUtils.getPackageName(this);
        versionCode = AppUtils.getVersionCode(this);
        versionName = AppUtils.getVersionName(this);
        appName = AppUtils.getAppName(this, packageName);
    }

    @Override
    protected void getDatas() {

    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
        aboutAppname.setText(appName);
        // The label is the version name, an underscore, and the channel value from the manifest
        // meta-data; for example, name 1.2 and channel x give 1.2_x.
        aboutAppversion.setText(versionName + "_" + AppUtils.getAppMetaData(this, "UMENG_CHANNEL"));
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    public static String readApk(File apk) {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk, "r");
            long contentLength = raf.length();
            byte[] contentLengthBytes = new byte[2];
            // 读取文件末尾两字节，即描述的长度。
            raf.seek(contentLength - contentLengthBytes.length);
            raf.readFully(contentLengthBytes);
            short channelApkMetaDataByteLength = stream2Short(contentLengthBytes, 0);
            byte[] channelApkMetaDataBytes = new byte[channelApkMetaDataByteLength];
            // 把指针移到描述内容开始的地方。
            raf.seek(contentLength - contentLengthBytes.length - channelApkMetaDataBytes.length);
            raf.readFully(channelApkMetaDataBytes);
            return new String(channelApkMetaDataBytes, "utf-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (raf != null)
                    raf.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only after an exception; the file has already been closed in finally.
        return null;
    }

    public static void writeApk(File apk, String metaData) {
        ZipFile wandoujiaZipFile = null;
        RandomAccessFile raf = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            wandoujiaZipFile = new ZipFile(apk);
            String comment = null;
            // Below SDK level 19 the existing comment is not read, so it stays null and the write
            // goes ahead.
            if (Build.VERSION.SDK_INT >= 19) {
                comment = wandoujiaZipFile.getComment();
            } else {
                LogUtils.log( "SDK_INT<19");
            }
            // An APK that already has a ZIP comment is left untouched.
            if (comment != null) {
                return;
            }
            byte[] channelApkMetaDataBytes = metaData.getBytes();
            byteArrayOutputStream = new ByteArrayOutputStream();
            byteArrayOutputStream.write(channelApkMetaDataBytes);
            // The trailing length counts only the metadata bytes, which is the value readApk reads
            // back.
            byteArrayOutputStream.write(short2Stream((short) channelApkMetaDataBytes.length));
            byte[] commentBytes = byteArrayOutputStream.toByteArray();
            // In a ZIP without a comment, the last two bytes are the end record's comment-length
            // field. Overwriting that field with the block size and then appending the block makes
            // the block the ZIP comment. Example: "abc" gives a 5-byte block, so 05 00 is written,
            // followed by "abc" and 03 00.
            raf = new RandomAccessFile(apk, "rw");
            // 定位到文件末尾两字节的注释长度处。
            raf.seek(apk.length() - 2);
            // 写入描述的长度。
            raf.write(short2Stream((short) commentBytes.length));
            // 写入描述。
            raf.write(commentBytes);
            LogUtils.log( "write:succ");
        } catch (IOException e) {
            LogUtils.log( "write:" + e.toString());
            e.printStackTrace();
        } finally {
            try {
                if (wandoujiaZipFile != null)
                    wandoujiaZipFile.close();
                if (byteArrayOutputStream != null)
                    byteArrayOutputStream.close();
                if (raf != null)
                    raf.close();
            } catch (Exception e) {
                LogUtils.log( "write:" + e.toString());
            }
        }
    }

    /**
     * Reads two bytes from start as a little-endian short; for example, {0x0A, 0x00} gives 10.
     */
    private static short stream2Short(byte[] bs, int start) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(bs[start]);
        bb.put(bs[start + 1]);
        return bb.getShort(0);
    }

    /**
     * Returns the two bytes of s in little-endian order, the inverse of stream2Short; for example,
     * 10 becomes {0x0A, 0x00}.
     */
    private static byte[] short2Stream(short s) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort(s);
        bb.flip();
        return bb.array();
    }

    /**
     * Tapping the version text starts an update check. The service and privacy entries open the
     * same protocol screen with arguments 1 and 2.
     */
    @OnClick({R.id.back, R.id.about_appversion, R.id.tv_server, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.about_appversion:
                BuglyManager.getInstance().checkVersion();
                break;
            case R.id.tv_privacy:
                PrivacyProtocolActivity.open(this, 2);
                break;
            case R.id.tv_server:
                PrivacyProtocolActivity.open(this, 1);
                break;
        }
    }

    /**
     * 获取指定位数的字符串
     */
    public String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        //参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {
            // Each position is a letter or a digit with equal chance, and a letter is then upper
            // or lower case with equal chance (65 and 97 are the codes of 'A' and 'a'). Example:
            // length 4 could give "a7Qz", and a length of 0 or less gives an empty string.
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                //输出是大写字母还是小写字母
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

}
