/*
 * Lists the audio and video files found in the edit output directory, opens one for playback on
 * tap and offers deletion on long press. loadData starts a background scan that probes each file
 * with MediaInfo and posts one message per readable file to a Handler. The Handler inserts each
 * item at position 0 of the adapter. A message event of type 50 empties the list and repeats the
 * scan. bindview attaches the adapter that initData creates, so initData must run first.
 */
package com.solratix.videohelper.ui.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.lansosdk.videoeditor.MediaInfo;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.VideoEditResultAdapter;
import com.solratix.videohelper.adapter.adapterinfo.VideoEditResultMultiInfo;
import com.solratix.videohelper.adapter.base.UniversalItemDecoration;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.ui.activity.VideoPlayActivity;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.VideoFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoEditResultFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {

    @BindView(R.id.videoresult_recyclerview)
    RecyclerView videoresultRecyclerview;
    @BindView(R.id.videoresult_adlayout)
    FrameLayout videoresultAdlayout;
    /**
     * Shared by the scan handler, the click handlers and the delete actions; every change to it
     * happens through the Handler or UI callbacks.
     */
    VideoEditResultAdapter videoEditResultAdapter;
    /**
     * Kept as a field so the item listener built in onItemLongClick can dismiss the dialog it
     * belongs to.
     */
    private ActionSheetDialog sheetDialog;

    @Override
    protected void initData() {
        videoEditResultAdapter = new VideoEditResultAdapter(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoeditresult;
    }

    @Override
    protected void bindview() {
        // Every item gets the same gray decoration, with an offset of 2 on the right and bottom,
        // regardless of position.
        videoresultRecyclerview.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.right = 2;
                decoration.bottom = 2;
                decoration.decorationColor = Color.GRAY;
                return decoration;
            }
        });
        videoresultRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        videoresultRecyclerview.setAdapter(videoEditResultAdapter);
        videoEditResultAdapter.setOnItemClickListener(this);
        videoEditResultAdapter.setOnItemLongClickListener(this);
    }

    @Override
    protected void loadData() {
        getVideEditResultDatas();
        loadAD();
    }

    @Override
    public void onMessageEvent(BaseMessageEvent baseMessageEvent) {
        super.onMessageEvent(baseMessageEvent);
        // 50: the edit results changed, reload the list
        if (baseMessageEvent.getMessageType() == 50) {
            getVideEditResultDatas();
        }
    }

    private void getVideEditResultDatas() {
        // The list is emptied before the thread starts, so a rescan after event 50 rebuilds it
        // from nothing instead of appending to old entries.
        videoEditResultAdapter.setNewData(new ArrayList<VideoEditResultMultiInfo>());
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs on the worker thread, so probing every file with MediaInfo does not block
                // the UI.
                List<File> list = FileUtils.listFilesInDir(Config.PATH_VIDEO_EDIT);

                for (int i = 0; i < list.size(); i++) {
                    File file = list.get(i);
                    MediaInfo info = new MediaInfo(file.getPath());
                    // Files MediaInfo cannot prepare are skipped, while release still runs for
                    // every file, prepared or not.
                    if (info.prepare()) {
                        VideoInfo data = new VideoInfo();
                        data.setLastModified(FileUtils.getFileLastModified(file));
                        data.setVideoName(info.fileName);
                        // Only the directory is stored as the local path; onItemClick joins it
                        // with the name using a slash.
                        data.setVideoLocalPath(FileUtils.getDirName(info.filePath));
                        data.setProgress(100.0F);
                        data.setTotalDrution(VideoFileHelper.getVideoTotalDutionLong(info.filePath));
                        VideoEditResultMultiInfo resultInfo = null;
                        // A file with a video stream becomes a video row, and any other prepared
                        // file becomes an audio row.
                        if (info.isHaveVideo()) {
                            //视频类型
                            resultInfo = new VideoEditResultMultiInfo(data, VideoEditResultMultiInfo.TYPE_VIDEO);
                        } else {
                            //音频类型
                            resultInfo = new VideoEditResultMultiInfo(data, VideoEditResultMultiInfo.TYPE_AUDIO);
                        }
                        // The worker never touches the adapter itself; each item goes through the
                        // handler as a separate message.
                        Message message = new Message();
                        message.obj = resultInfo;
                        handler.sendMessage(message);
                    }
                    info.release();
                }
            }
        };
        thread.start();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns the row wrapper, and getInfo unwraps the VideoInfo built during the
        // scan.
        VideoInfo data = videoEditResultAdapter.getItem(position).getInfo();
        VideoPlayActivity.open(getContext(), data.getVideoLocalPath() + "/" + data.getVideoName(), data.getVideoName());
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        VideoInfo data = videoEditResultAdapter.getItem(position).getInfo();
        LogUtils.e(data.toString());
        // rebuilt on every long click so the actions refer to the item pressed now
        sheetDialog = new ActionSheetDialog(getContext(), new String[]{"\u5220\u9664\u6587\u4ef6", "\u5168\u90e8\u5220\u9664"}, getView());
        sheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int onWhichPosition, long id) {
                // onWhichPosition is the index of the chosen menu entry: 0 removes the pressed
                // item, 1 removes everything.
                switch (onWhichPosition) {
                    case 0:
                        // position is the long-pressed index captured when the dialog was built;
                        // the row is removed from the list and its file deleted before the list
                        // redraws.
                        videoEditResultAdapter.getData().remove(position);
                        FileUtils.deleteFile(data.getVideoLocalPath() + data.getVideoName());
                        videoEditResultAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        // Deletes everything in the pressed item's directory, then clears the
                        // whole list to match.
                        FileUtils.deleteAllInDir(data.getVideoLocalPath());
                        videoEditResultAdapter.getData().clear();
                        videoEditResultAdapter.notifyDataSetChanged();
                        break;
                }
                sheetDialog.dismiss();
            }
        });
        sheetDialog.show();
        // Returning true marks the long press as handled.
        return true;
    }

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, and each
     * message it handles carries one VideoEditResultMultiInfo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VideoEditResultMultiInfo multiInfo = (VideoEditResultMultiInfo) msg.obj;
            // Inserting at 0 and scrolling there puts each arrival on top, so the order is
            // reversed: files listed as A, B, C show as C, B, A.
            videoEditResultAdapter.addData(0, multiInfo);
            videoresultRecyclerview.scrollToPosition(0);
        }
    };

    private void loadAD() {
    }
}
