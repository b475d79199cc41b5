package com.dalroria.consumption;

import io.flutter.plugin.common.MethodCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's start: Robolectric starts App and MainActivity; this plays the Dart side.
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        for (String method : new String[]{"initDeviceInfo", "getChannel", "checkUpdate"}) {
            activity.getFlutterEngine().getDartExecutor().send("com.dalroria.consumption/plugin", new MethodCall(method),
                    result -> System.out.println(method + ": " + result));
        }
    }
}
