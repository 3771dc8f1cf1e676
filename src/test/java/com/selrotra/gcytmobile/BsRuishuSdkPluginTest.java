/*
 * Exercises the bs_ruishu_sdk method channel end to end through a fresh MainActivity per test.
 * Each call's string reply is parsed as a JSON envelope with a numeric code. Most flows first send
 * RS_Initialize with a token unique to the test, then download certificates. After that they check
 * listing, PIN checks and the lock-out counter, and detached P7 signing, which Bouncy Castle
 * verifies independently. They also cover revocation on the business server and a failing gateway.
 * Values the plugin stores are read back through the app's SPUtils and the blankj SPUtils to
 * cross-check its answers.
 */
package com.selrotra.gcytmobile;

import static com.selrotra.gcytmobile.Dart.args;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltavio.ruizhengtong.util.PeltavioUtils;
import com.peltavio.ruizhengtong.util.SPUtils;
import com.peltavio.ruizhengtong.util.ZAApplyHelper;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BsRuishuSdkPluginTest {
    private static final String CHANNEL = "bs_ruishu_sdk";
    /**
     * This is static because JUnit makes a new instance per test method, so the count runs across
     * the whole class. Each initialize() takes the next number, giving test-token-1, test-token-2
     * and so on, so no two tests share a user.
     */
    private static int users;
    private Dart dart;

    @Before
    public void setUp() throws Exception {
        // AppServers is started in every test before Dart builds the activity, so the plugin's
        // first call comes after it.
        AppServers.start();
        dart = new Dart();
    }

    /** The one reply, parsed as the ruizhengtong JSON envelope. */
    private JsonObject answer(String method, Map<String, Object> arguments) throws Exception {
        // Any reply other than success fails here with the method name as the message, including a
        // timeout, where kind is null. A successful value must be a JSON string.
        Dart.Reply reply = dart.call(CHANNEL, method, arguments);
        assertEquals(method, "success", reply.kind);
        return JsonParser.parseString((String) reply.value).getAsJsonObject();
    }

    private static void assertCode(int code, JsonObject answer) {
        // The whole answer is the failure message, so a wrong code shows the full envelope.
        assertEquals(answer.toString(), code, answer.get("code").getAsInt());
    }

    private JsonObject initialize() throws Exception {
        // This pre-increments, so the first user is 1 and every call names a new user;
        // initialize(users) repeats the last one instead.
        return initialize(++users);
    }

    private JsonObject initialize(int user) throws Exception {
        return answer("RS_Initialize", args("appId", "test-app-id", "businessNO", "B001", "token", "test-token-" + user,
                "urlType", "1", "appType", "1"));
    }

    @Test
    public void deviceUuidAndInitialize() throws Exception {
        // This is sent with null arguments and read without answer(), because the reply is the
        // bare device id rather than a JSON envelope.
        Object uuid = dart.call(CHANNEL, "RS_GetDeviceUUID", null).value;
        assertEquals(PeltavioUtils.getDeviceId(RuntimeEnvironment.getApplication()), uuid);
        assertFalse(((String) uuid).isEmpty());
        assertCode(0, initialize());
    }

    @Test
    public void certificateCallsWithoutCertificatesAnswerTheSdkFailure() throws Exception {
        // With an initialized user but no download, every certificate call answers 1, and
        // RS_IsDownCertificate answers 4.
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
        // The same request answers 0 with an empty USSCode and 1 with any other value.
        assertCode(0, answer("RS_GetStampList", args("action", "login", "authIdent", "auth-1", "USSCode", "")));
        assertCode(1, answer("RS_GetStampList", args("action", "login", "authIdent", "auth-1", "USSCode", "not-the-code")));
        assertCode(0, answer("RS_GetCompanyCertinfo", null));
        assertCode(0, answer("RS_GetSeallist", null));
        JsonObject exist = answer("RS_IsExistCert", args("project", "P001", "area", "440100", "caOrg", ""));
        // getAsString gives "1" whether the field is the number 1 or the string "1".
        assertEquals("1", exist.getAsJsonObject("data").get("exist").getAsString());
        JsonObject logout = answer("RS_Logout", null);
        assertCode(0, logout);
        assertEquals("退出成功", logout.get("message").getAsString());
    }

    /** "name/serial" entries of RS_IsThereACertificate */
    private String[] certificates() throws Exception {
        JsonObject listed = answer("RS_IsThereACertificate", null);
        // userCertSerialNumbers is a single comma-separated string of name/serial entries.
        String entries = listed.getAsJsonObject("data").get("userCertSerialNumbers").getAsString();
        // The empty case is needed because "".split(",") returns one empty entry, which would
        // count as a certificate.
        return entries.isEmpty() ? new String[0] : entries.split(",");
    }

    private JsonObject download(String pin) throws Exception {
        // A new user is initialized and then downloads with the given PIN; both must answer 0, and
        // the initialize answer is returned.
        JsonObject user = initialize();
        assertCode(0, user);
        assertCode(0, answer("RS_CertificateDownload", args("pin", pin)));
        return user;
    }

    @Test
    public void downloadedCertificatesOfBothPathsAreListedSignAndVerify() throws Exception {
        download("123456");
        // the business server's user holds a CFCA-path and a GDCA-path certificate: two containers on the device
        String[] certs = certificates();
        assertEquals(2, certs.length);
        // The entry order matters: the first entry's name is the stored UserName and the second's
        // is the stored idcard.
        assertEquals(SPUtils.get(RuntimeEnvironment.getApplication(), "UserName", ""), certs[0].split("/")[0]);
        assertEquals(SPUtils.get(RuntimeEnvironment.getApplication(), "idcard", ""), certs[1].split("/")[0]);
        assertCode(0, answer("RS_IsDownCertificate", null));

        // the PIN check is a co-signed detached P7 of "1111": it verifies under its certificate's key with Bouncy Castle
        JsonObject signed = answer("RS_VerifyCertificatePin", args("pin", "123456"));
        assertCode(0, signed);
        // The data field is the Base64 P7, and its single signer's certificate is looked up by SID
        // in the embedded certificate store.
        CMSSignedData p7 = new CMSSignedData(Base64.getDecoder().decode(signed.get("data").getAsString()));
        SignerInformation signer = p7.getSignerInfos().getSigners().iterator().next();
        @SuppressWarnings("unchecked")
        X509CertificateHolder cert = (X509CertificateHolder) p7.getCertificates().getMatches(signer.getSID()).iterator().next();
        // BigInteger.toString(16) is lowercase hex, so the listed serial is lowercased before
        // comparing.
        assertEquals(certs[0].split("/")[1].toLowerCase(), cert.getSerialNumber().toString(16));
        // The P7 is detached, so the signature is checked over the raw "1111" bytes. A
        // BouncyCastleProvider instance is passed directly, so no provider registration is needed.
        Signature sm2 = Signature.getInstance("SM3withSM2", new BouncyCastleProvider());
        sm2.initVerify(new JcaX509CertificateConverter().setProvider(new BouncyCastleProvider()).getCertificate(cert).getPublicKey());
        sm2.update("1111".getBytes(StandardCharsets.UTF_8));
        assertTrue(sm2.verify(signer.getSignature()));

        JsonObject list = answer("RS_GetCertList", args("action", "login", "authIdent", "auth-1"));
        // The keySn of the first entry in data.ca names the key that server-side signing and
        // verification use below.
        String keySn = list.getAsJsonObject("data").getAsJsonArray("ca").get(0).getAsJsonObject().get("keySn").getAsString();
        JsonObject serverSigned = answer("RS_SignDataByP7Detach", args("keySn", keySn, "dealData", "hello"));
        assertCode(0, serverSigned);
        String signMsg = serverSigned.getAsJsonObject("data").get("signdMsg").getAsString();
        assertCode(0, answer("RS_VerifyP7Detach", args("msg", "hello", "signMsg", signMsg)));
        // The same signature must fail for "hello!", which shows that it is bound to the message.
        assertCode(1, answer("RS_VerifyP7Detach", args("msg", "hello!", "signMsg", signMsg)));
    }

    @Test
    public void scanLoginAndSignResultOfTheUsersKey() throws Exception {
        download("123456");
        JsonObject list = answer("RS_GetCertList", args("action", "login", "authIdent", "auth-1"));
        String keySn = list.getAsJsonObject("data").getAsJsonArray("ca").get(0).getAsJsonObject().get("keySn").getAsString();
        JsonObject login = answer("RS_ScanningOperation", args("actions", "login", "authIdent", "auth-1", "keySn", keySn,
                "signSn", "", "type", "1", "username", certificates()[0].split("/")[0]));
        assertCode(0, login);
        // The data field is itself a JSON string, so it is parsed a second time to reach
        // innerToken.
        assertFalse(JsonParser.parseString(login.get("data").getAsString()).getAsJsonObject().get("innerToken").getAsString().isEmpty());
        // the stand-in records a sign result only for a key of the user
        assertCode(0, answer("RS_ReceiveSignResult",
                args("message", "{\"dealData\":\"hello\",\"transId\":\"t1\",\"keySn\":\"" + keySn + "\"}")));
    }

    @Test
    public void wrongPinCountsDownToTheLockAndPinResetsUnlock() throws Exception {
        download("123456");
        // userId names the blankj SPUtils file that holds errorNum for this user.
        String userId = SPUtils.get(RuntimeEnvironment.getApplication(), "userId", "").toString();
        // pinError in the default blankj file is the number of wrong tries allowed, stored as a
        // string.
        int allowed = Integer.parseInt(com.blankj.utilcode.util.SPUtils.getInstance().getString("pinError"));
        // Each wrong PIN raises errorNum by one. For example, with pinError "5", wrong tries 1 to
        // 5 leave errorNum 1 to 5. The sixth try answers the lock message, and after that even the
        // right PIN answers the device lock.
        for (int wrong = 1; wrong <= allowed; wrong++) {
            JsonObject refused = answer("RS_VerifyCertificatePin", args("pin", "000000"));
            assertCode(1, refused);
            assertEquals("口令验证失败！", refused.get("message").getAsString());
            // tries left: allowed - wrong
            assertEquals(wrong, com.blankj.utilcode.util.SPUtils.getInstance(userId).getInt("errorNum", 0));
        }
        assertEquals("口令验证失败，超过次数，已被锁定！", answer("RS_VerifyCertificatePin", args("pin", "000000")).get("message").getAsString());
        JsonObject locked = answer("RS_VerifyCertificatePin", args("pin", "123456"));
        assertCode(1, locked);
        assertEquals("设备已锁定", locked.get("message").getAsString());

        // a reset unlocks the device and sets the new PIN on every container
        assertCode(0, answer("RS_RestPin", args("pin", "654321")));
        assertEquals("654321", SPUtils.get(RuntimeEnvironment.getApplication(), "pin", ""));
        assertCode(0, answer("RS_VerifyCertificatePin", args("pin", "654321")));
        // The old PIN must match the current one. 123456 was replaced by the reset, so this change
        // is refused. Then 654321 to 112233 succeeds, and only 112233 verifies afterwards.
        assertCode(1, answer("RS_VerifyCertificatePinAndRestPin", args("oldPin", "123456", "newPin", "112233")));
        assertCode(0, answer("RS_VerifyCertificatePinAndRestPin", args("oldPin", "654321", "newPin", "112233")));
        assertCode(1, answer("RS_VerifyCertificatePin", args("pin", "654321")));
        assertCode(0, answer("RS_VerifyCertificatePin", args("pin", "112233")));
    }

    @Test
    public void certificateTheServerRevokedLeavesTheDeviceAtTheNextTokenCheck() throws Exception {
        download("123456");
        String[] before = certificates();
        // revoke returns the number of certificates it revoked for the first entry's serial.
        assertEquals(1, AppServers.business().revoke(before[0].split("/")[1]));
        // The same user is initialized again without incrementing users. The list is then polled
        // every 200 ms for up to 20 seconds until its length changes, because the removal may
        // finish after the reply.
        assertCode(0, initialize(users));
        long end = System.currentTimeMillis() + 20000;
        String[] after = certificates();
        while (after.length == before.length && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            after = certificates();
        }
        // Only the second certificate, which was not revoked, remains.
        assertArrayEquals(new String[]{before[1]}, after);
    }

    @Test
    public void downloadWhoseGatewayCallFailsAnswersOnceWithTheFailure() throws Exception {
        initialize();
        // the GDCA path's gateway calls fail (nothing listens on port 1); the CFCA path before it succeeds
        ZAApplyHelper.setUrl("https://127.0.0.1:1/SDK/");
        // This is sent with dart.call directly, because the reply is read only after the extra
        // looper runs below, and its kind is not checked.
        Dart.Reply reply = dart.call(CHANNEL, "RS_CertificateDownload", args("pin", "123456"));
        // a second reply would throw in the engine while the main looper runs
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JsonObject failed = JsonParser.parseString((String) reply.value).getAsJsonObject();
        assertCode(1, failed);
        // the key pair request of the GDCA application could not be sent
        assertEquals("【500】证书申请失败", failed.get("message").getAsString());
        // Only the certificate of the path that succeeded is left on the device.
        assertEquals(1, certificates().length);
    }

    @Test
    public void signAndSignResultRefuseAnUnknownKey() throws Exception {
        initialize();
        // An unknown keySn is refused both for signing and for recording a sign result.
        assertCode(1, answer("RS_SignDataByP7Detach", args("keySn", "unknown-key", "dealData", "hello")));
        assertCode(1, answer("RS_ReceiveSignResult", args("message", "{\"dealData\":\"hello\",\"transId\":\"t1\",\"keySn\":\"unknown-key\"}")));
        // A message that is not JSON answers the parameter-error message.
        JsonObject notJson = answer("RS_ReceiveSignResult", args("message", "not json"));
        assertEquals("参数错误", notJson.get("message").getAsString());
    }

    @Test
    public void biometricChangeWithoutKeystoreAndUnknownMethod() throws Exception {
        // The reply is the plain string "0" rather than a JSON envelope, which is why answer() is
        // not used.
        assertEquals("0", dart.call(CHANNEL, "APP_Biometric_Change", args()).value);
        assertEquals("notImplemented", dart.call(CHANNEL, "RS_Unknown", null).kind);
    }
}
