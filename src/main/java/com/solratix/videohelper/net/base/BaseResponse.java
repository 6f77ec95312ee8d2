/*
 * Holds the reply envelope every endpoint returns: a numeric result code, a text description and
 * an untyped payload that RequestCallBack reads.
 */
package com.solratix.videohelper.net.base;

public class BaseResponse {

    /**
     * A field-based mapper fills these from the keys resCode, resDesc and dataList, not from the
     * getter names.
     */
    private int resCode;
    private String resDesc;
    private Object dataList;

    public int getStatusCode() {
        return resCode;
    }

    public void setStatusCode(int resCode) {
        this.resCode = resCode;
    }

    public String getMessage() {
        return resDesc;
    }

    public void setMessage(String resDesc) {
        this.resDesc = resDesc;
    }

    public Object getData() {
        return dataList;
    }

    public void setData(Object dataList) {
        this.dataList = dataList;
    }
}
