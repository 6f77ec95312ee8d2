/*
 * Carries one listed entry with its id, titles, picture, read count, creation time and three
 * related ids. Plain getters and setters store and return each value unchanged.
 */
package com.solratix.videohelper.net.bean;

public class ShareAdBean {
    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String createDate;//创建时间
    private int id;
    private int readCount;
    private String pictureA;
    private String title;
    private int advertisingId;
    /**
     * Only a getter is declared for classificationId below. Through these accessors it keeps the
     * value it has at construction, 0.
     */
    private int classificationId;
    private int classificationSupId;
    /**
     * universalTitle and title are separate fields; setting one leaves the other unchanged.
     */
    private String universalTitle;
    public String getUniversalTitle() {
        return universalTitle;
    }

    public void setUniversalTitle(String universalTitle) {
        this.universalTitle = universalTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(int advertisingId) {
        this.advertisingId = advertisingId;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public int getClassificationSupId() {
        return classificationSupId;
    }

    public void setClassificationSupId(int classificationSupId) {
        this.classificationSupId = classificationSupId;
    }

    public String getPictureA() {
        return pictureA;
    }

    public void setPictureA(String pictureA) {
        this.pictureA = pictureA;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
