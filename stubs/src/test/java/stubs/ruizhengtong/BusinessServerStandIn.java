/*
 * Stand-in for the business server of the certificate SDK (com.peltavio.ruizhengtong): the one POST endpoint
 * LoginService.Url + LoginService.Person_url that NetworkRequestUtil talks to. Plain HTTP on 127.0.0.1, free port.
 * Each request is the envelope {"head":{"bizCode",...},"body":"<JSON text>"}; the reply is
 * {"head":{"code","message"},"body":"<JSON text>"}, computed from the request and the server's own state: users
 * (made on first sight of a token or login name), tokens, the certificate operations handed out, the certificates
 * synced, revoked serials, error logs, inner tokens, sign results and the signatures it made.
 */
package stubs.ruizhengtong;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BusinessServerStandIn implements AutoCloseable {
    public static final String PATH = "/rzt/api";

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Provider bc = new BouncyCastleProvider();

    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByLogin = new HashMap<>();
    private final Set<String> expiredTokens = new HashSet<>();
    private final Map<String, Operation> operations = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private final List<JsonObject> errorLogs = new ArrayList<>();
    private final Map<String, String> innerTokens = new HashMap<>();
    private final Map<String, JsonObject> signResults = new HashMap<>();
    /** signdMsg → user name of the signer */
    private final Map<String, String> signatures = new HashMap<>();
    /** the CAs each user holds a certificate of: "2" CFCA path, "1" GDCA path */
    private final String[] applyCaIds = {"2", "1"};
    private int seq;
    private int orderSeq;
    private KeyPair signKey;
    private X509CertificateHolder signCert;

    static class User {
        String userId, name, idCard, mobilePhone, email, companyName, companyCode, cId, isAct = "1";
        final List<Cert> certs = new ArrayList<>();
    }

    static class Operation {
        String orderId, caId, caMark, cn, begin, end;
        User user;
    }

    static class Cert {
        String cn, caId, caMark, orderId, keySn, serial, begin, end, base64;
        boolean revoked;

        boolean valid() {
            return !revoked && (end == null || !LocalDate.parse(end).isBefore(LocalDate.now()));
        }
    }

    public BusinessServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    // ---- hooks (stand-in only) ----

    public synchronized void expireToken(String token) {
        expiredTokens.add(token);
    }

    /** Revokes the certificates whose serial or container name is the key (as the server's operator would). */
    public synchronized int revoke(String key) {
        int revoked = 0;
        for (User u : new HashSet<>(usersByToken.values())) {
            for (Cert c : u.certs) {
                if (!c.revoked && (key.equalsIgnoreCase(c.serial) || key.equals(c.cn))) {
                    c.revoked = true;
                    revoked++;
                }
            }
        }
        return revoked;
    }

    /** The envelopes received so far, in order. */
    public synchronized List<JsonObject> requests() {
        return new ArrayList<>(requests);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject reply;
        synchronized (this) {
            try {
                reply = dispatch(JsonParser.parseString(text).getAsJsonObject());
            } catch (RuntimeException e) {
                reply = reply("9999", "bad request: " + e, new JsonObject());
            }
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private JsonObject reply(String code, String message, JsonObject body) {
        JsonObject head = new JsonObject();
        head.addProperty("code", code);
        head.addProperty("message", message);
        JsonObject envelope = new JsonObject();
        envelope.add("head", head);
        envelope.addProperty("body", gson.toJson(body));
        return envelope;
    }

    private JsonObject ok(JsonObject body) {
        return reply("0000", "成功", body);
    }

    private JsonObject fail(String message) {
        return reply("0001", message, new JsonObject());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject dispatch(JsonObject request) {
        requests.add(request);
        String bizCode = str(request.getAsJsonObject("head"), "bizCode");
        String bodyText = str(request, "body");
        JsonObject body = bodyText.isEmpty() ? new JsonObject() : JsonParser.parseString(bodyText).getAsJsonObject();

        if (bizCode.equals("BIZ.CLOGIN")) {
            return login(body);
        }
        if (bizCode.equals("BIZ.SAVEMOBILEERRORLOG")) {
            errorLogs.add(body);
            return ok(new JsonObject());
        }
        String token = str(body, "token");
        if (token.isEmpty() || expiredTokens.contains(token)) {
            return reply("0302", "token失效", new JsonObject());
        }
        User user = usersByToken.get(token);
        if (user == null) {
            user = newUser();
            usersByToken.put(token, user);
        }
        String claimed = body.has("aid") ? str(body, "aid") : str(body, "userId");
        if (!claimed.isEmpty() && !claimed.equals(user.userId)) {
            return fail("用户不匹配");
        }
        switch (bizCode) {
            case "BIZ.VERIFICATIONTOKEN":
                JsonObject info = userInfo(user);
                info.addProperty("existCert", validCerts(user, "").isEmpty() ? "0" : "1");
                return ok(info);
            case "BIZ.GETUSERMOBILECERLIST":
                return certList(user);
            case "BIZ.ISALLDOWNLOADCER":
                JsonObject down = new JsonObject();
                down.addProperty("isDownCert", validCerts(user, "").isEmpty() ? "0" : "1");
                return ok(down);
            case "BIZ.APPLYMOBILECERT2":
                return apply(user, body);
            case "BIZ.SYNCERTTORZT":
                return sync(user, body);
            case "BIZ.ACTAUTH":
                user.isAct = "0";
                return reply("0000", "激活成功", new JsonObject());
            case "BIZ.DELREMOTEMOBILECER":
                String caType = str(body, "caType");
                for (Cert c : user.certs) {
                    if (caType.isEmpty() || caType.equals(c.caMark)) {
                        c.revoked = true;
                    }
                }
                return ok(new JsonObject());
            case "BIZ.EXISTMOBILECA":
                return exist(user, str(body, "ser_number"));
            case "BIZ.GETCERTLIST":
            case "BIZ.SIGNLISTBYAUTHCODE":
                if (str(body, "authIdent").isEmpty()) {
                    return fail("授权码为空");
                }
                return bizCode.equals("BIZ.GETCERTLIST") ? caList(user, validCerts(user, ""), null) : signList(user);
            case "BIZ.GETCOMPANYCERTINFO":
                return caList(user, validCerts(user, ""), null);
            case "BIZ.GETSEALLIST":
                return signList(user);
            case "BIZ.VERIFYCOMPANYCODE":
                return str(body, "USSCode").equals(user.companyCode) ? ok(new JsonObject()) : fail("统一社会信用代码不一致");
            case "BIZ.CREATEINNERTOKEN":
                return innerToken(user, body);
            case "BIZ.RECEIVESIGNRESULT":
                String transId = str(body, "transId");
                if (transId.isEmpty() || certByKeySn(user, str(body, "keySn")) == null) {
                    return fail("签章信息不存在");
                }
                JsonObject result = new JsonObject();
                result.addProperty("transId", transId);
                result.addProperty("status", "1");
                signResults.put(transId, body);
                return ok(result);
            case "BIZ.ISEXISTCERT":
                List<Cert> matches = validCerts(user, str(body, "caOrg"));
                return caList(user, matches, matches.isEmpty() ? "1" : "0");
            case "BIZ.MOBILEPHONESIGN":
                return sign(user, body);
            case "BIZ.DETACHEDVERIFY":
                return verify(body);
            default:
                return reply("9999", "unsupported bizCode", new JsonObject());
        }
    }

    // ---- users ----

    private User newUser() {
        seq++;
        User u = new User();
        u.userId = "U" + (10000 + seq);
        u.name = "用户" + seq;
        u.idCard = String.format("350100199001%06d", seq);
        u.mobilePhone = String.format("1380000%04d", seq);
        u.email = "user" + seq + "@example.com";
        u.companyName = "示例公司" + seq;
        u.companyCode = String.format("91350100MA%08d", seq);
        u.cId = "C" + (10000 + seq);
        return u;
    }

    private JsonObject login(JsonObject body) {
        String loginName = str(body, "loginName");
        if (loginName.isEmpty() || str(body, "password").isEmpty()) {
            return fail("用户名或密码错误");
        }
        User user = usersByLogin.computeIfAbsent(loginName, k -> newUser());
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        JsonObject info = userInfo(user);
        info.addProperty("token", token);
        info.addProperty("certMessage", "");
        return ok(info);
    }

    private JsonObject userInfo(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("name", u.name);
        o.addProperty("idCard", u.idCard);
        o.addProperty("mobilePhone", u.mobilePhone);
        o.addProperty("email", u.email);
        o.addProperty("companyName", u.companyName);
        o.addProperty("companyCode", u.companyCode);
        o.addProperty("cId", u.cId);
        o.addProperty("type", "1");
        o.addProperty("authStatus", "1");
        o.addProperty("acceptStatus", "1");
        o.addProperty("isAct", u.isAct);
        o.addProperty("actType", "1");
        o.addProperty("wid", "");
        o.addProperty("modify", "0");
        o.addProperty("isFirst", "1");
        o.addProperty("isBlock", "");
        o.addProperty("audit", "1");
        o.addProperty("certAllStauts", "0");
        return o;
    }

    // ---- certificates ----

    private List<Cert> validCerts(User u, String caMark) {
        List<Cert> list = new ArrayList<>();
        for (Cert c : u.certs) {
            if (c.valid() && (caMark.isEmpty() || caMark.equals(c.caMark))) {
                list.add(c);
            }
        }
        return list;
    }

    private Cert certByKeySn(User u, String keySn) {
        for (Cert c : validCerts(u, "")) {
            if (!keySn.isEmpty() && keySn.equals(c.keySn)) {
                return c;
            }
        }
        return null;
    }

    private JsonObject certList(User u) {
        JsonArray names = new JsonArray();
        JsonArray marks = new JsonArray();
        for (Cert c : validCerts(u, "")) {
            names.add(c.cn);
            marks.add(c.caMark);
        }
        JsonObject o = new JsonObject();
        o.add("certInfo", names);
        o.addProperty("isDown", names.size() > 0 ? "1" : "0");
        o.add("caInfo", marks);
        return ok(o);
    }

    /**
     * One operation per CA of the apply setting: activation of the certificate of that CA the client holds (its serial
     * reported, valid, and no reported serial of that CA revoked), else a new application. The GDCA path (caId "1")
     * names its container after the ID number, the key the client syncs it under; the others after the user's name.
     */
    private JsonObject apply(User u, JsonObject body) {
        List<String> reported = new ArrayList<>();
        for (String s : str(body, "personalCASN").split(",")) {
            if (!s.isEmpty()) {
                reported.add(s);
            }
        }
        JsonArray list = new JsonArray();
        for (String caId : applyCaIds) {
            Cert held = null;
            boolean revoked = false;
            for (Cert c : u.certs) {
                for (String s : reported) {
                    if (caId.equals(c.caId) && s.equalsIgnoreCase(c.serial)) {
                        revoked |= c.revoked;
                        if (c.valid() && held == null) {
                            held = c;
                        }
                    }
                }
            }
            list.add(str(body, "personalCA").equals("1") && held != null && !revoked ? activate(held) : newOperation(u, caId));
        }
        JsonObject o = new JsonObject();
        o.add("operation", list);
        return ok(o);
    }

    private static JsonObject activate(Cert held) {
        JsonObject op = new JsonObject();
        op.addProperty("operationType", "4");
        op.addProperty("caId", held.caId);
        op.addProperty("caMark", held.caMark);
        op.addProperty("cn", held.cn);
        op.addProperty("serialNumber", held.serial);
        return op;
    }

    private JsonObject newOperation(User u, String caId) {
        Operation o = new Operation();
        o.orderId = "O" + (100000 + ++orderSeq);
        o.caId = caId;
        o.caMark = "CA" + caId;
        o.cn = caId.equals("1") ? u.idCard : u.name;
        o.begin = LocalDate.now().toString();
        o.end = LocalDate.now().plusDays(365).toString();
        o.user = u;
        operations.put(o.orderId, o);
        JsonObject op = new JsonObject();
        op.addProperty("operationType", "1");
        op.addProperty("caId", o.caId);
        op.addProperty("caMark", o.caMark);
        op.addProperty("certificateType", "1");
        op.addProperty("cn", o.cn);
        op.addProperty("name", o.cn);
        op.addProperty("idCard", u.idCard);
        op.addProperty("email", u.email);
        op.addProperty("beginTime", o.begin);
        op.addProperty("endTime", o.end);
        op.addProperty("orderId", o.orderId);
        op.addProperty("delyDay", "0");
        op.addProperty("defer", "0");
        op.addProperty("expand", "");
        op.addProperty("extensions", "[{\"name\":\"个人身份证号码\",\"oid\":\"\",\"value\":\"" + u.idCard + "\"}]");
        return op;
    }

    private JsonObject sync(User u, JsonObject body) {
        String orderId = str(body, "orderId");
        String keySn = str(body, "keySn");
        Operation op = null;
        for (Operation o : operations.values()) {
            if (o.user == u && (orderId.isEmpty() ? keySn.equals(o.cn) : orderId.equals(o.orderId))) {
                op = o;
            }
        }
        if (op == null) {
            return fail("订单不存在");
        }
        Cert c = new Cert();
        c.cn = op.cn;
        c.caId = op.caId;
        c.caMark = op.caMark;
        c.orderId = op.orderId;
        c.keySn = keySn;
        c.serial = str(body, "ser_number").toLowerCase();
        c.begin = op.begin;
        c.end = op.end;
        String b64 = str(body, "cerBase64");
        if (!b64.isEmpty()) {
            Certificate x509 = Certificate.getInstance(Base64.getMimeDecoder().decode(b64));
            c.serial = x509.getSerialNumber().getValue().toString(16);
            c.begin = day(x509.getStartDate().getDate());
            c.end = day(x509.getEndDate().getDate());
            c.base64 = b64;
        }
        u.certs.add(c);
        return ok(new JsonObject());
    }

    private static String day(Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    private JsonObject exist(User u, String serials) {
        JsonArray list = new JsonArray();
        for (String sn : serials.split(",")) {
            if (sn.isEmpty()) {
                continue;
            }
            String exist = "1";
            for (Cert c : u.certs) {
                if (sn.equalsIgnoreCase(c.serial) && c.revoked) {
                    exist = "0";
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("sn", sn);
            o.addProperty("exist", exist);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("operation", list);
        return ok(o);
    }

    private JsonObject arrantTime(String prefix) {
        JsonObject o = new JsonObject();
        o.addProperty(prefix + "BeginTime", LocalDate.now().toString());
        o.addProperty(prefix + "EndTime", LocalDate.now().plusDays(365).toString());
        return o;
    }

    private static int daysLeft(Cert c) {
        return (int) ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(c.end));
    }

    /** GETCOMPANYCERTINFO / GETCERTLIST, and ISEXISTCERT when exist is given */
    private JsonObject caList(User u, List<Cert> certs, String exist) {
        JsonArray ca = new JsonArray();
        for (Cert c : certs) {
            JsonObject o = new JsonObject();
            o.addProperty("username", c.cn);
            o.addProperty("keySn", c.keySn);
            o.addProperty("sn", c.serial);
            o.addProperty("caMark", c.caMark);
            o.addProperty("type", "1");
            o.addProperty("catype", c.caId);
            o.addProperty("certtype", "1");
            o.addProperty("cerStatus", "1");
            o.addProperty("begintime", c.begin);
            o.addProperty("endtime", c.end);
            o.addProperty("days", daysLeft(c));
            o.addProperty("idcard", u.idCard);
            o.addProperty("recipient", u.name);
            o.addProperty("Issuer", c.caMark);
            o.addProperty("areaName", "");
            o.addProperty("projectName", "");
            o.addProperty("tag", "");
            o.addProperty("imageInfo", "");
            ca.add(o);
        }
        JsonObject o = new JsonObject();
        if (exist != null) {
            o.addProperty("exist", exist);
        }
        o.add("ca", ca);
        o.add("arrantTime", arrantTime("w"));
        return ok(o);
    }

    private JsonObject signList(User u) {
        JsonArray sign = new JsonArray();
        for (Cert c : validCerts(u, "")) {
            JsonObject o = new JsonObject();
            o.addProperty("username", c.cn);
            o.addProperty("keySn", c.keySn);
            o.addProperty("SignSn", c.serial);
            o.addProperty("days", daysLeft(c));
            o.addProperty("cBeginTime", c.begin);
            o.addProperty("cEndTime", c.end);
            o.addProperty("img", "");
            o.addProperty("type", "1");
            o.addProperty("caMark", c.caMark);
            o.addProperty("catype", c.caId);
            o.addProperty("cerStatus", "1");
            sign.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("arrantTime", arrantTime("w"));
        o.add("sign", sign);
        return ok(o);
    }

    private JsonObject innerToken(User u, JsonObject body) {
        String authIdent = str(body, "authIdent");
        boolean known = certByKeySn(u, str(body, "keySn")) != null;
        String certBase64 = str(body, "certBase64");
        for (Cert c : validCerts(u, "")) {
            known |= !certBase64.isEmpty() && certBase64.equals(c.base64);
        }
        if (authIdent.isEmpty() || !known) {
            return fail("证书不存在");
        }
        String inner = UUID.randomUUID().toString().replace("-", "");
        innerTokens.put(inner, u.userId);
        JsonObject o = new JsonObject();
        o.addProperty("innerToken", inner);
        o.addProperty("authIdent", authIdent);
        o.addProperty("action", str(body, "action"));
        o.addProperty("type", str(body, "type"));
        return ok(o);
    }

    // ---- server-side signatures (detached CMS) ----

    private void signer() throws Exception {
        if (signKey == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("EC", bc);
            g.initialize(256, random);
            signKey = g.generateKeyPair();
            X500Name name = new X500Name("CN=Business Server Stand-in");
            Date now = new Date();
            signCert = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now.getTime()), now,
                    new Date(now.getTime() + 3650L * 86400000L), name, signKey.getPublic())
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").setProvider(bc).build(signKey.getPrivate()));
        }
    }

    private JsonObject sign(User u, JsonObject body) {
        if (certByKeySn(u, str(body, "keySn")) == null) {
            return fail("证书不存在");
        }
        try {
            signer();
            CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
            gen.addSignerInfoGenerator(new JcaSignerInfoGeneratorBuilder(
                    new JcaDigestCalculatorProviderBuilder().setProvider(bc).build())
                    .build(new JcaContentSignerBuilder("SHA256withECDSA").setProvider(bc).build(signKey.getPrivate()), signCert));
            gen.addCertificate(signCert);
            byte[] data = str(body, "dealData").getBytes(StandardCharsets.UTF_8);
            String signed = Base64.getEncoder().encodeToString(
                    gen.generate(new CMSProcessableByteArray(data), false).getEncoded());
            signatures.put(signed, u.name);
            JsonObject o = new JsonObject();
            o.addProperty("signdMsg", signed);
            return ok(o);
        } catch (Exception e) {
            return reply("9999", e.toString(), new JsonObject());
        }
    }

    private JsonObject verify(JsonObject body) {
        String signMsg = str(body, "signMsg");
        boolean valid;
        try {
            CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(
                    str(body, "msg").getBytes(StandardCharsets.UTF_8)), Base64.getMimeDecoder().decode(signMsg));
            valid = !cms.getSignerInfos().getSigners().isEmpty();
            for (SignerInformation s : cms.getSignerInfos().getSigners()) {
                @SuppressWarnings("unchecked")
                X509CertificateHolder cert = (X509CertificateHolder) cms.getCertificates().getMatches(s.getSID()).iterator().next();
                valid &= s.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(bc).build(cert));
            }
        } catch (Exception e) {
            valid = false;
        }
        JsonObject o = new JsonObject();
        o.addProperty("verify", String.valueOf(valid));
        o.addProperty("userName", valid && signatures.containsKey(signMsg) ? signatures.get(signMsg) : "");
        return ok(o);
    }
}
