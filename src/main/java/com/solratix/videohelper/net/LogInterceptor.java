package com.solratix.videohelper.net;

import android.util.Log;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Logs each call's URL, method, status code, protocol, form fields, response body and elapsed
 * milliseconds. It then hands on a response whose body has been rebuilt.
 */
public class LogInterceptor implements Interceptor {

    public static String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {

        //这个chain里面包含了request和response，所以你要什么都可以从这里拿
        Request request = chain.request();
        // The whole URL is percent-decoded as UTF-8 before the call is sent, so the request that
        // goes out carries the decoded form. URLDecoder also turns every '+' into a space.
        String newUrl = URLDecoder.decode(String.valueOf(request.url()), "utf-8");
        Request.Builder newReques = request.newBuilder();
        newReques.url(newUrl);
        Request requestobject = newReques.build();

        // t2 is taken right after proceed returns, before the body is read below, so the logged
        // time leaves out the body download.
        long t1 = System.currentTimeMillis();//请求发起的时间
        Response response = chain.proceed(requestobject);
        long t2 = System.currentTimeMillis();//收到响应的时间
        long intime = t2 - t1;

        ResponseBody responseBody = response.body();

        //response.body().string()之后，response中的流会被关闭，
        //所以需要创建出一个新的response给应用层处理
        MediaType mediaType = responseBody.contentType();
        // string() reads the whole body into memory and closes the source, which is why the body
        // is rebuilt at the return.
        String content = responseBody.string();

        String msgrltBuilder = "url : " + response.request().url() + "\n" +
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
                msgrltBuilder = msgrltBuilder + sb.toString() + "\n";
            }
        }
        msgrltBuilder = msgrltBuilder +
                "content:" + content.toString() + "\n";
        msgrltBuilder = msgrltBuilder + "耗时：" + intime + "毫秒\n";
        Log.e(TAG, "intercept: \n" + msgrltBuilder);
        // The replacement body is built from the saved text and content type so the caller can
        // still read it.
        return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
    }
}
