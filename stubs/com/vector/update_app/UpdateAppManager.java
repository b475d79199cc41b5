// Stand-in for update-app's UpdateAppManager: update check, dialog, download, installer.
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.listener.IUpdateDialogFragmentListener;

import java.io.File;
import java.util.HashMap;

public class UpdateAppManager {
    private Activity mActivity;
    private String mUpdateUrl;
    private ExceptionHandler mExceptionHandler;
    private int mTopPic;
    private int mThemeColor;
    private IUpdateDialogFragmentListener mDialogListener;
    private HttpManager mHttpManager;

    public void update() {
        mHttpManager.asyncGet(mUpdateUrl, new HashMap<>(), new HttpManager.Callback() {
            @Override
            public void onResponse(String json) {
                try {
                    UpdateAppBean bean = new Gson().fromJson(json, UpdateAppBean.class);
                    if ("Yes".equals(bean.update)) {
                        showDialog(bean);
                    }
                } catch (Exception e) {
                    mExceptionHandler.onException(e);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("UpdateAppManager", error);
            }
        });
    }

    /**
     * The library shows its UpdateDialogFragment and downloads through its DownloadService. This
     * stub shows a plain AlertDialog, downloads into the cache directory with the given
     * HttpManager, and starts the installer itself once the file is saved.
     */
    private void showDialog(UpdateAppBean bean) {
        ImageView top = new ImageView(mActivity);
        top.setImageResource(mTopPic);
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setCustomTitle(top)
                .setMessage("新版本：" + bean.newVersion + "\n大小：" + bean.targetSize + "\n\n" + bean.updateLog)
                .setPositiveButton("立即更新", null)
                .setCancelable(!bean.constraint)
                .setOnCancelListener(cancelled -> mDialogListener.onUpdateNotifyDialogCancel(bean))
                .show();
        Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        update.setTextColor(mThemeColor);
        update.setOnClickListener(clicked -> {
            String url = bean.apkFileUrl;
            String name = url.substring(url.lastIndexOf('/') + 1);
            mHttpManager.download(url, mActivity.getCacheDir().getPath(), name, new HttpManager.FileCallback() {
                @Override
                public void onBefore() {
                    update.setEnabled(false);
                }

                @Override
                public void onProgress(float progress, long totalSize) {
                    update.setText(Math.round(progress * 100) + "%");
                }

                @Override
                public void onResponse(File file) {
                    dialog.dismiss();
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive"));
                }

                @Override
                public void onError(String error) {
                    Log.e("UpdateAppManager", error);
                    update.setEnabled(true);
                }
            });
        });
    }

    public static class Builder {
        private final UpdateAppManager mManager = new UpdateAppManager();

        public Builder setActivity(Activity activity) {
            mManager.mActivity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            mManager.mUpdateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            mManager.mExceptionHandler = exceptionHandler;
            return this;
        }

        public Builder setTopPic(int topPic) {
            mManager.mTopPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            mManager.mThemeColor = themeColor;
            return this;
        }

        public Builder setUpdateDialogFragmentListener(IUpdateDialogFragmentListener dialogListener) {
            mManager.mDialogListener = dialogListener;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            mManager.mHttpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return mManager;
        }
    }
}
