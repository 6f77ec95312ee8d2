/*
 * Holds one dataList value as plain text, with plain accessors.
 */
package com.solratix.videohelper.net.bean;

public class DataListBean {
    String dataList;

    public String getDataList() {
        return dataList;
    }

    public void setDataList(String dataList) {
        this.dataList = dataList;
    }
}
