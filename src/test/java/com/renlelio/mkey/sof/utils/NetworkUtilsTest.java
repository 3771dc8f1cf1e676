/*
 * Checks that NetworkUtils turns transport failures into NetResultVo codes. A refused connection
 * gives "9000", and a 500 status or an empty 200 reply gives "9003", each through getFailureResult
 * on the main looper; the synchronous postSynWithToken gives the same "9000". post() sends a fixed
 * busiNo parameter and pumps the main looper until the Recorder holds an answer or 20 seconds
 * pass.
 */
package com.renlelio.mkey.sof.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/**
 * Client failures become NetResultVo codes, answered on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /** Answers through getFailureResult / getSuccessResult, noting the thread. */
    private static class Recorder implements NetResultCallBack {
        /**
         * Stays null until a callback arrives, which is what post() polls.
         */
        NetResultVo result;
        boolean failure;
        Looper looper;

        @Override
        public void getSuccessResult(NetResultVo netResultVo) {
            record(netResultVo, false);
        }

        @Override
        public void getFailureResult(NetResultVo netResultVo) {
            record(netResultVo, true);
        }

        private void record(NetResultVo netResultVo, boolean failed) {
            result = netResultVo;
            failure = failed;
            // Records the thread's looper so a test can prove that the answer was delivered on the
            // main one.
            looper = Looper.myLooper();
        }
    }

    private static Recorder post(String url) throws InterruptedException {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("busiNo", "B001");
        Recorder recorder = new Recorder();
        NetworkUtils.postWithToken(RuntimeEnvironment.getApplication(), url, params, recorder);
        // Gives a 20-second deadline, so a callback that never comes ends with a null result
        // instead of a hung test.
        long end = System.currentTimeMillis() + 20000;
        while (recorder.result == null && System.currentTimeMillis() < end) {
            // The answer is posted to the main looper, so without idle() the callback would never
            // run and result would stay null.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return recorder;
    }

    private static int deadPort() throws Exception {
        // Port 0 picks a free loopback port; once the socket is closed nothing listens there, so a
        // connection is refused.
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    @Test
    public void deadServerIs9000OnTheMainLooper() throws Exception {
        String url = "http://127.0.0.1:" + deadPort() + "/mkey/appVerify.action";
        Recorder recorder = post(url);
        assertEquals("9000", recorder.result.getResultCode());
        assertTrue(recorder.failure);
        assertSame(Looper.getMainLooper(), recorder.looper);
        assertEquals("9000", NetworkUtils.postSynWithToken(RuntimeEnvironment.getApplication(), url, null).getResultCode());
    }

    @Test
    public void errorStatusOrEmptyReplyIs9003() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/error", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.createContext("/empty", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Recorder recorder = post(base + "/error");
            assertEquals("9003", recorder.result.getResultCode());
            assertSame(Looper.getMainLooper(), recorder.looper);
            assertEquals("9003", post(base + "/empty").result.getResultCode());
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            server.stop(0);
        }
    }
}
