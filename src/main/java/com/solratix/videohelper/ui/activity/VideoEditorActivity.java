/*
 * Opens a video in a player under a black status bar and starts playback as soon as it is
 * prepared. initData reads the duration and sets the end time to the full clip. Two buttons only
 * set the scr flag, true for one and false for the other, while the back button closes the screen.
 * The working folders are prepared as in VideoEditActivity, asking for storage permission when it
 * is missing.
 */
package com.solratix.videohelper.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.view.CustomHorizontalScrollView;
import com.solratix.videohelper.view.ThumbnailView;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoEditorActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, PLOnPreparedListener {

    @BindView(R.id.videoedit_videoview)
    PLVideoView videoPlayer;
    @BindView(R.id.hsv)
    CustomHorizontalScrollView horizontalScrollView;
    @BindView(R.id.rl_hsv)
    RelativeLayout rlHsv;
    @BindView(R.id.videoedit_thumbview_container)
    LinearLayout videoeditThumbviewContainer;
    @BindView(R.id.videoedit_thumbnailView)
    ThumbnailView videoeditThumbnailView;


    private String videoPath;
    private long videoTotalDutionLong;
    private int endTime;
    private int frameTime;
    private int frames;
    private int startTime = 0;
    /**
     * Storage permissions checked before the working folders are prepared.
     */
    private final String[] perimissons = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Package-private flag set by onViewClicked.
     */
    boolean scr;

    public static void open(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoEditorActivity.class);
        intent.putExtra("videoPath", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_editor;
    }

    @Override
    protected void initData() {
        // Runs before the path is read; without permission it only asks for it.
        createFolder();
        videoPath = getIntent().getStringExtra("videoPath");
        MediaInfo info = new MediaInfo(videoPath);
        if (info.prepare()) {
            // Casting before the multiply drops the fraction of a second: 12.7 gives 12000 ms.
            videoTotalDutionLong = (long) info.vDuration * 1000L;
            // The guard leaves frameTime at 0 unless frames is positive, avoiding a division by
            // zero; the spacing here is whole seconds, e.g. 30000 ms over 15 frames gives 2.
            frameTime = frames > 0 ? (int) (videoTotalDutionLong / 1000 / frames) : 0;
            // endTime starts at the full duration, meaning the whole clip.
            endTime = (int) videoTotalDutionLong;
        }
    }

    @Override
    protected void initView() {

        // immersionBar is inherited; this keeps content clear of a black status bar with light
        // icons.
        immersionBar.fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init();


        // Playback starts in onPrepared rather than here, once the player has prepared the file.
        videoPlayer.setVideoPath(videoPath);
        videoPlayer.setOnPreparedListener(this);
    }

    @Override
    protected void getDatas() {

    }

    /**
     * 创建文件夹
     */
    private void createFolder() {
        // Deleting the thumbnail folder first drops frames left from an earlier edit, and TMP_DIR
        // is then set to it.
        if (checkPermission(perimissons)) {
            FileUtils.deleteDir(Config.PATH_VIDEO_THUMBIMAGE);
            FileUtils.createOrExistsDir(Config.PATH_VIDEO_THUMBIMAGE);
            FileUtils.createOrExistsDir(Config.PATH_VIDEO_EDIT);

            LanSongFileUtil.TMP_DIR = Config.PATH_VIDEO_THUMBIMAGE;
        } else {
            // Request code 12 matches the result forwarded through onRequestPermissionsResult.
            requestPermission("需要读写权限用以保存编辑后的视频文件", 12, perimissons);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports it through the two callbacks below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected boolean checkPermission(String[] perms) {
        return EasyPermissions.hasPermissions(this, perms);
    }

    protected void requestPermission(String message, int requestCode, String[] perms) {
        EasyPermissions.requestPermissions(this, message, requestCode, perms);
    }

    @Override
    public void onPrepared(int preparedTime) {
        // No looping is set here, so playback stops at the end of the clip.
        videoPlayer.start();
    }

    @OnClick({R.id.iv_back, R.id.tv_loadout, R.id.iv_mirror})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_loadout:
                // tv_loadout sets scr and iv_mirror clears it; nothing else in this class reads or
                // writes it.
                scr=true;
                break;
            case R.id.iv_mirror:
                scr=false;
                break;
        }
    }


}
