/*
 * Shows locally cached videos in a three-column grid and lets the user play a video, extract its
 * audio, or remove it from the list. loadData starts a background thread that reads the stored
 * path set from VideoCacheListUtils. Paths whose file no longer exists are dropped from the store,
 * and each remaining path is sent to the handler as a VideoInfo, which the handler inserts at the
 * top of the adapter. addVideoData stores a new path and shows it straight away. Tapping an item
 * opens the player, and a long press opens an action sheet bound to the pressed item.
 */
package com.solratix.videohelper.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.VideoHistoryAdapter;
import com.solratix.videohelper.adapter.base.UniversalItemDecoration;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.cache.VideoCacheListUtils;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.ui.activity.MP3ExtractActivity;
import com.solratix.videohelper.ui.activity.VideoPlayActivity;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.VideoFileHelper;

import java.util.List;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

public class BroadcasterVideoFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    private VideoHistoryAdapter mHistoryAdapter;

    /**
     * Both storage permissions are checked as one set, so the directory is created only when every
     * entry is granted.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private ActionSheetDialog sheetDialog;

    /**
     * Shared by the loader thread, addVideoData and the long-press delete, so the stored path set
     * and the grid change together.
     */
    private VideoCacheListUtils videoCacheListUtils;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.history_adlayout)
    FrameLayout historyAdlayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broadcastervideo;
    }

    @Override
    protected void initData() {
        // bindview attaches mHistoryAdapter to the RecyclerView, so the adapter has to exist
        // before bindview runs.
        videoCacheListUtils = new VideoCacheListUtils();
        mHistoryAdapter = new VideoHistoryAdapter(getContext());
    }

    @Override
    protected void bindview() {
        // Every position gets the same 2-unit white gap on its right and bottom, which draws the
        // lines between grid cells.
        recyclerview.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.right = 2;
                decoration.bottom = 2;
                decoration.decorationColor = Color.WHITE;
                return decoration;
            }
        });
        recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerview.setAdapter(mHistoryAdapter);

        mHistoryAdapter.setOnItemClickListener(this);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding has to
        // come first.
        mHistoryAdapter.bindToRecyclerView(recyclerview);
        mHistoryAdapter.setEmptyView(R.layout.item_emptylayout);
        mHistoryAdapter.setOnItemLongClickListener(this);
        loadAD();
    }

    @Override
    protected void loadData() {
        getLocalVideoInfos();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("onActivityResult");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into a call to onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // hasPermissions checks the full set again, so a grant of only one of the two permissions
        // leads to a new request instead of creating the directory.
        hasPermissions();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showToast("没有读写权限，无法保存视频!");
    }

    /**
     * With both permissions held it makes sure Config.PATH_VIDEO_EDIT exists. Otherwise it asks
     * for them under request code 12, and the answer returns through onRequestPermissionsResult.
     */
    private void hasPermissions() {
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            FileUtils.createOrExistsDir(Config.PATH_VIDEO_EDIT);
        } else {
            EasyPermissions.requestPermissions(this, "需要读写权限,用来保存视频", 12, perms);
        }
    }

    private Thread getVideoInfoThread;

    /**
     * Each existing file produces one message, so rows appear one by one as their metadata is
     * read. Because every row goes to position 0, the grid ends up in reverse of the array order.
     * For example, paths A, B and C with B missing lead to B being removed from the store, A and C
     * being posted, and the grid showing C then A.
     */
    private void getLocalVideoInfos() {
        getVideoInfoThread = new Thread() {
            @Override
            public void run() {
                super.run();
                Set<String> pathSet = videoCacheListUtils.getPreEditList();
                String[] pathArr = pathSet.toArray(new String[pathSet.size()]);
                for (int i = 0; i < pathArr.length; i++) {
                    String videoPath = pathArr[i];
                    if (FileUtils.isFileExists(videoPath)) {
                        VideoInfo videoInfo = VideoFileHelper.getLocalVideoData(videoPath);
                        Message message = new Message();
                        message.obj = videoInfo;
                        // Rows are added through the handler, so this thread never touches the
                        // adapter.
                        handler.sendMessage(message);
                    } else {
                        videoCacheListUtils.removePreEdit(videoPath);
                    }
                }
            }

        };
        getVideoInfoThread.start();
    }

    private void loadAD() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoInfo videoInfo = mHistoryAdapter.getItem(position);
        VideoPlayActivity.open(getContext(), VideoFileHelper.getVideoFileFullPath(videoInfo), videoInfo.getVideoName());
    }

    /**
     * The path is saved first so it is part of the list on the next load. The metadata is then
     * read on the calling thread and the row is placed at the top.
     */
    public void addVideoData(String path) {
        videoCacheListUtils.savePreEditList(path);
        VideoInfo videoInfo = VideoFileHelper.getLocalVideoData(path);
        mHistoryAdapter.addData(0, videoInfo);
    }

    /**
     * No Looper is given, so messages run on the thread that constructed this fragment. Each
     * message carries one VideoInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoInfo videoInfo = (VideoInfo) msg.obj;
            mHistoryAdapter.addData(0, videoInfo);
        }
    };

    @Override
    public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
        final VideoInfo videoInfo = mHistoryAdapter.getItem(position);
        // Built once and reused for every later long press.
        if (sheetDialog == null) {
            sheetDialog = new ActionSheetDialog(getContext(), new String[]{"MP3提取", "删除文件"}, getView());
        }
        // The listener is set on every long click so it acts on the item just pressed
        sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View itemView, int which, long id) {
                switch (which) {
                    case 0:
                        // The file path is the local path joined to the video name, the same key
                        // the delete branch removes.
                        MP3ExtractActivity.open(getContext(),videoInfo.getVideoLocalPath()+videoInfo.getVideoName());
                        break;
                    case 1:
                        videoCacheListUtils.removePreEdit(videoInfo.getVideoLocalPath() + videoInfo.getVideoName());
                        // Removes the stored path and then the row at the position captured when
                        // the sheet was opened.
                        mHistoryAdapter.remove(position);
                        break;
                }
                sheetDialog.dismiss();
            }
        });
        sheetDialog.show();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
