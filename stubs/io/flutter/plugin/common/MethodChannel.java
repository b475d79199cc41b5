// Stand-in for the Flutter engine's MethodChannel.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
    private final DartExecutor mMessenger;
    private final String mName;

    public MethodChannel(DartExecutor messenger, String name) {
        mMessenger = messenger;
        mName = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        mMessenger.mHandlers.put(mName, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        /**
         * Unlike Flutter's abstract notImplemented, this default does nothing.
         */
        default void notImplemented() {
        }
    }
}
