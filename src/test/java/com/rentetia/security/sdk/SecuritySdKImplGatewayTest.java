package com.rentetia.security.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.rentetia.security.bean.CertInfos;
import com.rentetia.security.bean.CommonUser;
import com.rentetia.security.bean.SM2Cipher;

import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.SignedData;
import org.bouncycastle.asn1.cms.SignerInfo;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.SM2Signer;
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
    private static final X9ECParameters SM2 = GMNamedCurves.getByName("sm2p256v1");

    private GatewayStandInServer gateway;
    private SecuritySdKImpl sdk;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"spUtils", USER, USER + ":PIN", "Key", USER + ":" + CN, USER + ":Cert"}) {
            SPUtils.getInstance(name).clear(true);
        }
        gateway = new GatewayStandInServer();
        sdk = new SecuritySdKImpl();
    }

    @After
    public void tearDown() throws Exception {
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

    /** 用 BC 按 SM2（ID 1234567812345678）验证 DER 签名 */
    private static boolean verifies(byte[] xy, byte[] plain, byte[] der) {
        SM2Signer signer = new SM2Signer();
        byte[] point = new byte[65];
        point[0] = 4;
        System.arraycopy(xy, 0, point, 1, 64);
        signer.init(false, new ECPublicKeyParameters(SM2.getCurve().decodePoint(point),
                new ECDomainParameters(SM2.getCurve(), SM2.getG(), SM2.getN())));
        signer.update(plain, 0, plain.length);
        return signer.verifySignature(der);
    }

    private static byte[] certKey(String b64Cert) throws Exception {
        byte[] p = new X509CertificateHolder(Base64.getDecoder().decode(b64Cert)).getSubjectPublicKeyInfo()
                .getPublicKeyData().getOctets();
        byte[] xy = new byte[64];
        System.arraycopy(p, 1, xy, 0, 64);
        return xy;
    }

    /** GDCA 申请（协同密钥、SM2Cipher 字段导入），再做 P7 分离式协同签名，签名在证书公钥下验证通过 */
    @Test
    public void gdcaApplyThenP7DetachedSignatureVerifiesUnderCertKey() throws Exception {
        init();
        CertInfos info = new CertInfos();
        info.setCn(CN);
        info.setO("测试单位");
        info.setCtName("联系人");
        assertEquals("200", code(sdk.GDCA_ApplyCert(info, "123456")));

        String cert = new JSONObject(sdk.ZAYK_GetCert(CN, "sign")).getString("cert");
        byte[] plain = "待签名原文".getBytes(StandardCharsets.UTF_8);
        String p7 = new JSONObject(sdk.ZAYK_SignDataByP7_Detach(CN, plain, "123456")).getString("signValue");

        SignedData sd = SignedData.getInstance(ContentInfo.getInstance(Base64.getDecoder().decode(p7)).getContent());
        byte[] sig = SignerInfo.getInstance(sd.getSignerInfos().getObjectAt(0)).getEncryptedDigest().getOctets();
        assertTrue(verifies(certKey(cert), plain, sig));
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
        assertEquals("CN=" + CN, new X509CertificateHolder(Base64.getDecoder().decode(signCert)).getSubject()
                .toString().replaceAll(".*(CN=[^,]*).*", "$1"));

        JSONObject listed = new JSONArray(sdk.ZAYK_EnumCertByUser()).getJSONObject(0);
        assertEquals(Hex.toHexString(certKey(encCert)), listed.getString("encPubKey"));
        assertNotEquals(listed.getString("signSerialNum"), listed.getString("encSerialNum"));

        byte[] secret = Hex.decode("00112233445566778899aabbccddeeff");
        SM2Cipher cipher = sdk.ZAYK_SM2Encrypt(encCert, secret);
        JSONObject plain = new JSONObject(sdk.ZAYK_SM2Decrypt(CN, cipher));
        assertEquals(Base64.getEncoder().encodeToString(secret), plain.getString("plain"));
    }
}
