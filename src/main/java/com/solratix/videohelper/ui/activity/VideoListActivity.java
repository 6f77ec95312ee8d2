/*
 * Shows a grid of videos fetched for a shared link and downloads a video to disk when its cell is
 * tapped. open passes the link as an extra; initData reads it and creates the adapter, initView
 * wires the three-column grid, click and load-more listeners, and getDatas loads the first page of
 * 15 through ApiManager. Reaching the end of the list triggers onLoadMoreRequested, which advances
 * beginIndex by 15 and appends the next page. Tapping a row either opens the player for a finished
 * file or enqueues an OkDownload task. The shared mDownLoadListener then updates that row's
 * progress, may pause a large file behind a dialog, and on completion notifies the media scanner
 * and posts an event, with showOver20 and downloadOver20Dialog shared between its callbacks.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.VideoListAdapter;
import com.solratix.videohelper.adapter.base.UniversalItemDecoration;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.BroadcasterVideoInfo;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.DisplayUtils;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.view.CustomLoadMoreView;
import com.solratix.videohelper.view.dialog.DownloadOver20Dialog;
import com.solratix.videohelper.view.dialog.VideoDownloadTipDialog;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class VideoListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private VideoListAdapter listAdapter;
    /**
     * Dialog for a large download; fetchStart builds one only while this is null, and a completed
     * task dismisses and clears it.
     */
    DownloadOver20Dialog downloadOver20Dialog;
    /**
     * Set when fetchStart cancels a task for its size; while set, a completion skips the media
     * scan and the tip dialog. taskStart and onContinue reset it.
     */
    boolean showOver20;
    private BroadcasterVideoInfo videoInfo;

    /**
     * The link travels under the extra key "shareUlr", which initData reads back with the same
     * spelling.
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("shareUlr", url);
        context.startActivity(intent);
    }

    private String shareUlr;

    @Override
    protected void initData() {
        shareUlr = getIntent().getStringExtra("shareUlr");
        // initView attaches this adapter and sets listeners on it, so it must exist before
        // initView runs.
        listAdapter = new VideoListAdapter(this);


    }


    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false)
                .statusBarColor(R.color.color_ffd000)
                .statusBarDarkFont(true).init();


        // Every cell gets the same offsets, 1.5dp left and right and 3dp below, filled with
        // color_f7f7f7; position is not used.
        UniversalItemDecoration itemDecoration = new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.left = DisplayUtils.dip2px(mActivity, 1.5F);
                decoration.right = DisplayUtils.dip2px(mActivity, 1.5F);
                decoration.bottom = DisplayUtils.dip2px(mActivity, 3f);

                decoration.decorationColor = getResources().getColor(R.color.color_f7f7f7);
                return decoration;
            }
        };
        recyclerview.addItemDecoration(itemDecoration);
        recyclerview.setLayoutManager(new GridLayoutManager(VideoListActivity.this, 3));
        recyclerview.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list scrolls
        // near its end.
        listAdapter.setOnLoadMoreListener(this, recyclerview);
        CustomLoadMoreView loadMoreView = new CustomLoadMoreView();
        listAdapter.setLoadMoreView(loadMoreView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void getDatas() {
        // First page: offset 0, 15 items; later pages come from onLoadMoreRequested.
        getBroadCasterVideos(shareUlr, 0, 15);

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back finishes the activity; any other id does nothing.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Loads the first page behind a loading dialog; unlike getBroadCasterVideosNext it replaces
     * the adapter's data instead of appending.
     */
    private void getBroadCasterVideos(String userUrl, int beginIndex, int readCount) {
        showLoadingDialog("解析中...");
        ApiManager.getInstance().getVideoUrlList(userUrl, beginIndex, readCount, new ResponeListener<List<VideoInfo>>() {

            @Override
            public void onSuccess(List<VideoInfo> data) {
                hideLoadingDialog();
                // setNewData replaces the whole list, so earlier rows and their progress values
                // are dropped.
                listAdapter.setNewData(data);
                UserManager.getInstance().updateUserInfo();
                // A result with exactly one item ends load-more so no next page is requested.
                if (data != null && data.size() == 1) {
                    listAdapter.loadMoreEnd();
                }

            }

            @Override
            public void onNoData(String msg) {
                hideLoadingDialog();


            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                hideLoadingDialog();
                //token失效
                if (errCode == 600) {
                    // Code 600 logs the user out, shows the server message, opens LoginActivity
                    // and closes this screen.
                    UserManager.getInstance().logoutSucc();
                    showToast(errMsg);
                    LoginActivity.open(VideoListActivity.this);
                    finish();
                } else {

                    // contains is called on errMsg, so the listener expects a non-null message
                    // here; timeouts get a network hint, other errors show the raw message.
                    if (errMsg.contains("Timeout")) {
                        showToast("解析时间较长，请检查您的网络后再重试");
                    } else {
                        showToast("解析失败:" + errMsg);
                    }
                }


            }
        });
    }

    /**
     * Offset of the last requested page; starts at 0 and only onLoadMoreRequested changes it. The
     * parameters of the same name in the fetch methods shadow it.
     */
    int beginIndex = 0;

    /**
     * Appends one page without showing a loading dialog; an empty or null list, onNoData and any
     * failure all end load-more so the adapter stops requesting pages.
     */
    private void getBroadCasterVideosNext(String userUrl, int beginIndex, int readCount) {
        ApiManager.getInstance().getVideoUrlList(userUrl, beginIndex, readCount, new ResponeListener<List<VideoInfo>>() {

            @Override
            public void onSuccess(List<VideoInfo> data) {
                hideLoadingDialog();
                if (data != null && data.size() > 0) {
                    listAdapter.addData(data);
                    // loadMoreComplete re-arms the adapter so reaching the end again triggers the
                    // next request.
                    listAdapter.loadMoreComplete();
                    LogUtils.log("data.size()");
                } else {
                    listAdapter.loadMoreEnd();
                    LogUtils.log("data.size()==0");
                }
                UserManager.getInstance().updateUserInfo();
            }

            @Override
            public void onNoData(String msg) {
                hideLoadingDialog();
                listAdapter.loadMoreEnd();
                LogUtils.log("data.size()==null");
                UserManager.getInstance().updateUserInfo();

            }

            @Override
            public void onFailure(int errCode, String errMsg) {

                // Load-more is ended before the error branch runs, so any failure stops further
                // paging.
                listAdapter.loadMoreEnd();
                //token失效
                if (errCode == 600) {
                    UserManager.getInstance().logoutSucc();
                    showToast(errMsg);
                    LoginActivity.open(VideoListActivity.this);
                    finish();
                } else {

                    if (errMsg.contains("Timeout")) {
                        showToast("解析时间较长，请检查您的网络后再重试");
                    } else {
                        showToast("解析失败:" + errMsg);
                    }
                }


            }
        });
    }

    /**
     * Starts downloading one video into Config.PATH_VIDEOFILE under a new name made of the current
     * millis plus five random letters or digits, e.g. 1234567890123aB3x9.mp4.
     */
    private void saveVideoFile(VideoInfo bean) {


        String fileName = System.currentTimeMillis() + getStringRandom(5) + ".mp4";
        String videoPath = Config.PATH_VIDEOFILE;

        // The bean records name, folder and time before the task runs, so the row already carries
        // the name the callbacks will search for.
        bean.setVideoName(fileName);
        bean.setVideoLocalPath(videoPath);
        bean.setLastModified(System.currentTimeMillis());

        File file = new File(Config.PATH_VIDEOFILE);


        DownloadTask task = new DownloadTask.Builder(bean.getVideo(), file).setFilename(fileName)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(30)
                // do re-download even if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(false)
                .build();
        // The tag equals getVideoName, which is how every listener callback finds this row in the
        // adapter.
        task.setTag(bean.getVideoName());
        task.enqueue(mDownLoadListener);
        // The caption is stored in SPUtil keyed by the full file path, and only when it is
        // non-empty.
        if (!TextUtils.isEmpty(bean.getText())) {
            SPUtil.put(mActivity, Config.PATH_VIDEOFILE + File.separator + fileName, bean.getText());
        }

    }

    /**
     * Builds length characters, each a coin flip between a letter and a digit, letters being upper
     * or lower case with equal chance; a length of 0 gives an empty string.
     */
    public String getStringRandom(int length) {

        String val = "";
        Random random = new Random();

        //参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {

            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // 65 and 97 are the char codes of 'A' and 'a', so adding 0 to 25 yields one letter
                // of that case.
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }


    /**
     * One listener instance serves every task started from this screen; callbacks tell rows apart
     * by the task tag.
     */
    DownloadListener mDownLoadListener = new DownloadListener() {

        @Override
        public void taskStart(@NonNull DownloadTask task) {
            BreakpointInfo info = StatusUtil.getCurrentInfo(task);

            // Each start clears the large-file flag, including when onContinue enqueues the task
            // again.
            showOver20=false;
            String name = (String) task.getTag();

            // Progress 1 marks the row as started before any bytes arrive.
            listAdapter.updatePrgoress(name, 1);

        }

        @Override
        public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

        }

        @Override
        public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

        }

        @Override
        public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

        }

        @Override
        public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

        }

        @Override
        public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

        }

        @Override
        public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

        }

        @Override
        public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
            BreakpointInfo info = StatusUtil.getCurrentInfo(task);
            // A small file may already be finished (its info dropped) when this callback runs.
            if (info == null) return;
            String name = (String) task.getTag();
            // This preference turns true once the user chooses cancel in the dialog, after which
            // large files download without asking.
            Boolean sp = (Boolean) SPUtil.get(mActivity, "video_download_tip_sp", false);

            // 50 * 1024 * 1024 is 52,428,800 bytes; only a larger total, and only while the
            // preference is false, can lead to the dialog.
            if (info.getTotalLength() > 50 * 1024 * 1024 && !sp) {
                // A dialog is only built while this field is null. taskEnd clears it when any
                // download completes.
                if (downloadOver20Dialog == null) {
                    // Cancelling halts the transfer while the user decides; onContinue enqueues
                    // the same task again with this listener.
                    task.cancel();
                    showOver20=true;
                    downloadOver20Dialog = new DownloadOver20Dialog(mActivity);
                    downloadOver20Dialog.setListener(new DownloadOver20Dialog.OnClickListener() {
                        @Override
                        public void onCancel() {
                            // Choosing cancel also stores the preference, so later large downloads
                            // skip the dialog.
                            SPUtil.put(mActivity, "video_download_tip_sp", true);

                            // The first row whose name matches the tag is removed and its partial
                            // file deleted; the loop stops after that match.
                            List<VideoInfo> list = listAdapter.getData();
                            for (int i = 0; i < list.size(); i++) {
                                VideoInfo info = list.get(i);
                                if (info.getVideoName().equals(name)) {
                                    listAdapter.remove(i);
                                    listAdapter.notifyDataSetChanged();
                                    File file = new File(task.getFile().getAbsolutePath());
                                    if (file.exists()) {
                                        file.delete();
                                    }

                                    break;
                                }
                            }

                        }

                        @Override
                        public void onContinue() {
                            // Clearing the flag before enqueueing again lets the finished download
                            // be scanned and shown its tip.
                            showOver20=false;
                            task.enqueue(mDownLoadListener);
                        }
                    });
                    downloadOver20Dialog.show();


                }

            }

            LogUtils.log("fetchStart" + info.getTotalLength());
        }

        @Override
        public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
            //获取当前info
            BreakpointInfo info = StatusUtil.getCurrentInfo(task);

            // When no info is available the row is left unchanged.
            if (info != null) {
                //progress 0~100
                float pro = (int) (((float) info.getTotalOffset() / info.getTotalLength()) * 100);

                LogUtils.log("progress: " + pro);

                String key = (String) task.getTag();
                LogUtils.log("pro:" + pro);

                List<VideoInfo> data = listAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    VideoInfo item = data.get(i);
                    if (item.getVideoName().equals(key)) {

                        LogUtils.log("oldpro:" + item.getProgress());
                        // Rows at 100 are left alone. Otherwise a value of 97 or more is first
                        // pulled back to 97, a pro that is not higher bumps it by 1, and a pro of
                        // exactly 100 is stored as is. E.g. row 98 with pro 98 resets to 97 and
                        // then takes 98; row 97 with pro 97 becomes 98.
                        if (item.getProgress() < 100) {
                            if (item.getProgress()>=97){
                                item.setProgress(97f);
                            }
                            if (pro != 100) {
                                if (pro > item.getProgress()) {
                                    item.setProgress(pro);
                                } else {
                                    item.setProgress(item.getProgress() + 1);
                                }
                            } else {
                                item.setProgress(pro);
                            }
                            listAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }


            }


        }

        @Override
        public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
            // Only a completed download updates the row; any other end cause leaves it as is.
            if (cause == EndCause.COMPLETED) {
                // Completion of any task closes and drops a pending large-file dialog, which also
                // lets fetchStart build a new one.
                if (downloadOver20Dialog!=null){
                    if (downloadOver20Dialog.isShowing()) downloadOver20Dialog.dismiss();
                    downloadOver20Dialog=null;
                }


                String name = (String) task.getTag();
                // Sets the named row to 100; event 2000 is posted only when this returns a row.
                VideoInfo info = listAdapter.updatePrgoress(name, 100);
                if (info != null) {

                    EventManager.getInstance().postEventMessage(2000, info);
                }

                if (mActivity != null && !mActivity.isFinishing()) {
                    // While showOver20 is set, the scan and the tip dialog are skipped.
                    if (!showOver20){
                        //下载完成用 发送广播插入相册
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.getFile().getPath())));

                        // The tip shows on every completion until true is stored under
                        // download_succ_tip; this screen only reads that key.
                        Boolean sp = (Boolean) SPUtil.get(mActivity, "download_succ_tip", false);
                        if (!sp) {
                            new VideoDownloadTipDialog(mActivity).show();
                        }
                    }

                }
                UserManager.getInstance().updateUserInfo();
            }

        }


    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is the same object the download callbacks update, so its progress reflects the
        // latest callback.
        VideoInfo bean = listAdapter.getItem(position);

        // 100 means the file is already on disk at localPath/name. Anything lower starts a new
        // download under a fresh file name, unless the row's download is still pending or running.
        if (bean.getProgress()==100){
            VideoPlayNewActivity.open(this,bean.getVideoLocalPath()+File.separator+bean.getVideoName());
        }else if (!StatusUtil.isSameTaskPendingOrRunning(new DownloadTask.Builder(bean.getVideo(),
                new File(Config.PATH_VIDEOFILE)).setFilename(bean.getVideoName()).build())) {
            // The check builds a task with the same URL, folder and file name, so a tap on a
            // pending or running row is ignored, while a tap after a cancel or failure starts
            // again under a new name.
            saveVideoFile(bean);
        }


    }

    @Override
    public void onLoadMoreRequested() {
        // The offset grows by the page size of 15, so calls start at 15, 30, 45 and so on.
        beginIndex += 15;
        // Passes the field, already advanced, as the offset of the next page.
        getBroadCasterVideosNext(shareUlr, beginIndex, 15);
        LogUtils.log("beginIndex:" + beginIndex);

    }
}
