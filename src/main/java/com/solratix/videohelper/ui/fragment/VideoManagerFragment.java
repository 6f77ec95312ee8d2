/*
 * Shows one category of local videos in a three-column grid and downloads newly parsed videos into
 * it. The category comes from the "flag" argument. The "全部" category scans the video folder on a
 * LocalVideoThread, publishes the result through LocalVideoManager and posts event 5000. Every
 * other category picks only the videos whose names are stored in SPUtil under "video_sorts_item"
 * plus the category, joined by ",,". Downloads go through one shared OkDownload listener that
 * finds each adapter row by the task tag, which equals the generated file name. Loading must
 * follow loadData → hasPermissions → createRootFilePath → getLocalVideoInfos.
 */
package com.solratix.videohelper.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.solratix.videohelper.Config;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.VideoHistoryAdapter;
import com.solratix.videohelper.adapter.base.UniversalItemDecoration;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.toolthread.LocalVideoThread;
import com.solratix.videohelper.ui.activity.VideoPlayNewActivity;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.DisplayUtils;
import com.solratix.videohelper.utils.LocalVideoManager;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.SPUtil;
import com.solratix.videohelper.utils.VideoFileHelper;
import com.solratix.videohelper.view.dialog.DownloadOver20Dialog;
import com.solratix.videohelper.view.dialog.VideoDownloadTipDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pub.devrel.easypermissions.EasyPermissions;

public class VideoManagerFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks {


    /**
     * Bound by ButterKnife, so it can be used from bindview onward.
     */
    @BindView(R.id.history_recycleview)
    RecyclerView historyRecycleview;


    /**
     * Created in initData, which is why the public methods below check it for null before use.
     */
    VideoHistoryAdapter mHistoryAdapter;

    /**
     * Category name read from the "flag" argument and set only when arguments exist. "全部" selects
     * the folder-scan path; any other value is the suffix of the SPUtil key that holds that
     * category's names.
     */
    String sortName;

    /**
     * Bound to the looper of the thread that creates the fragment. refreshDatas and the post-scan
     * delay use it, and onDestroy clears its pending callbacks.
     */
    Handler mHandler = new Handler();

    /**
     * Both must be granted before the folders are created and the scan starts.
     */
    private String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Source list for name lookups in refreshData and onMessageEvent: the scan result in the "全部"
     * tab, the LocalVideoManager list in the others.
     */
    List<VideoInfo> localVideoList = new ArrayList<>();

    /**
     * Set as soon as the scan callback runs, even when the scan returned null, so showLoadingView
     * stops opening the dialog.
     */
    boolean loadLocalCompelete;
    List<VideoInfo> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videomanage;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            sortName = arguments.getString("flag");
        }

        mHistoryAdapter = new VideoHistoryAdapter(getActivity());
    }

    @Override
    protected void bindview() {

        // Every position gets the same spacing: 1.5dp left and right and 3dp below, drawn in
        // color_f7f7f7.
        historyRecycleview.addItemDecoration(new UniversalItemDecoration() {

            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.left = DisplayUtils.dip2px(getContext(), 1.5f);
                decoration.right = DisplayUtils.dip2px(getContext(), 1.5f);
                decoration.bottom = DisplayUtils.dip2px(getContext(), 3f);
                decoration.decorationColor = getResources().getColor(R.color.color_f7f7f7);
                return decoration;
            }
        });
        historyRecycleview.setLayoutManager(new GridLayoutManager(getContext(),3));
        ((SimpleItemAnimator) historyRecycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        historyRecycleview.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(this);
        // Must come before setEmptyView(int), because that call inflates the empty layout through
        // the RecyclerView bound here.
        mHistoryAdapter.bindToRecyclerView(historyRecycleview);
        mHistoryAdapter.setEmptyView(R.layout.item_emptylayout);
        // A long press asks the parent, cast to VideoManagerFragmentNew, to open the sort popup
        // for that video's name.
        mHistoryAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                ((VideoManagerFragmentNew) getParentFragment()).showSortPop(mHistoryAdapter.getData().get(position).getVideoName());
                return true;
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Opens the dialog only in the "全部" tab while its scan is still running; the scan callback
     * hides it 800ms after the data is set.
     */
    public void showLoadingView() {
        if(this.sortName.equals("全部") && !loadLocalCompelete)
        showLoadingDialog("加载中...");
    }

    /**
     * When edit mode ends, the check marks are cleared before the mode flag changes, so no stale
     * selection survives.
     */
    public void setAdpterEdit(boolean edit){
        if(!edit&&mHistoryAdapter!=null)
            mHistoryAdapter.resetCheck(false);
        if(mHistoryAdapter!=null)
            mHistoryAdapter.setEditing(edit);
    }

    public void setCheckAll(boolean checkAll){
        if(mHistoryAdapter==null)return;
        mHistoryAdapter.resetChechAll(checkAll);
        mHistoryAdapter.notifyDataSetChanged();
    }

    public String getSortName(){
        return sortName;
    }

    @Override
    protected void loadData() {
        hasPermissions();
    }

    /**
     * Set to true once the novice popup has been requested from the parent. Nothing here resets
     * it.
     */
    boolean isFirstNovice;

    public boolean isFirstNovice(){
        return isFirstNovice;
    }

    /**
     * In "全部" the scan runs on a LocalVideoThread, and the callback moves to the UI thread before
     * touching the adapter. In other categories the shared LocalVideoManager list is filtered at
     * once; it may still be empty if the scan has not finished, and event 5000 then fills the tab
     * later.
     */
    public void getLocalVideoInfos(){

            if(sortName.equals("全部")){
                LocalVideoThread localVideoThread = new LocalVideoThread(Config.PATH_VIDEOFILE);
                localVideoThread.setLocalVideoInfoCompeletListener(new LocalVideoThread.LocalVideoInfoCompeletListener() {
                    @Override
                    public void onComeleted(List<VideoInfo> list) {
                        loadLocalCompelete = true;
                        if(list==null)return;
                        // Published so that the other category tabs and refreshDatas work on the
                        // same list.
                        LocalVideoManager.getInstance().setLocalVideoList(list);
                        localVideoList = list;
                        LogUtils.log("localVideoList.size:" + localVideoList.size());

                        /**
                         * 对本地视频进行排序
                         */
                        if(sortName.equals("全部")) {
                            // mList is built afresh, as the adapter may already hold it. Items
                            // already in the adapter that the scan did not find, such as
                            // downloads added during the scan, come first, followed by the
                            // scanned files.
                            mList = new ArrayList<>();
                            // Example: the adapter shows [A, B] and the scan finds [B, C], so
                            // mList becomes [A, B, C]. Items are matched by video name only.
                            for (VideoInfo shown : mHistoryAdapter.getData()) {
                                boolean scanned = false;
                                for (VideoInfo info : list) {
                                    scanned |= info.getVideoName().equals(shown.getVideoName());
                                }
                                if (!scanned) mList.add(shown);
                            }
                            mList.addAll(list);
                        }else{
                            // The stored value is a ",,"-joined list of names, so "a.mp4,,b.mp4"
                            // yields two names. Results follow the stored order, not scan order.
                            String items = (String) SPUtil.get(getContext(),"video_sorts_item"+sortName,"");
                            LogUtils.log("????"+items);
                            // Returning here also skips the UI update, the loading-dialog hide and
                            // the 5000 event below.
                            if(TextUtils.isEmpty(items)){
                                return;
                            }

                            String[] names = items.split(",,");

                            for (String str:names) {
                                for (VideoInfo info:list) {
                                    if(str.equals(info.getVideoName())){
                                        mList.add(info);
                                    }
                                }
                            }
                        }
                        // Skips the UI update once the fragment is destroyed or the activity is
                        // finishing; the 5000 event below is still posted.
                        if(!isDestroy&&getActivity()!=null&&!getActivity().isFinishing())
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mHistoryAdapter.setNewData(mList);

                                // The 800ms delay runs on mHandler, so onDestroy cancels it
                                // together with the novice popup it may open.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingDialog();
                                        // The novice popup needs a non-empty list and the stored
                                        // "first_video_manager_novice" flag, which reads as true
                                        // when absent.
                                        if(sortName.equals("全部")&&mList.size()>0
                                                &&(Boolean)SPUtil.get(getContext(),"first_video_manager_novice",true)){
                                            isFirstNovice = true;
                                            ((VideoManagerFragmentNew)getParentFragment()).novicePop();
                                        }
                                    }
                                },800);

                            }
                        });
                        // Event 5000 carries no payload. The other category tabs react by reading
                        // LocalVideoManager's list in onMessageEvent.
                        EventManager.getInstance().postEventMessage(5000,null);
                    }
                });
                localVideoThread.start();


            }else{
                localVideoList = LocalVideoManager.getInstance().getLocalVideoList();

                /**
                 * 对本地视频进行排序
                 */
                String items = (String) SPUtil.get(getContext(),"video_sorts_item"+sortName,"");
                LogUtils.log("??????"+items);
                if(TextUtils.isEmpty(items)){
                    return;
                }

                // Example: stored "x.mp4,,y.mp4" with only y.mp4 on disk sets the adapter to
                // [y.mp4].
                String[] names = items.split(",,");
                List<VideoInfo> lists = new ArrayList<>();
                for (String str:names) {
                    for (VideoInfo info:localVideoList) {
                        if(str.equals(info.getVideoName())){
                            lists.add(info);
                        }
                    }
                }
                mHistoryAdapter.setNewData(lists);
            }
    }

    /**
     * Reads the file's video data off the main thread and appends it to the shared list there. It
     * then returns to mHandler's thread to insert the row at the top and scroll to it. Event 6000
     * triggers this with a file path.
     */
    public void refreshDatas(final String path){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final VideoInfo info = VideoFileHelper.getLocalVideoData(path);

                LocalVideoManager.getInstance().getLocalVideoList().add(info);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mHistoryAdapter.addData(0,info);
                        historyRecycleview.scrollToPosition(0);
                    }
                });

            }
        }).start();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * In edit mode a tap toggles selection, and a false return from setSelected makes the parent
     * clear its check-all state. Otherwise only finished items open the player.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(mHistoryAdapter.isEditing()){
            if(!mHistoryAdapter.setSelected(position)){
                ((VideoManagerFragmentNew) getParentFragment()).setCheckAllFalse();
            }
        }else {
            VideoInfo item = mHistoryAdapter.getItem(position);
            // Progress must be exactly 100; taskEnd sets that value on completion, and until then
            // the tap only shows a toast.
            if(item.getProgress()!=100f) {
                showToast("下载中，请稍后");
                return;
            }
            // The player path is the folder plus separator plus file name, so both fields must be
            // set, as saveVideoFile does.
            VideoPlayNewActivity.open(getContext(), item.getVideoLocalPath() + File.separator + item.getVideoName());
        }
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        super.onMessageEvent(event);
        int messageType = event.getMessageType();
        // Event 2000 carries a VideoInfo, which only the "全部" tab inserts at the top.
        if(messageType == 2000&&sortName.equals("全部")){
            VideoInfo info = (VideoInfo) event.getMessageInfo();
            mHistoryAdapter.addData(0,info);
            historyRecycleview.scrollToPosition(0);
        }
        //刷新本地目录视频
        if(messageType==5000&&!sortName.equals("全部")) {
            LogUtils.log("MESSAGE_TYPE_LOCALVIDEO_SUCC");
            // An empty list means this tab had nothing to filter when it loaded, so it rebuilds
            // from the shared list now. Otherwise only the reference is refreshed and the shown
            // rows stay.
            if(localVideoList.size()==0) {
                localVideoList = LocalVideoManager.getInstance().getLocalVideoList();
                /**
                 * 对本地视频进行排序
                 */
                String items = (String) SPUtil.get(getContext(), "video_sorts_item" + sortName, "");
                LogUtils.log("localVideoList.size()>0:" + items);
                if (TextUtils.isEmpty(items)) {
                    return;
                }

                List<VideoInfo> lists = new ArrayList<>();
                String[] names = items.split(",,");

                for (String str : names) {
                    for (VideoInfo info : localVideoList) {
                        if (str.equals(info.getVideoName())) {
                            lists.add(info);
                        }
                    }
                }
                mHistoryAdapter.setNewData(lists);
            } else{
                localVideoList = LocalVideoManager.getInstance().getLocalVideoList();
            }
        }
        // Event 6000 carries a file path; only the "全部" tab loads and shows it.
        if(messageType == 6000&&sortName.equals("全部")){
            String filepath = (String) event.getMessageInfo();
            refreshDatas(filepath);
        }

    }

    /**
     * Set in onDestroy and read by the scan callback to skip UI work after teardown.
     */
    boolean isDestroy;

    @Override
    public void onDestroy() {
        isDestroy = true;
        // Drops the pending delayed loading hide and the refreshDatas posts. Posts made on
        // historyRecycleview in saveVideoFile are not covered.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Runs the check again. With both permissions now granted it takes the create-and-load
        // branch; if one is still missing, it requests again.
        hasPermissions();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showToast("没有读写权限，无法保存视频!");

    }

    /**
     * 已有读写权限时创建目录并加载本地视频，否则申请权限
     */
    private void hasPermissions() {
        Log.e("LocalVideoThread", "hasPermissions:" + EasyPermissions.hasPermissions(getContext(), perms));
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {

            // Request code 12 also comes back to onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "需要读写权限,用来保存视频", 12, perms);
        } else {
            createRootFilePath();
            getLocalVideoInfos();

        }
    }

    /**
     * 已有读写权限时创建目录并加载本地视频，否则申请权限
     */
    public void hasPermissionsPub() {
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {

            EasyPermissions.requestPermissions(this, "需要读写权限,用来保存视频", 12, perms);
        } else {
            createRootFilePath();
            getLocalVideoInfos();

        }
    }

    /**
     * The folders must exist before the scan reads PATH_VIDEOFILE and before downloads write into
     * it. The results of createOrExistsDir are not checked.
     */
    private void createRootFilePath(){
        FileUtils.createOrExistsDir(Config.ROOT_PATH);
        FileUtils.createOrExistsDir(Config.PATH_VIDEOFILE);
        FileUtils.createOrExistsDir(Config.PATH_VIDEO_THUMBIMAGE);
        FileUtils.createOrExistsDir(Config.PATH_VIDEO_EDIT);
    }

    /**
     * Looks up each name in localVideoList, keeping the first match per name, and inserts the hits
     * at the top in the order of names. An empty names list or a null localVideoList adds nothing.
     */
    public void refreshData(List<String> names){
        if(mHistoryAdapter==null||names.size()<1){
            LogUtils.log("mHistoryAdapter == null");
            return;
        }
        LogUtils.log("refesh:"+sortName+"==="+names.size());
        List<VideoInfo> newList = new ArrayList<>();
        if (localVideoList == null) {
           return;
        }
        LogUtils.log("localVideoList:"+localVideoList.size());
        for (String videoName:names) {
            for (VideoInfo info:localVideoList) {
                if(info.getVideoName().equals(videoName)) {
                    LogUtils.log("newList.add:"+videoName);
                    newList.add(info);
                    break;
                }
            }
        }
        // Only names.get(0) decides. Example: names [x, y] with x already shown adds nothing, even
        // when y is missing.
        boolean isContains = false;
        for (VideoInfo datum:mHistoryAdapter.getData()) {
            LogUtils.log("datum.getVideoName()"+datum.getVideoName());
            if(datum.getVideoName().equals(names.get(0)))
                isContains = true;
        }
        if(!isContains)
            mHistoryAdapter.addData(0, newList);


    }

    /**
     * Removes rows whose names appear in names, directly from the adapter's list. The i--
     * re-checks the index that the next element has moved into.
     */
    public void removeData(List<String> names){
        if(mHistoryAdapter==null)return;
        List<VideoInfo> data = mHistoryAdapter.getData();
        for (int i = 0; i<data.size(); i++) {
           for (String vidoename:names){
               if(data.get(i).getVideoName().equals(vidoename)) {
                   data.remove(i);
                   i--;
                   break;
               }
            }
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    public void deletSelected(){
        mHistoryAdapter.deletSelected();
    }


    /**
     * Each item schedules its own 600ms post, and the posts run in the order made. Each one
     * inserts at position 0, so the last element of datas ends up first.
     */
    public  void   videoParseComplete(List<VideoInfo> datas){
        VideoInfo data;
        for (int i=0;i<datas.size();i++) {
            data = datas.get(i);

         LogUtils.log("videoParseComplete:"+data.getVideoName());
            saveVideoFile(data);
            }

    }

    /**
     * After 600ms the item is renamed to the current millisecond count plus five random characters
     * plus ".mp4", such as "<millis>aB3x9.mp4". It is shown at the top and downloaded into
     * PATH_VIDEOFILE under that name.
     */
    private void saveVideoFile(final VideoInfo data){
LogUtils.log("saveVideoFile:"+data.getVideoName());
        historyRecycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                String videoName =  System.currentTimeMillis()+getStringRandom(5)+".mp4";

                String videoLocalPath = Config.PATH_VIDEOFILE;
                data.setVideoName(videoName);
                data.setVideoLocalPath(videoLocalPath);
                data.setLastModified(System.currentTimeMillis());
                mHistoryAdapter.addData(0,data);
                historyRecycleview.scrollToPosition(0);

                File file = new File(Config.PATH_VIDEOFILE);
                // With setPassIfAlreadyCompleted(false) the task downloads again even if it
                // matches an already completed one.
                DownloadTask task = new DownloadTask.Builder(data.getVideo(), file)

                        .setFilename(videoName)
                        /*设置进度回调的间隔时间*/
                        .setMinIntervalMillisCallbackProcess(30)
                        .setPassIfAlreadyCompleted(false)
                        .build();
                // The tag is the new file name. Every listener callback finds its adapter row by
                // comparing this tag with getVideoName.
                task.setTag(data.getVideoName());
                task.enqueue(mDownLoadListener);
                if(!TextUtils.isEmpty(data.getText())){
                    // Any text is stored under the file's full path as the key.
                    SPUtil.put(getContext(),Config.PATH_VIDEOFILE+File.separator+videoName,data.getText());
                }
            }
        },600);

    }

    /**
     * Non-null while an oversize prompt exists, so at most one is created. It is cleared only on a
     * completed download.
     */
    DownloadOver20Dialog downloadOver20Dialog;

    /**
     * Non-null while the success tip is open; its onCancel clears it so the tip can appear again.
     */
    VideoDownloadTipDialog videoDownloadTipDialog;



    /**
     * True between cancelling a task for the oversize prompt and the next taskStart or onContinue.
     * While true, taskEnd skips the media scan and the tip.
     */
    boolean showOver20;

    /**
     * One listener serves every task, including re-enqueued ones, so all row lookups go by the
     * task tag.
     */
    DownloadListener mDownLoadListener = new DownloadListener() {
        @Override
        public void taskStart(@NonNull DownloadTask task) {
            LogUtils.log("taskStart");
            showOver20 = false;
            String tag = (String) task.getTag();
            // A progress of 1 marks the row as started, and onItemClick keeps refusing to play it
            // until it reaches 100.
            mHistoryAdapter.updatePrgoress(tag, 1f);
        }

        @Override
        public void connectTrialStart(
                @NonNull DownloadTask task,
                @NonNull Map<String, List<String>> requestHeaderFields) {

            LogUtils.log("connectTrialStart");
        }

        @Override
        public void connectTrialEnd(
                @NonNull DownloadTask task,
                int responseCode,
                @NonNull Map<String, List<String>> responseHeaderFields) {

            LogUtils.log("connectTrialEnd");
        }

        @Override
        public void downloadFromBeginning(
                @NonNull DownloadTask task,
                @NonNull BreakpointInfo info,
                @NonNull ResumeFailedCause cause) {

            LogUtils.log("downloadFromBeginning");
        }

        @Override
        public void downloadFromBreakpoint(
                @NonNull DownloadTask task,
                @NonNull BreakpointInfo info) {

            LogUtils.log("downloadFromBreakpoint");
        }

        @Override
        public void connectStart(
                @NonNull DownloadTask task,
                int blockIndex,
                @NonNull Map<String, List<String>> requestHeaderFields) {

            LogUtils.log("connectStart");
        }

        @Override
        public void connectEnd(
                @NonNull DownloadTask task,
                int blockIndex,
                int responseCode,
                @NonNull Map<String, List<String>> responseHeaderFields) {
            LogUtils.log("connectEnd");
        }

        @Override
        public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            LogUtils.log("fetchStart");
            BreakpointInfo currentInfo = StatusUtil.getCurrentInfo(task);
            // A small file may already be finished (its info dropped) when this callback runs.
            if(currentInfo==null)return;
            String tag = (String) task.getTag();
            boolean isShow = (boolean) SPUtil.get(getActivity(),"video_download_tip_sp",false);
            // The limit is 50*1024*1024 = 52,428,800 bytes. The prompt appears only while
            // "video_download_tip_sp" is false; choosing cancel sets that flag, so later large
            // files are not prompted.
            if(currentInfo.getTotalLength()>50*1024*1024 && !(isShow)){
                if(downloadOver20Dialog==null) {
                    // When a prompt already exists, a second large task is not cancelled and
                    // downloads without asking.
                    task.cancel();
                    showOver20 = true;
                    downloadOver20Dialog = new DownloadOver20Dialog(getActivity());
                    downloadOver20Dialog.setListener(new DownloadOver20Dialog.OnClickListener() {
                        @Override
                        public void onCancel() {
                            SPUtil.put(getActivity(),"video_download_tip_sp",true);
                            List<VideoInfo> data = mHistoryAdapter.getData();
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getVideoName().equals(tag)) {
                                    mHistoryAdapter.remove(i);
                                    mHistoryAdapter.notifyDataSetChanged();
                                    // Deletes the partial file of the cancelled task and removes
                                    // its row.
                                    File file = new File(task.getFile().getAbsolutePath());
                                    if(file.exists()){
                                        file.delete();
                                    }
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onContinue() {
                            showOver20 = false;
                            // Enqueues the same task again with this listener, which starts over
                            // at taskStart.
                            task.enqueue(mDownLoadListener);
                        }
                    });
                    downloadOver20Dialog.show();
                }
            }
            LogUtils.log("fetchStart"+currentInfo.getTotalLength());
        }

        @Override
        public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
            BreakpointInfo currentInfo = StatusUtil.getCurrentInfo(task);
            if(currentInfo==null)return;
            // The percentage is truncated to a whole number. Example: an offset of 26,214,400 of
            // 52,428,800 gives 50.
            float pro = (int) ((currentInfo.getTotalOffset()/(float)currentInfo.getTotalLength())*100f);
            LogUtils.log("progress: "+pro);
            String tag = (String) task.getTag();
            LogUtils.log("pro:"+pro);
            List<VideoInfo> data = mHistoryAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                VideoInfo info = data.get(i);
                if (info.getVideoName().equals(tag)) {
                    LogUtils.log("oldpro:"+info.getProgress());
                    // Rows already at 100 stop updating, so late callbacks can't lower a finished
                    // item.
                    if(info.getProgress()<100) {
                        // Values of 97 or more are first reset to 97. The next line then uses the
                        // real percentage if it is higher or equals 100, and otherwise adds one.
                        // Example: stored 40 with real 40 becomes 41; stored 98 with real 30
                        // becomes 98 again. Only a real 100 or taskEnd reach 100.
                        if(info.getProgress()>=97){
                            info.setProgress(97);
                        }
                        info.setProgress(pro != 100 && pro <= info.getProgress() ? info.getProgress()+ 1 : pro);
                        mHistoryAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }

        }

        @Override
        public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
            LogUtils.log("fetchEnd");
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
            if(realCause!=null)
                LogUtils.log("taskEnd"+realCause.getMessage());
            LogUtils.log("taskEnd"+cause);

            // Only COMPLETED changes anything. A cancel from the oversize prompt or an error
            // leaves the row at its last progress.
            if(cause == EndCause.COMPLETED){
                // Clearing the field lets the next oversize download prompt again, also when the
                // prompt was already answered.
                if(downloadOver20Dialog!=null){
                    if(downloadOver20Dialog.isShowing()) downloadOver20Dialog.dismiss();

                    downloadOver20Dialog=null;
                }

                String tag = (String) task.getTag();
                // Setting 100 makes the row playable in onItemClick.
                mHistoryAdapter.updatePrgoress(tag,100f);
                List<VideoInfo> datas = mHistoryAdapter.getData();
                for (int i=0;i<datas.size();i++){
                    VideoInfo info = datas.get(i);
                    if(info.getVideoName().equals(tag)){
                        LogUtils.log("completed: "+info.toString());
                        break;
                    }
                }
                if(getActivity()!=null&&!getActivity().isFinishing()&&!showOver20) {
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + task.getFile().getPath())));
                    // The success tip appears while "download_succ_tip" is false and no tip dialog
                    // is open.
                    if (!(boolean)SPUtil.get(getActivity(),"download_succ_tip",false)&&videoDownloadTipDialog==null){
                        videoDownloadTipDialog = new VideoDownloadTipDialog(getActivity());
                        videoDownloadTipDialog.setListener(new VideoDownloadTipDialog.OnClickListener() {
                            @Override
                            public void onCancel() {
                                videoDownloadTipDialog=null;
                            }
                        });
                        videoDownloadTipDialog.show();
                    }
                }
                // Refreshes the user info after each completed download.
                UserManager.getInstance().updateUserInfo();

            }
        }
    };

    /**
     * Each character is a letter or a digit with equal chance. Letters are uppercase (65 is 'A')
     * or lowercase (97 is 'a') with equal chance, plus 0 to 25. A new Random is created on every
     * call.
     */
    public String getStringRandom(int length) {

        String val = "";
        Random random = new Random();

        for(int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if( "char".equalsIgnoreCase(charOrNum) ) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char)(random.nextInt(26) + temp);
            } else if( "num".equalsIgnoreCase(charOrNum) ) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    /**
     * Returns the keys whose check value is true, in the map's iteration order. Callers compare
     * these keys with video names.
     */
    public List<String> getSelectItem(){
        List<String> names = new ArrayList<>();
        if(mHistoryAdapter!=null) {
            Iterator<Map.Entry<String, Boolean>> iterator = mHistoryAdapter.getIsCheckedMap().entrySet().iterator();
            Map.Entry<String, Boolean> next;
            while (iterator.hasNext()) {

                next = iterator.next();
                if (next.getValue())
                    names.add(next.getKey());
            }
        }
        return names;
    }


    /**
     * Removes the selected names from the stored list of the given category, which shadows the
     * field, and writes it back joined by ",,". Example: "a,,b,,c" with b selected becomes "a,,c".
     * It then drops the matching rows from this adapter.
     */
    public void deletSelectedOtherSort(String sortName){
        List<String> names = getSelectItem();
        String items = (String) SPUtil.get(getContext(),"video_sorts_item"+sortName,"");

        String[] split = items.split(",,");
        List<String> saves = new ArrayList<>();
        for (String save:split) {
            saves.add(save);
        }
        for (int i = 0; i < saves.size(); i++) {
            for (String str:names) {
                if(str.equals(saves.get(i)) ) {
                    saves.remove(i);
                    i--;
                    break;
                }
            }
        }

        String result = "";
        for (int i = 0; i < saves.size(); i++) {
            if(i==0)
                result = saves.get(i);
            else
                result = result+",,"+saves.get(i);
        }
        SPUtil.put(getContext(),"video_sorts_item"+sortName,result);

        List<VideoInfo> data = mHistoryAdapter.getData();
        for (String str:names) {
            // There is no break here, so every row with a selected name is removed, duplicates
            // included.
            for (int i = 0; i < data.size(); i++) {
                if (str.equals(data.get(i).getVideoName())){
                    data.remove(i);
                    i--;
                }
            }
        }
        mHistoryAdapter.notifyDataSetChanged();
    }

    private void loadAD(){

    }


}
