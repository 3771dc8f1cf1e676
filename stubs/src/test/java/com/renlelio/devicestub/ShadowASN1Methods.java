/*
 * Stands in for libCoreCpt.so behind ASN1Methods: a Robolectric shadow building and parsing the
 * ASN.1 packages (public-key info, PKCS#10, PKCS#7 signed and enveloped data, certificate items)
 * with Bouncy Castle; PKCS#10 requests are signed by the container key of the shared SoftDevice.
 */
package com.renlelio.devicestub;

import com.renlelio.SecureCredential.CoreComponent.ASN1Methods;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSet;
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
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.signers.RSADigestSigner;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.bouncycastle.util.encoders.Base64;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import static com.renlelio.devicestub.SoftDevice.*;

@Implements(ASN1Methods.class)
public class ShadowASN1Methods {

    public static final ASN1ObjectIdentifier SM2_SIGN = new ASN1ObjectIdentifier("1.2.156.10197.1.301.1");
    public static final ASN1ObjectIdentifier SM2_ENCRYPT = new ASN1ObjectIdentifier("1.2.156.10197.1.301.3");
    public static final ASN1ObjectIdentifier SM3 = new ASN1ObjectIdentifier("1.2.156.10197.1.401");
    public static final ASN1ObjectIdentifier SM3_WITH_SM2 = new ASN1ObjectIdentifier("1.2.156.10197.1.501");
    public static final ASN1ObjectIdentifier SM4_ECB = new ASN1ObjectIdentifier("1.2.156.10197.1.104.1");
    public static final ASN1ObjectIdentifier SM4_CBC = new ASN1ObjectIdentifier("1.2.156.10197.1.104.2");

    private static final int CERT_ITEM_ABSENT = 0x0A000010;

    /*---------------- 公钥包与P10 ----------------*/

    @Implementation
    protected int SKFCreateSM2PublicKeyPkgByGm(byte[] pub, int len, byte[] out, Integer outLen) {
        if (parseRsaPublic(pub, len) != null) {
            // SPKI stays SPKI
            return output(head(pub, len), out, outLen);
        }
        ECPoint point = parseEcPublic(pub, len);
        if (point == null) {
            return INVALID_PARAM;
        }
        return output(spki(new org.bouncycastle.crypto.params.ECPublicKeyParameters(point, DOMAIN)), out, outLen);
    }

    /** 主题 CN=cnText，公钥 pub，用容器签名私钥签名（校验PIN码摘要） */
    @Implementation
    protected int SKFCreateP10PublicKeyPkg(Long hContainer, String cnText, int algId, byte[] pub, int pubLen,
                                           String pinHash, byte[] out, Integer outLen) {
        final SoftDevice.Container c = lookup(hContainer, SoftDevice.Container.class);
        if (c == null) {
            return INVALID_HANDLE;
        }
        int rc = checkPin(c.app, pinHash);
        if (rc != OK) {
            return rc;
        }
        if (c.sign == null) {
            return NOT_SUPPORT;
        }
        try {
            SubjectPublicKeyInfo info;
            ECPoint point = parseEcPublic(pub, pubLen);
            if (point != null) {
                info = SubjectPublicKeyInfo.getInstance(spki(new org.bouncycastle.crypto.params.ECPublicKeyParameters(point, DOMAIN)));
            } else {
                info = SubjectPublicKeyInfo.getInstance(head(pub, pubLen));
            }
            X500Name subject = new X500Name(new RDN[]{new RDN(BCStyle.CN, new org.bouncycastle.asn1.DERUTF8String(cnText == null ? "" : cnText))});
            byte[] der = new PKCS10CertificationRequestBuilder(subject, info).build(signer(c.sign.getPrivate())).getEncoded();
            return output(der, out, outLen);
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    /** SM3withSM2（带Z，默认ID）或 SHA256withRSA 的签名器 */
    public static ContentSigner signer(final AsymmetricKeyParameter priv) {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final boolean sm2 = priv instanceof ECPrivateKeyParameters;
        return new ContentSigner() {
            @Override
            public AlgorithmIdentifier getAlgorithmIdentifier() {
                return sm2 ? new AlgorithmIdentifier(SM3_WITH_SM2)
                        : new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, org.bouncycastle.asn1.DERNull.INSTANCE);
            }

            @Override
            public OutputStream getOutputStream() {
                return buffer;
            }

            @Override
            public byte[] getSignature() {
                byte[] data = buffer.toByteArray();
                if (sm2) {
                    BigInteger d = ((ECPrivateKeyParameters) priv).getD();
                    ECPoint q = SM2.getG().multiply(d);
                    byte[] rs = sm2Sign(d, sm3(z(q, DEFAULT_ID), data));
                    BigInteger[] v = parseSignature(rs, 64);
                    return derSignature(v[0], v[1]);
                }
                RSADigestSigner s = new RSADigestSigner(new SHA256Digest());
                s.init(true, priv);
                s.update(data, 0, data.length);
                try {
                    return s.generateSignature();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    /*---------------- P1 ----------------*/

    @Implementation
    protected int SKFCreateP1SignPkg(byte[] sig, int sigLen, byte[] out, Integer outLen) {
        byte[] s = head(sig, sigLen);
        if (s.length != 64) {
            return output(s, out, outLen);
        }
        BigInteger[] v = parseSignature(s, 64);
        return output(derSignature(v[0], v[1]), out, outLen);
    }

    @Implementation
    protected int SKFAnalysisP1SignPkg(byte[] p1, int len, byte[] out, Integer outLen) {
        byte[] in = head(p1, len);
        BigInteger[] v = parseSignature(in, in.length);
        if (v == null) {
            try {
                byte[] decoded = Base64.decode(new String(in, StandardCharsets.US_ASCII).trim());
                v = parseSignature(decoded, decoded.length);
            } catch (Exception e) {
                v = null;
            }
        }
        if (v == null) {
            return output(in, out, outLen);
        }
        return output(rs(v[0], v[1]), out, outLen);
    }

    /*---------------- P7 签名包 ----------------*/

    private static boolean isRsa(int algId) {
        return algId >= 65536 && algId <= 65540;
    }

    private static AlgorithmIdentifier digestAlg(int algId) {
        switch (algId) {
            case 65537: return new AlgorithmIdentifier(SM3);
            case 65538: return new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1);
            case 65536:
            case 65540: return new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256);
            default: return new AlgorithmIdentifier(SM3);
        }
    }

    private static int createSigned(byte[] sig, int sigLen, String content, byte[] cert, int certLen, int algId,
                                    boolean attached, byte[] out, Integer outLen) {
        try {
            Certificate certificate = Certificate.getInstance(head(cert, certLen));
            byte[] signature = head(sig, sigLen);
            AlgorithmIdentifier sigAlg;
            if (isRsa(algId)) {
                sigAlg = new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, org.bouncycastle.asn1.DERNull.INSTANCE);
            } else {
                sigAlg = new AlgorithmIdentifier(SM2_SIGN);
                BigInteger[] v = parseSignature(signature, signature.length);
                if (v == null) {
                    return INVALID_PARAM;
                }
                signature = derSignature(v[0], v[1]);
            }
            AlgorithmIdentifier digest = digestAlg(algId);
            SignerInfo signerInfo = new SignerInfo(
                    new SignerIdentifier(new IssuerAndSerialNumber(certificate.getIssuer(), certificate.getSerialNumber().getValue())),
                    digest, (ASN1Set) null, sigAlg, new DEROctetString(signature), null);
            byte[] data = content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
            ContentInfo encap = new ContentInfo(PKCSObjectIdentifiers.data, attached ? new DEROctetString(data) : null);
            SignedData signed = new SignedData(new DERSet(digest), encap, new DERSet(certificate), null, new DERSet(signerInfo));
            byte[] der = new ContentInfo(PKCSObjectIdentifiers.signedData, signed).getEncoded("DER");
            return output(der, out, outLen);
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    @Implementation
    protected int SKFCreateP7AttachedSignPkg(byte[] sig, int sigLen, String content, byte[] cert, int certLen, int algId, byte[] out, Integer outLen) {
        return createSigned(sig, sigLen, content, cert, certLen, algId, true, out, outLen);
    }

    @Implementation
    protected int SKFCreateP7DetachedSignPkg(byte[] sig, int sigLen, String content, byte[] cert, int certLen, int algId, byte[] out, Integer outLen) {
        return createSigned(sig, sigLen, content, cert, certLen, algId, false, out, outLen);
    }

    /** DER 或其 Base64 文本 */
    private static byte[] derOrBase64(byte[] in, int len) {
        byte[] b = head(in, len);
        if (b.length > 0 && b[0] == 0x30) {
            return b;
        }
        return Base64.decode(new String(b, StandardCharsets.US_ASCII).trim());
    }

    private static SignedData parseSigned(byte[] p7, int len) {
        ContentInfo info = ContentInfo.getInstance(derOrBase64(p7, len));
        return SignedData.getInstance(info.getContent());
    }

    private static byte[] signatureOf(SignerInfo signer) {
        byte[] sig = signer.getEncryptedDigest().getOctets();
        if (SM2_SIGN.equals(signer.getDigestEncryptionAlgorithm().getAlgorithm())) {
            BigInteger[] v = parseSignature(sig, sig.length);
            return v == null ? sig : rs(v[0], v[1]);
        }
        return sig;
    }

    @Implementation
    protected int SKFAnalysisP7AttachedSignPkg(byte[] p7, int len, byte[] sigOut, Integer sigLen, byte[] contentOut,
                                               Integer contentLen, byte[] certOut, Integer certLen) {
        try {
            SignedData signed = parseSigned(p7, len);
            SignerInfo signer = SignerInfo.getInstance(signed.getSignerInfos().getObjectAt(0));
            ASN1Encodable content = signed.getEncapContentInfo().getContent();
            byte[] data = content == null ? new byte[0] : ASN1OctetString.getInstance(content).getOctets();
            byte[] cert = signed.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded("DER");
            int rc = output(signatureOf(signer), sigOut, sigLen);
            if (rc == OK) {
                rc = output(data, contentOut, contentLen);
            }
            return rc == OK ? output(cert, certOut, certLen) : rc;
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    @Implementation
    protected int SKFAnalysisP7DetachedSignPkg(byte[] p7, int len, byte[] sigOut, Integer sigLen, byte[] certOut, Integer certLen) {
        try {
            SignedData signed = parseSigned(p7, len);
            SignerInfo signer = SignerInfo.getInstance(signed.getSignerInfos().getObjectAt(0));
            byte[] cert = signed.getCertificates().getObjectAt(0).toASN1Primitive().getEncoded("DER");
            int rc = output(signatureOf(signer), sigOut, sigLen);
            return rc == OK ? output(cert, certOut, certLen) : rc;
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    /*---------------- P7 数字信封 ----------------*/

    private static ASN1ObjectIdentifier symOid(int symAlgId) {
        switch (symAlgId) {
            case 0x401: return SM4_ECB;
            case 0x402: return SM4_CBC;
            case 0x1001: return NISTObjectIdentifiers.id_aes128_ECB;
            case 0x1002: return NISTObjectIdentifiers.id_aes128_CBC;
            case 0x2002: return OIWObjectIdentifiers.desCBC;
            case 0x4002: return PKCSObjectIdentifiers.des_EDE3_CBC;
            default: return null;
        }
    }

    private static int symId(ASN1ObjectIdentifier oid) {
        for (int id : new int[]{0x401, 0x402, 0x1001, 0x1002, 0x2002, 0x4002}) {
            if (oid.equals(symOid(id))) {
                return id;
            }
        }
        return -1;
    }

    /** 调用方固定的IV */
    private static byte[] fixedIv(int symAlgId) {
        return ((symAlgId & 0xFF00) == 0x0400 || (symAlgId & 0xFF00) == 0x1000 ? "asdqwerfdxcvasdf" : "asdqwerf")
                .getBytes(StandardCharsets.US_ASCII);
    }

    @Implementation
    protected int SKFCreateP7EnvelopePkg(byte[] cipher, int cipherLen, int symAlgId, byte[] encKey, int encKeyLen,
                                         int asymAlgId, byte[] recipCert, int certLen, byte[] out, Integer outLen) {
        try {
            ASN1ObjectIdentifier sym = symOid(symAlgId);
            if (sym == null) {
                return NOT_SUPPORT;
            }
            Certificate cert = Certificate.getInstance(head(recipCert, certLen));
            AlgorithmIdentifier keyAlg = asymAlgId == 65536
                    ? new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, org.bouncycastle.asn1.DERNull.INSTANCE)
                    : new AlgorithmIdentifier(SM2_ENCRYPT);
            KeyTransRecipientInfo ktri = new KeyTransRecipientInfo(
                    new RecipientIdentifier(new IssuerAndSerialNumber(cert.getIssuer(), cert.getSerialNumber().getValue())),
                    keyAlg, new DEROctetString(head(encKey, encKeyLen)));
            AlgorithmIdentifier contentAlg = (symAlgId & 0xFF) == 1 ? new AlgorithmIdentifier(sym)
                    : new AlgorithmIdentifier(sym, new DEROctetString(fixedIv(symAlgId)));
            EncryptedContentInfo eci = new EncryptedContentInfo(PKCSObjectIdentifiers.data, contentAlg,
                    new DEROctetString(head(cipher, cipherLen)));
            EnvelopedData env = new EnvelopedData(null, new DERSet(new RecipientInfo(ktri)), eci, (ASN1Set) null);
            return output(new ContentInfo(PKCSObjectIdentifiers.envelopedData, env).getEncoded("DER"), out, outLen);
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    @Implementation
    protected int SKFAnalysisP7EnvelopePkg(byte[] p7, int len, byte[] cipherOut, Integer cipherLen, Integer symAlgId,
                                           byte[] encKeyOut, Integer encKeyLen, Integer asymAlgId) {
        try {
            EnvelopedData env = EnvelopedData.getInstance(ContentInfo.getInstance(derOrBase64(p7, len)).getContent());
            KeyTransRecipientInfo ktri = KeyTransRecipientInfo.getInstance(
                    RecipientInfo.getInstance(env.getRecipientInfos().getObjectAt(0)).getInfo());
            EncryptedContentInfo eci = env.getEncryptedContentInfo();
            int sym = symId(eci.getContentEncryptionAlgorithm().getAlgorithm());
            if (sym < 0) {
                return NOT_SUPPORT;
            }
            if (!writable(symAlgId) || !writable(asymAlgId)) {
                return INVALID_PARAM;
            }
            int rc = output(eci.getEncryptedContent().getOctets(), cipherOut, cipherLen);
            if (rc == OK) {
                rc = output(ktri.getEncryptedKey().getOctets(), encKeyOut, encKeyLen);
            }
            if (rc == OK) {
                set(symAlgId, sym);
                set(asymAlgId, PKCSObjectIdentifiers.rsaEncryption.equals(ktri.getKeyEncryptionAlgorithm().getAlgorithm()) ? 65536 : 131328);
            }
            return rc;
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    /*---------------- 证书项 ----------------*/

    private static String rdn(X500Name name, ASN1ObjectIdentifier type) {
        RDN[] rdns = name.getRDNs(type);
        if (rdns.length == 0) {
            return null;
        }
        ASN1Encodable v = rdns[0].getFirst().getValue();
        return v instanceof ASN1String ? ((ASN1String) v).getString() : v.toString();
    }

    private static String time(Time t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(t.getDate());
    }

    @Implementation
    protected int SKFGetCertItem(byte[] der, int len, int item, byte[] out, Integer outLen) {
        Certificate cert;
        try {
            cert = Certificate.getInstance(head(der, len));
        } catch (Exception e) {
            return INVALID_PARAM;
        }
        try {
            X500Name issuer = cert.getIssuer();
            X500Name subject = cert.getSubject();
            byte[] value;
            String text = null;
            switch (item) {
                case 501: value = new byte[]{(byte) (cert.getVersionNumber())}; break;
                case 502: value = org.bouncycastle.util.BigIntegers.asUnsignedByteArray(cert.getSerialNumber().getValue()); break;
                case 503: text = issuer.toString(); value = null; break;
                case 507: text = subject.toString(); value = null; break;
                case 505: text = time(cert.getStartDate()); value = null; break;
                case 506: text = time(cert.getEndDate()); value = null; break;
                case 508: value = cert.getSubjectPublicKeyInfo().getEncoded("DER"); break;
                case 509: text = rdn(issuer, BCStyle.CN); value = null; break;
                case 512: text = rdn(subject, BCStyle.CN); value = null; break;
                case 510: text = rdn(issuer, BCStyle.O); value = null; break;
                case 513: text = rdn(subject, BCStyle.O); value = null; break;
                case 511: text = rdn(issuer, BCStyle.OU); value = null; break;
                case 514: text = rdn(subject, BCStyle.OU); value = null; break;
                case 517: text = rdn(issuer, BCStyle.L); value = null; break;
                case 520: text = rdn(subject, BCStyle.L); value = null; break;
                case 518: text = rdn(issuer, BCStyle.ST); value = null; break;
                case 521: text = rdn(subject, BCStyle.ST); value = null; break;
                case 519: text = rdn(issuer, BCStyle.EmailAddress); value = null; break;
                case 515: text = rdn(subject, BCStyle.EmailAddress); value = null; break;
                default: return NOT_SUPPORT;
            }
            if (value == null) {
                if (text == null) {
                    return CERT_ITEM_ABSENT;
                }
                value = text.getBytes(StandardCharsets.UTF_8);
            }
            return output(value, out, outLen);
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }

    /** 主题属性值（UTF-8），否则扩展项内部值 */
    @Implementation
    protected int SKFGetCertExtInfo(byte[] der, int len, String oid, byte[] out, Integer outLen) {
        try {
            Certificate cert = Certificate.getInstance(head(der, len));
            ASN1ObjectIdentifier id = new ASN1ObjectIdentifier(oid);
            String attribute = rdn(cert.getSubject(), id);
            if (attribute != null) {
                return output(attribute.getBytes(StandardCharsets.UTF_8), out, outLen);
            }
            if (cert.getTBSCertificate().getExtensions() != null) {
                Extension ext = cert.getTBSCertificate().getExtensions().getExtension(id);
                if (ext != null) {
                    return output(ext.getExtnValue().getOctets(), out, outLen);
                }
            }
            return CERT_ITEM_ABSENT;
        } catch (Exception e) {
            return INVALID_PARAM;
        }
    }
}
