/*
 * Drives MainActivity's Flutter engine from the test side. Constructing a Dart builds and sets up
 * the activity. call hands one method call to the engine's DartExecutor, then runs the Robolectric
 * main looper until a reply is recorded or the timeout passes. The reply is captured in a Reply
 * object. args turns alternating key and value strings into the argument map the tests pass.
 */
package com.selrotra.gcytmobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

/** Test side of the engine: starts MainActivity and sends method calls as the Dart side does. */
public class Dart {
    /**
     * Built with setup(), so create, start and resume have run and the engine exists before any
     * call; each Dart owns a new activity.
     */
    public final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** The one reply: "success", "error" or "notImplemented" with its value; kind null when none came. */
    public static class Reply {
        public String kind;
        public Object value;
    }

    /**
     * Strings pair up as key, value, key, value. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key. No strings gives an empty map, not null. For
     * example, args("pin", "123456") gives {pin=123456}.
     */
    public static Map<String, Object> args(String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public Reply call(String channel, String method, Map<String, Object> arguments) throws InterruptedException {
        // Waits at most 20 seconds for the reply.
        return call(channel, method, arguments, 20000);
    }

    public Reply call(String channel, String method, Map<String, Object> arguments, long timeoutMs) throws InterruptedException {
        Reply reply = new Reply();
        activity.getFlutterEngine().getDartExecutor().sendFromDart(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.kind = "success";
                reply.value = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.kind = "error";
                reply.value = errorCode + " " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply.kind = "notImplemented";
            }
        });
        // a second reply throws in the engine while the main looper runs it, and fails the test
        long end = System.currentTimeMillis() + timeoutMs;
        shadowOf(Looper.getMainLooper()).idle();
        // This polls every 20 ms against a wall-clock deadline, so a missing reply returns a Reply
        // whose kind is null rather than failing here.
        while (reply.kind == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the reply arrives, one more 200 ms wait and looper run lets work posted later
        // reach the looper before this call returns.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }
}
