/*
 * Runs a whole start-up and prints what happens instead of asserting. It sends the three plugin
 * calls the Dart side would make, then for about five seconds keeps running the main looper and
 * presses the positive button on each dialog that appears. Finally it prints the APK file that the
 * installer intent points at, if one was started.
 */
package com.dalroria.consumption;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import io.flutter.plugin.common.MethodCall;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// The README's start: Robolectric starts App and MainActivity; this plays the Dart side, then the user at the update dialog.
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (String method : new String[]{"initDeviceInfo", "getChannel", "checkUpdate"}) {
            activity.getFlutterEngine().getDartExecutor().send("com.dalroria.consumption/plugin", new MethodCall(method),
                    result -> System.out.println(method + ": " + result));
        }
        // 100 rounds of 50 ms give about five seconds for network replies to arrive, since they
        // are posted back to the main looper that idle() runs.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null) {
                System.out.println("update dialog:\n" + shadowOf(dialog).getMessage());
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                // Clearing the latest dialog stops the same dialog from being clicked again in the
                // next round.
                ShadowAlertDialog.reset();
            }
        }
        Intent installer = shadowOf(activity).getNextStartedActivity();
        File apk = installer == null ? null : new File(installer.getData().getPath());
        System.out.println(apk == null ? "no installer started" : "installer: " + apk + ", " + apk.length() + " bytes");
    }
}
