// Stand-in for update-app's UpdateAppBean: what the update dialog shows.
package com.vector.update_app;

public class UpdateAppBean {
    String update;
    String newVersion;
    String apkFileUrl;
    String updateLog;
    String targetSize;
    boolean constraint;
    boolean market;

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setTargetSize(String targetSize) {
        this.targetSize = targetSize;
    }

    public void setConstraint(boolean constraint) {
        this.constraint = constraint;
    }

    public void setMarket(boolean market) {
        this.market = market;
    }
}
