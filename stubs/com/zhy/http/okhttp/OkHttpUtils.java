// Stand-in for okhttputils' OkHttpUtils: a GET with its params in the query, on the real OkHttp.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private String mUrl;
    private Map<String, String> mParams = new HashMap<>();

    public static OkHttpUtils get() {
        return new OkHttpUtils();
    }

    public OkHttpUtils url(String url) {
        mUrl = url;
        return this;
    }

    public OkHttpUtils params(Map<String, String> params) {
        mParams = params;
        return this;
    }

    /**
     * In okhttputils, get() gives a GetBuilder and build() a RequestCall; here one object does all
     * three.
     */
    public OkHttpUtils build() {
        return this;
    }

    public void execute(Callback<?> callback) {
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            url.addQueryParameter(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(url.build()).build();
        callback.onBefore(request, 0);
        CLIENT.newCall(request).enqueue(callback);
    }
}
