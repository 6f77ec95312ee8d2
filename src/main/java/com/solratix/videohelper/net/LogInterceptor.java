package com.solratix.videohelper.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each call's URL, method, status code, protocol, form fields, response body and elapsed
 * milliseconds. It then hands on the response as it came, body unread.
 */
public class LogInterceptor implements Interceptor {

    public static String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {

        //这个chain里面包含了request和response，所以你要什么都可以从这里拿
        Request request = chain.request();
        // The URL goes out as given, still percent-encoded, so an encoded '&', '=', '#' or '+' in a
        // value reaches the server unchanged.
        String newUrl = String.valueOf(request.url());
        Request.Builder builder = request.newBuilder();
        builder.url(newUrl);
        Request newRequest = builder.build();

        // t2 is taken right after proceed returns, before the body is read below, so the logged
        // time leaves out the body download.
        long t1 = System.currentTimeMillis();//请求发起的时间
        Response response = chain.proceed(newRequest);
        long t2 = System.currentTimeMillis();//收到响应的时间
        long intime = t2 - t1;

        // peekBody copies at most the first megabyte for the log and leaves the body itself
        // unread, so binary and large responses reach the caller as they were sent.
        ResponseBody responseBody = response.peekBody(1024 * 1024);
        String content = responseBody.string();

        String logText = "url : " + response.request().url() + "\n" +
                "method : " + response.request().method() + "\n" +
                "code : " + response.code() + "\n" +
                "protocol : " + response.protocol() + "\n";

        if ("POST".equals(request.method())){
            StringBuilder sb = new StringBuilder();
            // Only FormBody posts list their fields, still in encoded form. Multipart and other
            // bodies add no line.
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();

                for (int i = 0; i < body.size(); i++) {
                    sb.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                }
                // Drops the trailing comma, so a=1,b=2, becomes a=1,b=2. An empty form leaves sb
                // empty and nothing is deleted.
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
                logText = logText + sb.toString() + "\n";
            }
        }
        logText = logText +
                "content:" + content + "\n";
        logText = logText + "耗时：" + intime + "毫秒\n";
        Log.e(TAG, "intercept: \n" + logText);
        return response;
    }
}
