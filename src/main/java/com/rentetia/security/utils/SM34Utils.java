/*
 * Wraps SM4-ECB encryption with an SM3 integrity tag. The hex ciphertext and the hex SM3 digest of
 * that hex text are joined as cipher=digest. Decryption recomputes the digest and compares it
 * case-insensitively. It decrypts only on a match and otherwise returns a fixed error string.
 */
package com.rentetia.security.utils;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;

public class SM34Utils {
    private static SM4Module sm4 = new SM4Module();
    private static SM3Module sm3 = new SM3Module();

    public static String ECBEncryptAndHash(byte[] plainText, String key) {
        byte[] outCipher = sm4.SM4ECBEncrypt(plainText, key.getBytes());
        String outCipherStr = ConvertUtils.bytes2HexString(outCipher);
        byte[] digest = sm3.SM3Hash(outCipherStr.getBytes());
        String digestStr = ConvertUtils.bytes2HexString(digest);
        return outCipherStr + "=" + digestStr;
    }

    public static String SM4ECBDecryptAndVerify(byte[] key, String dataNHash) {
        String digest = "";
        String cipherTextStr = "";
        // Input without an = separator splits into one element, so reading tmp[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] tmp = dataNHash.split("=");
        cipherTextStr = tmp[0];
        byte[] outDigest = sm3.SM3Hash(cipherTextStr.getBytes());
        digest = ConvertUtils.bytes2HexString(outDigest);
        if (StringUtils.equalsIgnoreCase(tmp[1], digest)) {
            byte[] encodeData = ConvertUtils.hexString2Bytes(tmp[0]);
            return new String(sm4.SM4ECBDecrypt(key, encodeData));
        }
        return "密文被损坏";
    }
}
