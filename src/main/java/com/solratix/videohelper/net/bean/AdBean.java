package com.solratix.videohelper.net.bean;

import java.io.Serializable;

/**
 * One ad category: id is the category (classificationId), supId the set it belongs to.
 */
public class AdBean implements Serializable {
    private int id;
    private String name;
    private int supId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSupId() {
        return supId;
    }

    public void setSupId(int supId) {
        this.supId = supId;
    }
}
