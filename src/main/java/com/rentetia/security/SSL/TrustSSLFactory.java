/*
 * Supplies a trust manager whose checks return without throwing, so every certificate chain
 * passes, and a hostname verifier that answers true for every host; the trust manager fits the SSL
 * socket factory's constructor.
 */
package com.rentetia.security.SSL;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.X509TrustManager;

/**
 * 信任所有证书与主机名（网关按 IP 访问）
 */
public class TrustSSLFactory {

    public static X509TrustManager getTrustManager() {
        return new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                // An empty array, not null.
                return new X509Certificate[0];
            }
        };
    }

    public static HostnameVerifier getHostnameVerifier() {
        return (hostname, session) -> true;
    }
}
