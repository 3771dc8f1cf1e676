/*
 * Wraps a Source and feeds every byte it reads into a MessageDigest. Each read first passes
 * through to the wrapped source. It then walks the sink's circular segment list to find only the
 * newly appended bytes and hashes them in order. To use it, create one with md5, sha1 or sha256,
 * read until -1, then call hash().
 */
package com.renlelio.mkey.sof.utils.network.okutils.okio;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A source that uses a message digest function to compute a digest of everything that it reads.
 * 读取消息摘要源。对于SHA-1、MD5、SHA256
 */
public final class HashingSource extends ForwardingSource {
    private final MessageDigest messageDigest;

    /**
     * MD5摘要
     */
    public static HashingSource md5(Source source) {
        return new HashingSource(source, "MD5");
    }

    /**
     * SHA-1摘要。该算法是安全散列算法，是消息摘要算法的一种
     */
    public static HashingSource sha1(Source source) {
        return new HashingSource(source, "SHA-1");
    }

    public static HashingSource sha256(Source source) {
        return new HashingSource(source, "SHA-256");
    }

    private HashingSource(Source source, String algorithm) {
        super(source);
        try {
            //获取摘要算法
            this.messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // MD5, SHA-1 and SHA-256 are required on every Java platform, so this branch is
            // treated as unreachable.
            throw new AssertionError();
        }
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long result = super.read(sink, byteCount);
        if (result != -1L) {

            long start = sink.size - result;//本次读入数据在buffer中的起始位置
            long offset = sink.size;//buffer可读数据长度
            Segment segment = sink.head;//数据源头
            //反向定位到start所处的Segment
            while (offset > sink.size - result) {
                //segment向尾部传递
                segment = segment.prev;
                offset -= segment.limit - segment.pos;
            }

            //生成摘要数据
            //正向摘要
            while (offset < sink.size) {
                // Index of start inside this segment. Continuing the example: 0 + 10 - 7 = 3, so 5
                // bytes from index 3 up to limit are hashed. In later segments start equals
                // offset, so hashing begins at pos.
                int pos = (int) (segment.pos + start - offset);
                messageDigest.update(segment.data, pos, segment.limit - pos);//生成摘要数据
                offset += segment.limit - segment.pos;
                start = offset;
                segment = segment.next;//同segment.prev反向
            }
        }
        return result;
    }

    /**
     * digest() also resets the MessageDigest, so a second call covers only the bytes read after
     * the first call.
     */
    public ByteString hash() {
        return ByteString.of(messageDigest.digest());
    }
}
