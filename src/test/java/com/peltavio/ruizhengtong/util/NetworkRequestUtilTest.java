/*
 * Runs NetworkRequestUtil calls against a local BusinessServerStandIn. setUp points LoginService
 * and PeltavioUtils at the server and stores a known token. answer issues a request, pumps the
 * main looper until the callback delivers its JSON, and parses it into ReturnResultsInfo. The
 * tests show code 2 for a rejected token, which also clears the stored login. Code 1 covers an
 * unreachable server or a non-JSON error page. The last test checks the head and body fields
 * recorded by the server.
 */
package com.peltavio.ruizhengtong.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.ruizhengtong.Info.ReturnResultsInfo;
import com.peltavio.ruizhengtong.app.service.LoginService;
import com.peltavio.ruizhengtong.interfaces.ReturnCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.function.Consumer;

import stubs.ruizhengtong.BusinessServerStandIn;

/** NetworkRequestUtil against the business server stand-in: answer codes, failures, the request envelope. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRequestUtilTest {
    private static final String TOKEN = "token-1";

    private BusinessServerStandIn server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new BusinessServerStandIn();
        // Each test gets a new server on its own port, so the static URL is reset every time.
        LoginService.Url = server.url();
        LoginService.Person_url = BusinessServerStandIn.PATH;
        PeltavioUtils.SYSID = "sys-1";
        PeltavioUtils.UNIT = "unit-1";
        SPUtils.put(context, "unToken", TOKEN);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static ReturnResultsInfo answer(Consumer<ReturnCallback> request) throws InterruptedException {
        String[] json = new String[1];
        // A one-element array lets the lambda store the result that the loop below polls.
        request.accept(result -> json[0] = result);
        // Waits at most 10 seconds; assertNotNull then fails with "no answer".
        long end = System.currentTimeMillis() + 10000;
        while (json[0] == null && System.currentTimeMillis() < end) {
            // Idles the main looper first so that callbacks posted back to the main thread can
            // run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertNotNull("no answer", json[0]);
        return new Gson().fromJson(json[0], ReturnResultsInfo.class);
    }

    private JsonObject lastRequest() {
        List<JsonObject> requests = server.requests();
        // Requests are recorded in arrival order, so the last one belongs to the latest call. This
        // throws if nothing was recorded.
        return requests.get(requests.size() - 1);
    }

    private JsonObject lastBody() {
        // The recorded body is itself a JSON string, so it is parsed a second time.
        return JsonParser.parseString(lastRequest().get("body").getAsString()).getAsJsonObject();
    }

    @Test
    public void tokenInvalid_answersCode2_andClearsTheLocalLogin() throws Exception {
        // Stored as true so that the test can show the invalid token turning it off.
        SPUtils.put(context, "login", true);
        server.expireToken(TOKEN);

        ReturnResultsInfo result = answer(cb -> NetworkRequestUtil.requestApply(context, "U1", cb));

        assertEquals(2, result.getCode());
        // The defaults "x" and true differ from the expected values. The token and the login flag
        // must therefore have been overwritten with "" and false, not merely removed.
        assertEquals("", SPUtils.get(context, "unToken", "x"));
        assertEquals(false, SPUtils.get(context, "login", true));
    }

    @Test
    public void serverDown_stillAnswersCode1_onTheCallerAndTheGlobalCallback() throws Exception {
        // With the server closed, the connection fails and the answer must still be code 1.
        server.close();

        assertEquals(1, answer(cb -> NetworkRequestUtil.requestApply(context, "U1", cb)).getCode());
        assertEquals(1, answer(cb -> {
            // This request takes no callback argument. Its answer goes to the one registered
            // through setReturnCallback, which must be set before the call.
            NetworkRequestUtil.setReturnCallback(cb);
            NetworkRequestUtil.requstAuthorizationActivation(context, "U1", "1");
        }).getCode());
    }

    @Test
    public void errorPage_answersCode1() throws Exception {
        // Port 0 lets the system pick a free loopback port. Every path answers 502 with an HTML
        // body rather than JSON.
        HttpServer page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", exchange -> {
            byte[] html = "<html>502 Bad Gateway</html>".getBytes();
            exchange.sendResponseHeaders(502, html.length);
            exchange.getResponseBody().write(html);
            exchange.close();
        });
        page.start();
        LoginService.Url = "http://127.0.0.1:" + page.getAddress().getPort();
        try {
            assertEquals(1, answer(cb -> NetworkRequestUtil.requestApply(context, "U1", cb)).getCode());
        } finally {
            // Stopped in finally so that the port is released even when the assertion fails.
            page.stop(0);
        }
    }

    @Test
    public void envelope_carriesHeadAndTheBodyKeysTheServerReads() throws Exception {
        // The reply is ignored; only the request the server recorded is checked.
        answer(cb -> NetworkRequestUtil.requestApply(context, "U1", cb));

        JsonObject head = lastRequest().getAsJsonObject("head");
        assertEquals("BIZ.ISALLDOWNLOADCER", head.get("bizCode").getAsString());
        assertEquals("sys-1", head.get("sysId").getAsString());
        assertEquals("unit-1", head.get("unit").getAsString());
        assertEquals(RSUtils.sdkVersion, head.get("sdkVersion").getAsString());
        JsonObject body = lastBody();
        assertEquals(TOKEN, body.get("token").getAsString());
        // The body's "sim" field carries the device id from PeltavioUtils.getDeviceId.
        assertEquals(PeltavioUtils.getDeviceId(context), body.get("sim").getAsString());
        assertEquals("U1", body.get("userId").getAsString());
    }
}
