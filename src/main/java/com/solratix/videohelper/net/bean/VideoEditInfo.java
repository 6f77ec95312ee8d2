/*
 * Holds a VIP flag and ten counters, one per editing operation, as plain int fields with getters
 * and setters. The class is Serializable, so the whole set travels together.
 */
package com.solratix.videohelper.net.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the field list changes the computed serial
 * version, and older serialized forms stop reading back.
 */
public class VideoEditInfo implements Serializable {

    /**
     * An int flag rather than a boolean. Any value is stored as given, and a new instance holds 0.
     */
    private int isVip;
    /**
     * Each counter starts at 0, and the setters store any int, negatives included. Nothing here
     * increments, decrements or caps them.
     */
    private int fengmianNum;//封面次数
    private int wenziNum;//文字次数
    private int yinpinNum;//音频次数
    private int biansuNum;//变速次数
    private int yinpinxgNum;//音频修改次数
    private int caijianNum;//裁剪
    private int daofangNum;//倒放
    private int jingxiangNum;//镜像
    private int md5Num;//md5
    private int tiezhiNum;//贴纸次数

    public int getYinpinxgNum() {
        return yinpinxgNum;
    }

    public void setYinpinxgNum(int yinpinxgNum) {
        this.yinpinxgNum = yinpinxgNum;
    }

    public int getFengmianNum() {
        return fengmianNum;
    }

    public void setFengmianNum(int fengmianNum) {
        this.fengmianNum = fengmianNum;
    }

    public int getDaofangNum() {
        return daofangNum;
    }

    public void setDaofangNum(int daofangNum) {
        this.daofangNum = daofangNum;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getJingxiangNum() {
        return jingxiangNum;
    }

    public void setJingxiangNum(int jingxiangNum) {
        this.jingxiangNum = jingxiangNum;
    }

    public int getMd5Num() {
        return md5Num;
    }

    public void setMd5Num(int md5Num) {
        this.md5Num = md5Num;
    }

    public int getTiezhiNum() {
        return tiezhiNum;
    }

    public void setTiezhiNum(int tiezhiNum) {
        this.tiezhiNum = tiezhiNum;
    }

    public int getWenziNum() {
        return wenziNum;
    }

    public void setWenziNum(int wenziNum) {
        this.wenziNum = wenziNum;
    }

    public int getYinpinNum() {
        return yinpinNum;
    }

    public void setYinpinNum(int yinpinNum) {
        this.yinpinNum = yinpinNum;
    }

    public int getBiansuNum() {
        return biansuNum;
    }

    public void setBiansuNum(int biansuNum) {
        this.biansuNum = biansuNum;
    }

    public int getCaijianNum() {
        return caijianNum;
    }

    public void setCaijianNum(int caijianNum) {
        this.caijianNum = caijianNum;
    }
}
