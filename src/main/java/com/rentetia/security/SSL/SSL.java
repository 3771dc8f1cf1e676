/*
 * Wraps a TLS socket factory built around one caller-supplied trust manager and forwards every
 * SSLSocketFactory call to it unchanged, so server certificates on these sockets are checked only
 * through that manager. The inner factory is made once in the constructor and reused by all
 * createSocket calls.
 */
package com.rentetia.security.SSL;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 使用给定 TrustManager 的 TLS SSLSocketFactory
 */
public class SSL extends SSLSocketFactory {
    private final SSLSocketFactory factory;

    public SSL(X509TrustManager tm) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom lets
            // the platform pick its default source.
            context.init(null, new TrustManager[]{tm}, null);
            factory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Checked failures, such as an unsupported protocol name, are rethrown unchecked, so
            // construction either yields a working factory or throws.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return factory.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
