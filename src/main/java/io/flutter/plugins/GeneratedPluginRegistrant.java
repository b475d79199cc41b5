package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

// Written by the Flutter tool: the app has no plugins.
public final class GeneratedPluginRegistrant {
    /**
     * The Flutter tool regenerates this file, so hand edits here are lost.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
    }
}
