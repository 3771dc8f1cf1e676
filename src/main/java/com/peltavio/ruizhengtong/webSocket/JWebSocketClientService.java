/*
 * Keeps one shared WebSocket connection to LoginService.Socket_url and reports whether it is open.
 * Each start command works on a background thread: it connects when asked to reconnect or when
 * nothing is open, then broadcasts the open state to this app only. The static client is shared by
 * every start and closed when the service is destroyed; incoming frames and errors are only
 * logged.
 */
package com.peltavio.ruizhengtong.webSocket;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.peltavio.ruizhengtong.app.service.LoginService;
import com.peltavio.ruizhengtong.util.LogUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.concurrent.TimeUnit;

/**
 * websocket 推送通道：连接 LoginService.Socket_url，连接结果以 IsConnect 广播通知页面
 */
public class JWebSocketClientService extends Service {
    public static final String ACTION_IS_CONNECT = "com.peltavio.ruizhengtongapp.IsConnect";

    /**
     * Shared by all service starts; connect replaces it and close clears it.
     */
    private static JWebSocketClient client;

    /**
     * 当前是否已连接
     */
    public static boolean isConnected() {
        // Read once into a local so the null check and isOpen see the same client even if connect
        // swaps it meanwhile.
        JWebSocketClient c = client;
        return c != null && c.isOpen();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent reads as no reconnect request.
        final boolean reconnect = intent != null && intent.getBooleanExtra("reconnect", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Connects on a forced reconnect or when nothing is open; otherwise the existing
                // connection is kept and only its state is broadcast.
                if (reconnect || !isConnected()) {
                    connect();
                }
                Intent broadcast = new Intent(ACTION_IS_CONNECT);
                broadcast.putExtra("isConnect", isConnected());
                // Limits delivery to receivers in this app's own package.
                broadcast.setPackage(getPackageName());
                sendBroadcast(broadcast);
            }
        }).start();
        // The system does not restart the service after killing it, so a lost connection comes
        // back only with a new start.
        return START_NOT_STICKY;
    }

    /**
     * Synchronized so overlapping start commands cannot each build a client at once; a second
     * caller waits, then closes the first caller's client and builds its own.
     */
    private static synchronized void connect() {
        close();
        // With no URL the old client is already closed and client stays null, so the broadcast
        // reports false.
        if (TextUtils.isEmpty(LoginService.Socket_url)) {
            LogUtils.getInstance().i("JWebSocketClient", "Socket_url 为空");
            return;
        }
        try {
            client = new JWebSocketClient(URI.create(LoginService.Socket_url));
            // Waits at most 10 seconds; on timeout or refusal the client stays assigned but is not
            // open, so the broadcast reports false.
            client.connectBlocking(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            LogUtils.getInstance().e("JWebSocketClient connect: " + e);
        }
    }

    private static void close() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        close();
    }

    static class JWebSocketClient extends WebSocketClient {
        JWebSocketClient(URI serverUri) {
            super(serverUri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            LogUtils.getInstance().i("JWebSocketClient", "onOpen");
        }

        @Override
        public void onMessage(String message) {
            LogUtils.getInstance().i("JWebSocketClient", "onMessage=" + message);
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            LogUtils.getInstance().i("JWebSocketClient", "onClose=" + code + "&&&" + reason);
        }

        @Override
        public void onError(Exception ex) {
            LogUtils.getInstance().e("JWebSocketClient onError: " + ex);
        }
    }
}
