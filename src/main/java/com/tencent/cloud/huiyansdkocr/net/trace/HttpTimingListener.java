/*
 * Records a per-call timeline of OkHttp events as elapsed seconds, and reports it when the call
 * ends or fails. The shared FACTORY creates one listener per call, numbering calls with an atomic
 * counter and enabling recording only when the request path contains one of three substrings. Each
 * overridden callback forwards to the superclass and then calls recordEvent, which appends a
 * "seconds-action;" entry to the instance's StringBuilder. On callEnd or callFailed the whole log
 * goes to WLogger and to EventReporter. A failed connect also sends its own immediate report with
 * the address and exception text.
 */
package com.tencent.cloud.huiyansdkocr.net.trace;

import com.tencent.cloud.huiyansdkface.normal.tools.WLogger;
import com.tencent.cloud.huiyansdkface.okhttp3.Call;
import com.tencent.cloud.huiyansdkface.okhttp3.Connection;
import com.tencent.cloud.huiyansdkface.okhttp3.EventListener;
import com.tencent.cloud.huiyansdkface.okhttp3.Handshake;
import com.tencent.cloud.huiyansdkface.okhttp3.HttpUrl;
import com.tencent.cloud.huiyansdkface.okhttp3.Protocol;
import com.tencent.cloud.huiyansdkface.okhttp3.Request;
import com.tencent.cloud.huiyansdkface.okhttp3.Response;
import com.tencent.cloud.huiyansdkocr.tools.EventReporter;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;

public class HttpTimingListener extends EventListener {
    private static final String TAG = "a";
    /**
     * Starts as "<encodedPath> <callId>:" and gains one entry per recorded event. It is not
     * cleared after being reported.
     */
    private StringBuilder eventLog;
    private final long callId;
    /**
     * Taken by the factory from System.nanoTime() just before construction. Every event time is an
     * offset from it, so times count from listener creation, not from callStart.
     */
    private final long startNanos;
    /**
     * Fixed at construction. When false, recordEvent returns at once and connectFailed skips its
     * report, but the superclass methods still run.
     */
    private boolean enabled;
    public static final Factory FACTORY = new Factory() {
        // Starts at 1 and is shared by all calls. getAndIncrement gives each listener a distinct
        // id even when calls are created on several threads.
        final AtomicLong initialized = new AtomicLong(1L);

        @Override
        public EventListener create(Call call) {
            long id = initialized.getAndIncrement();
            // encodedPath has no host or query, so a match that exists only in the query string
            // does not enable timing. The test is a case-sensitive substring match.
            String url = call.request().url().encodedPath();

            // Timing is only recorded for these request paths
            if (url.contains("ssoLoginEn") || url.contains("uploadEn") ||
                    url.contains("WbOcrConfig.json")) {
                // Example: a path ending in /uploadEn gets enabled=true, while /other still uses
                // up an id but records nothing.
                return new HttpTimingListener(true, id, call.request().url(), System.nanoTime());
            }
            return new HttpTimingListener(false, id, call.request().url(), System.nanoTime());
        }
    };

    public HttpTimingListener(boolean enabled, long callId, HttpUrl url, long startNanos) {
        this.enabled = enabled;
        this.callId = callId;
        this.startNanos = startNanos;

        // Built even for disabled listeners, so the field is never null. For example, the third
        // call to /x/WbOcrConfig.json starts with "/x/WbOcrConfig.json 3:".
        eventLog = new StringBuilder(url.encodedPath()).append(" ").append(callId).append(":");
    }

    private void recordEvent(final String action) {
        if (!enabled) {
            return;
        }

        // 1E09 is a double, so the division is floating-point. Example: 1,234,567,890 ns gives
        // 1.23456789, formatted as "1.235-dnsStart". Locale.CHINA uses '.' as its decimal
        // separator.
        long timeNs = System.nanoTime() - startNanos;
        eventLog.append(String.format(Locale.CHINA, "%.3f-%s", Double.valueOf(timeNs / 1E09), action)).append(";");
        // Only these two terminal actions flush the log, and case is ignored. connectFailed passes
        // "connectFailed:<address>", which does not equal either name, so it never flushes.
        if ("callEnd".equalsIgnoreCase(action) || "callFailed".equalsIgnoreCase(action)) {
            WLogger.i(TAG, eventLog.toString());
            // Sends the whole timeline as the event's third argument under a fixed event name.
            EventReporter.getInstance().reportEvent(null, "face_service_http_event", eventLog.toString(), null);
        }
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        // Recording callEnd makes recordEvent emit the completed log.
        recordEvent("callEnd");
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        recordEvent("callFailed");
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        recordEvent("callStart");
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        recordEvent("connectEnd");
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol,
                              IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        // A null address becomes an empty suffix, so the entry reads "connectFailed:".
        String ipInfo = inetSocketAddress == null ? "" : inetSocketAddress.toString();
        recordEvent("connectFailed:" + ipInfo);

        // This report is sent at once and separately from the timeline, which keeps growing until
        // callEnd or callFailed.
        if (enabled) {
            String errorMsg = "";
            if (ioe != null) {
                ioe.printStackTrace();
                // errorMsg stays empty when no exception is passed.
                errorMsg = ioe.toString();
            }

            Properties properties = new Properties();
            properties.setProperty("ipInfo", ipInfo);
            properties.setProperty("errorMsg", errorMsg);
            EventReporter.getInstance().reportEventNow(null, "ocrservice_http_connect_failed", null, properties);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        String ipInfo = inetSocketAddress == null ? "" : inetSocketAddress.toString();
        recordEvent("connectStart:" + ipInfo);
        // This debug log is written for every call, whether or not recording is enabled.
        WLogger.d(TAG, "connectStart:" + inetSocketAddress.toString());
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        super.connectionAcquired(call, connection);
        recordEvent("connectionAcquired");
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        super.connectionReleased(call, connection);
        recordEvent("connectionReleased");
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        recordEvent("dnsEnd");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        recordEvent("dnsStart");
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        super.requestBodyEnd(call, byteCount);
        // The request body size is appended, e.g. "requestBodyEnd:512". responseBodyEnd records no
        // count.
        recordEvent("requestBodyEnd:" + byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        recordEvent("requestBodyStart");
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        recordEvent("requestHeadersEnd");
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        recordEvent("requestHeadersStart");
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        super.responseBodyEnd(call, byteCount);
        recordEvent("responseBodyEnd");
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        recordEvent("responseBodyStart");
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        recordEvent("responseHeadersEnd");
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        recordEvent("responseHeadersStart");
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        // Appends the negotiated TLS version and cipher suite, joined by a comma.
        recordEvent("secureConnectEnd:" + handshake.tlsVersion() + "," + handshake.cipherSuite());
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        recordEvent("secureConnectStart");
    }
}
