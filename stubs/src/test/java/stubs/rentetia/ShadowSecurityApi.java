/*
 * Stand-in for the native libraries libcocrypto.so and libapi.so behind com.rentetia.security.SecurityApi
 * (the client half of the two-party SM2 scheme, SM2 encryption, P10 and PKCS#7 coding), done with Bouncy Castle.
 * Only the natives SecuritySdKImpl calls are here.
 */
package stubs.rentetia;

import com.rentetia.security.SecurityApi;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerIdentifier;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.generators.KDF2BytesGenerator;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Imitates the native SecurityApi calls under Robolectric with Bouncy Castle SM2, SM3, PKCS#10 and
 * CMS code on the sm2p256v1 curve. Values pass as hex: scalars as 32 bytes, points mostly as
 * 64-byte X||Y, and many inputs are checked against a separate length argument. Int methods write
 * results into the caller's array and return 0, 1 for unparsable or wrongly sized input, or 2 when
 * a computed value or check fails; the others return null on failure. SM2Sign1 and SM2Sign3 map
 * the same hex to the same k1 in 1..n−1. GenP10Req needs the request info saved by EncodeP10Info,
 * so that call must come first on the same shadow.
 */
@Implements(SecurityApi.class)
public class ShadowSecurityApi {
    static final X9ECParameters X9 = GMNamedCurves.getByName("sm2p256v1");
    static final ECDomainParameters DOMAIN = new ECDomainParameters(X9.getCurve(), X9.getG(), X9.getN());
    static final BigInteger N = X9.getN();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final AlgorithmIdentifier SM3 = new AlgorithmIdentifier(GMObjectIdentifiers.sm3);

    /** 最近一次 EncodeP10Info 的 CertificationRequestInfo，供 GenP10Req 使用 */
    private CertificationRequestInfo lastRequestInfo;

    // ---------- 协同签名（客户端一半） ----------

    @Implementation
    protected int GenSClientSignKeyPair(String strParams, String[] strP10Req) {
        try {
            BigInteger d1 = new BigInteger(1, Hex.decode(strParams)).mod(N.subtract(BigInteger.ONE)).add(BigInteger.ONE);
            strP10Req[0] = scalar(d1);
            strP10Req[1] = xy(X9.getG().multiply(d1.modInverse(N)));
            return 0;
        } catch (RuntimeException e) {
            return 1;
        }
    }

    @Implementation
    protected int SM2Sign1(String strD_A, String[] strSignature) {
        try {
            strSignature[0] = xy(X9.getG().multiply(k1(strD_A)));
            return 0;
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** 实参：(d1, talent, r, s2, s3)；s = d1·k1·s2 + d1·s3 − r (mod n) */
    @Implementation
    protected int SM2Sign3(String strD_A, String strX_A, String strY_A, String strEntl_A, String strDataForSign,
                           String[] strSignature) {
        BigInteger d1, k1, r, s2, s3;
        try {
            d1 = num(strD_A);
            k1 = k1(strX_A);
            r = num(strY_A);
            s2 = num(strEntl_A);
            s3 = num(strDataForSign);
        } catch (RuntimeException e) {
            return 1;
        }
        BigInteger s = d1.multiply(k1).multiply(s2).add(d1.multiply(s3)).subtract(r).mod(N);
        if (r.signum() == 0 || s.signum() == 0) {
            return 2;
        }
        strSignature[0] = scalar(r) + scalar(s);
        return 0;
    }

    @Implementation
    protected String[] SM2SignStructToDer(String strC1, String strC3) {
        try {
            byte[] der = new DERSequence(new ASN1Integer[]{new ASN1Integer(num(strC1)), new ASN1Integer(num(strC3))})
                    .getEncoded(ASN1Encoding.DER);
            return new String[]{Hex.toHexString(der), String.valueOf(der.length)};
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected String[] SM2SignDerToStruct(String strSM2Signature, int nAlg) {
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(bytes(strSM2Signature, nAlg));
            return new String[]{field64(ASN1Integer.getInstance(seq.getObjectAt(0)).getPositiveValue()),
                    field64(ASN1Integer.getInstance(seq.getObjectAt(1)).getPositiveValue())};
        } catch (Exception e) {
            return null;
        }
    }

    /** 实参：(32, 公钥 X||Y, e, r||s) */
    @Implementation
    protected int verifySignature(int nSignAlg, String signerCert, byte[] bySrcData, byte[] bySignatureData) {
        ECPoint p;
        BigInteger e, r, s;
        try {
            p = point(signerCert);
            if (bySrcData.length != 32 || bySignatureData.length != 64) {
                return 1;
            }
            e = new BigInteger(1, bySrcData);
            r = new BigInteger(1, java.util.Arrays.copyOfRange(bySignatureData, 0, 32));
            s = new BigInteger(1, java.util.Arrays.copyOfRange(bySignatureData, 32, 64));
        } catch (RuntimeException ex) {
            return 1;
        }
        return verify(p, e, r, s) ? 0 : 2;
    }

    /** 普通 SM2 签名（实参：32, e, 私钥, PIN） */
    @Implementation
    protected String SignData(int nAlg, byte[] bySrcData, String strDstData, String strExtra) {
        try {
            BigInteger d = num(strDstData);
            BigInteger e = new BigInteger(1, bySrcData);
            BigInteger r, s;
            do {
                BigInteger k = BigIntegers.createRandomInRange(BigInteger.ONE, N.subtract(BigInteger.ONE), RANDOM);
                r = e.add(X9.getG().multiply(k).normalize().getAffineXCoord().toBigInteger()).mod(N);
                s = d.add(BigInteger.ONE).modInverse(N).multiply(k.subtract(r.multiply(d))).mod(N);
            } while (r.signum() == 0 || s.signum() == 0);
            return SM2SignStructToDer(scalar(r), scalar(s))[0];
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------- 证书与 P10 ----------

    @Implementation
    protected int analysisCert(String strP7Data, int nInType, String[] strCertInfo) {
        try {
            Certificate cert = Certificate.getInstance(bytes(strP7Data, nInType));
            ECPoint p = certKey(cert);
            strCertInfo[0] = "04" + xy(p);
            strCertInfo[1] = xy(p);
            strCertInfo[2] = cert.getSerialNumber().getPositiveValue().toString(16);
            return 0;
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** 实参：(公钥 X||Y, CN, OU, O, L, ST, C) */
    @Implementation
    protected int EncodeP10Info(String szCN, String szOU, String szO, String szL, String szST, String szC,
                                String szEmail, String[] strPKCS10ReqInfo) {
        try {
            ECPoint p = point(szCN);
            X500NameBuilder name = new X500NameBuilder(BCStyle.INSTANCE);
            String[] values = {szEmail, szC, szST, szL, szO, szOU};
            org.bouncycastle.asn1.ASN1ObjectIdentifier[] types = {BCStyle.C, BCStyle.ST, BCStyle.L, BCStyle.O, BCStyle.OU, BCStyle.CN};
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null && !values[i].isEmpty()) {
                    name.addRDN(types[i], values[i]);
                }
            }
            lastRequestInfo = new CertificationRequestInfo(name.build(), spki(p), new DERSet());
            strPKCS10ReqInfo[0] = Hex.toHexString(lastRequestInfo.getEncoded(ASN1Encoding.DER));
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    /** 实参：(r||s, PIN) */
    @Implementation
    protected int GenP10Req(String strPKCS10ReqInfo, String strSignAlgValue, String[] strP10Req) {
        try {
            if (lastRequestInfo == null || strPKCS10ReqInfo.length() != 128) {
                return 1;
            }
            String[] der = SM2SignStructToDer(strPKCS10ReqInfo.substring(0, 64), strPKCS10ReqInfo.substring(64));
            CertificationRequest req = new CertificationRequest(lastRequestInfo,
                    new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3), new DERBitString(Hex.decode(der[0])));
            strP10Req[0] = Hex.toHexString(req.getEncoded(ASN1Encoding.DER));
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }

    // ---------- SM2 加解密 ----------

    /** 实参：(131326, 公钥 X||Y, 明文)；输出 C1, C2, C3, C2 长度 */
    @Implementation
    protected String[] asyEncrypt(int nAlg, String strKey, String strData) {
        try {
            byte[] plain = Hex.decode(strData);
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(true, new ParametersWithRandom(new ECPublicKeyParameters(point(strKey), DOMAIN), RANDOM));
            byte[] c = engine.processBlock(plain, 0, plain.length);
            return new String[]{Hex.toHexString(c, 1, 64), Hex.toHexString(c, 97, c.length - 97),
                    Hex.toHexString(c, 65, 32), String.valueOf(plain.length)};
        } catch (Exception e) {
            return null;
        }
    }

    /** 实参：(私钥, C2 长度, C1 X||Y, C2, C3) */
    @Implementation
    protected String SM2Decrypt(String strCipherXML, short pin, String strC1x, String strC1y, String strC3) {
        try {
            byte[] c2 = Hex.decode(strC1y);
            if (c2.length != pin) {
                return null;
            }
            byte[] c = Arrays.concatenate(new byte[]{4}, Hex.decode(strC1x), Hex.decode(strC3), c2);
            SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            engine.init(false, new ECPrivateKeyParameters(num(strCipherXML), DOMAIN));
            return Hex.toHexString(engine.processBlock(c, 0, c.length));
        } catch (Exception e) {
            return null;
        }
    }

    /** 实参：(C2 长度, C1 X||Y, C2, C3)；T1 = C1 */
    @Implementation
    protected int CoSM2Decrypt1(short index, String cC1x, String cC1y, String cC3, String[] strPlainText) {
        try {
            ECPoint c1 = point(cC1x);
            if (Hex.decode(cC1y).length != index || Hex.decode(cC3).length != 32) {
                return 1;
            }
            strPlainText[0] = xy(c1);
            return 0;
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** 实参：(C2 长度, C1, C2, C3, T1, d1, T2)；(x2,y2) = d1⁻¹·T2 − C1 */
    @Implementation
    protected int CoSM2Decrypt3(short index, String eB, String cC1x, String cC1y, String cC3, String strPrivateKey,
                                String strPublicKey, String[] strPlainText) {
        ECPoint c1, t2;
        byte[] c2, c3;
        BigInteger d1;
        try {
            c1 = point(eB);
            c2 = Hex.decode(cC1x);
            c3 = Hex.decode(cC1y);
            d1 = num(strPrivateKey);
            t2 = point(strPublicKey);
            if (c2.length != index || c3.length != 32) {
                return 1;
            }
        } catch (RuntimeException e) {
            return 1;
        }
        ECPoint p2 = t2.multiply(d1.modInverse(N)).subtract(c1).normalize();
        if (p2.isInfinity()) {
            return 2;
        }
        byte[] x2 = BigIntegers.asUnsignedByteArray(32, p2.getAffineXCoord().toBigInteger());
        byte[] y2 = BigIntegers.asUnsignedByteArray(32, p2.getAffineYCoord().toBigInteger());
        KDF2BytesGenerator kdf = new KDF2BytesGenerator(new SM3Digest());
        kdf.init(new KDFParameters(Arrays.concatenate(x2, y2), null));
        byte[] t = new byte[c2.length];
        kdf.generateBytes(t, 0, t.length);
        if (Arrays.areAllZeroes(t, 0, t.length)) {
            return 2;
        }
        byte[] m = new byte[c2.length];
        for (int i = 0; i < m.length; i++) {
            m[i] = (byte) (c2[i] ^ t[i]);
        }
        SM3Digest sm3 = new SM3Digest();
        byte[] u = Arrays.concatenate(x2, m, y2);
        sm3.update(u, 0, u.length);
        byte[] h = new byte[32];
        sm3.doFinal(h, 0);
        if (!Arrays.constantTimeAreEqual(h, c3)) {
            return 2;
        }
        strPlainText[0] = Hex.toHexString(m);
        return 0;
    }

    /** 实参：(C1.x, C1.y, C3, C2 长度, C2) */
    @Implementation
    protected String[] SM2CipherStructToDer_EX(String strC1, String strC3, String strC2, int nAlg, String enctyptedKey) {
        try {
            byte[] c2 = Hex.decode(enctyptedKey);
            if (c2.length != nAlg) {
                return null;
            }
            ASN1EncodableVector v = new ASN1EncodableVector();
            v.add(new ASN1Integer(num(strC1)));
            v.add(new ASN1Integer(num(strC3)));
            v.add(new DEROctetString(Hex.decode(strC2)));
            v.add(new DEROctetString(c2));
            byte[] der = new DERSequence(v).getEncoded(ASN1Encoding.DER);
            return new String[]{Hex.toHexString(der), String.valueOf(der.length)};
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected String[] SM2CipherDerToStruct_EX(String xmlCipher, int nAlg) {
        try {
            ASN1Sequence seq = ASN1Sequence.getInstance(bytes(xmlCipher, nAlg));
            byte[] c2 = ASN1OctetString.getInstance(seq.getObjectAt(3)).getOctets();
            return new String[]{field64(ASN1Integer.getInstance(seq.getObjectAt(0)).getPositiveValue()),
                    field64(ASN1Integer.getInstance(seq.getObjectAt(1)).getPositiveValue()),
                    Hex.toHexString(ASN1OctetString.getInstance(seq.getObjectAt(2)).getOctets()),
                    String.valueOf(c2.length), Hex.toHexString(c2)};
        } catch (Exception e) {
            return null;
        }
    }

    // ---------- PKCS#7 ----------

    /** 实参：(证书, 长度, 签名 DER, 长度) */
    @Implementation
    protected String[] P7SignDataEncodeDetach(String strCert, int nHashAlg, String strData, int nSignAlg) {
        return signedData(strCert, nHashAlg, null, strData, nSignAlg);
    }

    /** 实参：(证书, 长度, 原文, 长度, 签名 DER, 长度) */
    @Implementation
    protected String[] P7SignDataEncode(String strCertificate, int nAlogrism, String strDataToBeSigned, int eDataTypes,
                                        String strOIDList, int nAttrFlag) {
        try {
            return signedData(strCertificate, nAlogrism, bytes(strDataToBeSigned, eDataTypes), strOIDList, nAttrFlag);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Implementation
    protected String[] P7SignDataDecodeDetach(String strP7Data, int nAlg) {
        String[] all = P7SignDataDecode(strP7Data, nAlg);
        return all == null ? null : new String[]{all[0], all[1], all[4], all[5]};
    }

    @Implementation
    protected String[] P7SignDataDecode(String strP7Data, int nAlg) {
        try {
            SignedData sd = SignedData.getInstance(ContentInfo.getInstance(bytes(strP7Data, nAlg)).getContent());
            byte[] cert = sd.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded(ASN1Encoding.DER);
            ASN1OctetString content = (ASN1OctetString) sd.getEncapContentInfo().getContent();
            byte[] data = content == null ? new byte[0] : content.getOctets();
            byte[] sig = SignerInfo.getInstance(sd.getSignerInfos().getObjectAt(0)).getEncryptedDigest().getOctets();
            return new String[]{Hex.toHexString(cert), String.valueOf(cert.length), Hex.toHexString(data),
                    String.valueOf(data.length), Hex.toHexString(sig), String.valueOf(sig.length)};
        } catch (Exception e) {
            return null;
        }
    }

    /** 实参：(证书, 长度, IV, 16, 加密的对称密钥, 长度, 密文, 长度) */
    @Implementation
    protected String[] P7EnvelopeEncode(String strRecipientCert, int nAlg, String strContent, int nPKCSVersion,
                                        String strExtData, int nSM2CipherFormat, String strExtraData, int nExtraFlag) {
        try {
            Certificate cert = Certificate.getInstance(bytes(strRecipientCert, nAlg));
            KeyTransRecipientInfo ktri = new KeyTransRecipientInfo(
                    new RecipientIdentifier(new IssuerAndSerialNumber(cert)),
                    new AlgorithmIdentifier(GMObjectIdentifiers.sm2encrypt),
                    new DEROctetString(bytes(strExtData, nSM2CipherFormat)));
            EncryptedContentInfo eci = new EncryptedContentInfo(CMSObjectIdentifiers.data,
                    new AlgorithmIdentifier(GMObjectIdentifiers.sms4_cbc, new DEROctetString(bytes(strContent, nPKCSVersion))),
                    new DEROctetString(bytes(strExtraData, nExtraFlag)));
            EnvelopedData ed = new EnvelopedData(null, new DERSet(new RecipientInfo(ktri)), eci, (org.bouncycastle.asn1.ASN1Set) null);
            return new String[]{Hex.toHexString(new ContentInfo(CMSObjectIdentifiers.envelopedData, ed).getEncoded(ASN1Encoding.DER))};
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected String[] P7EnvelopeDecode(String strDERContent, int nSM2CipherFormat) {
        try {
            EnvelopedData ed = EnvelopedData.getInstance(ContentInfo.getInstance(bytes(strDERContent, nSM2CipherFormat)).getContent());
            KeyTransRecipientInfo ktri = KeyTransRecipientInfo.getInstance(
                    RecipientInfo.getInstance(ed.getRecipientInfos().getObjectAt(0)).getInfo());
            byte[] key = ktri.getEncryptedKey().getOctets();
            EncryptedContentInfo eci = ed.getEncryptedContentInfo();
            byte[] content = eci.getEncryptedContent().getOctets();
            byte[] iv = ASN1OctetString.getInstance(eci.getContentEncryptionAlgorithm().getParameters()).getOctets();
            return new String[]{Hex.toHexString(key), String.valueOf(key.length), Hex.toHexString(content),
                    String.valueOf(content.length), Hex.toHexString(iv), key[0] == 0x30 ? "1" : "0"};
        } catch (Exception e) {
            return null;
        }
    }

    // ---------- 工具 ----------

    static boolean verify(ECPoint p, BigInteger e, BigInteger r, BigInteger s) {
        if (r.signum() <= 0 || r.compareTo(N) >= 0 || s.signum() <= 0 || s.compareTo(N) >= 0) {
            return false;
        }
        BigInteger t = r.add(s).mod(N);
        if (t.signum() == 0) {
            return false;
        }
        ECPoint q = X9.getG().multiply(s).add(p.multiply(t)).normalize();
        return !q.isInfinity() && e.add(q.getAffineXCoord().toBigInteger()).mod(N).equals(r);
    }

    private String[] signedData(String certHex, int certLen, byte[] content, String sigHex, int sigLen) {
        try {
            Certificate cert = Certificate.getInstance(bytes(certHex, certLen));
            SignerInfo si = new SignerInfo(new SignerIdentifier(new IssuerAndSerialNumber(cert)), SM3, (org.bouncycastle.asn1.ASN1Set) null,
                    new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign), new DEROctetString(bytes(sigHex, sigLen)), (org.bouncycastle.asn1.ASN1Set) null);
            ContentInfo data = new ContentInfo(CMSObjectIdentifiers.data, content == null ? null : new DEROctetString(content));
            SignedData sd = new SignedData(new DERSet(SM3), data, new DERSet(cert), null, new DERSet(si));
            return new String[]{Hex.toHexString(new ContentInfo(CMSObjectIdentifiers.signedData, sd).getEncoded(ASN1Encoding.DER))};
        } catch (Exception e) {
            return null;
        }
    }

    static SubjectPublicKeyInfo spki(ECPoint p) {
        return new SubjectPublicKeyInfo(new AlgorithmIdentifier(X9ObjectIdentifiers.id_ecPublicKey, GMObjectIdentifiers.sm2p256v1),
                p.getEncoded(false));
    }

    /** 证书中的 SM2 公钥；非 SM2 密钥时抛出异常 */
    static ECPoint certKey(Certificate cert) {
        SubjectPublicKeyInfo info = cert.getSubjectPublicKeyInfo();
        AlgorithmIdentifier alg = info.getAlgorithm();
        if (!X9ObjectIdentifiers.id_ecPublicKey.equals(alg.getAlgorithm())
                || !GMObjectIdentifiers.sm2p256v1.equals(alg.getParameters())) {
            throw new IllegalArgumentException("not an SM2 key");
        }
        return X9.getCurve().decodePoint(info.getPublicKeyData().getOctets()).normalize();
    }

    private static BigInteger k1(String talent) {
        return new BigInteger(1, Hex.decode(talent)).mod(N.subtract(BigInteger.ONE)).add(BigInteger.ONE);
    }

    private static byte[] bytes(String hex, int length) {
        byte[] b = Hex.decode(hex);
        if (b.length != length) {
            throw new IllegalArgumentException("length " + b.length + " != " + length);
        }
        return b;
    }

    private static BigInteger num(String hex) {
        if (hex == null || hex.isEmpty()) {
            throw new IllegalArgumentException("empty");
        }
        return new BigInteger(1, Hex.decode(hex));
    }

    /** X||Y（128 位十六进制）转曲线上的点；不在曲线上或为无穷远点时抛出异常 */
    static ECPoint point(String hex) {
        byte[] b = Hex.decode(hex);
        if (b.length != 64) {
            throw new IllegalArgumentException("point length " + b.length);
        }
        ECPoint p = X9.getCurve().validatePoint(new BigInteger(1, java.util.Arrays.copyOf(b, 32)),
                new BigInteger(1, java.util.Arrays.copyOfRange(b, 32, 64)));
        if (p.isInfinity()) {
            throw new IllegalArgumentException("infinity");
        }
        return p;
    }

    static String xy(ECPoint p) {
        p = p.normalize();
        return scalar(p.getAffineXCoord().toBigInteger()) + scalar(p.getAffineYCoord().toBigInteger());
    }

    static String scalar(BigInteger v) {
        return Hex.toHexString(BigIntegers.asUnsignedByteArray(32, v));
    }

    private static String field64(BigInteger v) {
        return Hex.toHexString(BigIntegers.asUnsignedByteArray(64, v));
    }
}
