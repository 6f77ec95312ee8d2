/*
 * Sorts each BaseResponse callback into three outcomes for subclasses: success with the payload
 * re-serialized to JSON text, no data, or failure with a code and message. A thrown error reports
 * ERROR_CODE_LOCAD, and a non-200 HTTP reply reports its HTTP code. A 200 reply is then judged by
 * the envelope's own status.
 */
package com.solratix.videohelper.net.base;

import com.solratix.videohelper.net.tools.GsonHelper;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RequestCallBack implements Callback<BaseResponse> {

    /**
     * Used for every thrown failure, timeout or not, so only the message tells them apart.
     */
    public final int ERROR_CODE_LOCAD  = 10086;

    @Override
    public void onFailure(Call<BaseResponse> call, Throwable t) {
        //判断请求超时
        if ((t instanceof SocketTimeoutException)) {
            onFailure(ERROR_CODE_LOCAD, "请求超时，请重试");
        } else if (t instanceof TimeoutException) {
            onFailure(ERROR_CODE_LOCAD, "请求超时，请重试");
        } else {
            onFailure(ERROR_CODE_LOCAD, t.toString());
        }
    }

    @Override
    public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
        int code = response.code();
        // A null body on HTTP 200 also lands in the final else, reporting 200 with the HTTP reason
        // phrase.
        if (code == HttpURLConnection.HTTP_OK && response.body() != null) {
            BaseResponse resp = response.body();
            int statusCode = resp.getStatusCode();
            String message = resp.getMessage();
            // A 200 HTTP reply whose envelope status is, say, 500 still ends in onFailure(500,
            // message).
            if (statusCode == 200) {
                if (resp.getData() != null){
                    // getData is an untyped Object, so it is turned back into JSON text for the
                    // subclass to parse into its own type; an empty result counts as no data.
                    String resultJson = GsonHelper.object2JsonStr(resp.getData());
                    if (resultJson != null && !resultJson.isEmpty()) {
                        onSuccess(resultJson);
                    } else {
                        onNoData(message);
                    }
                } else {
                    onNoData(message);
                }
            } else {
                onFailure(statusCode, resp.getMessage());
            }
        } else {
            onFailure(code, response.message());
        }

    }
    protected abstract void onSuccess(String response);

    protected abstract void onFailure(int code, String msg);

    protected abstract void onNoData(String msg);


}
