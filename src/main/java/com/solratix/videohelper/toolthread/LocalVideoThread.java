/*
 * Scans one directory on a background thread, reads each file's video info through
 * VideoFileHelper, and hands the list to a listener. Files are sorted with VideoFileHelper's
 * comparator first, so the list keeps that order. The listener must be set before start, and it is
 * called on this worker thread, not the main thread.
 */
package com.solratix.videohelper.toolthread;

import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.solratix.videohelper.net.bean.VideoInfo;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.utils.VideoFileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalVideoThread extends Thread {
    private String filePath; // 获取本地视频的文件地址
    // 本地所有视频的集合
    private List<VideoInfo> videoInfoList;
    LocalVideoInfoCompeletListener localVideoInfoCompeletListener;

    public LocalVideoThread(String filePAth){
        Log.e("LocalVideoThread","LocalVideoThread");
        this.filePath=filePAth;
        videoInfoList=new ArrayList<>();
    }
    public void run(){
        super.run();
        // A missing directory ends the run without calling the listener.
        if(! FileUtils.isFileExists(filePath)) return ;
        videoInfoList.clear();
        List<File> files=FileUtils.listFilesInDir(filePath);
        LogUtils.log("run: files.size="+files.size());
        Collections.sort(files,new VideoFileHelper.FileComparator());
        for(int i=0;i<files.size();i++){
            File file=files.get(i);
            LogUtils.log(" run: "+file.getPath()+"/"+file.getName());
            VideoInfo info= VideoFileHelper.getLocalVideoData(file.getPath());
            // A file is kept only when its info exists and its total duration is both non-null and
            // non-zero. This drops unreadable files and zero-length entries.
            if(info!=null){
                if(info.getTotalDrution()!=null){
                    if(info.getTotalDrution()!=0){
                        videoInfoList.add(info);
                    }
                }
            }
        }
        if(localVideoInfoCompeletListener!=null)
            localVideoInfoCompeletListener.onComeleted(videoInfoList);
    }

    public void setLocalVideoInfoCompeletListener(LocalVideoInfoCompeletListener listener){
        localVideoInfoCompeletListener=listener;
    }

    public interface LocalVideoInfoCompeletListener{
        void onComeleted(List<VideoInfo> infoList);
    }
}
