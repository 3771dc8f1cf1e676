/*
 * Turns signatures, certificates and envelopes into P1 and P7 packages and back by calling native
 * routines on the shared ASN1Methods instance. Each method allocates fixed-size output buffers and
 * Integer length holders and makes one native call. A return code of 0 counts as success; any
 * other code is a failure and the method answers null. On success, results are Base64 strings made
 * with Base64Util.Transformation over the buffer and its length holder. The exceptions are
 * parseP1SignPkg and parseEnvelopeData, which hand back raw arrays. getP7SignItem reuses
 * parseSignData and picks one field.
 */
package com.renlelio.mkey.sof.cert.api;

import android.util.Base64;

import com.renlelio.SecureCredential.CoreComponent.ASN1Methods;
import com.renlelio.mkey.sof.entity.P7EnvDataInfo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.cert.apply.SofSigner;
import com.renlelio.mkey.sof.cert.store.SignatureApi;

import java.util.Arrays;

/**
 * P7 native method caller
 */
public class NativeP7Processor implements SignatureApi {

    /**
     * Obtained through getInstance when the processor is created. Every native call in this class
     * goes through it.
     */
    ASN1Methods asn1 = ASN1Methods.getInstance();

    @Override
    public void finalize() throws Throwable {
    }

    @Override
    public byte[] parseP1SignPkg(byte[] p1SignPkg) {

        int ret = 0;
        // The Integer holder and the 2048-byte buffer go to the native parser together. After the
        // call, the same Integer object is read as the signature length.
        Integer signatureLen = 271;
        byte[] signature = new byte[2048];
        // Throws NullPointerException for null p1SignPkg, because p1SignPkg.length is read first.
        ret = asn1.SKFAnalysisP1SignPkg(p1SignPkg, p1SignPkg.length, signature, signatureLen);

        // copyBytes runs before ret is checked, so it is reached on failure as well as on success.
        SofSigner.copyBytes(signature, signatureLen);

        if (ret != 0) {
            return null;
        }

        // The whole 2048-byte buffer is returned rather than a copy cut to signatureLen, so bytes
        // past the signature are included.
        return signature;
    }

    @Override
    public P7SignDataInfo parseSignData(byte[] p7Data) {
        P7SignDataInfo result = null;

        int ret = 0;
        Integer eccSignatureBlobLen = 311;
        byte[] eccSignatureBlob = new byte[700];
        Integer plainDataLen = 312;
        byte[] plainData = new byte[700];
        Integer plainCertLen = 313;
        byte[] plainCert = new byte[2000];
        Integer signatureBlob_Algorithm = 314;

        // As in the P1 parser, p7Data.length is read before the call, so a null package throws
        // NullPointerException. The signature blob, plain data and certificate are written into
        // buffers of 700, 700 and 2000 bytes.
        ret = asn1.SKFAnalysisP7AttachedSignPkg(p7Data, p7Data.length, eccSignatureBlob, eccSignatureBlobLen, plainData,
                plainDataLen, plainCert, plainCertLen);
        if (ret == 0) {
            result = new P7SignDataInfo();
            result.setAlgorithm(signatureBlob_Algorithm);
            // Each buffer is encoded only up to its own length holder, and the certificate and
            // signature lengths are stored alongside. Plain data gets no length field.
            result.setCert(Base64Util.Transformation(plainCert, plainCertLen));
            result.setCertLen(plainCertLen);
            result.setPlainData(Base64Util.Transformation(plainData, plainDataLen));
            result.setSignBlob(Base64Util.Transformation(eccSignatureBlob, eccSignatureBlobLen));
            result.setSignBlobLen(eccSignatureBlobLen);
        }

        return result;

    }

    @Override
    public P7SignDataInfo parseDetachedSign(byte[] p7Data) {
        P7SignDataInfo info = null;

        int ret = 0;
        Integer eccSignatureBlobLen = 263;
        byte[] eccSignatureBlob = new byte[700];
        Integer plainCertLen = 261;
        byte[] plainCert = new byte[2000];
        Integer eccSignatureBlob_Algorithm = 267;

        // The detached form asks the native code for the signature blob and certificate only, so
        // the returned info has no plain data.
        ret = asn1.SKFAnalysisP7DetachedSignPkg(p7Data, p7Data.length, eccSignatureBlob, eccSignatureBlobLen, plainCert,
                plainCertLen);

        if (ret == 0) {
            info = new P7SignDataInfo();
            info.setAlgorithm(eccSignatureBlob_Algorithm);
            info.setCert(Base64Util.Transformation(plainCert, plainCertLen));
            info.setCertLen(plainCertLen);
            info.setSignBlob(Base64Util.Transformation(eccSignatureBlob, eccSignatureBlobLen));
            info.setSignBlobLen(eccSignatureBlobLen);
        }
        return info;
    }

    /**
     * Builds a P1 signature package natively and Base64-encodes the first
     * pkgLen bytes. It returns null on any native error.
     */
    @Override
    public String createP1SignPkg(byte[] signature) {
        int ret = 0;
        String result = null;
        Integer pkgLen = 254;
        byte[] p1 = new byte[2048];

        // The whole signature array is passed, with signature.length as its length.
        ret = asn1.SKFCreateP1SignPkg(signature, signature.length, p1, pkgLen);

        if (ret != 0) {
            return null;
        }
        // Only the first pkgLen bytes of the 2048-byte buffer are encoded.
        result = Base64Util.Transformation(p1, pkgLen);
        return result;

    }

    /**
     * Builds an attached P7 package from an existing signature and certificate. Only the first
     * signatureLen bytes of signatureData are used, in both the log and the native call. The certificate
     * length comes from cert.length.
     */
    @Override
    public String createP7AttachedSignPkg(byte[] signatureData, Integer signatureLen,
                                byte[] cert, String source,
                                int algId) {
        int ret = 0;
        String result = null;
        Integer p7_len = 258;
        byte[] p7_data = new byte[2048];

        // Logs the inputs at error level through LogHelper.e, including the full certificate in
        // Base64. A null signatureLen throws here on unboxing, before any native call.
        LogHelper.e("-------eccSignatureBlob---->",
                Base64.encodeToString(signatureData, 0, signatureLen, 0) + "....");
        LogHelper.e("-------eccSignatureBlobLen---->", signatureLen + "....");
        LogHelper.e("-------inputData---->", source + "....");
        LogHelper.e("-------cert---->", Base64.encodeToString(cert, 0, cert.length, 0) + "....");
        LogHelper.e("-------cert.length---->", cert.length + "....");
        LogHelper.e("-------algorithm---->", algId + "....");


        ret = asn1.SKFCreateP7AttachedSignPkg(signatureData, signatureLen, source, cert, cert.length, algId,
                p7_data, p7_len);

        if (ret != 0) {
            return null;
        }
        // The 2048-byte buffer is cut to p7_len bytes before encoding.
        result = Base64Util.Transformation(p7_data, p7_len);
        return result;
    }

    /**
     * Builds a detached P7 package. The signature length here is the full signatureData array,
     * unlike createP7AttachedSignPkg, which takes an explicit length.
     */
    @Override
    public String createP7DetachedSignPkg(byte[] signatureData, byte[] cert,
                              String source, int algId) {
        int ret = 0;
        String result = null;
        Integer p7_len = 268;
        byte[] p7_data = new byte[2048];


        LogHelper.e("-------eccSignatureBlob---->",
                Base64.encodeToString(signatureData, 0, signatureData.length, 0) + "....");
        LogHelper.e("-------eccSignatureBlobLen---->", signatureData.length + "....");
        LogHelper.e("-------inputData---->", source + "....");
        LogHelper.e("-------cert---->", Base64.encodeToString(cert, 0, cert.length, 0) + "....");
        LogHelper.e("-------cert.length---->", cert.length + "....");
        LogHelper.e("-------algorithm---->", algId + "....");
        // the native packer takes 401 in place of algorithm id 131328
        if (algId == 131328) {
            algId = 401;
        }

        ret = asn1.SKFCreateP7DetachedSignPkg(signatureData, signatureData.length, source, cert,
                cert.length, algId, p7_data, p7_len);

        // The native return code is logged before it decides between null and the encoded package.
        LogHelper.e("-------封装结果---->", ret + "....");
        if (ret != 0) {
            return null;
        }
        result = Base64Util.Transformation(p7_data, p7_len);
        return result;
    }

    @Override
    public String getP7SignItem(byte[] p7SignPkg, int indexType) {

        String result = null;

        P7SignDataInfo info;
        try {
            // Any exception from parseSignData, such as the one for a null package, is caught and
            // yields null. That is the same answer as a failed parse or an indexType other than 1,
            // 2 or 3. Each valid choice returns a Base64 string from P7SignDataInfo; for example,
            // indexType 2 gives the encoded signature blob.
            info = parseSignData(p7SignPkg);
            if (null != info) {
                if (indexType == 1) {
                    result = info.getPlainData();
                } else if (indexType == 2) {
                    result = info.getSignBlob();
                } else if (indexType == 3) {
                    result = info.getCert();
                }
            }
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    @Override
    public String createP7EnvelopePkg(byte[] cipherData, int cipherDataLen, int symAlgId,
                               byte[] encSessionKey, int encSessionKeyLen, int asymAlgId, byte[] recipientCert) {
        String result = null;
        int ret;

        Integer pkgLen = 247;
        byte[] p7EnvelopePkg = new byte[2000];

        try {
            // cipherData and encSessionKey go in with the caller's lengths, while the certificate
            // length comes from recipientCert.length. A null certificate therefore throws, and the
            // catch turns that into null.
            ret = asn1.SKFCreateP7EnvelopePkg(cipherData, cipherDataLen, symAlgId, encSessionKey, encSessionKeyLen, asymAlgId, recipientCert,
                    recipientCert.length, p7EnvelopePkg, pkgLen);
            if (ret == 0) {
                LogHelper.e("---封装p7数字信封--->>>", "---数字信封数据长度--->>>" + pkgLen);
                // The package is encoded only up to pkgLen bytes of the 2000-byte buffer.
                result = Base64Util.Transformation(p7EnvelopePkg, pkgLen);
            }
        } catch (Exception e) {
            return result;
        }

        return result;
    }

    @Override
    public P7EnvDataInfo parseEnvelopeData(byte[] p7) {
        P7EnvDataInfo info = null;
        int ret;

        Integer cipherDataLen = 315;
        byte[] cipherData = new byte[700];
        Integer symAlgID = 316;
        byte[] encSymKey = new byte[512];
        Integer encSymKeyLen = 317;
        Integer asymAlgID = 318;
        byte[] clientSignCert = new byte[700];
        Integer clientSignCertLen = 319;
        try {

            // A null p7 throws on p7.length inside the try and ends as a null result.
            ret = asn1.SKFAnalysisP7EnvelopePkg(p7, p7.length, cipherData, cipherDataLen, symAlgID, encSymKey,
                    encSymKeyLen, asymAlgID);

            if (ret == 0) {
                // The info keeps the full buffers, not trimmed copies: cipherData's 700 bytes and
                // encSymKey's 512 bytes are stored whole. Readers must use the paired length
                // fields to find the real data.
                info = new P7EnvDataInfo();
                info.setAsyAlgorithm(asymAlgID);
                info.setCert(clientSignCert);
                LogHelper.e("----解析p7数字信封--->>>", "--cert-->>"
                        + Arrays.toString(clientSignCert) + "--certLen-->>" + clientSignCertLen);
                info.setCertLen(clientSignCertLen);
                info.setCipherData(cipherData);
                info.setCipherDataLen(cipherDataLen);
                LogHelper.e("----解析p7数字信封--->>>", "--cipherData-->>"
                        + Arrays.toString(cipherData) + "--cipherDataLen-->>" + cipherDataLen);
                info.setKeyCipherData(encSymKey);
                info.setKeyCipherDataLen(encSymKeyLen);
                LogHelper.e("----解析p7数字信封--->>>", "--keyCipherData-->>"
                        + Arrays.toString(encSymKey) + "--keyCipherDataLen-->>" + encSymKeyLen);
                info.setSymAlgorithm(symAlgID);
            }

        } catch (Exception e) {
            return info;
        }
        return info;
    }

}
