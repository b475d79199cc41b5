/*
 * Hosts the Flutter UI and answers calls from Dart on a single method channel. The calls start an
 * update check, report device info and return the channel string from App. Device info pairs an id
 * taken from ANDROID_ID with the device model. The id is replaced by an MD5 of a random UUID when
 * ANDROID_ID is unusable.
 */
package com.dalroria.consumption;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.dalroria.consumption.update.AppUpdateUtil;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MainActivity extends FlutterActivity {

    private final String channel = "com.dalroria.consumption/plugin";


    @Override
    public void configureFlutterEngine(FlutterEngine engine) {
        GeneratedPluginRegistrant.registerWith(engine);
        new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), channel)
                .setMethodCallHandler((call, result) -> {
                    switch (call.method) {
                        case "checkUpdate":
                            AppUpdateUtil.updateApp("http://app.vendor.example/api/home/appconfig/appInfo", this);
                            // Replies null at once. The update check and any dialog then run on
                            // their own, so Dart learns nothing of the outcome.
                            result.success(null);
                            break;
                        case "initDeviceInfo":
                            result.success(getDeviceInfo());
                            break;
                        case "getChannel":
                            result.success(App.getChannel());
                            break;
                        default:
                            result.notImplemented();
                    }

                });
    }

    private Map<String, String> getDeviceInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", getDevice_id());
        map.put("device", Build.MODEL);
        return map;
    }

    public String getDevice_id() {
        String device_id = null;
        try {
            // A failed lookup is swallowed and leaves device_id null, which the check below then
            // replaces.
            device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        // 无效或已知的错误 ANDROID_ID 时使用随机值
        if (device_id == null || device_id.equals("9774d56d682e549c") || device_id.length() < 5) {
            // The fallback is made anew on every call and is not stored, so repeated calls can
            // return different ids.
            device_id = MD5Utils.MD5(String.valueOf(UUID.randomUUID()));
        }
        return device_id;
    }

    private boolean goMarket() {
        try {
            // Opens the store listing for this package. It returns false if starting the activity
            // throws, for example when no app handles market URIs.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);

            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
