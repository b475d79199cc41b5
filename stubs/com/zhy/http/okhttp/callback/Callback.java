// Stand-in for okhttputils' Callback: hears of the reply on OkHttp's thread, reports on the main looper.
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> implements okhttp3.Callback {
    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    public void onBefore(Request request, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws IOException;

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(T response, int id);

    @Override
    public void onFailure(Call call, IOException e) {
        deliver(call, null, null, e);
    }

    /**
     * okhttputils also calls onAfter once a reply has been handled; this class never does.
     */
    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            deliver(call, response, parseNetworkResponse(response, 0), null);
        } catch (IOException e) {
            response.close();
            deliver(call, response, null, e);
        }
    }

    private void deliver(Call call, Response response, T result, Exception e) {
        mHandler.post(() -> {
            if (e == null) {
                onResponse(result, 0);
            } else {
                onError(call, response, e, 0);
            }
        });
    }
}
