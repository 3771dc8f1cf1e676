package com.selrotra.gcytmobile;

import com.peltavio.ruizhengtong.app.service.LoginService;
import com.peltavio.ruizhengtong.util.CFCAApplyHelper;
import com.peltavio.ruizhengtong.util.PeltavioUtils;
import com.peltavio.ruizhengtong.util.ZAApplyHelper;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.rentetia.GatewayStandInServer;
import stubs.ruizhengtong.BusinessServerStandIn;
import stubs.ruizhengtong.WebSocketStandIn;

/** Starts the stand-in servers on 127.0.0.1 (once per JVM) and points the settings at them. */
public class AppServers {
    private static final Map<String, String> started = new LinkedHashMap<>();
    private static GatewayStandInServer gateway;
    private static BusinessServerStandIn business;
    private static WebSocketStandIn websocket;

    /** Returns each server's name with its 127.0.0.1:port. */
    public static synchronized Map<String, String> start() throws Exception {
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
        return started;
    }

    private static String hostPort(String url) {
        URI uri = URI.create(url);
        return uri.getHost() + ":" + uri.getPort();
    }
}
