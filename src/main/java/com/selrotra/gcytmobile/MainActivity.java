/*
 * Starts the Flutter UI as a FlutterFragmentActivity and, after the generated plugins are
 * registered, adds BsRuishuSdkPlugin by hand so the bs_ruishu_sdk channel has a handler.
 */
package com.selrotra.gcytmobile;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class MainActivity extends FlutterFragmentActivity {
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        flutterEngine.getPlugins().add(new BsRuishuSdkPlugin());
    }
}
