/*
 * Gives the whole process static access to the application. onCreate stores the instance and its
 * context in static fields, and the static helpers read them to show toasts, read channel metadata
 * from the manifest and get the version code. getChannel and getAppVersionCode call getApp(), so
 * they need onCreate to have run first.
 */
package com.dalroria.consumption;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class App extends Application {

    private static App app;
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // showToast skips the toast while this is still null, so toasts requested before onCreate
        // are silently lost.
        mContext = getApplicationContext();
        app = this;

    }

    /**
     * The handler is bound to the main looper when the class loads, so showToast can be called
     * from any thread and the toast still runs on the UI thread.
     */
    private static Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String message) {
        // Null or empty messages return here, before anything is posted.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mContext != null)
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static App getApp() {
        return app;
    }

    // 获取友盟 channel
    public static String getChannel() {
        try {
            ApplicationInfo applicationInfo = App.getApp().getPackageManager().getApplicationInfo(App.getApp().getPackageName(), PackageManager.GET_META_DATA);
            // If metaData is absent, the resulting exception falls to the catch and yields an
            // empty string. If only the key is missing, getString returns null instead.
            return applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getAppVersionCode() {
        PackageInfo pInfo;
        try {
            pInfo = getApp().getPackageManager().getPackageInfo(App.getApp().getPackageName(), 0);
            if (pInfo == null) {
                // -1 means the version code could not be read, both here and after the catch
                // below.
                return -1;
            }
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        return -1;
    }
}
