/*
 * Exercises SecuritySdKImpl against GatewayStandInServer. Each test clears the SPUtils stores the
 * SDK uses for this user, starts the server and a new SecuritySdKImpl, and calls init() to point
 * the SDK at the server's base URL. SDK methods answer JSON strings whose "code" is checked, with
 * "200" for success. One test applies through GDCA_ApplyCert and signs detached PKCS#7; the other
 * applies through COCY_ApplyCert and decrypts SM2 cipher with the imported encryption key.
 */
package com.rentetia.security.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.rentetia.security.bean.CertInfos;
import com.rentetia.security.bean.CommonUser;
import com.rentetia.security.bean.SM2Cipher;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import stubs.rentetia.GatewayStandInServer;

@RunWith(RobolectricTestRunner.class)
public class SecuritySdKImplGatewayTest {
    private static final String USER = "gw-user";
    private static final String CN = "李四";

    private GatewayStandInServer gateway;
    private SecuritySdKImpl sdk;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // These are the shared store and the user's per-name stores; clear(true) commits
        // synchronously, so nothing from an earlier test is read back.
        for (String name : new String[]{"spUtils", USER, USER + ":PIN", "Key", USER + ":" + CN, USER + ":Cert"}) {
            SPUtils.getInstance(name).clear(true);
        }
        gateway = new GatewayStandInServer();
        sdk = new SecuritySdKImpl();
    }

    @After
    public void tearDown() throws Exception {
        // Closed after every test, so each test starts with a new server.
        gateway.close();
    }

    private void init() throws Exception {
        JSONObject init = new JSONObject(sdk.ZAYK_Initialize("test-sdk-key", RuntimeEnvironment.getApplication(),
                "test", gateway.baseUrl(), USER));
        assertEquals("200", init.getString("code"));
        assertEquals("3.5.1.0", init.getString("version"));
    }

    private static String code(String json) throws Exception {
        return new JSONObject(json).getString("code");
    }

    private static byte[] certKey(String b64Cert) throws Exception {
        // The public key bits are an uncompressed EC point, one prefix byte followed by 32 bytes
        // of X and 32 of Y; copying from index 1 keeps the 64-byte X||Y.
        byte[] p = new X509CertificateHolder(Base64.getDecoder().decode(b64Cert)).getSubjectPublicKeyInfo()
                .getPublicKeyData().getOctets();
        byte[] xy = new byte[64];
        System.arraycopy(p, 1, xy, 0, 64);
        return xy;
    }

    /** GDCA 申请（协同密钥、SM2Cipher 字段导入），再做 P7 分离式协同签名，SDK 本地验签：原文相符 200，不符 543 */
    @Test
    public void gdcaApplyThenP7DetachedSignatureVerifiesLocally() throws Exception {
        init();
        CertInfos info = new CertInfos();
        info.setCn(CN);
        info.setO("测试单位");
        info.setCtName("联系人");
        // The PIN given here is the one every later call must present.
        assertEquals("200", code(sdk.GDCA_ApplyCert(info, "123456")));

        byte[] plain = "待签名原文".getBytes(StandardCharsets.UTF_8);
        // The detached PKCS#7 is read from the "signValue" field of the reply.
        String p7 = new JSONObject(sdk.ZAYK_SignDataByP7_Detach(CN, plain, "123456")).getString("signValue");
        assertEquals("200", code(sdk.ZAYK_verifyP7Signature_Detach(p7, "待签名原文")));
        assertEquals("543", code(sdk.ZAYK_verifyP7Signature_Detach(p7, "另一段原文")));
    }

    /** P10 申请（EncodeReqInfo + 协同签名 P10），ENVELOPEDKEYBLOB 导入；加密私钥解开后能解 SM2 密文，列表记录加密证书 */
    @Test
    public void cocyApplyWithP10ImportsEnvelopedKeyThatDecrypts() throws Exception {
        init();
        // 不是 X509 证书：解析失败即返回 500，不再继续导入
        assertEquals("500", code(sdk.ZAYK_ImportCert(CN, "bm90IGEgY2VydA==", "", "", "123456")));

        CommonUser user = new CommonUser();
        user.setCertFlag(1);
        user.setCaOrg("CFCA");
        user.setUserName(CN);
        user.setUserO("测试单位");
        JSONObject reply = new JSONObject(sdk.COCY_ApplyCert(user, "123456"));
        assertEquals("200", reply.getString("code"));
        String signCert = reply.getJSONObject("data").getString("signCertificate");
        String encCert = reply.getJSONObject("data").getString("kmcCertificate");
        // The regex keeps only the CN=… part of the subject string, whatever names come before or
        // after it.
        assertEquals("CN=" + CN, new X509CertificateHolder(Base64.getDecoder().decode(signCert)).getSubject()
                .toString().replaceAll(".*(CN=[^,]*).*", "$1"));

        JSONObject listed = new JSONArray(sdk.ZAYK_EnumCertByUser()).getJSONObject(0);
        // The listed encPubKey equals the hex X||Y of the returned encryption certificate, so the
        // record holds that certificate.
        assertEquals(Hex.toHexString(certKey(encCert)), listed.getString("encPubKey"));
        // The signing and encryption certificates are distinct, so their serial numbers differ.
        assertNotEquals(listed.getString("signSerialNum"), listed.getString("encSerialNum"));

        byte[] secret = Hex.decode("00112233445566778899aabbccddeeff");
        SM2Cipher cipher = sdk.ZAYK_SM2Encrypt(encCert, secret);
        // Decryption looks up the key by CN and returns the plain bytes Base64-encoded in the
        // "plain" field.
        JSONObject plain = new JSONObject(sdk.ZAYK_SM2Decrypt(CN, cipher));
        assertEquals(Base64.getEncoder().encodeToString(secret), plain.getString("plain"));
    }
}
