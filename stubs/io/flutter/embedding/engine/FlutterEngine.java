// Stand-in for the Flutter engine's FlutterEngine.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Flutter's FlutterEngine needs a Context to construct; this one takes none.
 */
public class FlutterEngine {
    private final DartExecutor mDartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return mDartExecutor;
    }
}
