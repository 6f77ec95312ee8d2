/*
 * Lets the user trim a video: it plays the clip in a looping player, fills a strip with 15
 * thumbnail frames, and turns the two borders of a draggable selector into start and end times in
 * milliseconds. initData reads the duration and works out the frame spacing. Once the player is
 * prepared, the strip slots are built and a background thread extracts one frame per slot, handing
 * each to the UI thread for loading. Dragging the borders updates startTime and endTime and seeks
 * playback to the start, and the finish button copies or cuts the file and closes the screen.
 */
package com.solratix.videohelper.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.lansosdk.videoeditor.LanSongFileUtil;
import com.lansosdk.videoeditor.MediaInfo;
import com.lansosdk.videoeditor.VideoEditor;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnSeekCompleteListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.event.eventinfo.VideoEditCompleteEvent;
import com.solratix.videohelper.image.ImageLoader;
import com.solratix.videohelper.view.ThumbnailView;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoEditActivity extends BaseActivity implements PLOnPreparedListener, PLOnCompletionListener, PLOnSeekCompleteListener, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.videoedit_videoview)
    PLVideoView videoeditVideoview;
    @BindView(R.id.videoedit_back)
    ImageView videoeditBack;
    @BindView(R.id.videoedit_compelet_btn)
    TextView videoeditCompeletBtn;
    @BindView(R.id.videoedit_thumbview_container)
    LinearLayout videoeditThumbviewContainer;
    @BindView(R.id.videoedit_thumbnailView)
    ThumbnailView videoeditThumbnailView;


    /**
     * Number of thumbnail slots and of extracted frames; it also splits the duration into frame
     * spacing and the container width into slot width.
     */
    private final int FRAMES = 15;
    /**
     * Storage permissions checked before the working folders are prepared.
     */
    private final String[] perimissons = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    private VideoEditor videoEditor;
    private ViewGroup.LayoutParams layoutParams;
    private Thread videoFramesThread;

    private String videoPath;                //视频路径
    private float frameTime;                 //每一帧的时间
    private long videoTotalDutionLong;       //视频总时长
    /**
     * Both are milliseconds; endTime starts at the full duration, so an untouched selector means
     * the whole clip.
     */
    private int startTime = 0,               //裁剪start时间
            endTime;                         //裁剪end时间

    /**
     * Set after the first onPrepared so the strip is built and frames fetched only once.
     */
    private boolean initized = false;


    /**
     * Passes the path as the "videoPath" extra, which initData reads back.
     */
    public static void open(Context context, String videoPath) {
        Intent intent = new Intent(context, VideoEditActivity.class);
        intent.putExtra("videoPath", videoPath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void initData() {
        // Runs before the path is read, so the thumbnail folder is cleared and recreated before
        // any frame is extracted; without permission it only asks for it.
        createFolder();
        videoPath = getIntent().getStringExtra("videoPath");
        MediaInfo info = new MediaInfo(videoPath);
        // If prepare returns false, the duration and both times stay 0 and videoEditor stays null.
        if (info.prepare()) {
            // The cast applies after the multiply, so only a fraction of a millisecond is dropped.
            // For example, 12.7 gives 12700 ms.
            videoTotalDutionLong = (long) (info.vDuration * 1000L);
            // frameTime is in seconds, unlike the other times. For example, 30000 ms / 1000 / 15 =
            // 2 s between thumbnails, and a 10000 ms clip gives 0.67 s.
            frameTime = videoTotalDutionLong / 1000f / FRAMES;
            endTime = (int) videoTotalDutionLong;
            videoEditor = new VideoEditor();
        }
    }

    @Override
    protected void initView() {
        videoeditVideoview.setLooping(true);
        videoeditVideoview.setVideoPath(videoPath);//设置视频路径
        videoeditVideoview.setOnPreparedListener(this);
        videoeditVideoview.setOnSeekCompleteListener(this);
        videoeditVideoview.setOnCompletionListener(this);

        // Both callbacks ignore their arguments: a border move recomputes the times from the
        // view's current intervals, and a scroll-state change seeks the player to the new start.
        videoeditThumbnailView.setOnScrollBorderListener(new ThumbnailView.OnScrollBorderListener() {
            @Override
            public void OnScrollBorder(float leftInterval, float rightInterval) {
                changeTime();
            }

            @Override
            public void onScrollStateChange() {
                changeVideoPlay();
            }
        });
    }

    @Override
    protected void getDatas() {

    }

    @Override
    public boolean isSetFullScreen() {
        return true;
    }

    @OnClick({R.id.videoedit_back, R.id.videoedit_compelet_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.videoedit_back:
                finish();
                break;
            case R.id.videoedit_compelet_btn:
                cutVideo();
                break;
        }
    }

    /**
     * 创建文件夹
     */
    private void createFolder() {
        // Deleting the thumbnail folder first drops frames left from an earlier edit; TMP_DIR is
        // then set to it, and cutVideo later switches it to the edit folder.
        if (checkPermission(perimissons)) {
            FileUtils.deleteDir(Config.PATH_VIDEO_THUMBIMAGE);
            FileUtils.createOrExistsDir(Config.PATH_VIDEO_THUMBIMAGE);
            FileUtils.createOrExistsDir(Config.PATH_VIDEO_EDIT);

            LanSongFileUtil.TMP_DIR = Config.PATH_VIDEO_THUMBIMAGE;
        } else {
            // Request code 12 ties the result, forwarded through onRequestPermissionsResult, back
            // to this request.
            requestPermission("需要读写权限用以保存编辑后的视频文件", 12, perimissons);
        }
    }

    /**
     * 初始化视频缩略图容器
     */
    private void initThumbContainer() {
        // Converts the 5-second minimum selection into pixels by its share of the duration: a
        // 30000 ms clip on a 1200 px view gives 5000 / 30000 × 1200 = 200 px.
        int mInterval = (int) ((5000f / videoTotalDutionLong) * videoeditThumbnailView.getWidth());//裁剪框最小间隔 ,5秒,根据占总时长比例,算出宽度
        videoeditThumbnailView.setMinInterval(mInterval);
        // The params object is made once and shared by every slot.
        if (layoutParams == null) {
            // 初始化缩略图容器
            int width = videoeditThumbviewContainer.getWidth() / FRAMES;
            // Each slot gets an equal integer share of the container width, e.g. 1080 / 15 = 72
            // px, with any remainder left empty; a width read before layout is 0.
            layoutParams = new ViewGroup.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // Slots are added in order, so child i holds frame i for getVideoFramesBitmap.
        for (int i = 0; i < FRAMES; i++) {
            ImageView view = new ImageView(this);
            view.setLayoutParams(layoutParams);
            view.setBackgroundColor(Color.parseColor("#666666"));
            view.setScaleType(ImageView.ScaleType.CENTER);
            videoeditThumbviewContainer.addView(view);
        }
    }

    /**
     * 获取裁剪时间段
     */
    private void changeTime() {
        // Border offsets become fractions of the container width and then of the duration: 300 px
        // in a 1500 px container gives 0.2, or 6000 ms of a 30000 ms clip.
        float leftInterval = videoeditThumbnailView.getLeftInterval();
        float leftRatio = leftInterval / videoeditThumbviewContainer.getWidth();
        startTime = (int) (videoTotalDutionLong * leftRatio);

        float rightInterval = videoeditThumbnailView.getRightInterval();
        float rightRatio = rightInterval / videoeditThumbviewContainer.getWidth();
        // The right border maps the same way, so endTime equals the full duration only when the
        // right interval equals the container width.
        endTime = (int) (rightRatio * videoTotalDutionLong);
    }

    /**
     * 左右拖动裁剪框,视频播放集合到制定裁剪区间
     */
    private void changeVideoPlay() {
        // The null check covers calls after release has cleared the player.
        if (videoeditVideoview != null) {
            videoeditVideoview.seekTo(startTime);
        }
    }

    /**
     * 获取视频缩略帧图片
     */
    private void getVideoFramesBitmap() {
        // Extraction runs off the UI thread; the reference is kept so onDestroy can interrupt it.
        videoFramesThread = new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = 0; i < FRAMES; i++) {
                    // frameTime is in seconds, so with 2 s spacing frames are taken at 0, 2, ...,
                    // 28 s, the first always at the very start.
                    final String url = videoEditor.executeGetOneFrame(videoPath, frameTime * i);
                    // Relies on initThumbContainer having added FRAMES children beforehand.
                    final ImageView frameView = (ImageView) videoeditThumbviewContainer.getChildAt(i);
                    // Loading is posted to the UI thread because it touches the ImageView; any
                    // exception is dropped and the slot keeps its grey background.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (VideoEditActivity.this != null) {
                                try {
                                    ImageLoader.getInstance().loadCenterCrop(VideoEditActivity.this, url, frameView);
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                }
            }
        };
        videoFramesThread.start();
    }

    /**
     * 裁剪视频段
     */
    private void cutVideo() {
        // An untouched selector means no cut: the source is copied into the edit folder with
        // "edit" put before its file name, and no completion event is posted.
        if (startTime == 0 && endTime == videoTotalDutionLong) {
            FileUtils.copyFile(videoPath, Config.PATH_VIDEO_EDIT + File.separator + "edit" + FileUtils.getFileName(videoPath));
            finish();
        } else {
            showLoadingDialog("视频剪切中,请稍后...");
            // TMP_DIR moves from the thumbnail folder to the edit folder before the cut.
            LanSongFileUtil.TMP_DIR = Config.PATH_VIDEO_EDIT;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // Times are cut to whole seconds: start 6500 ms and end 20000 ms give a start
                    // of 6 and a length of (20000 - 6500) / 1000 = 13.
                    videoEditor.executeCutVideoExact(videoPath, startTime / 1000, (endTime - startTime) / 1000);
                    // Back on the UI thread the dialog is hidden, the screen closes and a
                    // VideoEditCompleteEvent is posted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoadingDialog();
                            finish();
                            EventManager.getInstance().postEventMessage(new VideoEditCompleteEvent());
                        }
                    });
                }
            }.start();
        }
    }

    private void play() {
        // The isPlaying checks in play and pause skip a call when the player is already in that
        // state.
        if (!videoeditVideoview.isPlaying()) {
            videoeditVideoview.start();
        }
    }

    private void pause() {
        if (videoeditVideoview.isPlaying()) {
            videoeditVideoview.pause();
        }
    }

    private void release() {
        if (videoeditVideoview != null) {
            // Pausing, stopping and then nulling the field turns later calls to release and
            // changeVideoPlay into no-ops.
            pause();
            videoeditVideoview.stopPlayback();
            videoeditVideoview = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        release();
        if (videoFramesThread != null) {
            videoFramesThread.interrupt();
            videoFramesThread = null;
        }
    }

    @Override
    public void onPrepared(int preparedTime) {
        // Strip setup reads laid-out widths and runs once; initThumbContainer must come first
        // because the frame thread fills its children by index.
        if (!initized) {
            play();
            initThumbContainer();
            getVideoFramesBitmap();
            initized = true;
        }
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports it through onPermissionsGranted or
        // onPermissionsDenied.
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
}
