// Stand-in for io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding of the Flutter embedding (not on Maven Central).
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Only getActivity; no lifecycle or listener hooks.
 */
public interface ActivityPluginBinding {
    Activity getActivity();
}
