// Stand-in for io.flutter.embedding.engine.dart.DartExecutor of the Flutter embedding (not on Maven Central).
// Holds the channel handlers; sendFromDart (stand-in only) delivers a method call as the Dart side sends it.
package io.flutter.embedding.engine.dart;

import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Sends a method call from the Dart side; the handler's one reply reaches {@code reply}. Main thread only. */
    public void sendFromDart(String channel, String method, Object arguments, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            // Dart sees a missing plugin
            reply.notImplemented();
            return;
        }
        MethodChannel.Result once = new OnceResult(reply);
        try {
            handler.onMethodCall(new MethodCall(method, decode(arguments)), once);
        } catch (RuntimeException e) {
            // For a thrown exception the real channel sends null details and puts the stack trace
            // in a separate field; here the trace arrives as errorDetails.
            once.error("error", e.getMessage(), Log.getStackTraceString(e));
        }
    }

    /** As the standard codec decodes: maps become HashMap, lists ArrayList, other values pass as they are. */
    private static Object decode(Object value) {
        if (value instanceof Map) {
            HashMap<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(decode(e.getKey()), decode(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(decode(o));
            }
            return list;
        }
        // Unlike the standard codec, which sends a Float as a Double, widens Short and Byte to
        // Integer and rejects unsupported types, values here arrive with their own type.
        return value;
    }

    /** The engine's reply: one reply only, and only from the main thread. */
    private static class OnceResult implements MethodChannel.Result {
        private final MethodChannel.Result reply;
        private boolean done;

        OnceResult(MethodChannel.Result reply) {
            this.reply = reply;
        }

        private void check() {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException("Methods marked with @UiThread must be executed on the main thread. Current thread: "
                        + Thread.currentThread().getName());
            }
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
        }

        @Override
        public void success(Object result) {
            check();
            reply.success(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            check();
            reply.error(errorCode, errorMessage, errorDetails);
        }

        @Override
        public void notImplemented() {
            check();
            reply.notImplemented();
        }
    }
}
