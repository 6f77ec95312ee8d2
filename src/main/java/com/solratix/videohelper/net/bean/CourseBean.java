/*
 * One course entry, filled by Gson from a reply. itemType is the value the multi-type list adapter
 * reads through getItemType, and the class is Serializable so it can be put into an Intent or
 * Bundle. Gson matches fields by name, so renaming a field stops that value from being read.
 */
package com.solratix.videohelper.net.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

public class CourseBean implements MultiItemEntity, Serializable {
    private int id;
    private int itemType;
    private String title;
    private String keyWord1;
    private String keyWord2;
    /**
     * Kept as the string the server sent, and nothing here parses it into a date.
     */
    private String createDate;
    private String cover;
    private String content;
    private String shareUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Under the MultiItemEntity contract, the returned value picks the row layout the adapter
     * registered for that type.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyWord1() {
        return keyWord1;
    }

    public void setKeyWord1(String keyWord1) {
        this.keyWord1 = keyWord1;
    }

    public String getKeyWord2() {
        return keyWord2;
    }

    public void setKeyWord2(String keyWord2) {
        this.keyWord2 = keyWord2;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
