/*
 * Checks SecuritySdKImpl's padded SM4 helpers in ECB and CBC mode against fixed ciphertexts, using
 * a 16-byte value as both key and plaintext. Each test then decrypts back to that value and checks
 * that bad input throws an unchecked exception.
 */
package com.rentetia.security.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class SecuritySdKImplSm4Test {
    private static final byte[] KEY = Hex.decode("0123456789abcdeffedcba9876543210");
    private static final byte[] IV = Hex.decode("000102030405060708090a0b0c0d0e0f");

    @Test
    public void ecbWithPaddingRoundTripsThePublishedVector() {
        SecuritySdKImpl sdk = new SecuritySdKImpl();
        // The ECB helpers take the data first and the key second, while the CBC helpers take the
        // key and IV before the data. One 16-byte plaintext block therefore comes back as 32
        // bytes, because a padding block is added.
        byte[] cipher = sdk.ZAYK_SM4ECBEnc(KEY, KEY);
        assertEquals("681edf34d206965e86b3e94f536e4246002a8a4efa863ccad024ac0300bb40d2", Hex.toHexString(cipher));
        assertEquals(Hex.toHexString(KEY), Hex.toHexString(sdk.ZAYK_SM4ECBDec(cipher, KEY)));
        // 填充错误
        assertThrows(RuntimeException.class, () -> sdk.ZAYK_SM4ECBDec(new byte[16], KEY));
    }

    @Test
    public void cbcWithPaddingRoundTripsThePublishedVector() {
        SecuritySdKImpl sdk = new SecuritySdKImpl();
        // With the same key and plaintext, CBC with this IV gives a different 32-byte ciphertext
        // than ECB, since the first block is XORed with the IV.
        byte[] cipher = sdk.ZAYK_SM4CBCEnc(KEY, IV, KEY);
        assertEquals("a9a268883a336315bac0c9c9ff350ab1e004a8baddb756f693cbc3f96c4baeae", Hex.toHexString(cipher));
        assertEquals(Hex.toHexString(KEY), Hex.toHexString(sdk.ZAYK_SM4CBCDec(KEY, IV, cipher)));
        // An 8-byte IV isn't the 16-byte SM4 block size, so decryption must fail before any data
        // is returned.
        assertThrows(RuntimeException.class, () -> sdk.ZAYK_SM4CBCDec(KEY, new byte[8], cipher));
    }
}
