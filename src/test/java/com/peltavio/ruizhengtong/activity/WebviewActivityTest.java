/*
 * Robolectric tests that drive WebviewActivity's JavaScript bridge the way the loaded page would,
 * and check the javascript: URL each action loads back into the WebView. setUp points the static
 * endpoints of LoginService, PeltavioUtils and CFCAApplyHelper at freshly started local servers
 * and stores a login token. It then builds the activity and takes the interface registered as
 * "android". js() records the last loaded URL and calls JsCallJava; waitForUrl then idles the main
 * looper until that URL changes, and callback() reduces the answer to "code message action".
 * tearDown closes the servers and any websocket service a test started.
 */
package com.peltavio.ruizhengtong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.ruizhengtong.R;
import com.peltavio.ruizhengtong.app.service.LoginService;
import com.peltavio.ruizhengtong.util.CFCAApplyHelper;
import com.peltavio.ruizhengtong.util.PeltavioUtils;
import com.peltavio.ruizhengtong.util.RSUtils;
import com.peltavio.ruizhengtong.util.SPUtils;
import com.peltavio.ruizhengtong.webSocket.JWebSocketClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.rentetia.GatewayStandInServer;
import stubs.ruizhengtong.BusinessServerStandIn;
import stubs.ruizhengtong.WebSocketStandIn;

/** WebviewActivity's JS bridge: each action answers with its javascript: callback. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    /**
     * Counter behind the per-test login token; the pre-increment makes the first token
     * "web-token-1".
     */
    private static int users;

    private Application app;
    private BusinessServerStandIn business;
    private GatewayStandInServer gateway;
    private WebSocketStandIn websocket;
    private ServiceController<JWebSocketClientService> service;
    private WebviewActivity activity;
    private WebView webView;
    private WebviewActivity.JsInteration bridge;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        business = new BusinessServerStandIn();
        gateway = new GatewayStandInServer();
        websocket = new WebSocketStandIn();
        // The static endpoints and keys are aimed at the servers just opened, and all of them are
        // set before the activity is built further down.
        LoginService.Url = business.url();
        LoginService.Person_url = BusinessServerStandIn.PATH;
        LoginService.Socket_url = websocket.url();
        PeltavioUtils.SYSID = "sys-1";
        PeltavioUtils.UNIT = "unit-1";
        CFCAApplyHelper.setUrl(gateway.baseUrl());
        CFCAApplyHelper.setKey("test-app-id");
        SPUtils.put(app, "unToken", "web-token-" + ++users);
        RSUtils.context = app;
        // "K001" from the keysn extra is the key serial that the stampByYun and stampByKeySn
        // expectations later check for.
        Intent intent = new Intent(app, WebviewActivity.class).putExtra("webUrl", "http://127.0.0.1/page")
                .putExtra("keysn", "K001");
        activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        webView = activity.findViewById(R.id.mWebView);
        // The bridge is the object the activity registered under the JavaScript name "android", so
        // calls on it reach the same code the page's script calls.
        bridge = (WebviewActivity.JsInteration) shadowOf(webView).getJavascriptInterface("android");
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        websocket.close();
        gateway.close();
        business.close();
    }

    /** Calls the bridge as the page does and waits for the javascript: URL it loads. */
    private String js(String action) throws InterruptedException {
        // The URL before the call is the baseline; if an action reloads exactly the same URL,
        // waitForUrl cannot see a change and runs to its deadline.
        String before = shadowOf(webView).getLastLoadedUrl();
        // JsCallJava answers at once with a fixed acknowledgement; the real result only arrives
        // later as a loaded javascript: URL.
        assertEquals("调用JsCallJava成功", bridge.JsCallJava(action));
        return waitForUrl(before);
    }

    private String waitForUrl(String before) throws InterruptedException {
        // The 15-second deadline bounds the wait; on timeout the unchanged URL is returned, so the
        // caller's assertion fails instead of hanging.
        long end = System.currentTimeMillis() + 15000;
        // Idling once before the first check runs work already posted to the main looper, so a
        // synchronous answer is seen without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (before.equals(shadowOf(webView).getLastLoadedUrl()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** A javascript:appCheckCallback('<JsCallJavaInfo>') URL, reduced to "code message action". */
    private static String callback(String url) {
        String prefix = "javascript:appCheckCallback('";
        assertTrue(url, url.startsWith(prefix) && url.endsWith("')"));
        // Cuts off the prefix and the two trailing characters "')" so that only the JSON object is
        // left for Gson.
        JsonObject info = JsonParser.parseString(url.substring(prefix.length(), url.length() - 2)).getAsJsonObject();
        // For example {"code":0,"message":"m","action":"localNetCheck"} becomes "0 m
        // localNetCheck".
        return info.get("code").getAsInt() + " " + info.get("message").getAsString() + " " + info.get("action").getAsString();
    }

    /** The page's literal as JS reads it (the screen escapes it as \\uXXXX). */
    private static String unescape(String js) {
        // Matches a backslash, "u" and four lowercase hex digits; the same escape written with
        // uppercase hex would be left as it is.
        Matcher m = Pattern.compile("\\\\u([0-9a-f]{4})").matcher(js);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            // quoteReplacement keeps a decoded "$" or "\" from being read as a group reference by
            // appendReplacement.
            m.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        return m.appendTail(out).toString();
    }

    @Test
    public void networkChecks() throws Exception {
        // Before any bridge call, the page from the webUrl extra is the loaded URL.
        assertEquals("http://127.0.0.1/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("0 本机网络正常 localNetCheck", callback(js("localNetCheck")));
        assertEquals("0 服务端网络正常 serverNetCheck", callback(js("serverNetCheck")));
        // Expiring the stored token on the business server turns the same serverNetCheck from code
        // 0 into code 2.
        business.expireToken(SPUtils.get(app, "unToken", "").toString());
        assertEquals("2 请求失败 serverNetCheck", callback(js("serverNetCheck")));
    }

    @Test
    public void websocketChecksAndRepair() throws Exception {
        // No websocket service has been started yet, so both channel checks report code 1.
        assertEquals("1 websocket连接异常 websocketCheck", callback(js("websocketCheck")));
        assertEquals("1 推送通道异常 pushChannelCheck", callback(js("pushChannelCheck")));

        String before = shadowOf(webView).getLastLoadedUrl();
        // Called directly rather than through js(), because the callback only comes once the
        // service that repairWebsocket requested is actually started by hand below.
        bridge.JsCallJava("repairWebsocket");
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(started.getBooleanExtra("reconnect", false));
        // The service is created from the very intent that was asked for, so it sees the reconnect
        // extra, and startCommand runs its start path.
        service = Robolectric.buildService(JWebSocketClientService.class, started).create().startCommand(0, 1);
        // The baseline was captured before repairWebsocket, so this waits for the repair answer
        // itself.
        assertEquals("0 修复成功 repairWebsocket", callback(waitForUrl(before)));

        assertEquals("0 websocket连接正常 websocketCheck", callback(js("websocketCheck")));
        assertEquals("0 推送通道正常 pushChannelCheck", callback(js("pushChannelCheck")));
    }

    @Test
    public void shieldNetCheck_needsTheUserId() throws Exception {
        // With no userId stored the shield check answers code 1 and carries the server's error
        // text; storing "u-1" turns the same call into code 0.
        assertEquals("1 手机盾网络异常：410&&&businessNO  参数为空 shieldNetCheck", callback(js("shieldNetCheck")));
        SPUtils.put(app, "userId", "u-1");
        assertEquals("0 手机盾网络正常 shieldNetCheck", callback(js("shieldNetCheck")));
    }

    @Test
    public void stampCallsAndLeaving() throws Exception {
        assertEquals("javascript:stampByYun('{\"keySn\":\"K001\",\"password\":\"PASSWORD_PLACEHOLDER\"}')",
                unescape(js("isLoadComplete")));
        // The stamp button loads stampByKeySn at once, which is why this URL is read without
        // waiting.
        activity.findViewById(R.id.tv_stamp).performClick();
        assertEquals("javascript:stampByKeySn('K001')", shadowOf(webView).getLastLoadedUrl());

        bridge.JsCallJava("contactService");
        // contactService shows up as the first broadcast, and the activity finishes.
        assertEquals("contactService", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outsideLinksGoToTheSystemAndDeviceRequestsAreRefused() {
        // A tel: link is claimed by the client and handed to the system as an activity whose data
        // is that link.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
        // another site's page opens outside the bridge; the page's own site stays in the WebView
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://other.example/x"));
        assertEquals("https://other.example/x", shadowOf(activity).getNextStartedActivity().getDataString());
        // The page's own host also returns true, but it is loaded into the same WebView rather
        // than started outside.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/next"));
        assertEquals("http://127.0.0.1/next", shadowOf(webView).getLastLoadedUrl());

        String[] answer = new String[1];
        // The anonymous request records whichever of grant or deny the chrome client calls; video
        // capture from the page's own origin must be denied.
        shadowOf(webView).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("http://127.0.0.1/"); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = "grant"; }
            public void deny() { answer[0] = "deny"; }
        });
        assertEquals("deny", answer[0]);
    }
}
