/*
 * Robolectric tests of MainActivity's plugin channel, with MockWebServer answering every
 * plain-HTTP request. Each test queues server replies in the order the app will make its requests,
 * sends calls as the Dart side would, and then runs the main looper until the posted network
 * results and the dialog's reactions have come through.
 */
package com.dalroria.consumption;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import io.flutter.plugin.common.MethodCall;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Update reply that offers version 2.0. Its apkPath host is never reached directly, because
     * the proxy set in setUp routes that request to the mock server too.
     */
    private static final String UPDATE = "{\"code\":1,\"data\":{\"update\":true,\"versionName\":\"2.0\",\"apkSize\":\"1.5\","
            + "\"update_log\":\"修复问题\",\"apkPath\":\"http://app.vendor.example/apk/app-2.0.apk\"}}";
    @Rule
    public final MockWebServer mServer = new MockWebServer();
    private final List<Object> mEvents = new ArrayList<>();
    private MainActivity mActivity;

    @Before
    public void setUp() {
        // Routing plain HTTP through a proxy at the mock server lets the app keep its real host
        // names while every request still reaches this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getPort()));
        mActivity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Returns the reply only if the handler answered before send returned; otherwise it returns
     * null. A reply that arrives later stays in mEvents and is handed out by the next call.
     */
    private Object call(String method) {
        mActivity.getFlutterEngine().getDartExecutor().send("com.dalroria.consumption/plugin", new MethodCall(method), mEvents::add);
        return mEvents.isEmpty() ? null : mEvents.remove(0);
    }

    /**
     * Polls up to 200 times at 25 ms (about five seconds), running the main looper's queued tasks
     * each time. On timeout it returns silently and leaves the failure to the caller's assertions.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Queues the download reply, waits for the update dialog and clicks its update button. It then
     * waits until the button is enabled again (the download failed) or the dialog is gone (it
     * succeeded), and returns the installer intent, or null if none was started.
     */
    private Intent download(int code) throws InterruptedException {
        mServer.enqueue(new MockResponse().setResponseCode(code).setBody("APK"));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Button update = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        update.performClick();
        // Capturing dialog and button before the click matters, because a successful download
        // dismisses the dialog.
        await(() -> update.isEnabled() || !dialog.isShowing());
        return shadowOf(mActivity).getNextStartedActivity();
    }

    @Test
    public void initDeviceInfoAndGetChannel() {
        // Covers three cases: a normal ID, a missing ID and one starting with 9.
        for (String androidId : new String[]{"a1b2c3d4e5f6", null, "9774d56d682e549c"}) {
            Settings.Secure.putString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
            Map<?, ?> info = (Map<?, ?>) call("initDeviceInfo");
            String id = (String) info.get("deviceId");
            // A null ID, or one starting with 9, must come back as 32 hex digits; any other ID
            // must come back unchanged.
            assertTrue(id, androidId == null || androidId.startsWith("9") ? id.matches("[0-9a-f]{32}") : id.equals(androidId));
            assertEquals(Build.MODEL, info.get("device"));
        }
        assertEquals("official", call("getChannel"));
    }

    @Test
    public void checkUpdateShowsDialogAndUpdateButtonStartsInstaller() throws Exception {
        // This first reply answers the update check; download() queues each APK reply later, one
        // per attempt.
        mServer.enqueue(new MockResponse().setBody(UPDATE));
        call("checkUpdate");
        File apk = new File(mActivity.getCacheDir(), "app-2.0.apk");
        // A 404 fails the download before any file is written, so no installer starts and no APK
        // is left behind. The dialog stays open for the second attempt.
        assertNull(download(404));
        assertFalse(apk.exists());
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // (?s) lets .* cross the message's line breaks; the size 1.5 must appear with an M after
        // it.
        assertTrue(message, message.matches("(?s).*2\\.0.*1\\.5M.*修复问题"));
        // takeRequest returns the earliest request, the update check. Its request line holds the
        // full URL because the request went through the proxy.
        assertEquals("GET http://app.vendor.example/api/home/appconfig/appInfo?os=35&c_number=debug"
                + "&packageName=com.dalroria.consumption&type=update&versionCode=1 HTTP/1.1", mServer.takeRequest().getRequestLine());
        Intent intent = download(200);
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The installer opens the cache file named after the last path segment of apkPath.
        assertEquals(apk.getPath(), intent.getData().getPath());
        assertEquals("APK", Files.readString(apk.toPath()));
    }
}
