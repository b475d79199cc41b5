// Stand-in for the Flutter engine's DartExecutor and messenger: delivers the Dart side's calls.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor {
    public final Map<String, MethodChannel.MethodCallHandler> mHandlers = new HashMap<>();

    public DartExecutor getBinaryMessenger() {
        return this;
    }

    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        mHandlers.get(channel).onMethodCall(call, result);
    }
}
