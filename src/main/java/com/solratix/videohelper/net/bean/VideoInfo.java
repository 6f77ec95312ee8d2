/*
 * Describes one video and an optional attached audio track: paths, names, sizes, durations,
 * modification times and two progress values, held in Serializable fields behind getters and
 * setters. Some String fields start as an empty string and others as null, and both durations are
 * boxed Long, so callers need to know which fields can be null. toString reports only the
 * video-side fields.
 */
package com.solratix.videohelper.net.bean;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    /**
     * This String duration and the Long totalDrution are stored separately; setting one does not
     * update the other.
     */
    private String videoTotalDution;//视频时长
    private String fileSize;//文件大小
    private long musicLastModified;//音频最后修改时间
    /**
     * Starts as an empty string, not null, so a new object can be used without a null check. A
     * setter call with null replaces it.
     */
    private String musicName = "";
    private String musicLocalPath = "";
    private float musicProgress = 0f;
    /**
     * A boxed Long, so an unset value is null, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long musicTotalDrution;//音频总的时间
    private Long totalDrution;//视频总的时间
    private String videoName = "";//视频名字
    private long lastModified;//视频最后修改时间
    /**
     * picturePath, title and videoPath start as null and are reached through getCover, getText and
     * getVideo.
     */
    private String picturePath;
    private String title;
    private String videoPath;
    /**
     * Starts at 0. The setter stores any float, with no clamping to a range.
     */
    private float progress = 0f;
    private String videoLocalPath = "";

    public String getVideoTotalDution() {
        return videoTotalDution;
    }

    public void setVideoTotalDution(String videoTotalDution) {
        this.videoTotalDution = videoTotalDution;
    }

    public String getFileSize() {
        return fileSize;
    }

    public long getMusicLastModified() {
        return musicLastModified;
    }

    public void setMusicLastModified(long musicLastModified) {
        this.musicLastModified = musicLastModified;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicLocalPath() {
        return musicLocalPath;
    }

    public void setMusicLocalPath(String musicLocalPath) {
        this.musicLocalPath = musicLocalPath;
    }

    public float getMusicProgress() {
        return musicProgress;
    }

    public void setMusicProgress(float musicProgress) {
        this.musicProgress = musicProgress;
    }

    public Long getMusicTotalDrution() {
        return musicTotalDrution;
    }

    public void setMusicTotalDrution(Long musicTotalDrution) {
        this.musicTotalDrution = musicTotalDrution;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public Long getTotalDrution() {
        return totalDrution;
    }

    public void setTotalDrution(Long totalDrution) {
        this.totalDrution = totalDrution;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getCover() {
        return picturePath;
    }

    public void setCover(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getText() {
        return title;
    }

    public void setText(String title) {
        this.title = title;
    }

    public String getVideo() {
        return videoPath;
    }

    public void setVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public String toString() {
        // Builds a one-line summary of cover, text, video, progress, local path, name and
        // lastModified. Music fields, file size and durations are left out.
        return "VideoInfo{" +
                "cover='" + picturePath + '\'' +
                ", text='" + title + '\'' +
                ", video='" + videoPath + '\'' +
                ", progress=" + progress +
                ", videoLocalPath='" + videoLocalPath + '\'' +
                ", videoName='" + videoName + '\'' +
                ", lastModified=" + lastModified +
                '}';
    }
}
