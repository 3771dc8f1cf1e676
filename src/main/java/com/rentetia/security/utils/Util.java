/*
 * Holds the sm2p256v1 curve parameters and exposes the curve coefficients a and b and the
 * generator coordinates as fixed 32-byte big-endian arrays. It also has a little-endian
 * int-to-bytes helper.
 */
package com.rentetia.security.utils;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;

import java.math.BigInteger;

/**
 * SM2 曲线参数（sm2p256v1）与字节转换工具
 */
public class Util {
    /**
     * Looked up once when the class loads and shared by every getter.
     */
    private static final X9ECParameters SM2_P256 = GMNamedCurves.getByName("sm2p256v1");

    /**
     * int 转 4 字节，小端序（[0] 为最低字节）
     */
    public static byte[] IntToByte(int num) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            // [0] holds the lowest byte. For example, 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
            bytes[i] = (byte) (num >>> (8 * i));
        }
        return bytes;
    }

    public static byte[] getA() {
        return asUnsigned32ByteArray(SM2_P256.getCurve().getA().toBigInteger());
    }

    public static byte[] getB() {
        return asUnsigned32ByteArray(SM2_P256.getCurve().getB().toBigInteger());
    }

    public static byte[] getGx() {
        return asUnsigned32ByteArray(SM2_P256.getG().getAffineXCoord().toBigInteger());
    }

    public static byte[] getGy() {
        return asUnsigned32ByteArray(SM2_P256.getG().getAffineYCoord().toBigInteger());
    }

    /**
     * 无符号大整数转 32 字节大端数组，左侧补零
     */
    public static byte[] asUnsigned32ByteArray(BigInteger n) {
        // toByteArray gives a minimal two's-complement form. A value whose top bit is set gains a
        // leading 0x00 sign byte and becomes 33 bytes long, while a small value can be shorter
        // than 32 bytes.
        byte[] bytes = n.toByteArray();
        byte[] out = new byte[32];
        int len = Math.min(bytes.length, 32);
        // Copies the last len bytes right-aligned. A 33-byte array drops its sign byte at index 0,
        // and a 31-byte array leaves out[0] as zero. Only the low 32 bytes are ever kept.
        System.arraycopy(bytes, bytes.length - len, out, 32 - len, len);
        return out;
    }
}
