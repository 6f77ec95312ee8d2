/*
 * List form of ResponeListener, with no onNoData outcome at all.
 */
package com.solratix.videohelper.net.base;

import java.util.List;

public interface ResponeListeners<T> {


    void onSuccess(List<T> model);

    void onFailure(int code, String msg);


}
