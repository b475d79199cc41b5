// Stand-in for okhttputils' FileCallBack: saves the body to a file.
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    private final File mFile;

    public FileCallBack(String destFileDir, String destFileName) {
        mFile = new File(destFileDir, destFileName);
    }

    public abstract void inProgress(float progress, long total, int id);

    @Override
    public File parseNetworkResponse(Response response, int id) throws IOException {
        mFile.getParentFile().mkdirs();
        long total = response.body().contentLength();
        long sum = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(mFile)) {
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
                sum += len;
                float progress = sum * 1f / total;
                mHandler.post(() -> inProgress(progress, total, id));
            }
        }
        return mFile;
    }
}
