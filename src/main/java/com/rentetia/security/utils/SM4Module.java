/*
 * Wraps the Bouncy Castle SM4 engine into one-shot byte-array encrypt and decrypt calls. Each
 * public method builds a fresh cipher chain and hands it to run: plain ECB or CBC around the
 * engine, with or without the PKCS#7 padding wrapper. run initialises the chain, feeds the whole
 * input, finishes it and trims the output. The class has no fields, so calls never affect each
 * other.
 */
package com.rentetia.security.utils;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * SM4 分组密码：ECB / CBC 模式，PKCS#7 填充（NoPading 为无填充）
 */
public class SM4Module {

    /**
     * Takes the plaintext first and the key second, unlike every other method here, which takes
     * the key first.
     */
    public byte[] SM4ECBEncrypt(byte[] plain, byte[] key) {
        return run(new PaddedBufferedBlockCipher(new SM4Engine()), true, new KeyParameter(key), plain);
    }

    public byte[] SM4ECBDecrypt(byte[] key, byte[] cipher) {
        return run(new PaddedBufferedBlockCipher(new SM4Engine()), false, new KeyParameter(key), cipher);
    }

    /**
     * With no padding wrapper, the plaintext comes back exactly as decrypted, including any
     * padding bytes. The ciphertext length must be a whole number of 16-byte blocks.
     */
    public byte[] SM4ECBDecryptNoPading(byte[] key, byte[] cipher) {
        return run(new BufferedBlockCipher(new SM4Engine()), false, new KeyParameter(key), cipher);
    }

    /**
     * CBC needs an IV of exactly one SM4 block (16 bytes). The same key and IV must be given to
     * SM4CBCDecrypt.
     */
    public byte[] SM4CBCEncrypt(byte[] key, byte[] iv, byte[] plain) {
        return run(new PaddedBufferedBlockCipher(new CBCBlockCipher(new SM4Engine())), true,
                new ParametersWithIV(new KeyParameter(key), iv), plain);
    }

    public byte[] SM4CBCDecrypt(byte[] key, byte[] iv, byte[] cipher) {
        return run(new PaddedBufferedBlockCipher(new CBCBlockCipher(new SM4Engine())), false,
                new ParametersWithIV(new KeyParameter(key), iv), cipher);
    }

    private static byte[] run(BufferedBlockCipher c, boolean encrypt, CipherParameters params, byte[] in) {
        c.init(encrypt, params);
        // getOutputSize is an upper bound, not the final length. Encrypting 20 bytes with padding
        // reserves 32. Decrypting 32 padded bytes also reserves 32, although fewer bytes remain
        // after unpadding.
        byte[] buf = new byte[c.getOutputSize(in.length)];
        int len = c.processBytes(in, 0, in.length, buf, 0);
        try {
            // doFinal writes the last block and strips the padding when decrypting. A bad key or
            // corrupt padding surfaces here and is rethrown unchecked as IllegalArgumentException.
            len += c.doFinal(buf, len);
        } catch (InvalidCipherTextException e) {
            throw new IllegalArgumentException("SM4 " + e.getMessage(), e);
        }
        // Trims to the bytes actually written. For example, decrypting the 32-byte ciphertext of a
        // 20-byte plaintext leaves len at 20 out of buf's 32.
        byte[] out = new byte[len];
        System.arraycopy(buf, 0, out, 0, len);
        return out;
    }
}
