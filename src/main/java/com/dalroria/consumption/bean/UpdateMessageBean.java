/*
 * Read-only update-check data: the APK URL, version name, size text, change log and three flags.
 * Its field names match the keys of the update JSON in MainActivityTest, so a JSON binder that
 * matches by field name can fill it. It has no setters.
 */
package com.dalroria.consumption.bean;

public class UpdateMessageBean {
    private String apkPath;
    private String versionName;
    private String apkSize;
    private String update_log;
    private boolean comple;
    private boolean market;
    private boolean update;

    public String getApkPath() {
        return apkPath;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public boolean getComple() {
        return comple;
    }

    public boolean isMarket() {
        return market;
    }

    public boolean getUpdate() {
        return update;
    }
}
