/*
 * Exercises TestFunctionActivity's diagnostic buttons against local business, gateway and
 * websocket servers. setUp starts fresh servers and points the app's static URLs, ids and keys at
 * them. It stores a per-test token and only then builds the activity. click presses a button and
 * waits, through waitUntil, for the paired TextView's text to change; most tests then compare that
 * text with the expected success or failure message. The websocket repair button only starts a
 * service, so runStartedService creates and starts that service by hand. tearDown destroys it
 * before closing the servers.
 */
package com.peltavio.ruizhengtong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.peltavio.ruizhengtong.R;
import com.peltavio.ruizhengtong.app.service.LoginService;
import com.peltavio.ruizhengtong.util.CFCAApplyHelper;
import com.peltavio.ruizhengtong.util.NetworkRequestUtil;
import com.peltavio.ruizhengtong.util.PeltavioUtils;
import com.peltavio.ruizhengtong.util.RSUtils;
import com.peltavio.ruizhengtong.util.SPUtils;
import com.peltavio.ruizhengtong.util.ZAApplyHelper;
import com.peltavio.ruizhengtong.webSocket.JWebSocketClientService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.function.BooleanSupplier;

import stubs.rentetia.GatewayStandInServer;
import stubs.ruizhengtong.BusinessServerStandIn;
import stubs.ruizhengtong.WebSocketStandIn;

/** TestFunctionActivity's eight buttons, each writing its result text, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class TestFunctionActivityTest {
    /**
     * Pre-incremented in setUp, so the first test stores "screen-token-1", the next
     * "screen-token-2", and no two tests in a run share a token.
     */
    private static int users;

    private Application app;
    private BusinessServerStandIn business;
    private GatewayStandInServer gateway;
    private WebSocketStandIn websocket;
    private ServiceController<JWebSocketClientService> service;
    private TestFunctionActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // utilcode's own provider does this on the main thread in an app; its AAR manifest is not merged here
        Utils.init(app);
        business = new BusinessServerStandIn();
        gateway = new GatewayStandInServer();
        websocket = new WebSocketStandIn();
        // These statics are read by all code in the process. They are set before the activity is
        // built so that every request the screen makes goes to this test's servers.
        LoginService.Url = business.url();
        LoginService.Person_url = BusinessServerStandIn.PATH;
        LoginService.Socket_url = websocket.url();
        PeltavioUtils.SYSID = "sys-1";
        PeltavioUtils.UNIT = "unit-1";
        CFCAApplyHelper.setUrl(gateway.baseUrl());
        ZAApplyHelper.setUrl(gateway.baseUrl());
        CFCAApplyHelper.setKey("test-app-id");
        ZAApplyHelper.setKey("test-app-id");
        SPUtils.put(app, "unToken", "screen-token-" + ++users);
        activity = Robolectric.buildActivity(TestFunctionActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        // service is non-null only in tests that ran runStartedService.
        if (service != null) {
            service.destroy();
        }
        websocket.close();
        gateway.close();
        business.close();
    }

    private String click(int button, int text) throws InterruptedException {
        TextView view = activity.findViewById(text);
        // The text is captured before the click, and the wait ends once the text differs from it.
        // If a button writes the text already shown, the wait runs the full 15 seconds and returns
        // the unchanged text.
        String before = view.getText().toString();
        activity.findViewById(button).performClick();
        waitUntil(() -> !before.contentEquals(view.getText()));
        return view.getText().toString();
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds without failing. The caller's assertion then reports whatever
        // text is present.
        long end = System.currentTimeMillis() + 15000;
        // Idles the main looper before each check so that results posted back to the main thread
        // reach the views.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the service the screen started, as the system would. */
    private void runStartedService() {
        // Robolectric records startService without running the service. The test takes the
        // recorded intent, checks that it asks for a reconnect, and drives the service lifecycle
        // itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertTrue(started.getBooleanExtra("reconnect", false));
        // Runs create, then startCommand with flags 0 and start id 1, as the system would for a
        // first start.
        service = Robolectric.buildService(JWebSocketClientService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void localNetworkButton() throws Exception {
        assertEquals("本机网络正常", click(R.id.btn, R.id.txt0));
        // With no active network, the same button reports "本机网络异常".
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("本机网络异常", click(R.id.btn, R.id.txt0));
    }

    @Test
    public void serverButton_tokenAcceptedOrExpired() throws Exception {
        assertEquals("服务端正常", click(R.id.btn0, R.id.txt0));
        // Expires whichever token setUp stored, so the server's next check of it rejects it.
        business.expireToken(SPUtils.get(app, "unToken", "").toString());
        assertTrue(click(R.id.btn0, R.id.txt0).startsWith("服务端异常："));
    }

    @Test
    public void repairButton_reconnects_andBothChannelChecksFollowTheConnection() throws Exception {
        // No service has connected yet, so both the push-channel and websocket checks report
        // abnormal before the repair.
        assertEquals("推送通道异常", click(R.id.btn1, R.id.txt1));
        assertEquals("websocket连接异常", click(R.id.btn3, R.id.txt3));

        // Clicked directly rather than through click because txt2 starts empty. The wait below is
        // for any text to appear.
        activity.findViewById(R.id.btn2).performClick();
        runStartedService();
        TextView txt2 = activity.findViewById(R.id.txt2);
        waitUntil(() -> txt2.length() > 0);
        assertEquals("修复成功", txt2.getText().toString());
        // the server side counts the connection just after it answers the handshake
        waitUntil(() -> websocket.openCount() > 0);
        // Exactly one connection is counted after the repair.
        assertEquals(1, websocket.openCount());
        assertEquals("推送通道正常", click(R.id.btn1, R.id.txt1));
        assertEquals("websocket连接正常", click(R.id.btn3, R.id.txt3));

        // Once the server side drops the connection, the check is repeated only after the
        // service's static isConnected flag turns false.
        websocket.dropAll();
        waitUntil(() -> !JWebSocketClientService.isConnected());
        assertEquals("websocket连接异常", click(R.id.btn3, R.id.txt3));
    }

    @Test
    public void repairButton_failsWhenTheEndpointIsDown() throws Exception {
        // With the websocket endpoint closed before the repair, the started service cannot connect
        // and the screen reports "修复失败".
        websocket.close();
        activity.findViewById(R.id.btn2).performClick();
        runStartedService();
        TextView txt2 = activity.findViewById(R.id.txt2);
        waitUntil(() -> txt2.length() > 0);
        assertEquals("修复失败", txt2.getText().toString());
    }

    @Test
    public void shieldButton_needsTheUserIdTheGatewayTakesAsBusinessNo() throws Exception {
        // Without a stored "userId", the gateway rejects the request. The expected text carries
        // its code 410 and message joined by "&&&".
        assertEquals("手机盾网络异常：410&&&businessNO  参数为空", click(R.id.btn4, R.id.txt4));
        SPUtils.put(app, "userId", "u-1");
        assertEquals("手机盾网络正常", click(R.id.btn4, R.id.txt4));
    }

    @Test
    public void certificateButtons_listAndSignWithTheDownloadedCertificate() throws Exception {
        assertEquals("当前账号下没有已下载证书", click(R.id.btn5, R.id.txt5));
        assertEquals("当前账号下没有已下载证书", click(R.id.btn6, R.id.txt6));

        // RSUtils works through its static context, which is set before the certificate download.
        RSUtils.context = app;
        String[] answer = new String[1];
        // The answer slot is reset to null between the two requests so that each wait sees only
        // its own reply.
        NetworkRequestUtil.getRequestAppToken(app, json -> answer[0] = json); // the server's user id
        waitUntil(() -> answer[0] != null);
        answer[0] = null;
        RSUtils.RS_CertificateDownload("123456", json -> answer[0] = json);
        waitUntil(() -> answer[0] != null);
        // The download succeeded only if the reply JSON contains code 0. The reply is used as the
        // assertion message.
        assertTrue(answer[0], answer[0].contains("\"code\":0"));

        // Rebuilds the text the list button should show. The prefix "已下载证书:" is 6 characters, so
        // length > 6 means an entry has already been appended and a comma goes before the next
        // one.
        StringBuilder listed = new StringBuilder("已下载证书:"); // the user's CFCA-path and GDCA-path containers
        // "UserNames" holds the container names comma-separated. Each entry is listed as
        // name/certificate.
        for (String name : SPUtils.get(app, "UserNames", "").toString().split(",")) {
            listed.append(listed.length() > 6 ? "," : "").append(name).append("/").append(CFCAApplyHelper.GetCert(name));
        }
        assertEquals(listed.toString(), click(R.id.btn5, R.id.txt5));
        assertEquals("证书签名成功", click(R.id.btn6, R.id.txt6));
        // Overwriting the stored "pin" with a value other than the "123456" used for the download
        // makes the next signing fail.
        SPUtils.put(app, "pin", "000000");
        assertTrue(click(R.id.btn6, R.id.txt6).startsWith("证书签名失败："));
    }
}
