/*
 * Plain holder filled by Gson or by the setters. dtos starts as an empty list, so a reply without
 * that field leaves it empty instead of null, although setDtos(null) makes it null.
 */
package com.solratix.videohelper.net.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One set of ad categories with its categories in dtos.
 */
public class AdSetBean implements Serializable {
    private int id;
    private String name;
    private List<AdBean> dtos = new ArrayList<>();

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

    public List<AdBean> getDtos() {
        return dtos;
    }

    public void setDtos(List<AdBean> dtos) {
        this.dtos = dtos;
    }
}
