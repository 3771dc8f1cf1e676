/*
 * Stand-in for the certificate SDK's websocket push endpoint (LoginService.Socket_url), the server side that
 * JWebSocketClientService connects to. Java-WebSocket server on 127.0.0.1, free port; accepts any connection, counts
 * the open ones and can drop them all.
 */
package stubs.ruizhengtong;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WebSocketStandIn extends WebSocketServer implements AutoCloseable {
    private final CountDownLatch started = new CountDownLatch(1);

    public WebSocketStandIn() throws InterruptedException {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("websocket stand-in did not start");
        }
    }

    /** ws://127.0.0.1:port/ for LoginService.Socket_url */
    public String url() {
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    /** connections open now */
    public int openCount() {
        return getConnections().size();
    }

    /** closes every open connection from the server side */
    public void dropAll() {
        for (WebSocket socket : getConnections()) {
            socket.close();
        }
    }

    @Override
    public void close() throws InterruptedException {
        stop(1000);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
