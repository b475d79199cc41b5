/*
 * Starts an update check through the update_app library. The builder is given the activity, the
 * check URL, a top image, a theme colour and an UpdateAppHttpUtil; then update() begins the check.
 * The shorter overloads pass false for isUserClick and a null listener.
 */
package com.dalroria.consumption.update;

import android.app.Activity;

import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;
import com.dalroria.consumption.R;

public class AppUpdateUtil {

    public static void updateApp(String url, Activity activity) {
        updateApp(url, activity, false, null);
    }

    public static void updateApp(String url, Activity activity, boolean isUserClick) {
        updateApp(url, activity, isUserClick, null);
    }


    public static void updateApp(String url, Activity activity, boolean isUserClick, UpdateListener listener) {
        new UpdateAppManager
                .Builder()
                //必须设置，当前Activity
                .setActivity(activity)
                //必须设置，更新地址
                .setUpdateUrl(url)
                //设置异常处理器
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        // Library errors are only logged here; neither the caller nor the listener
                        // hears of them.
                        e.printStackTrace();
                    }
                })
                //设置头部，不设置显示默认的图片,设置图片后自动识别主色调，然后为按钮，进度条设置颜色
                .setTopPic(R.drawable.top_8)
                //为按钮，进度条设置颜色。
                .setThemeColor(0xff0000ff)
                .setUpdateDialogFragmentListener(new IUpdateDialogFragmentListener() {
                    @Override
                    public void onUpdateNotifyDialogCancel(UpdateAppBean updateAppBean) {
                        // Cancelling the notify dialog reaches the listener only through this
                        // hook; UpdateAppHttpUtil never calls updateCancel.
                        if (listener != null)
                            listener.updateCancel();
                    }
                })
                //设置httpManager的实现
                .setHttpManager(new UpdateAppHttpUtil(listener, isUserClick))
                .build()
                //检测是否有新版本
                .update();
    }


    public interface UpdateListener {
        void updateCancel();

        void notUpdate();

        /**
         * Receives the library callback and the UpdateAppBean as JSON. When a listener is set,
         * UpdateAppHttpUtil does not pass the data to the callback itself, so the implementer must
         * call it to continue the update.
         */
        void startUpdate(HttpManager.Callback callback, String json);

        void downloadFinish();
    }
}
