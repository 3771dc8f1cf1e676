// Stand-in for io.flutter.plugin.common.MethodCall of the Flutter embedding (not on Maven Central).
package io.flutter.plugin.common;

/**
 * Lacks the real argument(key) and arguments() helpers.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
