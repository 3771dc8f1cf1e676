/*
 * Stand-in for the vendor co-signing / CA gateway that SecuritySdKImpl calls (initSdk, device lock, the server half of
 * the two-party SM2 scheme, and the gdca/* and ca/* certificate endpoints with their issuing CA). HTTPS on 127.0.0.1,
 * self-signed TLS certificate for 127.0.0.1, made once and put in the JVM's trust store (javax.net.ssl.trustStore), as a
 * device trusts its gateway; base URL https://127.0.0.1:<port>/SDK/.
 */
package stubs.rentetia;

import com.google.gson.JsonObject;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves an HTTPS MockWebServer whose dispatcher strips the /SDK/ prefix, decodes the URL-encoded
 * form body and passes the path to handle, turning a null result into 404 and any exception into
 * 500. All state is in memory for this instance: sign/generateKeyPair stores a random server
 * scalar keyed by app id, userId and cn, which sign and CoCryPtoDecrypt look up, so those calls
 * need an earlier key generation with the same three values. Signing certificates are kept by
 * upper-case hex serial, so a renewal without subject fields can reuse the earlier subject.
 */
public class GatewayStandInServer implements Closeable {
    private static final BigInteger N = ShadowSecurityApi.N;
    private static final ECPoint G = ShadowSecurityApi.X9.getG();
    private static final String[][] NAMES = {
            {"C", "c"}, {"ST", "s", "userS"}, {"L", "l", "userL"}, {"O", "o", "userO", "company"},
            {"OU", "ou", "userOU", "department"}, {"CN", "cn", "userName", "ctName"}, {"E", "e", "userEmail"}};

    private final Provider bc = new BouncyCastleProvider();
    private final SecureRandom random = new SecureRandom();
    private final MockWebServer server = new MockWebServer();
    /** d2，按 (app id, userId, cn) */
    private final Map<String, BigInteger> shares = new ConcurrentHashMap<>();
    /** 锁定的设备 (userId, imei) */
    private final Set<String> locked = ConcurrentHashMap.newKeySet();
    /** 签发的签名证书，按序列号（大写十六进制） */
    private final Map<String, Certificate> issued = new ConcurrentHashMap<>();
    private final KeyPair caKey;
    private final X500Name caName = new X500Name("C=CN,O=Gateway Stand-in,CN=Stand-in SM2 CA");
    /** initSdk 返回的最大口令错误次数 */
    private final String pinError = "5";

    public GatewayStandInServer() throws Exception {
        KeyPairGenerator sm2 = KeyPairGenerator.getInstance("EC", bc);
        sm2.initialize(new ECGenParameterSpec("sm2p256v1"), random);
        caKey = sm2.generateKeyPair();
        SubjectPublicKeyInfo caSpki = SubjectPublicKeyInfo.getInstance(caKey.getPublic().getEncoded());
        build(caName, caSpki, new Date(), new Date(System.currentTimeMillis() + 3650L * 86400000L),
                new KeyUsage(KeyUsage.keyCertSign | KeyUsage.cRLSign), true);

        server.useHttps(tlsContext(random).getSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (!path.startsWith("/SDK/")) {
                    return new MockResponse().setResponseCode(404);
                }
                try {
                    JsonObject reply = handle(path.substring(5), form(request.getBody().readUtf8()));
                    return reply == null ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setHeader("Content-Type", "application/json;charset=utf-8")
                            .setBody(reply.toString());
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getPort() + "/SDK/";
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    private JsonObject handle(String path, Map<String, String> f) throws Exception {
        switch (path) {
            case "initSdk": {
                if (empty(f.get("appId"))) {
                    return reply("410", "appId 为空");
                }
                JsonObject r = reply("200", "初始化成功");
                r.getAsJsonObject("data").addProperty("pinError", pinError);
                return r;
            }
            case "CheckDeviceStatus":
            case "lockDevice":
            case "unLockDevice": {
                if (empty(f.get("APPID")) || empty(f.get("userId"))) {
                    return reply("410", "参数缺失");
                }
                String device = f.get("userId") + "|" + f.get("imei");
                if ("lockDevice".equals(path)) {
                    locked.add(device);
                } else if ("unLockDevice".equals(path)) {
                    locked.remove(device);
                } else if (locked.contains(device)) {
                    return reply("423", "设备已锁定");
                }
                return reply("200", "成功");
            }
            case "sign/generateKeyPair": {
                if (missing(f, "appID", "priKey1", "userId", "cn")) {
                    return reply("410", "参数缺失");
                }
                ECPoint p1 = pointOrNull(f.get("priKey1"));
                if (p1 == null) {
                    return reply("400", "priKey1 不是曲线上的点");
                }
                BigInteger d2;
                ECPoint p;
                do {
                    d2 = scalar();
                    p = p1.multiply(d2.modInverse(N)).subtract(G).normalize();
                } while (p.isInfinity());
                shares.put(f.get("appID") + "|" + f.get("userId") + "|" + f.get("cn"), d2);
                return reply("200", ShadowSecurityApi.xy(p));
            }
            case "sign": {
                if (missing(f, "appID", "signContent", "kG1", "userId", "cn")) {
                    return reply("410", "参数缺失");
                }
                BigInteger d2 = shares.get(f.get("appID") + "|" + f.get("userId") + "|" + f.get("cn"));
                if (d2 == null) {
                    return reply("404", "未找到密钥分量");
                }
                ECPoint q1 = pointOrNull(f.get("kG1"));
                if (q1 == null || !f.get("signContent").matches("[0-9a-fA-F]{64}")) {
                    return reply("400", "签名参数错误");
                }
                BigInteger e = new BigInteger(f.get("signContent"), 16);
                BigInteger k2, k3, r;
                do {
                    k2 = scalar();
                    k3 = scalar();
                    BigInteger x1 = q1.multiply(k3).add(G.multiply(k2)).normalize().getAffineXCoord().toBigInteger();
                    r = e.add(x1).mod(N);
                } while (r.signum() == 0);
                JsonObject reply = reply("200", "签名成功");
                JsonObject data = reply.getAsJsonObject("data");
                data.addProperty("r", ShadowSecurityApi.scalar(r));
                data.addProperty("s2", ShadowSecurityApi.scalar(d2.multiply(k3).mod(N)));
                data.addProperty("s3", ShadowSecurityApi.scalar(d2.multiply(r.add(k2)).mod(N)));
                return reply;
            }
            case "CoCryPtoDecrypt": {
                if (missing(f, "APPID", "CN", "c1", "userId")) {
                    return reply("410", "参数缺失");
                }
                BigInteger d2 = shares.get(f.get("APPID") + "|" + f.get("userId") + "|" + f.get("CN"));
                if (d2 == null) {
                    return reply("404", "未找到密钥分量");
                }
                ECPoint t1 = pointOrNull(f.get("c1"));
                if (t1 == null) {
                    return reply("400", "c1 不是曲线上的点");
                }
                return reply("200", ShadowSecurityApi.xy(t1.multiply(d2.modInverse(N))));
            }
            case "gdca/v1/register":
            case "gdca/v1/renew":
            case "gdca/v1/update":
            case "gdca/v1/reissue":
            case "ca/v1/register":
            case "ca/v1/update":
            case "ca/v1/renew":
            case "ca/v1/alterCert":
            case "ca/v1/reissue":
                return issue(path, f);
            default:
                return null;
        }
    }

    /** 签发签名证书与加密证书，并把加密私钥封装给客户端公钥 */
    private JsonObject issue(String path, Map<String, String> f) throws Exception {
        if (empty(f.get("appId"))) {
            return reply("410", "appId 为空");
        }
        String csr = f.get("csr");
        String publicKey = f.get("publicKey");
        X500Name subject = null;
        ECPoint p;
        if (!empty(csr) || (!empty(publicKey) && !publicKey.matches("[0-9a-fA-F]{128}"))) {
            try {
                PKCS10CertificationRequest req = new PKCS10CertificationRequest(
                        Base64.getDecoder().decode(empty(csr) ? publicKey : csr));
                p = ShadowSecurityApi.X9.getCurve().decodePoint(
                        req.getSubjectPublicKeyInfo().getPublicKeyData().getOctets()).normalize();
                if (!req.isSignatureValid(new JcaContentVerifierProviderBuilder().setProvider(bc)
                        .build(req.getSubjectPublicKeyInfo()))) {
                    return reply("400", "P10 签名验证失败");
                }
                subject = req.getSubject();
            } catch (Exception e) {
                return reply("400", "P10 格式错误");
            }
        } else if (empty(publicKey)) {
            return reply("410", "publicKey 为空");
        } else {
            p = pointOrNull(publicKey);
            if (p == null) {
                return reply("400", "publicKey 不是曲线上的点");
            }
        }
        if (subject == null) {
            String oldSn = empty(f.get("signCertSn")) ? f.get("serialNo") : f.get("signCertSn");
            Certificate old = oldSn == null ? null : issued.get(oldSn.toUpperCase());
            subject = old != null && !hasNames(f) ? old.getSubject() : subject(f);
        }
        Date[] validity = validity(f);

        BigInteger de = scalar();
        ECPoint pe = G.multiply(de).normalize();
        Certificate sign = build(subject, ShadowSecurityApi.spki(p), validity[0], validity[1],
                new KeyUsage(KeyUsage.digitalSignature | KeyUsage.nonRepudiation), false);
        Certificate enc = build(subject, ShadowSecurityApi.spki(pe), validity[0], validity[1],
                new KeyUsage(KeyUsage.keyEncipherment | KeyUsage.dataEncipherment), false);
        String serial = sign.getSerialNumber().getPositiveValue().toString(16).toUpperCase();
        issued.put(serial, sign);

        // K 用 SM2 加密给客户端公钥 P（C1C3C2），d_e 用 K 做 SM4-ECB（无填充）
        byte[] k = new byte[16];
        random.nextBytes(k);
        SM2Engine sm2 = new SM2Engine(SM2Engine.Mode.C1C3C2);
        sm2.init(true, new ParametersWithRandom(new ECPublicKeyParameters(p, ShadowSecurityApi.DOMAIN), random));
        byte[] c = sm2.processBlock(k, 0, k.length);
        byte[] e = new byte[32];
        SM4Engine sm4 = new SM4Engine();
        sm4.init(true, new KeyParameter(k));
        byte[] d = BigIntegers.asUnsignedByteArray(32, de);
        sm4.processBlock(d, 0, e, 0);
        sm4.processBlock(d, 16, e, 16);

        JsonObject reply = reply("200", "成功");
        JsonObject data = reply.getAsJsonObject("data");
        data.addProperty("signCertificate", Base64.getEncoder().encodeToString(sign.getEncoded()));
        data.addProperty("kmcCertificate", Base64.getEncoder().encodeToString(enc.getEncoded()));
        boolean gdca = path.startsWith("gdca/");
        if (gdca || ("HBCA".equals(f.get("caOrg")) && !path.endsWith("alterCert") && !path.endsWith("reissue"))) {
            data.addProperty("SM2CipherX", Hex.toHexString(c, 1, 32));
            data.addProperty("SM2CipherY", Hex.toHexString(c, 33, 32));
            data.addProperty("SM2CipherC", Hex.toHexString(c, 97, 16));
            data.addProperty("SM2CipherHash", Hex.toHexString(c, 65, 32));
            data.addProperty("encPriBit", Hex.toHexString(e));
        } else {
            data.addProperty("encryptedPrivateKey", Base64.getEncoder().encodeToString(envelopedKeyBlob(c, e, pe)));
        }
        if (gdca) {
            data.addProperty("signCertSerial", serial);
            data.addProperty("encryptCertSerial", enc.getSerialNumber().getPositiveValue().toString(16).toUpperCase());
        } else {
            data.addProperty("serialNo", serial);
        }
        data.addProperty("acceptCode", UUID.randomUUID().toString().replace("-", ""));
        return reply;
    }

    /** ENVELOPEDKEYBLOB，388 字节，整数小端，32 字节值右对齐在 64 字节域中 */
    private static byte[] envelopedKeyBlob(byte[] c, byte[] e, ECPoint pe) {
        ByteBuffer b = ByteBuffer.allocate(388).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0, 1).putInt(4, 0x401).putInt(8, 256).putInt(76, 256).putInt(368, 16);
        b.position(44);
        b.put(e);
        b.position(112);
        b.put(BigIntegers.asUnsignedByteArray(32, pe.getAffineXCoord().toBigInteger()));
        b.position(176);
        b.put(BigIntegers.asUnsignedByteArray(32, pe.getAffineYCoord().toBigInteger()));
        b.position(240);
        b.put(c, 1, 32);
        b.position(304);
        b.put(c, 33, 32);
        b.position(336);
        b.put(c, 65, 32);
        b.position(372);
        b.put(c, 97, 16);
        return b.array();
    }

    private Certificate build(X500Name subject, SubjectPublicKeyInfo spki, Date from, Date to, KeyUsage usage,
                              boolean ca) throws Exception {
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(caName,
                new BigInteger(128, random).setBit(127), from, to, subject, spki);
        builder.addExtension(Extension.keyUsage, true, usage);
        if (ca) {
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        }
        ContentSigner signer = new JcaContentSignerBuilder("SM3withSM2").setProvider(bc).build(caKey.getPrivate());
        return builder.build(signer).toASN1Structure();
    }

    private static SSLContext tls;

    /** 自签名 TLS 证书（BC 签发，写明 IP 127.0.0.1），每个 JVM 一张，并作为 JVM 的信任证书 */
    private static synchronized SSLContext tlsContext(SecureRandom random) throws Exception {
        if (tls != null) {
            return tls;
        }
        KeyPairGenerator ec = KeyPairGenerator.getInstance("EC");
        ec.initialize(256, random);
        KeyPair key = ec.generateKeyPair();
        X500Name name = new X500Name("CN=127.0.0.1");
        X509CertificateHolder holder = new X509v3CertificateBuilder(name, BigInteger.valueOf(random.nextInt() & 0x7fffffff),
                new Date(System.currentTimeMillis() - 86400000L), new Date(System.currentTimeMillis() + 86400000L), name,
                SubjectPublicKeyInfo.getInstance(key.getPublic().getEncoded()))
                .addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")))
                .build(new JcaContentSignerBuilder("SHA256withECDSA").build(key.getPrivate()));
        java.security.cert.Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(holder.getEncoded()));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setKeyEntry("tls", key.getPrivate(), new char[0], new java.security.cert.Certificate[]{cert});
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, random);
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("gateway", cert);
        File file = File.createTempFile("gateway-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            trust.store(out, "changeit".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        return tls = context;
    }

    private static X500Name subject(Map<String, String> f) {
        X500NameBuilder name = new X500NameBuilder(BCStyle.INSTANCE);
        for (String[] rdn : NAMES) {
            String value = null;
            for (int i = 1; i < rdn.length && empty(value); i++) {
                value = f.get(rdn[i]);
            }
            if (empty(value) && "C".equals(rdn[0])) {
                value = "CN";
            }
            if (!empty(value)) {
                name.addRDN((ASN1ObjectIdentifier) BCStyle.INSTANCE.attrNameToOID(rdn[0]), value);
            }
        }
        return name.build();
    }

    /** 表单是否带主题名（联系人 ctName 不算） */
    private static boolean hasNames(Map<String, String> f) {
        for (String[] rdn : NAMES) {
            for (int i = 1; i < rdn.length; i++) {
                if (!"ctName".equals(rdn[i]) && !empty(f.get(rdn[i]))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Date[] validity(Map<String, String> f) throws Exception {
        Date now = new Date();
        if (!empty(f.get("customStartTime")) && !empty(f.get("customEndTime"))) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return new Date[]{fmt.parse(f.get("customStartTime")), fmt.parse(f.get("customEndTime"))};
        }
        if (!empty(f.get("endTime"))) {
            return new Date[]{now, new SimpleDateFormat("yyyy-MM-dd").parse(f.get("endTime"))};
        }
        long days = 365;
        if (!empty(f.get("days")) && f.get("days").matches("\\d+") && Long.parseLong(f.get("days")) > 0) {
            days = Long.parseLong(f.get("days"));
        }
        return new Date[]{now, new Date(now.getTime() + days * 86400000L)};
    }

    private BigInteger scalar() {
        return BigIntegers.createRandomInRange(BigInteger.ONE, N.subtract(BigInteger.ONE), random);
    }

    private static ECPoint pointOrNull(String hex) {
        try {
            return ShadowSecurityApi.point(hex).normalize();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject reply(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("data", new JsonObject());
        return r;
    }

    private static boolean missing(Map<String, String> f, String... names) {
        for (String name : names) {
            if (empty(f.get(name))) {
                return true;
            }
        }
        return false;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> f = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }
}
