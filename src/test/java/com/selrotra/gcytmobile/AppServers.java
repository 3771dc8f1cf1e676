/*
 * Starts each local test server once per JVM, keeps it in a static field and records its
 * host:port. Every call then points the app's static settings at those servers: LoginService,
 * PeltavioUtils, both apply helpers and ConstantPartOfConfig. Later calls reuse the running
 * servers but assign the settings again, so anything that changed them in between is reset.
 */
package com.selrotra.gcytmobile;

import com.blankj.utilcode.util.Utils;
import com.peltavio.ruizhengtong.app.service.LoginService;
import com.peltavio.ruizhengtong.util.CFCAApplyHelper;
import com.peltavio.ruizhengtong.util.PeltavioUtils;
import com.peltavio.ruizhengtong.util.ZAApplyHelper;
import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.serverstub.MKeyServer;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.rentetia.GatewayStandInServer;
import stubs.ruizhengtong.BusinessServerStandIn;
import stubs.ruizhengtong.WebSocketStandIn;

/**
 * Starts the stand-in servers on 127.0.0.1 (once per JVM) and points the settings at them. Call on the main thread.
 * {@code -Dmkey.whitelist=<phone>[,<phone>…]} puts phones on the MKey stand-in's white list.
 */
public class AppServers {
    /**
     * Insertion order is start order; the same map is returned on every call, so servers appear
     * once each.
     */
    private static final Map<String, String> started = new LinkedHashMap<>();
    private static GatewayStandInServer gateway;
    private static BusinessServerStandIn business;
    private static WebSocketStandIn websocket;
    private static MKeyServer mkey;

    /** Returns each server's name with its 127.0.0.1:port. */
    public static synchronized Map<String, String> start() throws Exception {
        // On a device utilcode initializes itself on the main thread at process start (its provider in the merged
        // manifest). Without that, SecuritySdKImpl's first Utils.init runs on a worker thread, where utilcode's
        // class set-up (it creates an Activity) fails for good.
        Utils.init(RuntimeEnvironment.getApplication());
        // Each null check starts a server only on the first call, while the settings below are
        // assigned on every call.
        if (business == null) {
            business = new BusinessServerStandIn();
            started.put("business", hostPort(business.url()));
        }
        LoginService.Url = business.url();
        LoginService.Person_url = BusinessServerStandIn.PATH;
        PeltavioUtils.SYSID = "run-sys";
        PeltavioUtils.UNIT = "run-unit";
        if (gateway == null) {
            gateway = new GatewayStandInServer();
            started.put("gateway", hostPort(gateway.baseUrl()));
        }
        CFCAApplyHelper.setUrl(gateway.baseUrl());
        ZAApplyHelper.setUrl(gateway.baseUrl());
        if (websocket == null) {
            websocket = new WebSocketStandIn();
            started.put("websocket", hostPort(websocket.url()));
        }
        LoginService.Socket_url = websocket.url();
        if (mkey == null) {
            mkey = MKeyServer.start();
            started.put("mkey", hostPort(mkey.baseUrl));
            // An unset property splits into one empty string, which the blank check skips. The
            // list is read only when the server first starts, so later property changes have no
            // effect.
            for (String phone : System.getProperty("mkey.whitelist", "").split(",")) {
                if (!phone.trim().isEmpty()) {
                    mkey.whiteList.add(phone.trim());
                }
            }
        }
        // the MKey interface_url setting
        ConstantPartOfConfig.base_url = mkey.baseUrl;
        return started;
    }

    /** The MKey stand-in, once started. */
    public static MKeyServer mkey() {
        return mkey;
    }

    /** The business server stand-in (for its hooks); null before start. */
    public static BusinessServerStandIn business() {
        return business;
    }

    private static String hostPort(String url) {
        URI uri = URI.create(url);
        return uri.getHost() + ":" + uri.getPort();
    }
}
