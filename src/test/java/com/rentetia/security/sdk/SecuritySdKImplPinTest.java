/*
 * Drives SecuritySdKImpl's PIN calls under Robolectric with no reachable server, so initialization
 * fails but still leaves the user set. The PIN calls then work only against local SPUtils stores:
 * the default store, the user's store, the user's PIN store and "Key". The test first checks the
 * replies before and after setPin and the wrong-PIN counting. It then reads the 32-byte hex value
 * setPin left under the name in "Key", splits it into an SM4 key and IV, and wraps and unwraps a
 * random 32-byte share with them.
 */
package com.rentetia.security.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SecuritySdKImplPinTest {
    private static final String USER = "pin-user";
    private static final String CN = "张三";

    /**
     * Runs before each test so that error counts and stored PIN values from an earlier test can't
     * change this one's codes. Utils.init comes first so SPUtils has the application to open its
     * stores with.
     */
    @Before
    public void clearStores() {
        Utils.init(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"spUtils", USER, USER + ":PIN", "Key"}) {
            SPUtils.getInstance(name).clear(true);
        }
    }

    /**
     * Returns the "code" field of an SDK reply; the JSON parsing throws if the reply isn't a JSON
     * object or has no such field.
     */
    private static String code(String json) throws Exception {
        return new JSONObject(json).getString("code");
    }

    /** setPin 写入的口令校验值：前 16 字节为 SM4 密钥，后 16 字节为 IV，把 32 字节私钥分量包成 48 字节再解开 */
    @Test
    public void setPinThenCheckPinAndWrapKeyShare() throws Exception {
        SecuritySdKImpl sdk = new SecuritySdKImpl();
        // 无服务（端口 1 拒绝连接）：初始化失败，但用户标识已设置，pinError 未知
        assertEquals("510", code(sdk.ZAYK_Initialize("test-key", RuntimeEnvironment.getApplication(), "test",
                "http://127.0.0.1:1/", USER)));
        // No PIN has been set yet, so any PIN gives 410. That answer must not count as a wrong
        // entry, which the next line asserts.
        assertEquals("410", code(sdk.ZAYK_CheckPin("000000", CN)));
        assertEquals(0, SPUtils.getInstance(USER).getInt("errorNum", 0));
        // 设备状态查询不可达：返回 510，而不是空值
        assertEquals("510", code(sdk.ZAYK_SignData("abc".getBytes(), CN, "123456")));

        // After setPin the same PIN is accepted, and the "Key" store holds the value read further
        // down.
        assertEquals("200", code(sdk.ZAYK_setPin("123456", CN)));
        assertEquals("200", code(sdk.ZAYK_CheckPin("123456", CN)));
        // 超过次数而锁定请求不可达：不报已锁定，错误次数保留
        SPUtils.getInstance().put("pinError", "1");
        assertEquals("312", code(sdk.ZAYK_CheckPin("654321", CN)));
        // Both wrong attempts are counted in the user store's errorNum even though the second is
        // answered with 510.
        assertEquals("510", code(sdk.ZAYK_CheckPin("654321", CN)));
        assertEquals(2, SPUtils.getInstance(USER).getInt("errorNum", 0));

        byte[] verifier = ConvertUtils.hexString2Bytes(SPUtils.getInstance("Key").getString(CN));
        assertEquals(32, verifier.length);
        // Bytes 0–15 of the stored value serve as the SM4 key and bytes 16–31 as the IV.
        byte[] key = Arrays.copyOfRange(verifier, 0, 16);
        byte[] iv = Arrays.copyOfRange(verifier, 16, 32);
        byte[] d1 = new byte[32];
        // A fixed seed gives the same 32-byte share on every run, so a failure can be repeated.
        new Random(7).nextBytes(d1);
        byte[] wrapped = sdk.ZAYK_SM4CBCEnc(key, iv, d1);
        // 32 bytes of plaintext come back as 48 bytes: the two data blocks plus one whole padding
        // block, added even though the input ends on a block boundary.
        assertEquals(48, wrapped.length);
        assertArrayEquals(d1, sdk.ZAYK_SM4CBCDec(key, iv, wrapped));
    }
}
