/*
 * Provides the SM3 compression function and final padding as separate static steps: a caller
 * starts from iv, runs CF over each 64-byte block with the previous output as V, then pads the
 * leftover bytes and compresses each padded block. padding takes the count of blocks already
 * compressed, so the length field covers the whole message.
 */
package com.rentetia.security.utils;

/**
 * SM3 杂凑算法核心：压缩函数与消息填充（GB/T 32905-2016）
 */
public class SM3 {
    /** 初始值 IV */
    public static final byte[] iv = {
            (byte) 0x73, (byte) 0x80, (byte) 0x16, (byte) 0x6f, (byte) 0x49, (byte) 0x14, (byte) 0xb2, (byte) 0xb9,
            (byte) 0x17, (byte) 0x24, (byte) 0x42, (byte) 0xd7, (byte) 0xda, (byte) 0x8a, (byte) 0x06, (byte) 0x00,
            (byte) 0xa9, (byte) 0x6f, (byte) 0x30, (byte) 0xbc, (byte) 0x16, (byte) 0x31, (byte) 0x38, (byte) 0xaa,
            (byte) 0xe3, (byte) 0x8d, (byte) 0xee, (byte) 0x4d, (byte) 0xb0, (byte) 0xfb, (byte) 0x0e, (byte) 0x4e};

    /**
     * T0 serves rounds 0 to 15, and T1 serves rounds 16 to 63.
     */
    private static final int T0 = 0x79cc4519;
    private static final int T1 = 0x7a879d8a;

    /**
     * 压缩函数：V 为 32 字节中间结果，B 为 64 字节消息分组；返回新数组，不修改 V 和 B
     */
    public static byte[] CF(byte[] V, byte[] B) {
        int[] v = toInts(V, 8);
        int[] w = new int[68];
        int[] w1 = new int[64];
        int[] b = toInts(B, 16);
        System.arraycopy(b, 0, w, 0, 16);
        for (int j = 16; j < 68; j++) {
            w[j] = P1(w[j - 16] ^ w[j - 9] ^ Integer.rotateLeft(w[j - 3], 15))
                    ^ Integer.rotateLeft(w[j - 13], 7) ^ w[j - 6];
        }
        for (int j = 0; j < 64; j++) {
            w1[j] = w[j] ^ w[j + 4];
        }
        int a = v[0], bb = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
        for (int j = 0; j < 64; j++) {
            int t = j < 16 ? T0 : T1;
            // Integer.rotateLeft already takes its distance mod 32, so j % 32 only makes the wrap
            // explicit; int additions wrap mod 2^32, as the algorithm expects.
            int ss1 = Integer.rotateLeft(Integer.rotateLeft(a, 12) + e + Integer.rotateLeft(t, j % 32), 7);
            int ss2 = ss1 ^ Integer.rotateLeft(a, 12);
            int tt1 = FF(a, bb, c, j) + d + ss2 + w1[j];
            int tt2 = GG(e, f, g, j) + h + ss1 + w[j];
            d = c;
            c = Integer.rotateLeft(bb, 9);
            bb = a;
            a = tt1;
            h = g;
            g = Integer.rotateLeft(f, 19);
            f = e;
            e = P0(tt2);
        }
        // The final state is XORed with the input V, so the output depends on both the chaining
        // value and the block.
        int[] r = {a ^ v[0], bb ^ v[1], c ^ v[2], d ^ v[3], e ^ v[4], f ^ v[5], g ^ v[6], h ^ v[7]};
        byte[] out = new byte[32];
        for (int i = 0; i < 8; i++) {
            out[i * 4] = (byte) (r[i] >>> 24);
            out[i * 4 + 1] = (byte) (r[i] >>> 16);
            out[i * 4 + 2] = (byte) (r[i] >>> 8);
            out[i * 4 + 3] = (byte) r[i];
        }
        return out;
    }

    /**
     * 填充：in 为未处理的剩余数据（0~128 字节），bLen 为已压缩的分组数
     */
    public static byte[] padding(byte[] in, int bLen) {
        // k zero bits bring the length to 448 mod 512; 8n+1 is 1 mod 8, so k is 7 mod 8, and k / 8
        // omits the 7 zero bits inside the 0x80 byte. For n = 3, k = 423 and the output is 64
        // bytes; for n = 60, k = 479 and it is 128 bytes.
        int k = 448 - (8 * in.length + 1) % 512;
        if (k < 0) {
            k += 512;
        }
        byte[] out = new byte[in.length + 1 + k / 8 + 8];
        System.arraycopy(in, 0, out, 0, in.length);
        out[in.length] = (byte) 0x80;
        long l = ((long) bLen * 64 + in.length) * 8;
        for (int i = 0; i < 8; i++) {
            out[out.length - 1 - i] = (byte) (l >>> (8 * i));
        }
        return out;
    }

    /**
     * Reads n big-endian ints; in must hold at least 4n bytes, or this throws
     * ArrayIndexOutOfBoundsException.
     */
    private static int[] toInts(byte[] in, int n) {
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            out[i] = ((in[i * 4] & 0xff) << 24) | ((in[i * 4 + 1] & 0xff) << 16)
                    | ((in[i * 4 + 2] & 0xff) << 8) | (in[i * 4 + 3] & 0xff);
        }
        return out;
    }

    private static int FF(int x, int y, int z, int j) {
        return j < 16 ? x ^ y ^ z : (x & y) | (x & z) | (y & z);
    }

    private static int GG(int x, int y, int z, int j) {
        return j < 16 ? x ^ y ^ z : (x & y) | (~x & z);
    }

    private static int P0(int x) {
        return x ^ Integer.rotateLeft(x, 9) ^ Integer.rotateLeft(x, 17);
    }

    private static int P1(int x) {
        return x ^ Integer.rotateLeft(x, 15) ^ Integer.rotateLeft(x, 23);
    }
}
