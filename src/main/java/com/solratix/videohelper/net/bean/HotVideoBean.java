/*
 * Holds one video entry entirely as strings: title, videoUrl, videoRealUrl, cover, length, click
 * and comment counts and a hot index, with plain accessors.
 */
package com.solratix.videohelper.net.bean;

public class HotVideoBean {

    private String videoTitle;
    private String videoUrl;
    private String videoRealUrl;
    private String videoCover;
    /**
     * Length, counts and hot index are text, so sorting by them needs parsing first; compared as
     * strings, "9" sorts after "10".
     */
    private String videoLength;

    /**
     * The accessors drop the trailing W: a mapper that reads fields, such as Gson, uses the JSON
     * key videoClickCountW, while one that reads bean properties sees videoClickCount.
     */
    private String videoClickCountW;
    private String videoCommentCount;
    private String hotIndex;

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoRealUrl() {
        return videoRealUrl;
    }

    public void setVideoRealUrl(String videoRealUrl) {
        this.videoRealUrl = videoRealUrl;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getHotIndex() {
        return hotIndex;
    }

    public void setHotIndex(String hotIndex) {
        this.hotIndex = hotIndex;
    }

    public String getVideoClickCount() {
        return videoClickCountW;
    }

    public void setVideoClickCount(String videoClickCountW) {
        this.videoClickCountW = videoClickCountW;
    }

    public String getVideoCommentCount() {
        return videoCommentCount;
    }

    public void setVideoCommentCount(String videoCommentCount) {
        this.videoCommentCount = videoCommentCount;
    }
}
