/*
 * Builds one Retrofit instance from a Builder, with timeouts in seconds, interceptors, the base
 * URL and Gson conversion of bodies. Callers create API services from getmRetrofit(). Because of
 * the callback executor, asynchronous callbacks of calls made through it run on the main thread.
 */
package com.solratix.videohelper.net;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 客户端：OkHttp + Gson 转换
 */
public class HttpClicent {
    private Retrofit mRetrofit;

    private HttpClicent(Builder builder) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS);
        // Interceptors run in the order they were added, and the first one added sees the request
        // first.
        for (Interceptor interceptor : builder.interceptors) {
            okBuilder.addInterceptor(interceptor);
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(okBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                //回调在主线程
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each callback gets its own Handler, but all of them post to the main
                        // looper's one queue, so callbacks still run in the order they were
                        // posted.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }

    public Retrofit getmRetrofit() {
        return mRetrofit;
    }

    public static class Builder {
        private String baseUrl;
        /**
         * Each timeout defaults to 15 seconds, and OkHttp reads a value of 0 as no timeout.
         */
        private int connectTimeout = 15;
        private int readTimeout = 15;
        private int writeTimeout = 15;
        /**
         * Every Builder starts with its own empty list, so interceptors added to one builder never
         * reach another.
         */
        private List<Interceptor> interceptors = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder readTimeout(int seconds) {
            readTimeout = seconds;
            return this;
        }

        public Builder writeTimeout(int seconds) {
            writeTimeout = seconds;
            return this;
        }

        public HttpClicent build() {
            return new HttpClicent(this);
        }
    }
}
