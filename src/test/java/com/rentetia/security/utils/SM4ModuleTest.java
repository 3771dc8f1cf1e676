/*
 * Checks SM4Module's unpadded ECB decryption against a fixed two-block ciphertext and its
 * rejection of wrong lengths. It then round-trips SM34Utils' encrypt-and-hash string and shows
 * that a string with one changed character is reported, not decrypted.
 */
package com.rentetia.security.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class SM4ModuleTest {
    private static final byte[] KEY = Hex.decode("0123456789abcdeffedcba9876543210");

    /** GB/T 32907 示例：密钥 = 明文 = 0123456789abcdeffedcba9876543210 */
    @Test
    public void publishedVectorInEcbNoPadding() {
        SM4Module sm4 = new SM4Module();
        // The same 16-byte block is repeated and ECB decrypts each block on its own, so the result
        // is the key value twice.
        byte[] twoBlocks = Hex.decode("681edf34d206965e86b3e94f536e4246681edf34d206965e86b3e94f536e4246");
        assertEquals("0123456789abcdeffedcba98765432100123456789abcdeffedcba9876543210",
                Hex.toHexString(sm4.SM4ECBDecryptNoPading(KEY, twoBlocks)));
        // 非 16 字节整数倍的密文、错误长度的密钥：非受检异常
        assertThrows(RuntimeException.class, () -> sm4.SM4ECBDecryptNoPading(KEY, new byte[20]));
        // The first argument here, the key, is 15 bytes instead of 16, so decryption must throw.
        assertThrows(RuntimeException.class, () -> sm4.SM4ECBDecrypt(new byte[15], new byte[16]));
    }

    @Test
    public void sm34UtilsRoundTripAndTamperedHash() {
        String key = "0123456789abcdef";
        byte[] plain = "协同签名".getBytes(StandardCharsets.UTF_8);
        String dataNHash = SM34Utils.ECBEncryptAndHash(plain, key);
        assertEquals(new String(plain), SM34Utils.SM4ECBDecryptAndVerify(key.getBytes(), dataNHash));
        // The last hex digit becomes "1" if it was "0" and "0" otherwise, so the string always
        // differs from the original in exactly one character.
        String tampered = dataNHash.substring(0, dataNHash.length() - 1)
                + (dataNHash.endsWith("0") ? "1" : "0");
        // A failed check comes back as this message string in place of the plaintext, not as an
        // exception.
        assertEquals("密文被损坏", SM34Utils.SM4ECBDecryptAndVerify(key.getBytes(), tampered));
    }
}
