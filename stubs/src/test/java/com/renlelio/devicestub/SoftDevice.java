/*
 * Stands in for the SKF soft-device library (the key store behind SoftMethods, also used by the
 * ASN1Methods stand-in): an in-memory device of applications, containers, keys, certificates and
 * handles doing the real crypto with Bouncy Castle (SM2/SM3/SM4, RSA, AES, DES, 3DES).
 */
package com.renlelio.devicestub;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.RSAKeyPairGenerator;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.CFBBlockCipher;
import org.bouncycastle.crypto.modes.OFBBlockCipher;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SoftDevice {

    public static final int OK = 0;
    public static final int NOT_SUPPORT = 0x0A000002;
    public static final int INVALID_HANDLE = 0x0A000004;
    public static final int INVALID_PARAM = 0x0A000005;
    public static final int NAME_LEN = 0x0A000008;
    public static final int KEY_MISMATCH = 0x0A000010;
    public static final int RSA_VERIFY_FAILED = 0x0A000018;
    public static final int ECC_VERIFY_FAILED = 0x0A00001F;
    public static final int HASH_NOT_EQUAL = 0x0A000022;
    public static final int NO_CERT = 0x0A00002A;
    public static final int BUFFER_TOO_SMALL = 0x0A00002E;
    public static final int PIN_INCORRECT = 0x0A000030;
    public static final int PIN_LOCKED = 0x0A000031;
    public static final int PIN_INVALID = 0x0A000032;
    public static final int APP_EXISTS = 0x0A000037;
    public static final int APP_NOT_EXISTS = 0x0A000038;
    public static final int CONTAINER_EXISTS = 0x0A00003C;
    public static final int CONTAINER_NOT_EXISTS = 0x0A00003D;

    public static final byte[] DEFAULT_ID = "1234567812345678".getBytes();
    public static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");
    public static final ECDomainParameters DOMAIN = new ECNamedDomainParameters(GMObjectIdentifiers.sm2p256v1, SM2);
    public static final SecureRandom RANDOM = new SecureRandom();

    /** 应用 */
    public static final class App {
        final String name;
        String pinHash;
        final int maxRetry;
        int remaining;
        final Map<String, Container> containers = new LinkedHashMap<>();

        App(String name, String pinHash, int maxRetry) {
            this.name = name;
            this.pinHash = pinHash;
            this.maxRetry = maxRetry;
            this.remaining = maxRetry;
        }
    }

    /** 容器：签名密钥对、加密密钥对、证书；门限容器保存客户端私钥分量 d1 */
    public static final class Container {
        final App app;
        final String name;
        int type;
        AsymmetricCipherKeyPair sign;
        AsymmetricCipherKeyPair enc;
        ECPoint thresholdPub;
        BigInteger d1;
        BigInteger k1;
        byte[] signCert;
        byte[] encCert;

        Container(App app, String name) {
            this.app = app;
            this.name = name;
        }

        AsymmetricKeyParameter publicKey(boolean signKey) {
            if (type == 3) {
                return new ECPublicKeyParameters(thresholdPub, DOMAIN);
            }
            AsymmetricCipherKeyPair pair = signKey || enc == null ? sign : enc;
            return pair == null ? null : pair.getPublic();
        }

        AsymmetricKeyParameter privateKey() {
            AsymmetricCipherKeyPair pair = enc != null ? enc : sign;
            return pair == null ? null : pair.getPrivate();
        }
    }

    /** 会话密钥 */
    public static final class SessionKey {
        final int algId;
        final byte[] key;
        byte[] iv;

        SessionKey(int algId, byte[] key) {
            this.algId = algId;
            this.key = key;
        }
    }

    private static final Map<String, Map<String, App>> STORES = new HashMap<>();
    private static Map<String, App> store;
    private static final Map<Long, Object> HANDLES = new HashMap<>();
    private static long nextHandle = 0x10000;

    private SoftDevice() {
    }

    /** 清空设备（测试之间） */
    public static synchronized void reset() {
        STORES.clear();
        store = null;
        HANDLES.clear();
        nextHandle = 0x10000;
    }

    /*---------------- 存储与句柄 ----------------*/

    static synchronized int initDevice(String path) {
        if (path == null || path.isEmpty()) {
            return INVALID_PARAM;
        }
        store = STORES.computeIfAbsent(path, p -> new LinkedHashMap<>());
        return OK;
    }

    static Map<String, App> store() {
        if (store == null) {
            initDevice("default");
        }
        return store;
    }

    static synchronized long newHandle(Object target) {
        long h = nextHandle++;
        HANDLES.put(h, target);
        return h;
    }

    static synchronized <T> T lookup(Long handle, Class<T> type) {
        if (handle == null) {
            return null;
        }
        Object o = HANDLES.get(handle);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    static synchronized void release(Long handle) {
        if (handle != null) {
            HANDLES.remove(handle);
        }
    }

    static boolean validName(String name) {
        return name != null && name.length() >= 1 && name.length() <= 64;
    }

    /*---------------- 输出参数 ----------------*/

    private static final Field INT_VALUE;
    private static final Field LONG_VALUE;

    static {
        try {
            INT_VALUE = Integer.class.getDeclaredField("value");
            INT_VALUE.setAccessible(true);
            LONG_VALUE = Long.class.getDeclaredField("value");
            LONG_VALUE.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 可写：非空且不是 valueOf 缓存中的共享对象 */
    static boolean writable(Integer box) {
        return box != null && !(box >= -128 && box <= 127 && box == Integer.valueOf(box.intValue()));
    }

    static boolean writable(Long box) {
        return box != null && !(box >= -128 && box <= 127 && box == Long.valueOf(box.longValue()));
    }

    static void set(Integer box, int value) {
        try {
            INT_VALUE.setInt(box, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Long box, long value) {
        try {
            LONG_VALUE.setLong(box, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 把 data 写入 out（容量为数组长度），长度写入 len */
    static int output(byte[] data, byte[] out, Integer len) {
        if (!writable(len)) {
            return INVALID_PARAM;
        }
        set(len, data.length);
        if (out == null || out.length < data.length) {
            return BUFFER_TOO_SMALL;
        }
        System.arraycopy(data, 0, out, 0, data.length);
        return OK;
    }

    static byte[] head(byte[] data, int len) {
        if (data == null) {
            return new byte[0];
        }
        return Arrays.copyOf(data, Math.max(0, Math.min(len, data.length)));
    }

    /*---------------- PIN ----------------*/

    /** 私钥运算前校验PIN码摘要：不符不扣次数 */
    static int checkPin(App app, String pinHash) {
        if (app.remaining <= 0) {
            return PIN_LOCKED;
        }
        return app.pinHash.equals(pinHash) ? OK : PIN_INCORRECT;
    }

    /** SKFVerifyPIN / SKFChangePIN 的校验：不符扣次数 */
    static int verifyPin(App app, String pinHash) {
        if (pinHash == null || pinHash.isEmpty()) {
            return PIN_INVALID;
        }
        if (app.remaining <= 0) {
            return PIN_LOCKED;
        }
        if (app.pinHash.equals(pinHash)) {
            app.remaining = app.maxRetry;
            return OK;
        }
        app.remaining--;
        return app.remaining <= 0 ? PIN_LOCKED : PIN_INCORRECT;
    }

    /*---------------- SM2 ----------------*/

    public static AsymmetricCipherKeyPair newSm2KeyPair() {
        ECKeyPairGenerator gen = new ECKeyPairGenerator();
        gen.init(new ECKeyGenerationParameters(DOMAIN, RANDOM));
        return gen.generateKeyPair();
    }

    public static AsymmetricCipherKeyPair newRsaKeyPair(int bits) {
        RSAKeyPairGenerator gen = new RSAKeyPairGenerator();
        gen.init(new RSAKeyGenerationParameters(BigInteger.valueOf(65537), RANDOM, bits, 80));
        return gen.generateKeyPair();
    }

    public static byte[] xy(ECPoint p) {
        ECPoint n = p.normalize();
        byte[] out = new byte[64];
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, n.getAffineXCoord().toBigInteger()), 0, out, 0, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, n.getAffineYCoord().toBigInteger()), 0, out, 32, 32);
        return out;
    }

    public static ECPoint pointOf(byte[] xy64) {
        return SM2.getCurve().createPoint(new BigInteger(1, Arrays.copyOfRange(xy64, 0, 32)),
                new BigInteger(1, Arrays.copyOfRange(xy64, 32, 64)));
    }

    /** 64字节 X‖Y、65字节 04‖X‖Y 或 SPKI；不是SM2公钥时为 null */
    public static ECPoint parseEcPublic(byte[] data, int len) {
        if (data == null) {
            return null;
        }
        byte[] b = head(data, len);
        try {
            if (b.length == 64) {
                return pointOf(b);
            }
            if (b.length == 65 && b[0] == 4) {
                return SM2.getCurve().decodePoint(b);
            }
            AsymmetricKeyParameter key = PublicKeyFactory.createKey(SubjectPublicKeyInfo.getInstance(b));
            return key instanceof ECPublicKeyParameters ? onCurve(((ECPublicKeyParameters) key).getQ()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** 同一条曲线上的点（解析得到的点可能属于通用实现的曲线） */
    public static ECPoint onCurve(ECPoint p) {
        return SM2.getCurve().decodePoint(p.getEncoded(false));
    }

    public static RSAKeyParameters parseRsaPublic(byte[] data, int len) {
        try {
            AsymmetricKeyParameter key = PublicKeyFactory.createKey(SubjectPublicKeyInfo.getInstance(head(data, len)));
            return key instanceof RSAKeyParameters ? (RSAKeyParameters) key : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] spki(AsymmetricKeyParameter publicKey) {
        try {
            if (publicKey instanceof ECPublicKeyParameters) {
                publicKey = new ECPublicKeyParameters(((ECPublicKeyParameters) publicKey).getQ(), DOMAIN);
            }
            return SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(publicKey).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean sameKey(AsymmetricKeyParameter a, AsymmetricKeyParameter b) {
        if (a instanceof ECPublicKeyParameters && b instanceof ECPublicKeyParameters) {
            return Arrays.equals(((ECPublicKeyParameters) a).getQ().getEncoded(false), ((ECPublicKeyParameters) b).getQ().getEncoded(false));
        }
        if (a instanceof RSAKeyParameters && b instanceof RSAKeyParameters) {
            return ((RSAKeyParameters) a).getModulus().equals(((RSAKeyParameters) b).getModulus());
        }
        return false;
    }

    /** Z = SM3(ENTL‖ID‖a‖b‖xG‖yG‖xA‖yA) */
    public static byte[] z(ECPoint pub, byte[] id) {
        SM3Digest d = new SM3Digest();
        int bits = id.length * 8;
        d.update((byte) (bits >> 8));
        d.update((byte) bits);
        d.update(id, 0, id.length);
        for (BigInteger v : new BigInteger[]{SM2.getCurve().getA().toBigInteger(), SM2.getCurve().getB().toBigInteger(),
                SM2.getG().getAffineXCoord().toBigInteger(), SM2.getG().getAffineYCoord().toBigInteger()}) {
            byte[] b = BigIntegers.asUnsignedByteArray(32, v);
            d.update(b, 0, 32);
        }
        byte[] p = xy(pub);
        d.update(p, 0, 64);
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    public static byte[] sm3(byte[]... parts) {
        SM3Digest d = new SM3Digest();
        for (byte[] p : parts) {
            d.update(p, 0, p.length);
        }
        byte[] out = new byte[32];
        d.doFinal(out, 0);
        return out;
    }

    /** 对摘要 e 签名，输出 r‖s */
    public static byte[] sm2Sign(BigInteger d, byte[] e) {
        BigInteger n = SM2.getN();
        BigInteger ev = new BigInteger(1, e);
        while (true) {
            BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
            BigInteger x1 = SM2.getG().multiply(k).normalize().getAffineXCoord().toBigInteger();
            BigInteger r = ev.add(x1).mod(n);
            if (r.signum() == 0 || r.add(k).equals(n)) {
                continue;
            }
            BigInteger s = d.add(BigInteger.ONE).modInverse(n).multiply(k.subtract(r.multiply(d))).mod(n);
            if (s.signum() != 0) {
                return rs(r, s);
            }
        }
    }

    public static byte[] rs(BigInteger r, BigInteger s) {
        byte[] out = new byte[64];
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, r), 0, out, 0, 32);
        System.arraycopy(BigIntegers.asUnsignedByteArray(32, s), 0, out, 32, 32);
        return out;
    }

    /** 64字节 r‖s 或 DER 签名 → {r, s} */
    public static BigInteger[] parseSignature(byte[] sig, int len) {
        byte[] b = head(sig, len);
        if (b.length == 64) {
            return new BigInteger[]{new BigInteger(1, Arrays.copyOfRange(b, 0, 32)), new BigInteger(1, Arrays.copyOfRange(b, 32, 64))};
        }
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(b);
            return new BigInteger[]{ASN1Integer.getInstance(seq.getObjectAt(0)).getValue(), ASN1Integer.getInstance(seq.getObjectAt(1)).getValue()};
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] derSignature(BigInteger r, BigInteger s) {
        try {
            return new DERSequence(new ASN1Encodable[]{new ASN1Integer(r), new ASN1Integer(s)}).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean sm2Verify(ECPoint pub, byte[] e, BigInteger[] rs) {
        if (rs == null) {
            return false;
        }
        BigInteger n = SM2.getN();
        BigInteger r = rs[0], s = rs[1];
        if (r.signum() <= 0 || r.compareTo(n) >= 0 || s.signum() <= 0 || s.compareTo(n) >= 0) {
            return false;
        }
        BigInteger t = r.add(s).mod(n);
        if (t.signum() == 0) {
            return false;
        }
        BigInteger x1 = SM2.getG().multiply(s).add(pub.multiply(t)).normalize().getAffineXCoord().toBigInteger();
        return new BigInteger(1, e).add(x1).mod(n).equals(r);
    }

    public static byte[] sm2Encrypt(ECPoint pub, byte[] data) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(onCurve(pub), DOMAIN), RANDOM));
        return engine.processBlock(data, 0, data.length);
    }

    public static byte[] sm2Decrypt(BigInteger d, byte[] cipher) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, new ECPrivateKeyParameters(d, DOMAIN));
        return engine.processBlock(cipher, 0, cipher.length);
    }

    /** SM2 密码杂凑KDF */
    public static byte[] kdf(byte[] z, int len) {
        byte[] out = new byte[len];
        int ct = 1;
        for (int off = 0; off < len; off += 32, ct++) {
            byte[] h = sm3(z, new byte[]{(byte) (ct >> 24), (byte) (ct >> 16), (byte) (ct >> 8), (byte) ct});
            System.arraycopy(h, 0, out, off, Math.min(32, len - off));
        }
        return out;
    }

    /*---------------- RSA ----------------*/

    static byte[] rsa(boolean encrypt, AsymmetricKeyParameter key, byte[] data) throws Exception {
        AsymmetricBlockCipher c = new PKCS1Encoding(new RSAEngine());
        c.init(encrypt, key);
        return c.processBlock(data, 0, data.length);
    }

    /** PKCS#1 v1.5 类型1，直接对给定摘要 */
    public static byte[] rsaSign(AsymmetricKeyParameter priv, byte[] digest) throws Exception {
        return rsa(true, priv, digest);
    }

    public static boolean rsaVerify(RSAKeyParameters pub, byte[] digest, byte[] sig) {
        try {
            return Arrays.equals(rsa(false, pub, sig), digest);
        } catch (Exception e) {
            return false;
        }
    }

    public static byte[] rsaEncrypt(AsymmetricKeyParameter pub, byte[] data) throws Exception {
        return rsa(true, pub, data);
    }

    public static byte[] rsaDecrypt(AsymmetricKeyParameter priv, byte[] data) throws Exception {
        return rsa(false, priv, data);
    }

    /*---------------- 公钥加密/私钥解密（按密钥类型） ----------------*/

    public static byte[] privateDecrypt(AsymmetricKeyParameter priv, byte[] data) throws Exception {
        if (priv instanceof ECPrivateKeyParameters) {
            return sm2Decrypt(((ECPrivateKeyParameters) priv).getD(), data);
        }
        return rsaDecrypt(priv, data);
    }

    /*---------------- 摘要 ----------------*/

    public static Digest newDigest(int algId) {
        switch (algId) {
            case 1: return new SM3Digest();
            case 2: return new SHA1Digest();
            case 4: return new SHA256Digest();
            default: return null;
        }
    }

    /*---------------- 对称算法 ----------------*/

    /** 0x400 SM4、0x1000 AES、0x2000 DES、0x4000 3DES 的密钥长度 */
    public static int keyLength(int algId) {
        switch (algId & 0xFF00) {
            case 0x0400:
            case 0x1000:
                return 16;
            case 0x2000:
                return 8;
            case 0x4000:
                return 24;
            default:
                return -1;
        }
    }

    static BlockCipher engine(int algId) {
        switch (algId & 0xFF00) {
            case 0x0400: return new SM4Engine();
            case 0x1000: return new AESEngine();
            case 0x2000: return new DESEngine();
            case 0x4000: return new DESedeEngine();
            default: return null;
        }
    }

    /** 模式 1 ECB、2 CBC、4 CFB、8 OFB；ECB/CBC 使用 PKCS#7 填充；MAC 等不支持时为 null */
    public static byte[] symmetric(boolean encrypt, int algId, byte[] key, byte[] iv, byte[] data) throws Exception {
        BlockCipher base = engine(algId);
        int mode = algId & 0xFF;
        if (base == null) {
            return null;
        }
        int bs = base.getBlockSize();
        byte[] ivb = new byte[bs];
        if (iv != null) {
            System.arraycopy(iv, 0, ivb, 0, Math.min(bs, iv.length));
        }
        BufferedBlockCipher cipher;
        boolean withIv = true;
        switch (mode) {
            case 1:
                cipher = new PaddedBufferedBlockCipher(base, new PKCS7Padding());
                withIv = false;
                break;
            case 2:
                cipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(base), new PKCS7Padding());
                break;
            case 4:
                cipher = new BufferedBlockCipher(new CFBBlockCipher(base, bs * 8));
                break;
            case 8:
                cipher = new BufferedBlockCipher(new OFBBlockCipher(base, bs * 8));
                break;
            default:
                return null;
        }
        KeyParameter kp = new KeyParameter(key);
        cipher.init(encrypt, withIv ? new ParametersWithIV(kp, ivb) : kp);
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        n += cipher.doFinal(out, n);
        return Arrays.copyOf(out, n);
    }
}
