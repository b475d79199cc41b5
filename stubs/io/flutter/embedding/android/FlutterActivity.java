// Stand-in for the Flutter engine's FlutterActivity (a host, not rebuilt).
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine mFlutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flutter's activity also runs Dart code and shows a view; this one does neither.
        mFlutterEngine = new FlutterEngine();
        configureFlutterEngine(mFlutterEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return mFlutterEngine;
    }
}
