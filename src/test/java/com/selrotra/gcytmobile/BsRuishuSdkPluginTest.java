package com.selrotra.gcytmobile;

import static com.selrotra.gcytmobile.Dart.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.ruizhengtong.util.PeltavioUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BsRuishuSdkPluginTest {
    private static final String CHANNEL = "bs_ruishu_sdk";
    private static int users;
    private Dart dart;

    @Before
    public void setUp() throws Exception {
        AppServers.start();
        dart = new Dart();
    }

    /** The one reply, parsed as the ruizhengtong JSON envelope. */
    private JsonObject answer(String method, Map<String, Object> arguments) throws Exception {
        Dart.Reply reply = dart.call(CHANNEL, method, arguments);
        assertEquals(method, "success", reply.kind);
        return JsonParser.parseString((String) reply.value).getAsJsonObject();
    }

    private static void assertCode(int code, JsonObject answer) {
        assertEquals(answer.toString(), code, answer.get("code").getAsInt());
    }

    private JsonObject initialize() throws Exception {
        return answer("RS_Initialize", args("appId", "test-app-id", "businessNO", "B001", "token", "test-token-" + ++users,
                "urlType", "1", "appType", "1"));
    }

    @Test
    public void deviceUuidAndInitialize() throws Exception {
        Object uuid = dart.call(CHANNEL, "RS_GetDeviceUUID", null).value;
        assertEquals(PeltavioUtils.getDeviceId(RuntimeEnvironment.getApplication()), uuid);
        assertFalse(((String) uuid).isEmpty());
        assertCode(0, initialize());
    }

    @Test
    public void certificateCallsWithoutCertificatesAnswerTheSdkFailure() throws Exception {
        initialize();
        JsonObject none = answer("RS_IsThereACertificate", null);
        assertCode(1, none);
        assertEquals("当前账号下没有已下载证书", none.get("message").getAsString());
        assertCode(1, answer("RS_VerifyCertificatePin", args("pin", "123456")));
        assertCode(1, answer("RS_RestPin", args("pin", "123456")));
        assertCode(1, answer("RS_VerifyCertificatePinAndRestPin", args("oldPin", "123456", "newPin", "654321")));
        assertCode(1, answer("RS_ScanningOperation", args("actions", "login", "authIdent", "auth-1", "keySn", "k1",
                "signSn", "s1", "type", "1", "username", "nobody")));
        assertCode(4, answer("RS_IsDownCertificate", null));
    }

    @Test
    public void businessServerListsAndLogout() throws Exception {
        initialize();
        assertCode(0, answer("RS_GetStampList", args("action", "login", "authIdent", "auth-1", "USSCode", "")));
        assertCode(1, answer("RS_GetStampList", args("action", "login", "authIdent", "auth-1", "USSCode", "not-the-code")));
        assertCode(0, answer("RS_GetCompanyCertinfo", null));
        assertCode(0, answer("RS_GetSeallist", null));
        JsonObject exist = answer("RS_IsExistCert", args("project", "P001", "area", "440100", "caOrg", ""));
        assertEquals("1", exist.getAsJsonObject("data").get("exist").getAsString());
        JsonObject logout = answer("RS_Logout", null);
        assertCode(0, logout);
        assertEquals("退出成功", logout.get("message").getAsString());
    }

    @Test
    public void downloadedCertificateIsListedSignsAndVerifies() throws Exception {
        initialize();
        assertCode(0, answer("RS_CertificateDownload", args("pin", "123456")));
        assertCode(0, answer("RS_IsThereACertificate", null));
        JsonObject list = answer("RS_GetCertList", args("action", "login", "authIdent", "auth-1"));
        String keySn = list.getAsJsonObject("data").getAsJsonArray("ca").get(0).getAsJsonObject().get("keySn").getAsString();
        JsonObject signed = answer("RS_SignDataByP7Detach", args("keySn", keySn, "dealData", "hello"));
        assertCode(0, signed);
        String signMsg = signed.getAsJsonObject("data").get("signdMsg").getAsString();
        assertCode(0, answer("RS_VerifyP7Detach", args("msg", "hello", "signMsg", signMsg)));
        assertCode(1, answer("RS_VerifyP7Detach", args("msg", "hello!", "signMsg", signMsg)));
    }

    @Test
    public void signAndSignResultRefuseAnUnknownKey() throws Exception {
        initialize();
        assertCode(1, answer("RS_SignDataByP7Detach", args("keySn", "unknown-key", "dealData", "hello")));
        assertCode(1, answer("RS_ReceiveSignResult", args("message", "{\"dealData\":\"hello\",\"transId\":\"t1\",\"keySn\":\"unknown-key\"}")));
        JsonObject notJson = answer("RS_ReceiveSignResult", args("message", "not json"));
        assertEquals("参数错误", notJson.get("message").getAsString());
    }

    @Test
    public void biometricChangeWithoutKeystoreAndUnknownMethod() throws Exception {
        assertEquals("0", dart.call(CHANNEL, "APP_Biometric_Change", args()).value);
        assertEquals("notImplemented", dart.call(CHANNEL, "RS_Unknown", null).kind);
    }
}
