/*
 * Runs the app under Robolectric from a steps file: it starts the local servers through
 * AppServers, launches MainActivity and executes each non-blank line not starting with # as one
 * step. Activities are kept on the screens stack, whose top is the screen every lookup, click and
 * text dump works on. After each step follow() starts the services and activities the app asked
 * for and pops finished screens, and sms() prints any new code. All waits go through waitFor,
 * which idles the main looper and moves its clock forward. A StepError stops the run, naming the
 * script line.
 */
package com.selrotra.gcytmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.renlelio.mkey.sof.utils.NetworkUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodChannel;
import okhttp3.OkHttpClient;

/**
 * The app's start (README): {@code mvn -B test -Dtest=AppRun -Dscript=<steps file>}. Starts the real MainActivity with
 * BaseApp, the stand-in servers on 127.0.0.1, points the settings at them and runs the step script
 * ({@code call}, {@code open}, {@code click}, {@code type}, {@code js}, {@code revoke}), printing what each step gives back.
 * A {@code type} text {@code $sms} is the SMS code the MKey stand-in last sent (printed as {@code sms <phone> <code>}).
 * Its name is outside surefire's default includes, so a plain {@code mvn -B test} does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * Activities this runner built, newest on top; MainActivity stays at the bottom because
     * follow() never pops the last one.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();
    /**
     * Per-step wait limit read from -Dstep.timeout in seconds, default 20; e.g. 2.5 gives 2500 ms.
     */
    private long timeoutMs;
    /**
     * Toast count taken at the start of each step, so toast() only prints a toast shown during
     * that step.
     */
    private int toastCount;
    /**
     * Latest SMS code already printed; it is both the "new code" check in sms() and the text that
     * replaces $sms.
     */
    private String sms;

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        if (script == null || script.isEmpty()) {
            throw new IllegalArgumentException("give the steps file: -Dscript=<steps file>");
        }
        List<String> lines = Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8);
        timeoutMs = (long) (Double.parseDouble(System.getProperty("step.timeout", "20")) * 1000);

        // Servers start before MainActivity, so the static URL settings AppServers assigns are in
        // place when the activity first reads them.
        for (Map.Entry<String, String> server : AppServers.start().entrySet()) {
            say("server " + server.getKey() + " " + server.getValue());
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        screens.push(main);
        say("started " + MainActivity.class.getName());

        int steps = 0;
        // n counts from 1 and includes blank and # lines, so error messages give the file's own
        // line numbers.
        for (int n = 1; n <= lines.size(); n++) {
            String line = lines.get(n - 1).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            say("> " + line);
            try {
                step(main, line);
            } catch (StepError e) {
                say("error line " + n + ": " + e.getMessage());
                // Rethrown as AssertionError so the JUnit run fails after the message is printed.
                throw new AssertionError("error line " + n + ": " + e.getMessage());
            }
            follow();
            sms();
            steps++;
        }
        say("done " + steps + " steps");
    }

    private void step(MainActivity main, String line) throws Exception {
        // Limit 2 keeps everything after the step word together; rest is empty for a one-word
        // line.
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1].trim() : "";
        toastCount = ShadowToast.shownToastCount();
        switch (w[0]) {
            case "call": {
                // Limit 3 keeps the JSON argument whole even when it contains spaces.
                String[] p = rest.split("\\s+", 3);
                if (p.length < 2) {
                    throw new StepError("call <channel> <method> [json]");
                }
                // Only a JSON object parses; an array or scalar argument raises StepError, and no
                // argument sends null.
                Object args = p.length > 2 && !p[2].isEmpty() ? toJava(parse(p[2])) : null;
                AtomicReference<String> reply = new AtomicReference<>();
                // The call enters as if sent from Dart, so the app's own handler answers through
                // this Result, possibly from another thread, hence the AtomicReference.
                main.getFlutterEngine().getDartExecutor().sendFromDart(p[0], p[1], args, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        reply.set("reply success " + result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.set("reply error " + errorCode + " " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        reply.set("reply notImplemented");
                    }
                });
                waitFor(() -> reply.get() != null);
                // A missing reply is printed instead of failing, so the script continues.
                say(reply.get() != null ? reply.get() : "reply none after " + timeoutMs / 1000 + " s");
                toast();
                break;
            }
            case "open": {
                String[] p = rest.split("\\s+", 2);
                // Splitting an empty rest gives one empty string, which is how a missing class
                // name is caught.
                if (p[0].isEmpty()) {
                    throw new StepError("open <activity class> [json extras]");
                }
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), loadClass(p[0]));
                if (p.length > 1) {
                    for (Map.Entry<String, JsonElement> e : parse(p[1]).entrySet()) {
                        if (!e.getValue().isJsonPrimitive()) {
                            throw new StepError("extra " + e.getKey() + " is not a string, number or boolean");
                        }
                        JsonPrimitive v = e.getValue().getAsJsonPrimitive();
                        if (v.isBoolean()) {
                            intent.putExtra(e.getKey(), v.getAsBoolean());
                        } else if (v.isNumber()) {
                            // Every number becomes an int extra; e.g. 2.5 arrives as 2.
                            intent.putExtra(e.getKey(), v.getAsInt());
                        } else {
                            intent.putExtra(e.getKey(), v.getAsString());
                        }
                    }
                }
                openScreen(intent);
                settle();
                screen();
                break;
            }
            case "click": {
                if (rest.isEmpty()) {
                    throw new StepError("click <view field, id or text>");
                }
                // click may also match by text, while type accepts only a field or id.
                View v = find(rest, false);
                if (v == null) {
                    throw new StepError("no shown view " + rest);
                }
                // Texts before the click, so the wait below ends as soon as anything shown
                // changes.
                List<String> before = texts();
                // the finger touches the view first: the PIN fields open their keypad on touch
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
                // CANCEL ends the touch without an UP, so the touch itself doesn't click and
                // performClick below clicks exactly once.
                v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
                v.performClick();
                // a result that comes back from a worker thread (or a service the click started) updates the screen a
                // little later
                waitFor(() -> {
                    follow();
                    return !texts().equals(before);
                }, Math.min(timeoutMs, 3000));
                settle();
                screen();
                break;
            }
            case "type": {
                String[] p = rest.split("\\s+", 2);
                View v = find(p[0], true);
                if (!(v instanceof EditText)) {
                    throw new StepError("no shown EditText " + p[0]);
                }
                String text = p.length > 1 ? p[1] : "";
                if (text.contains("$sms")) {
                    if (sms == null) {
                        throw new StepError("no SMS code sent yet");
                    }
                    text = text.replace("$sms", sms);
                }
                ((EditText) v).setText(text);
                // Runs anything the text change posted to the main looper before the screen is
                // printed.
                idle();
                screen();
                break;
            }
            case "js": {
                if (rest.isEmpty()) {
                    throw new StepError("js <action>");
                }
                js(rest);
                break;
            }
            case "revoke": {
                if (rest.isEmpty()) {
                    throw new StepError("revoke <certificate serial or container name>");
                }
                // the business server's operator revokes certificates; the app learns of it at its next token check
                say("revoked " + AppServers.business().revoke(rest));
                break;
            }
            default:
                throw new StepError("unknown step " + w[0]);
        }
    }

    private void js(String action) throws Exception {
        WebView webView = null;
        // If the screen shows several WebViews, the last in view-tree order is used.
        for (View v : views(screens.peek().getWindow().getDecorView())) {
            if (v instanceof WebView) {
                webView = (WebView) v;
            }
        }
        Object bridge = webView == null ? null : shadowOf(webView).getJavascriptInterface("android");
        if (bridge == null) {
            throw new StepError("no WebView with a JavaScript object \"android\" on the open screen");
        }
        WebView view = webView;
        String before = shadowOf(view).getLastLoadedUrl();
        // Looked up by name because the bridge object's class isn't known here; JsCallJava must
        // take one String.
        Method m = bridge.getClass().getMethod("JsCallJava", String.class);
        AtomicReference<Object> ret = new AtomicReference<>();
        // The bridge runs on its own thread so the main thread stays free to idle the looper while
        // waitFor polls.
        Thread t = new Thread(() -> {
            try {
                ret.set(m.invoke(bridge, action));
            } catch (Exception e) {
                // InvocationTargetException wraps the method's own exception, so its cause is
                // reported instead.
                ret.set(e.getCause() != null ? e.getCause() : e);
            }
        }, "JavaBridge");
        Activity screen = screens.peek();
        t.start();
        // services the action starts run meanwhile (their broadcasts may load the URL); an action that finishes the
        // screen loads none
        waitFor(() -> {
            follow();
            String url = shadowOf(view).getLastLoadedUrl();
            // Done once the thread has ended and either the screen is finishing or a new
            // javascript: URL was loaded; the URL test runs after follow() so service broadcasts
            // count.
            return !t.isAlive() && (screen.isFinishing() || url != null && url.startsWith("javascript:") && !url.equals(before));
        });
        say("js return " + ret.get());
        String url = shadowOf(view).getLastLoadedUrl();
        // Printed only when the action loaded a new javascript: URL, not the one already there.
        if (url != null && url.startsWith("javascript:") && !url.equals(before)) {
            say("js url " + url);
        }
        toast();
    }

    /** Follows what the app asked for: started activities and services, finished screens. */
    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        boolean again = true;
        while (again) {
            again = false;
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (intent.getComponent() == null) {
                    continue;
                }
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) loadClass(intent.getComponent().getClassName());
                Robolectric.buildService(cls, intent).create().startCommand(0, 1);
                say("service " + cls.getName());
                again = true;
            }
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() == null) {
                    say("intent " + intent.getAction() + " " + intent.getData());
                    continue;
                }
                openScreen(intent);
                again = true;
            }
            while (screens.size() > 1 && screens.peek().isFinishing()) {
                say("finished " + screens.pop().getClass().getName());
                again = true;
            }
            // Idling at the end of each pass lets work posted by new screens or services run
            // before the next pass checks again.
            idle();
        }
    }

    /** Follows the app until the main looper is quiet and no MKey server call is on its way (its reply comes there). */
    private void settle() throws Exception {
        waitFor(() -> {
            boolean none = mkeyCalls() == 0;
            follow();
            return none && mkeyCalls() == 0;
        });
    }

    private static int mkeyCalls() {
        // Reads NetworkUtils' static "client"; while it is null no call can be under way, so 0 is
        // returned.
        OkHttpClient client = ReflectionHelpers.getStaticField(NetworkUtils.class, "client");
        return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    /** Prints a new SMS code the MKey stand-in sent, as the user reads it on the phone. */
    private void sms() {
        String code = AppServers.mkey().lastSmsCode;
        if (code != null && !code.equals(sms)) {
            sms = code;
            // The code map is read under the mkey() object's lock. A line is printed for each
            // phone whose code matches, so one code sent to two phones prints twice.
            synchronized (AppServers.mkey()) {
                for (Map.Entry<String, String> e : AppServers.mkey().smsCodes.entrySet()) {
                    if (code.equals(e.getValue())) {
                        say("sms " + e.getKey() + " " + code);
                    }
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void openScreen(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) loadClass(intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist before
        // it becomes the top screen.
        screens.push(Robolectric.buildActivity(cls, intent).setup().get());
        idle();
    }

    private void screen() {
        say("screen " + screens.peek().getClass().getName());
        for (String t : texts()) {
            say("text " + t);
        }
        toast();
    }

    /** Texts of the shown TextViews (an EditText: its text or hint) in view-tree order, then of a showing dialog. */
    private List<String> texts() {
        // Only shown views count; a showing dialog's views are added after the screen's own.
        List<View> all = views(screens.peek().getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            all.addAll(views(d.getWindow().getDecorView()));
        }
        List<String> out = new ArrayList<>();
        for (View v : all) {
            if (v instanceof EditText) {
                EditText e = (EditText) v;
                // An empty EditText reports its hint, and String.valueOf turns a missing hint into
                // "null".
                out.add(String.valueOf(e.getText().length() > 0 ? e.getText() : e.getHint()));
            } else if (v instanceof TextView) {
                out.add(String.valueOf(((TextView) v).getText()));
            }
        }
        return out;
    }

    private void toast() {
        // Prints only the latest toast, even if the step showed several.
        if (ShadowToast.shownToastCount() > toastCount) {
            say("toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * The open screen's shown View field of that name, else the first shown view whose id entry name is the token, else
     * whose text is it (dialog views included).
     */
    private View find(String token, boolean byIdOnly) {
        List<View> all = views(screens.peek().getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            all.addAll(views(d.getWindow().getDecorView()));
        }
        try {
            Object field = ReflectionHelpers.getField(screens.peek(), token);
            if (all.contains(field)) {
                return (View) field;
            }
        } catch (RuntimeException notAField) {
            // look the token up by id or text
        }
        for (View v : all) {
            // entryName gives null for ids that have no resource name, so such views never match.
            if (v.getId() != View.NO_ID && token.equals(entryName(v))) {
                return v;
            }
        }
        if (!byIdOnly) {
            for (View v : all) {
                if (v instanceof TextView && token.contentEquals(((TextView) v).getText())) {
                    return v;
                }
            }
        }
        return null;
    }

    private static String entryName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!root.isShown()) {
            return out;
        }
        out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(views(g.getChildAt(i)));
            }
        }
        return out;
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    /** Idles the main looper and sleeps briefly until the condition holds or the step times out. */
    private void waitFor(Condition c) throws Exception {
        waitFor(c, timeoutMs);
    }

    private void waitFor(Condition c, long ms) throws Exception {
        long end = System.nanoTime() + ms * 1_000_000;
        // The condition is checked at least once after one idle, even when ms is 0.
        idle();
        while (!c.met() && System.nanoTime() < end) {
            // The real sleep lets network and worker threads progress between checks.
            Thread.sleep(20);
            // the main looper's clock moves with the wait, so delayed posts come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject parse(String json) throws StepError {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StepError("not a JSON object: " + json);
        }
    }

    /** JSON → Java as the Dart side sends it: String, Integer/Long/Double, Boolean, null, HashMap, ArrayList. */
    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> list.add(toJava(x)));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            java.math.BigDecimal d = p.getAsBigDecimal();
            // 2.0 loses its trailing zero and becomes the int 2, 2.5 becomes a Double, and
            // 3000000000 becomes a Long. A whole number outside the long range makes
            // longValueExact throw.
            if (d.stripTrailingZeros().scale() > 0) {
                return d.doubleValue();
            }
            long l = d.longValueExact();
            // The casts to Object stop the conditional from promoting the int branch to long,
            // which would turn every small number into a Long.
            return l == (int) l ? (Object) (int) l : (Object) l;
        }
        return p.getAsString();
    }

    private static Class<?> loadClass(String name) throws StepError {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new StepError("no class " + name);
        }
    }

    private static void say(String s) {
        System.out.println(s);
    }

    /**
     * Checked exception for script mistakes; run() adds the line number and turns it into a test
     * failure.
     */
    private static class StepError extends Exception {
        StepError(String message) {
            super(message);
        }
    }
}
