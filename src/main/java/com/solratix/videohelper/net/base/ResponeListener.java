/*
 * Receives one typed model on success, or failure or no-data notices.
 */
package com.solratix.videohelper.net.base;

public interface ResponeListener<T> {
    void onSuccess(T model);

    void onFailure(int code, String msg);

    void onNoData(String msg);

}
