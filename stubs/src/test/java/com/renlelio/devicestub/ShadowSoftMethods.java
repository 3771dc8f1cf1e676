/*
 * Stands in for the SKF soft-device library behind SoftMethods: a Robolectric shadow whose
 * methods run on the shared in-memory SoftDevice (keys, PINs, certificates, session keys,
 * two-party SM2 threshold parts) with real Bouncy Castle crypto.
 */
package com.renlelio.devicestub;

import com.renlelio.SecureCredential.CoreComponent.SoftMethods;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.util.PrivateKeyFactory;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.BigIntegers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.util.Arrays;

import static com.renlelio.devicestub.SoftDevice.*;

/**
 * Each SoftMethods call is answered through SoftDevice helpers, returning an integer status code
 * and writing results into the caller's holder arguments through set and output. Handles map to
 * App, Container, Hash or SessionKey objects, and a container handle also resolves its application
 * for the PIN calls. An application must be created or opened before a container, and a container
 * needs keys before it can export, sign, decrypt or unwrap. Signing, private-key decryption,
 * session-key import and the threshold steps pass through checkPin, while key generation and
 * key-pair import ignore pinHash. Threshold signing needs SKFThresholdSignDataPart before each
 * SKFThresholdSignDataFull, because Part stores k1 and Full clears it or fails when it is null.
 */
@Implements(SoftMethods.class)
public class ShadowSoftMethods {

    /** 摘要句柄 */
    static final class Hash {
        final Digest digest;

        Hash(Digest digest) {
            this.digest = digest;
        }
    }

    private static Container container(Long h) {
        return lookup(h, Container.class);
    }

    private static App app(Long h) {
        App app = lookup(h, App.class);
        if (app == null) {
            Container c = container(h);
            app = c == null ? null : c.app;
        }
        return app;
    }

    /*---------------- 设备、应用、容器 ----------------*/

    @Implementation
    protected int SKFInitDevice(String path) {
        return initDevice(path);
    }

    @Implementation
    protected int SKFCreateApplication(String name, String pinHash, int maxRetry, int rights, Long phApp) {
        if (!validName(name)) {
            return NAME_LEN;
        }
        if (!writable(phApp) || pinHash == null) {
            return INVALID_PARAM;
        }
        if (store().containsKey(name)) {
            return APP_EXISTS;
        }
        App app = new App(name, pinHash, maxRetry);
        store().put(name, app);
        set(phApp, newHandle(app));
        return OK;
    }

    @Implementation
    protected int SKFOpenApplication(String name, Long phApp) {
        if (!writable(phApp)) {
            return INVALID_PARAM;
        }
        App app = store().get(name);
        if (app == null) {
            return APP_NOT_EXISTS;
        }
        set(phApp, newHandle(app));
        return OK;
    }

    @Implementation
    protected int SKFDeleteApplication(String name) {
        return store().remove(name) == null ? APP_NOT_EXISTS : OK;
    }

    @Implementation
    protected int SKFEnumApplication(String[] names) {
        if (names == null) {
            return INVALID_PARAM;
        }
        int i = 0;
        for (String name : store().keySet()) {
            if (i < names.length) {
                names[i++] = name;
            }
        }
        return OK;
    }

    @Implementation
    protected int SKFCreateContainer(Long hApp, String name, Long phContainer) {
        App app = lookup(hApp, App.class);
        if (app == null) {
            return INVALID_HANDLE;
        }
        if (!validName(name)) {
            return NAME_LEN;
        }
        if (!writable(phContainer)) {
            return INVALID_PARAM;
        }
        if (app.containers.containsKey(name)) {
            return CONTAINER_EXISTS;
        }
        Container c = new Container(app, name);
        app.containers.put(name, c);
        set(phContainer, newHandle(c));
        return OK;
    }

    @Implementation
    protected int SKFOpenContainer(Long hApp, String name, Long phContainer) {
        App app = lookup(hApp, App.class);
        if (app == null) {
            return INVALID_HANDLE;
        }
        if (!writable(phContainer)) {
            return INVALID_PARAM;
        }
        Container c = app.containers.get(name);
        if (c == null) {
            return CONTAINER_NOT_EXISTS;
        }
        set(phContainer, newHandle(c));
        return OK;
    }

    @Implementation
    protected int SKFCloseHandle(Long h) {
        if (lookup(h, Object.class) == null) {
            return INVALID_HANDLE;
        }
        release(h);
        return OK;
    }

    /*---------------- PIN ----------------*/

    @Implementation
    protected int SKFVerifyPIN(Long h, String pinHash, Integer remaining) {
        App app = app(h);
        if (app == null) {
            return INVALID_HANDLE;
        }
        if (!writable(remaining)) {
            return INVALID_PARAM;
        }
        int rc = verifyPin(app, pinHash);
        set(remaining, app.remaining);
        return rc;
    }

    @Implementation
    protected int SKFChangePIN(Long h, String oldPinHash, String newPinHash, Integer remaining) {
        App app = app(h);
        if (app == null) {
            return INVALID_HANDLE;
        }
        if (!writable(remaining)) {
            return INVALID_PARAM;
        }
        if (newPinHash == null || newPinHash.isEmpty()) {
            return PIN_INVALID;
        }
        int rc = verifyPin(app, oldPinHash);
        if (rc == OK) {
            app.pinHash = newPinHash;
        }
        set(remaining, app.remaining);
        return rc;
    }

    @Implementation
    protected int SKFGetRemainRetryCount(Long h, Integer max, Integer remaining) {
        App app = app(h);
        if (app == null) {
            return INVALID_HANDLE;
        }
        if (!writable(max) || !writable(remaining)) {
            return INVALID_PARAM;
        }
        set(max, app.maxRetry);
        set(remaining, app.remaining);
        return OK;
    }

    @Implementation
    protected int SKFUnlockPIN(Long h, Integer remaining) {
        App app = app(h);
        if (app == null) {
            return INVALID_HANDLE;
        }
        if (!writable(remaining)) {
            return INVALID_PARAM;
        }
        app.remaining = app.maxRetry;
        set(remaining, app.remaining);
        return OK;
    }

    /*---------------- 摘要 ----------------*/

    @Implementation
    protected int SKFDigestInit(int algId, byte[] pub, int pubLen, byte[] id, int idLen, Long phHash) {
        Digest digest = newDigest(algId);
        if (digest == null) {
            return NOT_SUPPORT;
        }
        if (!writable(phHash)) {
            return INVALID_PARAM;
        }
        if (algId == 1 && pubLen > 0 && idLen > 0) {
            ECPoint point = parseEcPublic(pub, pubLen);
            if (point != null) {
                byte[] z = z(point, head(id, idLen));
                digest.update(z, 0, z.length);
            }
        }
        set(phHash, newHandle(new Hash(digest)));
        return OK;
    }

    @Implementation
    protected int SKFDigest(Long hHash, byte[] in, int len, byte[] out, Integer outLen) {
        Hash hash = lookup(hHash, Hash.class);
        if (hash == null) {
            return INVALID_HANDLE;
        }
        if (in == null || len < 0 || len > in.length) {
            return INVALID_PARAM;
        }
        hash.digest.update(in, 0, len);
        byte[] result = new byte[hash.digest.getDigestSize()];
        hash.digest.doFinal(result, 0);
        return output(result, out, outLen);
    }

    /*---------------- 密钥与证书 ----------------*/

    @Implementation
    protected int SKFGenECCKeyPair(Long h, String pinHash, byte[] out, Integer outLen) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        AsymmetricCipherKeyPair pair = newSm2KeyPair();
        byte[] pub = xy(((ECPublicKeyParameters) pair.getPublic()).getQ());
        int rc = output(pub, out, outLen);
        if (rc == OK) {
            c.type = 2;
            c.sign = pair;
            c.enc = null;
            c.signCert = null;
            c.encCert = null;
        }
        return rc;
    }

    @Implementation
    protected int SKFGenRSAKeyPair(Long h, String pinHash, int bits, byte[] out, Integer outLen) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        if (bits != 1024 && bits != 2048) {
            return INVALID_PARAM;
        }
        AsymmetricCipherKeyPair pair = newRsaKeyPair(bits);
        int rc = output(spki(pair.getPublic()), out, outLen);
        if (rc == OK) {
            c.type = 1;
            c.sign = pair;
            c.enc = null;
            c.signCert = null;
            c.encCert = null;
        }
        return rc;
    }

    /** 服务端分量 Pserver = d2⁻¹·G；本地 d1；输出 P = d1⁻¹·Pserver − G */
    @Implementation
    protected int SKFGenThresholdKeyPair(Long h, String pinHash, byte[] serverPart, Integer serverLen, byte[] out, Integer outLen) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        if (serverPart == null || serverLen == null) {
            return INVALID_PARAM;
        }
        ECPoint server = parseEcPublic(serverPart, serverLen);
        if (server == null) {
            return INVALID_PARAM;
        }
        BigInteger n = SM2.getN();
        BigInteger d1 = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
        ECPoint p = server.multiply(d1.modInverse(n)).subtract(SM2.getG()).normalize();
        int rc = output(xy(p), out, outLen);
        if (rc == OK) {
            c.type = 3;
            c.d1 = d1;
            c.thresholdPub = p;
            c.sign = null;
            c.enc = null;
            c.signCert = null;
        }
        return rc;
    }

    private static int exportPublic(Long h, boolean sign, boolean ecc, byte[] out, Integer outLen) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        AsymmetricKeyParameter pub = c.publicKey(sign);
        if (pub == null || ecc != (pub instanceof ECPublicKeyParameters)) {
            return KEY_MISMATCH;
        }
        byte[] data = ecc ? xy(((ECPublicKeyParameters) pub).getQ()) : spki(pub);
        return output(data, out, outLen);
    }

    @Implementation
    protected int SKFExportECCPublicKey(Long h, boolean sign, byte[] out, Integer outLen) {
        return exportPublic(h, sign, true, out, outLen);
    }

    @Implementation
    protected int SKFExportRSAPublicKey(Long h, boolean sign, byte[] out, Integer outLen) {
        return exportPublic(h, sign, false, out, outLen);
    }

    /** blob = SEQUENCE{SM2-enc(签名公钥, k), SM4-ECB-PKCS7(k, d), 04‖X‖Y} */
    @Implementation
    protected int SKFImportECCKeyPair(Long h, String pinHash, byte[] blob, int len) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        if (c.sign == null || !(c.sign.getPrivate() instanceof ECPrivateKeyParameters)) {
            return KEY_MISMATCH;
        }
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(head(blob, len));
            byte[] wrapped = ASN1OctetString.getInstance(seq.getObjectAt(0)).getOctets();
            byte[] encPriv = ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets();
            byte[] pub = ASN1OctetString.getInstance(seq.getObjectAt(2)).getOctets();
            byte[] k = sm2Decrypt(((ECPrivateKeyParameters) c.sign.getPrivate()).getD(), wrapped);
            BigInteger d = new BigInteger(1, symmetric(false, 0x401, k, null, encPriv));
            ECPoint q = SM2.getCurve().decodePoint(pub);
            if (!SM2.getG().multiply(d).normalize().equals(q.normalize())) {
                return KEY_MISMATCH;
            }
            c.enc = new AsymmetricCipherKeyPair(new ECPublicKeyParameters(q, DOMAIN), new ECPrivateKeyParameters(d, DOMAIN));
            return OK;
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    /** k = RSA-dec(签名私钥, wrapped)，PKCS#8 = 对称解密(k, encPriv) */
    @Implementation
    protected int SKFImportRSAKeyPair(Long h, String pinHash, int symAlg, byte[] wrapped, int wrappedLen, byte[] encPriv, int encPrivLen) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        if (c.sign == null || !(c.sign.getPublic() instanceof RSAKeyParameters)) {
            return KEY_MISMATCH;
        }
        try {
            byte[] k = rsaDecrypt(c.sign.getPrivate(), head(wrapped, wrappedLen));
            byte[] pkcs8 = symmetric(false, (symAlg & 0xFF00) | 1, k, null, head(encPriv, encPrivLen));
            AsymmetricKeyParameter priv = PrivateKeyFactory.createKey(pkcs8);
            RSAKeyParameters rsa = (RSAKeyParameters) priv;
            c.enc = new AsymmetricCipherKeyPair(new RSAKeyParameters(false, rsa.getModulus(),
                    ((org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters) rsa).getPublicExponent()), priv);
            return OK;
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    @Implementation
    protected int SKFImportCertificate(Long h, boolean sign, byte[] der, int len) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        try {
            byte[] cert = head(der, len);
            AsymmetricKeyParameter key = PublicKeyFactory.createKey(Certificate.getInstance(cert).getSubjectPublicKeyInfo());
            AsymmetricKeyParameter expected = sign ? c.publicKey(true) : (c.enc == null ? null : c.enc.getPublic());
            if (expected == null || !sameKey(key, expected)) {
                return KEY_MISMATCH;
            }
            if (sign) {
                c.signCert = cert;
            } else {
                c.encCert = cert;
            }
            return OK;
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    @Implementation
    protected int SKFExportCertificate(Long h, boolean sign, byte[] out, Integer outLen) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        byte[] cert = sign ? c.signCert : c.encCert;
        return cert == null ? NO_CERT : output(cert, out, outLen);
    }

    /*---------------- 签名、验签、加解密 ----------------*/

    @Implementation
    protected int SKFECCSignData(Long h, String pinHash, byte[] e, int len, byte[] sig, Integer sigLen) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        int rc = checkPin(c.app, pinHash);
        if (rc != OK) {
            return rc;
        }
        if (c.sign == null || !(c.sign.getPrivate() instanceof ECPrivateKeyParameters)) {
            return KEY_MISMATCH;
        }
        return output(sm2Sign(((ECPrivateKeyParameters) c.sign.getPrivate()).getD(), head(e, len)), sig, sigLen);
    }

    @Implementation
    protected int SKFRSASignData(Long h, String pinHash, byte[] digest, int len, byte[] sig, Integer sigLen) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        int rc = checkPin(c.app, pinHash);
        if (rc != OK) {
            return rc;
        }
        if (c.sign == null || !(c.sign.getPrivate() instanceof RSAKeyParameters)) {
            return KEY_MISMATCH;
        }
        try {
            return output(rsaSign(c.sign.getPrivate(), head(digest, len)), sig, sigLen);
        } catch (Exception ex) {
            return INVALID_PARAM;
        }
    }

    @Implementation
    protected int SKFECCVerify(byte[] pub, int pubLen, byte[] e, int eLen, byte[] sig, int sigLen) {
        ECPoint point = parseEcPublic(pub, pubLen);
        if (point == null) {
            return INVALID_PARAM;
        }
        return sm2Verify(point, head(e, eLen), parseSignature(sig, sigLen)) ? OK : ECC_VERIFY_FAILED;
    }

    @Implementation
    protected int SKFRSAVerify(byte[] pub, int pubLen, byte[] digest, int len, byte[] sig, int sigLen) {
        RSAKeyParameters key = parseRsaPublic(pub, pubLen);
        if (key == null) {
            return INVALID_PARAM;
        }
        return rsaVerify(key, head(digest, len), head(sig, sigLen)) ? OK : RSA_VERIFY_FAILED;
    }

    @Implementation
    protected int SKFExtECCEncrypt(byte[] pub, int pubLen, byte[] plain, int plainLen, byte[] out, Integer outLen) {
        ECPoint point = parseEcPublic(pub, pubLen);
        if (point == null) {
            return INVALID_PARAM;
        }
        try {
            return output(sm2Encrypt(point, head(plain, plainLen)), out, outLen);
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    @Implementation
    protected int SKFExtRSAPubKeyOperation(byte[] pub, int pubLen, byte[] plain, int plainLen, byte[] out, Integer outLen) {
        RSAKeyParameters key = parseRsaPublic(pub, pubLen);
        if (key == null) {
            return INVALID_PARAM;
        }
        try {
            return output(rsaEncrypt(key, head(plain, plainLen)), out, outLen);
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    private static int privateOperation(Long h, String pinHash, byte[] in, int len, byte[] out, Integer outLen) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        int rc = checkPin(c.app, pinHash);
        if (rc != OK) {
            return rc;
        }
        AsymmetricKeyParameter priv = c.privateKey();
        if (priv == null) {
            return KEY_MISMATCH;
        }
        try {
            return output(privateDecrypt(priv, head(in, len)), out, outLen);
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    @Implementation
    protected int SKFECCPriKeyOperation(Long h, String pinHash, byte[] in, int len, byte[] out, Integer outLen) {
        return privateOperation(h, pinHash, in, len, out, outLen);
    }

    @Implementation
    protected int SKFRSAPriKeyOperation(Long h, String pinHash, byte[] in, int len, byte[] out, Integer outLen) {
        return privateOperation(h, pinHash, in, len, out, outLen);
    }

    /*---------------- 会话密钥 ----------------*/

    private static int exportSessionKey(Long h, int algId, byte[] pub, int pubLen, byte[] out, Integer outLen, Long phKey, boolean ecc) {
        if (container(h) == null) {
            return INVALID_HANDLE;
        }
        int keyLen = keyLength(algId);
        if (keyLen < 0) {
            return NOT_SUPPORT;
        }
        if (!writable(phKey)) {
            return INVALID_PARAM;
        }
        byte[] key = new byte[keyLen];
        RANDOM.nextBytes(key);
        try {
            byte[] wrapped;
            if (ecc) {
                ECPoint point = parseEcPublic(pub, pubLen);
                if (point == null) {
                    return INVALID_PARAM;
                }
                wrapped = sm2Encrypt(point, key);
            } else {
                RSAKeyParameters rsa = parseRsaPublic(pub, pubLen);
                if (rsa == null) {
                    return INVALID_PARAM;
                }
                wrapped = rsaEncrypt(rsa, key);
            }
            int rc = output(wrapped, out, outLen);
            if (rc == OK) {
                set(phKey, newHandle(new SessionKey(algId, key)));
            }
            return rc;
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    @Implementation
    protected int SKFECCExportSessionKey(Long h, int algId, byte[] pub, int pubLen, byte[] out, Integer outLen, Long phKey) {
        return exportSessionKey(h, algId, pub, pubLen, out, outLen, phKey, true);
    }

    @Implementation
    protected int SKFRSAExportSessionKey(Long h, int algId, byte[] pub, int pubLen, byte[] out, Integer outLen, Long phKey) {
        return exportSessionKey(h, algId, pub, pubLen, out, outLen, phKey, false);
    }

    @Implementation
    protected int SKFImportSessionKey(Long h, String pinHash, int algId, byte[] wrapped, int len, Long phKey) {
        Container c = container(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        int rc = checkPin(c.app, pinHash);
        if (rc != OK) {
            return rc;
        }
        int keyLen = keyLength(algId);
        if (keyLen < 0) {
            return NOT_SUPPORT;
        }
        if (!writable(phKey)) {
            return INVALID_PARAM;
        }
        AsymmetricKeyParameter priv = c.privateKey();
        if (priv == null) {
            return KEY_MISMATCH;
        }
        try {
            byte[] key = privateDecrypt(priv, head(wrapped, len));
            if (key.length != keyLen && !((algId & 0xFF00) == 0x4000 && key.length == 16)) {
                return INVALID_PARAM;
            }
            set(phKey, newHandle(new SessionKey(algId, key)));
            return OK;
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    private static int cipherInit(Long hKey, SecureBlockCipherParam param) {
        SessionKey key = lookup(hKey, SessionKey.class);
        if (key == null) {
            return INVALID_HANDLE;
        }
        if ((key.algId & 0xFF) == 0x10) {
            return NOT_SUPPORT;
        }
        key.iv = param == null || param.getIv() == null ? null
                : Arrays.copyOf(param.getIv(), Math.min(param.getIv().length, Math.max(param.getIvLen(), 0)));
        return OK;
    }

    @Implementation
    protected int SKFEncryptInit(Long hKey, SecureBlockCipherParam param) {
        return cipherInit(hKey, param);
    }

    @Implementation
    protected int SKFDecryptInit(Long hKey, SecureBlockCipherParam param) {
        return cipherInit(hKey, param);
    }

    private static int cipher(boolean encrypt, Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        SessionKey key = lookup(hKey, SessionKey.class);
        if (key == null) {
            return INVALID_HANDLE;
        }
        try {
            byte[] k = key.key;
            if ((key.algId & 0xFF00) == 0x4000 && k.length == 16) {
                k = Arrays.copyOf(k, 24);
                System.arraycopy(key.key, 0, k, 16, 8);
            }
            byte[] result = symmetric(encrypt, key.algId, k, key.iv, head(in, len));
            return result == null ? NOT_SUPPORT : output(result, out, outLen);
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    @Implementation
    protected int SKFEncrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        return cipher(true, hKey, in, len, out, outLen);
    }

    @Implementation
    protected int SKFDecrypt(Long hKey, byte[] in, int len, byte[] out, Integer outLen) {
        return cipher(false, hKey, in, len, out, outLen);
    }

    /*---------------- 门限（两方SM2） ----------------*/

    private static Container threshold(Long h) {
        Container c = container(h);
        return c != null && c.type == 3 ? c : null;
    }

    /** 输出 Q1 = k1·G (64) ‖ e = SM3(Z‖M) (32) */
    @Implementation
    protected int SKFThresholdSignDataPart(Long h, String pinHash, byte[] m, int len, byte[] out, Integer outLen) {
        Container c = threshold(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        int rc = checkPin(c.app, pinHash);
        if (rc != OK) {
            return rc;
        }
        BigInteger n = SM2.getN();
        BigInteger k1 = BigIntegers.createRandomInRange(BigInteger.ONE, n.subtract(BigInteger.ONE), RANDOM);
        byte[] e = sm3(z(c.thresholdPub, DEFAULT_ID), head(m, len));
        byte[] result = new byte[96];
        System.arraycopy(xy(SM2.getG().multiply(k1)), 0, result, 0, 64);
        System.arraycopy(e, 0, result, 64, 32);
        rc = output(result, out, outLen);
        if (rc == OK) {
            c.k1 = k1;
        }
        return rc;
    }

    /** s = d1·k1·s2 + d1·s3 − r mod n → r‖s */
    @Implementation
    protected int SKFThresholdSignDataFull(Long h, String pinHash, byte[] s2, int s2Len, byte[] s3, int s3Len, byte[] r, int rLen, byte[] sig, Integer sigLen) {
        Container c = threshold(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        int rc = checkPin(c.app, pinHash);
        if (rc != OK) {
            return rc;
        }
        if (c.k1 == null) {
            return INVALID_PARAM;
        }
        BigInteger n = SM2.getN();
        BigInteger rv = new BigInteger(1, head(r, rLen));
        BigInteger s = c.d1.multiply(c.k1).multiply(new BigInteger(1, head(s2, s2Len)))
                .add(c.d1.multiply(new BigInteger(1, head(s3, s3Len)))).subtract(rv).mod(n);
        c.k1 = null;
        if (s.signum() == 0 || s.equals(n.subtract(rv))) {
            return INVALID_PARAM;
        }
        return output(rs(rv, s), sig, sigLen);
    }

    /** T1 = d1⁻¹·C1 */
    @Implementation
    protected int SKFThresholdDecryptPart(Long h, String pinHash, byte[] cipher, int len, byte[] out, Integer outLen) {
        Container c = threshold(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        int rc = checkPin(c.app, pinHash);
        if (rc != OK) {
            return rc;
        }
        byte[] in = head(cipher, len);
        if (in.length < 97 || in[0] != 4) {
            return INVALID_PARAM;
        }
        ECPoint c1 = SM2.getCurve().decodePoint(Arrays.copyOfRange(in, 0, 65));
        return output(xy(c1.multiply(c.d1.modInverse(SM2.getN()))), out, outLen);
    }

    /** (x2,y2) = T2 − C1；M = C2 ⊕ KDF(x2‖y2)；C3 校验 */
    @Implementation
    protected int SKFThresholdDecryptFull(Long h, String pinHash, byte[] cipher, int len, byte[] t2, int t2Len, byte[] out, Integer outLen) {
        Container c = threshold(h);
        if (c == null) {
            return INVALID_HANDLE;
        }
        int rc = checkPin(c.app, pinHash);
        if (rc != OK) {
            return rc;
        }
        byte[] in = head(cipher, len);
        ECPoint t = parseEcPublic(t2, t2Len);
        if (in.length < 97 || in[0] != 4 || t == null) {
            return INVALID_PARAM;
        }
        ECPoint c1 = SM2.getCurve().decodePoint(Arrays.copyOfRange(in, 0, 65));
        byte[] p2 = xy(t.subtract(c1));
        byte[] c3 = Arrays.copyOfRange(in, 65, 97);
        byte[] c2 = Arrays.copyOfRange(in, 97, in.length);
        byte[] key = kdf(p2, c2.length);
        byte[] m = new byte[c2.length];
        for (int i = 0; i < m.length; i++) {
            m[i] = (byte) (c2[i] ^ key[i]);
        }
        byte[] check = sm3(Arrays.copyOfRange(p2, 0, 32), m, Arrays.copyOfRange(p2, 32, 64));
        if (!Arrays.equals(check, c3)) {
            return HASH_NOT_EQUAL;
        }
        return output(m, out, outLen);
    }
}
