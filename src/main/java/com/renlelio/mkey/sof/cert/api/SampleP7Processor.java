/*
 * Implements SignatureApi with fixed placeholder results and no native calls, ignoring every
 * argument. Parse methods build new info objects from literal strings. Create methods return the
 * Base64 text of a literal, made with Base64.NO_WRAP so it has no line breaks. createP7EnvelopePkg
 * and getP7SignItem instead return their literals as they are.
 */
package com.renlelio.mkey.sof.cert.api;

import android.util.Base64;

import com.renlelio.mkey.sof.entity.P7EnvDataInfo;
import com.renlelio.mkey.sof.entity.P7SignDataInfo;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.cert.store.SignatureApi;

/**
 * sample P7 processor
 */
public class SampleP7Processor implements SignatureApi {

    @Override
    public void finalize() throws Throwable {
    }

    /**
     * Always returns the same bytes, whatever p1SignPkg holds.
     */
    @Override
    public byte[] parseP1SignPkg(byte[] p1SignPkg) {
        String temp = "signature_bare_value";
        return temp.getBytes();
    }

    @Override
    public P7SignDataInfo parseSignData(byte[] p7Data) {
        P7SignDataInfo result = null;
        String temp = null;
        result = new P7SignDataInfo();

        // fill P7SignDataInfo inner data

        result.setAlgorithm(0x00010002);

        // The cert and signature blob are stored through Base64Util.Transformation, but their
        // length fields count the raw bytes: 4 for "cert" and 20 for "bare_signature_value".
        temp = "cert";

        result.setCert(Base64Util.Transformation(temp.getBytes()));
        result.setCertLen(temp.getBytes().length);

        // The bytes of this non-ASCII literal depend on the platform default charset, and no
        // plain-data length is set.
        temp = "你好";

        result.setPlainData(Base64Util.Transformation(temp.getBytes()));

        temp = "bare_signature_value";

        result.setSignBlob(Base64Util.Transformation(temp.getBytes()));
        result.setSignBlobLen(temp.getBytes().length);

        return result;
    }

    @Override
    public P7SignDataInfo parseDetachedSign(byte[] p7Data) {
        P7SignDataInfo result = null;
        String temp = null;
        result = new P7SignDataInfo();

        // fill P7SignDataInfo inner data

        result.setAlgorithm(0x00010002);

        // The same fixed certificate and signature as parseSignData, without plain data.
        temp = "cert";

        result.setCert(Base64Util.Transformation(temp.getBytes()));
        result.setCertLen(temp.getBytes().length);

        temp = "bare_signature_value";

        result.setSignBlob(Base64Util.Transformation(temp.getBytes()));
        result.setSignBlobLen(temp.getBytes().length);

        return result;
    }

    @Override
    public String createP1SignPkg(byte[] signature) {
        String result = null, temp = "P1_signature_structure";
        // The signature argument is ignored; the text is always the encoding of the same literal.
        result = Base64.encodeToString(temp.getBytes(), Base64.NO_WRAP);
        return result;
    }

    @Override
    public String createP7AttachedSignPkg(byte[] signatureData, Integer signatureLen,
                                byte[] cert, String source,
                                int algId) {
        String result = null, temp = "encap_p7_attached_signature_data";
        result = Base64.encodeToString(temp.getBytes(), Base64.NO_WRAP);
        return result;
    }

    @Override
    public String createP7DetachedSignPkg(byte[] signatureData, byte[] cert,
                              String source, int algId) {
        String result = null, temp = "encap_p7_detached_signature_data";
        result = Base64.encodeToString(temp.getBytes(), Base64.NO_WRAP);
        return result;

    }

    @Override
    public P7EnvDataInfo parseEnvelopeData(byte[] p7) {
        P7EnvDataInfo info = null;
        String temp = null;

        // fill P7EnvDataInfo

        info = new P7EnvDataInfo();
        info.setAsyAlgorithm(0x00010000);
        info.setSymAlgorithm(0x00001002);
        // Unlike the signature info, the envelope info holds raw bytes rather than encoded
        // strings. Each length is the literal's byte count, for example 11 for "cipher_data".
        temp = "certifation";
        info.setCert(temp.getBytes());
        info.setCertLen(temp.getBytes().length);

        temp = "cipher_data";
        info.setCipherData(temp.getBytes());
        info.setCipherDataLen(temp.getBytes().length);

        temp = "key_cipher_data";
        info.setKeyCipherData(temp.getBytes());
        info.setKeyCipherDataLen(temp.getBytes().length);

        return info;
    }

    /**
     * Mirrors NativeP7Processor.getP7SignItem: 1, 2 and 3 select plain data, signature and
     * certificate, and any other index returns null.
     */
    @Override
    public String getP7SignItem(byte[] p7SignPkg, int indexType) {

        String temp = null;
        // Values are plain literals, not the Base64 strings that the native processor's parse
        // results carry.
        if (1 == indexType) {
            temp = "你好";
        } else if (2 == indexType) {
            temp = "signature_data";
        } else if (3 == indexType) {
            temp = "signature_cert";
        }

        return temp;
    }

    @Override
    public String createP7EnvelopePkg(byte[] cipherData, int cipherDataLen, int symAlgId,
                               byte[] encSessionKey, int encSessionKeyLen, int asymAlgId, byte[] recipientCert) {
        String temp = null;

        // Returned as plain text, unlike the other create methods, which Base64-encode their
        // literals.
        temp = "p7_envelop_data";

        return temp;
    }

}
