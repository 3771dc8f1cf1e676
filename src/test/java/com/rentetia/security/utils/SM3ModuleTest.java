/*
 * Tests SM3Module's one-call hash against fixed digests and the empty input. It then compares
 * every length from 0 to 300 with BouncyCastle's SM3Digest, both one-shot and fed through
 * update/doFinal in chunks of several sizes. A second test shows that SM3Hash_id gives the same
 * digest BouncyCastle's SM2Signer computes before signing. It takes the public key's x and y, the
 * user ID and the message.
 */
package com.rentetia.security.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithID;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SM3ModuleTest {

    /**
     * Uses a fresh module for each call, so no earlier input can remain buffered, and returns the
     * digest as lower-case hex.
     */
    private static String sm3(byte[] m) {
        return Hex.toHexString(new SM3Module().SM3Hash(m));
    }

    @Test
    public void publishedVectorsEmptyAndBufferedRestAndEveryLengthAgainstBouncyCastle() {
        // published vectors: "abc" and 16 × "abcd"
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0",
                sm3("abc".getBytes(StandardCharsets.US_ASCII)));
        assertEquals("debe9ff92275b8a138604889c18e5a4d6fdb70e5387e5765293dcba39c0c5732",
                sm3("abcd".repeat(16).getBytes(StandardCharsets.US_ASCII)));
        assertEquals("1ab21d8355cfa17f8e61194831e81a8f22bec8c728fefb747ed035eb5082aa2b", sm3(new byte[0]));
        // (byte) i wraps after 255, so bytes 256–299 repeat 0–43; the data is fixed but differs
        // within each 64-byte block.
        byte[] seq = new byte[300];
        for (int i = 0; i < seq.length; i++) {
            seq[i] = (byte) i;
        }
        // 128 字节剩余数据走到 padding
        assertEquals("a9e7985473ca09df1510d83b572f72375430756c4a661b00724afeb8b75dd0a5", sm3(Arrays.copyOf(seq, 128)));

        // Lengths 0 to 300 cover the empty input, the exact block ends 64, 128, 192 and 256, and
        // every remainder between them.
        for (int len = 0; len <= 300; len++) {
            byte[] m = Arrays.copyOf(seq, len);
            SM3Digest bc = new SM3Digest();
            bc.update(m, 0, len);
            byte[] expected = new byte[32];
            bc.doFinal(expected, 0);
            assertArrayEquals("len " + len, expected, new SM3Module().SM3Hash(m));
            // Chunks of 1, 50 and 128 bytes are smaller than a block, not aligned to one, and
            // longer than one, so update must buffer and carry partial blocks across calls.
            for (int chunk : new int[]{1, 50, 128}) {
                SM3Module split = new SM3Module();
                // For len 0 the loop never runs, so doFinal alone must give the empty-input
                // digest; the last part is clipped, e.g. len 120 with chunk 50 feeds 50, 50 and 20
                // bytes.
                for (int off = 0; off < len; off += chunk) {
                    byte[] part = Arrays.copyOfRange(m, off, Math.min(len, off + chunk));
                    split.update(part, 0, part.length);
                }
                byte[] out = new byte[32];
                split.doFinal(out, 0);
                assertArrayEquals("len " + len + " chunk " + chunk, expected, out);
            }
        }
    }

    /** SM3Hash_id 与 BC SM2Signer 内部计算的 e = SM3(Z_A || M) 一致 */
    @Test
    public void hashWithIdMatchesSm2SignerDigest() throws Exception {
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN());
        BigInteger d = new BigInteger("3945208f7b2144b13f36e38ac6d39f95889393692860b51a42fb81ef4df7c5b8", 16);
        // normalize() is needed because BouncyCastle only returns affine coordinates from a
        // normalized point.
        ECPoint p = x9.getG().multiply(d).normalize();
        byte[] id = "1234567812345678".getBytes(StandardCharsets.US_ASCII);
        byte[] msg = "message digest".getBytes(StandardCharsets.US_ASCII);

        // A one-element array lets the anonymous digest hand out its output, since a local
        // captured by an inner class must be effectively final.
        final byte[][] last = new byte[1][];
        // Each doFinal the signer makes overwrites last[0], so after generateSignature it holds
        // the latest digest, which the assertion compares with SM3Hash_id's result.
        SM2Signer signer = new SM2Signer(new SM3Digest() {
            @Override
            public int doFinal(byte[] out, int outOff) {
                int n = super.doFinal(out, outOff);
                last[0] = Arrays.copyOfRange(out, outOff, outOff + n);
                return n;
            }
        });
        // ParametersWithID passes the user ID to the signer, which it hashes together with the
        // curve and key values before the message.
        signer.init(true, new ParametersWithID(new ECPrivateKeyParameters(d, domain), id));
        signer.update(msg, 0, msg.length);
        signer.generateSignature();

        // The affine x and y go through Util.asUnsigned32ByteArray before being passed with the
        // same ID and message that the signer used.
        byte[] e = new SM3Module().SM3Hash_id(Util.asUnsigned32ByteArray(p.getAffineXCoord().toBigInteger()),
                Util.asUnsigned32ByteArray(p.getAffineYCoord().toBigInteger()), id, msg);
        assertArrayEquals(last[0], e);
    }
}
