// Stand-in for io.flutter.plugin.common.BinaryMessenger of the Flutter embedding (not on Maven Central).
// Messages stay Java objects (no codec): a channel name maps to the handler that answers its method calls.
package io.flutter.plugin.common;

/**
 * No send methods, unlike the real messenger.
 */
public interface BinaryMessenger {
    /** Stand-in member: sets (or, with null, clears) the handler of one channel. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
