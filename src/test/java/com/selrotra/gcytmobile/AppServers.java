package com.selrotra.gcytmobile;

import com.blankj.utilcode.util.Utils;
import com.peltavio.ruizhengtong.app.service.LoginService;
import com.peltavio.ruizhengtong.util.CFCAApplyHelper;
import com.peltavio.ruizhengtong.util.PeltavioUtils;
import com.peltavio.ruizhengtong.util.ZAApplyHelper;

import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.rentetia.GatewayStandInServer;
import stubs.ruizhengtong.BusinessServerStandIn;

/**
 * Starts the stand-in servers on 127.0.0.1 (once per JVM) and points the settings at them. Call on the main thread.
 */
public class AppServers {
    private static final Map<String, String> started = new LinkedHashMap<>();
    private static GatewayStandInServer gateway;
    private static BusinessServerStandIn business;

    /** Returns each server's name with its 127.0.0.1:port. */
    public static synchronized Map<String, String> start() throws Exception {
        // On a device utilcode initializes itself on the main thread at process start (its provider in the merged
        // manifest). Without that, SecuritySdKImpl's first Utils.init runs on a worker thread, where utilcode's
        // class set-up (it creates an Activity) fails for good.
        Utils.init(RuntimeEnvironment.getApplication());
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
        return started;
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
