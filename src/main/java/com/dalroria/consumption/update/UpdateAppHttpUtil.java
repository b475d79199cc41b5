/*
 * Implements the update library's HTTP hooks with OkHttpUtils. Both check methods add fixed and
 * device parameters, fetch the server reply and pass it to transferJson, which turns the server's
 * Result wrapper into UpdateAppBean JSON. The optional UpdateListener changes the flow. Without
 * it, the JSON goes straight to the library callback. With it, the listener receives startUpdate
 * or notUpdate instead and must drive the callback. download saves the APK to the given directory
 * and relays progress, errors and completion.
 */
package com.dalroria.consumption.update;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dalroria.consumption.App;
import com.dalroria.consumption.bean.Result;
import com.dalroria.consumption.bean.UpdateMessageBean;

import java.io.File;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAppHttpUtil implements HttpManager {
    private final AppUpdateUtil.UpdateListener mListener;
    /**
     * When true, a check that finds no update shows a toast to the user.
     */
    private boolean isUserClick;

    public UpdateAppHttpUtil(AppUpdateUtil.UpdateListener listener, boolean isUserClick) {
        super();
        mListener = listener;
        this.isUserClick = isUserClick;
    }

    /**
     * @param url      检测版本更新接口
     * @param params   其它参数
     * @param callBack 检测版本更新请求响应回调
     */
    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {

        // These puts write into the caller's map, so they replace any entries with the same keys
        // that the library supplied.
        params.put("c_number", "debug");
        params.put("versionCode", String.valueOf(App.getAppVersionCode()));
        params.put("packageName", App.getApp().getPackageName());
        params.put("type", "update");
        params.put("os", Build.VERSION.SDK_INT + "");

        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // A failed request is reported to the library and, if a listener is set,
                        // also to the listener as no update.
                        callBack.onError(validateError(e, response));
                        if (mListener != null)
                            mListener.notUpdate();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        try {
                            // An empty string means code 0 or no data, which transferJson has
                            // already reported to the listener. An exception, such as one from
                            // malformed or empty JSON, is only logged, so the library callback
                            // never hears of it.
                            String updateInfo = transferJson(json, callBack);
                            if (!TextUtils.isEmpty(updateInfo)) {
                                // With a listener, transferJson has already called startUpdate or
                                // notUpdate, so passing the data to the callback is left to the
                                // listener.
                                if (mListener == null) {
                                    callBack.onResponse(updateInfo);
                                }
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private String transferJson(String json, final Callback callBack) {
        Gson gson = new Gson();
        UpdateAppBean updateAppBean = new UpdateAppBean();
        Result result = gson.fromJson(json, Result.class);
        // A code of 0 ends the check and toasts the server message. Concatenating with "" makes a
        // null message show as the word null.
        if (result.getCode() == 0) {
            App.showToast(result.getMsg() + "");
            if (mListener != null) {
                mListener.notUpdate();
            }
            return "";
        }
        // data is parsed from its String.valueOf text. A null data becomes the text null, which
        // Gson parses to null, so the branch below is taken.
        UpdateMessageBean updateMessageBean = gson.fromJson(String.valueOf(result.getData()), UpdateMessageBean.class);
        if (updateMessageBean == null) {
            if (mListener != null) {
                mListener.notUpdate();
            }
            return "";
        }
        //绑定数据
        updateAppBean.setApkFileUrl(updateMessageBean.getApkPath());
        updateAppBean.setNewVersion(updateMessageBean.getVersionName());
        // The size gets an M suffix; for example, an apkSize of 12 becomes "12M".
        updateAppBean.setTargetSize(updateMessageBean.getApkSize() + "M");
        updateAppBean.setUpdateLog(updateMessageBean.getUpdate_log());
        //是否强制更新，可以不设置
        updateAppBean.setConstraint(updateMessageBean.getComple());
        updateAppBean.setMarket(updateMessageBean.isMarket());
        // Only a true update flag sets update to Yes. Otherwise the bean keeps its default, yet
        // its JSON is still returned, so without a listener the library callback still receives
        // it.
        if (updateMessageBean.getUpdate()) {
            updateAppBean.setUpdate("Yes");
            //有更新
            if (mListener != null) {
                mListener.startUpdate(callBack, gson.toJson(updateAppBean));
            }
        } else {
            if (isUserClick)
                App.showToast("暂无更新");
            if (mListener != null) {
                mListener.notUpdate();
            }
        }
        return gson.toJson(updateAppBean);
    }

    /**
     * @param url      检测版本更新接口
     * @param params   其它参数
     * @param callBack 检测版本更新请求响应回调
     */
    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {

        // Mirrors asyncGet step for step, so a change to one should be made in both.
        params.put("c_number", "debug");
        params.put("versionCode", String.valueOf(App.getAppVersionCode()));
        params.put("packageName", App.getApp().getPackageName());
        params.put("type", "update");
        params.put("os", Build.VERSION.SDK_INT + "");

        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        callBack.onError(validateError(e, response));
                        if (mListener != null)
                            mListener.notUpdate();
                    }

                    @Override
                    public void onResponse(String json, int id) {
                        try {
                            String updateInfo = transferJson(json, callBack);
                            if (!TextUtils.isEmpty(updateInfo)) {
                                if (mListener == null) {
                                    callBack.onResponse(updateInfo);
                                }
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * @param url          下载连接
     * @param saveDir      储存下载文件的SDCard目录
     * @param fileName     app名
     * @param fileCallback 下载回调
     */
    @Override
    public void download(String url, String saveDir, String fileName, final FileCallback fileCallback) {

        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(saveDir, fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        fileCallback.onProgress(progress, total);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e, int id) {
                        // Download errors go only to the library; unlike check errors, they are
                        // not reported to the listener.
                        fileCallback.onError(validateError(e, response));

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // downloadFinish fires only after the library has received the file. A
                        // null file is reported to neither the library nor the listener.
                        if (response != null) {
                            fileCallback.onResponse(response);
                            if (mListener != null)
                                mListener.downloadFinish();
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        fileCallback.onBefore();
                    }
                });
    }

    private String validateError(Exception e, Response response) {
        // A failed HTTP status is described, for example, as "HTTP 404 Not Found". Otherwise the
        // exception's message is used, which may be null.
        if (response != null && !response.isSuccessful()) {
            return "HTTP " + response.code() + " " + response.message();
        }
        return e.getMessage();
    }
}
