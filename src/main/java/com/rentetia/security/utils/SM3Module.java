/*
 * Computes SM3 digests incrementally. update collects input in a 128-byte buffer and, each time
 * two 64-byte blocks are ready, compresses them through SM3.CF into the chaining value V. The
 * final step pads what remains with SM3.padding, compresses those blocks and returns V. addId
 * seeds the buffer with the 32-byte SM2 Za value, so the next update hashes Za followed by the
 * message. Finishing does not reset state, so an instance must be reset before reuse; SM3Hash and
 * SM3Hash_id avoid this by building a fresh instance per call.
 */
package com.rentetia.security.utils;

import java.math.BigInteger;

public class SM3Module {
    private static final int BLOCK_LENGTH = 64;
    private static final int BUFFER_LENGTH = BLOCK_LENGTH * 2;
    private static final int BYTE_LENGTH = 32;    //处理结果字节长度
    private static SM3Module sharedInstance;
    private byte[] xBuf = new byte[BUFFER_LENGTH];   //明文数据的 buffer
    /**
     * Holds the count of buffered bytes not yet compressed, from 0 up to 128; a full 128 can stay
     * buffered after update until the next call or the final step.
     */
    private int xBufOff; //已处理数据的长度
    private byte[] V = SM3.iv; //处理的中间结果
    /**
     * Counts the 64-byte blocks already compressed; doUpdate adds two per buffer, and the final
     * step hands the count to SM3.padding.
     */
    private int cntBlock = 0; //已处理的块数；

    /**
     * Creates one shared instance lazily and without synchronization, so every caller shares its
     * buffer and chaining value.
     */
    public static SM3Module getInstance() {
        SM3Module sm3Module = sharedInstance;
        if (sm3Module == null) {
            sm3Module = new SM3Module();
            sharedInstance = sm3Module;
        }
        return sm3Module;
    }

    /**
     * out must hold at least 32 bytes; the digest is written from index 0 and its length is
     * returned.
     */
    public int doFinal(byte[] out, int outOff) {
        byte[] tmp = doFinal();
        System.arraycopy(tmp, 0, out, 0, tmp.length);
        return BYTE_LENGTH;
    }

    public void reset() {
        xBufOff = 0;
        cntBlock = 0;
        V = SM3.iv;
    }

    public void update(byte[] in, int inOff, int len) {
        if (xBufOff + len > BUFFER_LENGTH) {
            int total = xBufOff + len;
            byte[] bufAndIn = new byte[total];
            System.arraycopy(xBuf, 0, bufAndIn, 0, xBufOff);
            System.arraycopy(in, 0, bufAndIn, xBufOff, len);

            int loops = 0;
            // The strict > leaves an exactly full buffer unprocessed. Example with an empty buffer
            // and len 300: total 300 becomes 172 after compressing bytes 0 to 127, then 44 after
            // bytes 128 to 255, and the last 44 input bytes are kept for later.
            while (total > BUFFER_LENGTH) {
                total = total - BUFFER_LENGTH;
                System.arraycopy(bufAndIn, inOff + loops * BUFFER_LENGTH, xBuf, 0, BUFFER_LENGTH);
                doUpdate();
                xBufOff = 0;
                loops++;
            }
            System.arraycopy(in, inOff + len - total, xBuf, xBufOff, total);
            xBufOff += total;
        } else if (xBufOff + len == BUFFER_LENGTH) {
            System.arraycopy(in, inOff, xBuf, xBufOff, len);
            doUpdate();
            xBufOff = 0;
        } else {
            System.arraycopy(in, inOff, xBuf, xBufOff, len);
            xBufOff += len;
        }
    }

    private void doUpdate() {
        byte[] msg = new byte[BLOCK_LENGTH];
        for (int i = 0; i < BUFFER_LENGTH; i += msg.length) {
            System.arraycopy(xBuf, i, msg, 0, msg.length);
            doHash(msg);
        }
        this.cntBlock += 2;
    }

    private void doHash(byte[] msg) {
        this.V = SM3.CF(this.V, msg);
    }

    private byte[] doFinal() {
        byte[] B = new byte[BLOCK_LENGTH];
        byte[] buffer = new byte[xBufOff];
        System.arraycopy(xBuf, 0, buffer, 0, buffer.length);
        // Passes the unprocessed tail and the block count to SM3.padding; the loop assumes the
        // result is a whole number of 64-byte blocks.
        byte[] paddedMsg = SM3.padding(buffer, cntBlock);
        for (int i = 0; i < paddedMsg.length; i += BLOCK_LENGTH) {
            System.arraycopy(paddedMsg, i, B, 0, B.length);
            doHash(B);
            cntBlock++;
        }
        return V;
    }

    /**
     * 计算用户身份数字摘要Za
     *
     * @param publicKeyX 公钥的X坐标
     * @param publicKeyY 公钥的Y坐标
     * @param userId 用户ID
     */
    private byte[] getSM2Za(byte[] publicKeyX, byte[] publicKeyY, byte[] userId) {
        byte[] ENTL = Util.IntToByte(userId.length * 8);

        int i = 0;
        // Za input is ENTL (2 bytes) and the ID, then curve a, b, Gx, Gy and public key X and Y at
        // 32 bytes each: 2 + 6*32 = 194 plus the ID length. For example, a 16-byte ID gives 210
        // bytes and an ENTL of 128 bits.
        int len = 194 + userId.length;
        byte[] data = new byte[len];
        data[i++] = ENTL[1];
        data[i++] = ENTL[0];
        byte[] myA = Util.getA();
        byte[] myb = Util.getB();
        byte[] myx = Util.getGx();
        byte[] myy = Util.getGy();


        System.arraycopy(userId, 0, data, i, userId.length);
        i += userId.length;
        System.arraycopy(myA, 0, data, i, 32);
        i += 32;
        System.arraycopy(myb, 0, data, i, 32);
        i += 32;
        System.arraycopy(myx, 0, data, i, 32);
        i += 32;
        System.out.println(i);
        System.arraycopy(myy, 0, data, i, 32);
        i += 32;
        System.arraycopy(publicKeyX, 0, data, i, 32);
        i += 32;
        System.arraycopy(publicKeyY, 0, data, i, 32);

        SM3Module sm3Module = new SM3Module();
        sm3Module.update(data, 0, data.length);
        byte[] out1 = new byte[BYTE_LENGTH];
        sm3Module.doFinal(out1, 0);
        return out1;
    }

    /**
     * 添加用户身份
     */
    public void addId(BigInteger publicKeyX, BigInteger publicKeyY, byte[] userId) {
        byte[] bytesX = Util.asUnsigned32ByteArray(publicKeyX);
        byte[] bytesY = Util.asUnsigned32ByteArray(publicKeyY);
        byte[] Za = getSM2Za(bytesX, bytesY, userId);

        // Calls reset before placing Za, so any earlier input is dropped and Za becomes the first
        // 32 buffered bytes.
        this.reset();
        System.arraycopy(Za, 0, xBuf, xBufOff, 32);
        xBufOff = 32;
    }
    /**
     * 添加用户身份
     */
    public void addId(byte[] publicKeyX, byte[] publicKeyY, byte[] userId) {
        byte[] Za = getSM2Za(publicKeyX, publicKeyY, userId);

        this.reset();
        System.arraycopy(Za, 0, xBuf, xBufOff, 32);
        xBufOff = 32;
    }

    public  byte[] SM3Hash(byte[] message){
        SM3Module sm3Module=new SM3Module();
        sm3Module.update(message, 0, message.length);
        byte[] out = new byte[BYTE_LENGTH];
        sm3Module.doFinal(out, 0);
        return out;
    }

    public byte[] SM3Hash_id(byte[] publicKeyX, byte[] publicKeyY, byte[] userId, byte[] message) {
        SM3Module sm3Module = new SM3Module();
        sm3Module.addId(publicKeyX, publicKeyY, userId);
        sm3Module.update(message, 0, message.length);
        byte[] out = new byte[BYTE_LENGTH];
        sm3Module.doFinal(out, 0);
        return out;
    }

    public String getAlgorithmName() {
        return "SM3";
    }

    public int getDigestSize() {
        return BYTE_LENGTH;
    }
}
