/*
 * Encrypts and decrypts parameter strings with SM4 under a hex key read from configuration on
 * every call: encrypt turns UTF-8 text into cipher bytes and then Base64Util text, and decrypt
 * reverses that path; both share sm4.
 */
package com.renlelio.mkey.sof.utils;

import com.renlelio.mkey.sof.constant.ConfigManager;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

import java.nio.charset.StandardCharsets;

/**
 * 敏感参数加解密：SM4-ECB-PKCS7，密钥为配置项 sm4_key，密文Base64
 */
public class ParamDecryptor {

    private static ParamDecryptor instance;

    /**
     * Lazily creates the one shared instance; synchronized so that concurrent first calls cannot
     * build two.
     */
    public static synchronized ParamDecryptor getInstance() {
        if (instance == null) {
            instance = new ParamDecryptor();
        }
        return instance;
    }

    public String encrypt(String plain) throws Exception {
        return Base64Util.Transformation(sm4(true, plain.getBytes(StandardCharsets.UTF_8)));
    }

    public String decrypt(String cipher) throws Exception {
        return new String(sm4(false, Base64Util.decode(cipher)), StandardCharsets.UTF_8);
    }

    /**
     * SM4-ECB-PKCS7 加解密
     */
    static byte[] sm4(boolean encrypt, byte[] in) throws Exception {
        String key = ConfigManager.getInstance().getValueFormFile("sm4_key");
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(Hex.decode(key)));
        // getOutputSize is an upper bound: encrypting 5 bytes gives 16, and 16 bytes give 32 (a
        // full pad block); decrypting strips the padding, so len ends shorter and the copy below
        // trims the buffer.
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int len = cipher.processBytes(in, 0, in.length, out, 0);
        len += cipher.doFinal(out, len);
        byte[] result = new byte[len];
        System.arraycopy(out, 0, result, 0, len);
        return result;
    }
}
