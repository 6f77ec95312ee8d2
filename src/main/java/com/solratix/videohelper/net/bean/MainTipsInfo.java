/*
 * Holds system text fields (id, title, notice and tips), two URL-verify strings, a type image
 * string, a list of PlattformBean entries and five int values: ad1 to ad3, fileSizeMax and
 * indexBanner. Every accessor stores or returns its value unchanged.
 */
package com.solratix.videohelper.net.bean;

import java.util.List;

public class MainTipsInfo {
    private String systemId;
    private String systemTitle;
    private String systemNotice;
    private String tips;
    private String kuaishouUrlVerify;
    private String douyinUrlVerify;
    private String videoTypeImg;
    /**
     * getPlatformControlPOs hands back the same list object this bean holds, so a caller that
     * edits it edits the bean; it is null until set.
     */
    private List<PlattformBean> platformControlPOs;
    /**
     * The int fields start at 0, so an unset ad1 to ad3 reads the same as an explicit 0.
     */
    private int ad1;
    private int ad2;
    private int ad3;

    /**
     * fileSizeMax is an int, so comparing it with a long file length widens it, and values above
     * 2147483647 cannot be held here.
     */
    private int fileSizeMax;
    private int indexBanner;

    public int getIndexBanner() {
        return indexBanner;
    }

    public void setIndexBanner(int indexBanner) {
        this.indexBanner = indexBanner;
    }

    public int getFileSizeMax() {
        return fileSizeMax;
    }

    public void setFileSizeMax(int fileSizeMax) {
        this.fileSizeMax = fileSizeMax;
    }

    public List<PlattformBean> getPlatformControlPOs() {
        return platformControlPOs;
    }

    public void setPlatformControlPOs(List<PlattformBean> platformControlPOs) {
        this.platformControlPOs = platformControlPOs;
    }

    public String getVideoTypeImg() {
        return videoTypeImg;
    }

    public void setVideoTypeImg(String videoTypeImg) {
        this.videoTypeImg = videoTypeImg;
    }

    public String getKuaishouUrlVerify() {
        return kuaishouUrlVerify;
    }

    public void setKuaishouUrlVerify(String kuaishouUrlVerify) {
        this.kuaishouUrlVerify = kuaishouUrlVerify;
    }

    public String getDouyinUrlVerify() {
        return douyinUrlVerify;
    }

    public void setDouyinUrlVerify(String douyinUrlVerify) {
        this.douyinUrlVerify = douyinUrlVerify;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemTitle() {
        return systemTitle;
    }

    public void setSystemTitle(String systemTitle) {
        this.systemTitle = systemTitle;
    }

    public String getSystemNotice() {
        return systemNotice;
    }

    public void setSystemNotice(String systemNotice) {
        this.systemNotice = systemNotice;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getAd1() {
        return ad1;
    }

    public void setAd1(int ad1) {
        this.ad1 = ad1;
    }

    public int getAd2() {
        return ad2;
    }

    public void setAd2(int ad2) {
        this.ad2 = ad2;
    }

    public int getAd3() {
        return ad3;
    }

    public void setAd3(int ad3) {
        this.ad3 = ad3;
    }
}
