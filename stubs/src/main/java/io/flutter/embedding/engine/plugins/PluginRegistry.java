// Stand-in for io.flutter.embedding.engine.plugins.PluginRegistry of the Flutter embedding (not on Maven Central).
package io.flutter.embedding.engine.plugins;

/**
 * Lacks the real get and remove.
 */
public interface PluginRegistry {
    /** Registers a plugin; a plugin class already registered is ignored. */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);
}
