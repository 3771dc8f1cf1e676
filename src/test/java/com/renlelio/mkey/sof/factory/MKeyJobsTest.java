/*
 * Robolectric tests of the MKey SDK jobs reached through MKeyFactory: initialization, certificate
 * application, listing, signing, encryption and PIN change. setUp resets the factory, the soft
 * device and MKeyServer, builds an MKeyHost activity and binds a MKeyWithPin instance to it.
 * Answers arrive through host fields (init, apply, applyEnt, sign) that MKeyHost.await reads
 * through a supplier until it yields a value. Most tests call initialize() first and then apply an
 * SM2 certificate into container "apply01"; that is the order the later jobs need, since a signer
 * for an empty container comes back null. The server's collections (mkeys, certs, signRecords,
 * logs) show what reached it.
 */
package com.renlelio.mkey.sof.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.renlelio.devicestub.SoftDevice;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.service2.FactoryReset;
import com.renlelio.mkey.sof.signature.SignatureWithPin;
import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;
import com.renlelio.serverstub.MKeyServer;
import com.renlelio.mkey.sof.cert.store.UserLogApi;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.utils.log.LogTimeUploadService;
import com.renlelio.mkey.sof.activity.InputPinActivity;
import com.renlelio.mkey.sof.mkey.MKeyWithoutPin;

import android.content.Intent;
import android.widget.Button;

import java.util.List;


import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.util.encoders.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The MKey jobs through MKeyFactory, on the device and server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MKeyJobsTest {

    private MKeyServer server;
    /**
     * The host activity is the context of the SDK and receives its callbacks, so each answer lands
     * in one of its fields.
     */
    private MKeyHost host;
    private MKeyWithPin mKey;

    @Before
    public void setUp() throws Exception {
        FactoryReset.reset();
        SoftDevice.reset();
        server = MKeyServer.start();
        server.reset();
        host = Robolectric.buildActivity(MKeyHost.class).setup().get();
        mKey = MKeyFactory.getMKeyWithPinInstance().setContext(host);
    }

    private void initialize() throws Exception {
        mKey.initialize("张三", "B001", "token-1");
        // The init answer must be SAR_OK; no other job in the tests is attempted before this
        // succeeds.
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), MKeyHost.await(() -> host.init).getResultCode());
    }

    private static User user() {
        // The same user details are sent by every user-certificate application.
        User user = new User();
        user.setUserName("张三");
        user.setCardType(1);
        user.setCardNo("110101199003074514");
        user.setMobile("13800000000");
        return user;
    }

    private ApplyCertResultVo apply(String algorithm, int bits) throws Exception {
        CertOperWithPin oper = mKey.getCertOperInstance("apply01", "张三", algorithm, bits, true);
        assertNotNull(oper);
        // Clearing the old answer keeps await from returning an earlier application's result.
        host.apply = null;
        // "123456" becomes the PIN the later sign, decrypt and modify calls rely on.
        oper.applyUserCert(user(), "123456", 12, "req");
        ApplyCertResultVo result = MKeyHost.await(() -> host.apply);
        // The result description is the failure message, so a refused application shows the
        // reason.
        assertEquals(result.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), result.getResultCode());
        return result;
    }

    private ApplyCertResultVo applySm2() throws Exception {
        // Every SM2 application is 256-bit and goes into container "apply01".
        return apply("SM2_1", 256);
    }

    /** Base64 of a fresh key encrypted to the certificate's key (SM2 C1C3C2) */
    private static String sessionKeyFor(String cert) throws Exception {
        // 16 random bytes from the soft device's generator form the session key.
        byte[] key = new byte[16];
        SoftDevice.RANDOM.nextBytes(key);
        SubjectPublicKeyInfo info = Certificate.getInstance(Base64.decode(cert)).getSubjectPublicKeyInfo();
        // The public key is taken from the certificate's SubjectPublicKeyInfo encoding, and the
        // key is encrypted with SM2 and returned as Base64.
        return Base64.toBase64String(SoftDevice.sm2Encrypt(SoftDevice.parseEcPublic(info.getEncoded(), info.getEncoded().length), key));
    }

    @Test
    public void initializeRegistersTheKeyAndCreatesTheApplication() throws Exception {
        initialize();
        // Initializing registers exactly one MKey on the server.
        assertEquals(1, server.mkeys.size());
        assertEquals("1.1.2", mKey.getVersion());
    }

    private int initializeResult(String businessNo, String appToken) throws Exception {
        // host.init is cleared first so each call waits for its own answer.
        host.init = null;
        mKey.initialize("张三", businessNo, appToken);
        return MKeyHost.await(() -> host.init).getResultCode();
    }

    @Test
    public void initializeAnswersBadInputAndServerRefusals() throws Exception {
        // An empty app token is refused as bad input, and the 17-character business number as a
        // length error, while "B001" passes.
        assertEquals(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode(), initializeResult("B001", ""));
        assertEquals(ResultCodeConstant.SAR_IN_DATA_LEN_ERR.getResultCode(), initializeResult("B0000000000000001", "t"));
        // A forced response code for an endpoint makes the server answer with it; "0010" on
        // appVerify is read as business-not-found.
        server.forced.put("appVerify", "0010");
        assertEquals(ResultCodeConstant.SAR_BUSINESS_NOT_EXIST.getResultCode(), initializeResult("B001", "t1"));
        server.forced.clear();
        // After the forced codes are cleared, MKey state "1" on the server makes initialization
        // answer locked; state "0" lets it through to the forced mkeyInit code, which is read as
        // revoked.
        server.mkeyState = "1";
        assertEquals(ResultCodeConstant.SAR_MKEY_LOCKED.getResultCode(), initializeResult("B001", "t2"));
        server.mkeyState = "0";
        server.forced.put("mkeyInit", "0022");
        // another business number: the server refuses a request body and timestamp seen before
        assertEquals(ResultCodeConstant.SAR_MKEY_REVOKED.getResultCode(), initializeResult("B003", "t3"));
    }

    @Test
    public void logsAreUploadedThenDeleted() throws Exception {
        initialize();
        applySm2();
        // Applying a certificate requests LogTimeUploadService, and the local log store holds
        // entries at that point.
        Intent started = shadowOf(host).getNextStartedService();
        assertEquals(LogTimeUploadService.class.getName(), started.getComponent().getClassName());
        UserLogApi logs = ServiceFactoryImpl.getInstance().getUserLogApi();
        assertTrue(logs.listLogs().size() > 0);
        Robolectric.buildService(LogTimeUploadService.class, started).create();
        // The supplier yields null until the local log list is empty, so await returns only once
        // the service has uploaded and deleted every entry.
        MKeyHost.await(() -> logs.listLogs().isEmpty() ? Boolean.TRUE : null);
        assertTrue(logs.listLogs().isEmpty());
        assertTrue(server.logs.size() > 0);
    }

    @Test
    public void createMethodsWorkOnceInitialized() throws Exception {
        initialize();
        // An RSA 2048 operator can be created for the same container.
        assertNotNull(mKey.getCertOperInstance("apply01", "张三", "RSA", 2048, false));
        // no certificate in that container yet
        assertNull(mKey.getSignatureInstance("apply01", "张三", "SM2_1", "SM3_SM2"));
        // A null result leaves its reason in getLastError.
        assertEquals(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode(), mKey.getLastError().getResultCode());
        // unknown algorithm after initialize: refused without a crash
        assertNull(mKey.getCertOperInstance("apply01", "张三", "ECDSA", 256, false));
    }

    @Test
    public void applyUserCertificateWithPin() throws Exception {
        initialize();
        ApplyCertResultVo result = applySm2();
        assertNotNull(result.getSignCert());
        assertNotNull(result.getEncCert());
        assertEquals(1, server.certs.size());
        assertEquals(1, server.savedCerts.size());
    }

    @Test
    public void applyEnterpriseCertificateAndListIt() throws Exception {
        initialize();
        Enterprise ent = new Enterprise();
        ent.setEntName("某公司");
        ent.setContactCardType(2);
        ent.setContactMoblie("13800000000");
        // The enterprise name becomes the CN of the certificate listed below.
        mKey.getCertOperInstance("apply01", "张三", "SM2_1", 256, true).applyEnterpriseCert(ent, "123456", 12, "req");
        ApplyCertResultVo result = MKeyHost.await(() -> host.applyEnt);
        assertEquals(result.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), result.getResultCode());
        // The first user of the list holds the certificates of every container in the application.
        List<CertInfo> listed = mKey.getAllUserList().get(0).getCertList();
        assertEquals(1, listed.size());
        assertEquals("某公司", listed.get(0).getSubject().getCN());

        // a second container of the same application is listed too
        mKey.getCertOperInstance("apply02", "张三", "SM2_1", 256, true).applyUserCert(user(), "123456", 12, "req");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), MKeyHost.await(() -> host.apply).getResultCode());
        // Two containers, apply01 and apply02, give two listed certificates.
        assertEquals(2, mKey.getAllUserList().get(0).getCertList().size());
    }

    @Test
    public void signWithThePinScreen() throws Exception {
        initialize();
        String cert = applySm2().getSignCert();
        // The no-cache instance is separate, so it is initialized again, under its own business
        // number.
        MKeyWithoutPin dialog = MKeyFactory.getMKeyWithoutPinNoCacheInstance().setContext(host);
        host.init = null;
        // another business number: the server refuses a request body and timestamp seen before
        dialog.initialize("张三", "B002", "token-1");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), MKeyHost.await(() -> host.init).getResultCode());
        // signData without a PIN opens InputPinActivity; the answer reaches host.sign only after
        // the PIN has been keyed in there.
        dialog.getSignatureInstance("apply01", "张三", "SM2_1", "SM3_SM2").signData("www");
        InputPinActivity screen = keyIn(shadowOf(host).getNextStartedActivity(), "123456");
        SignResultVo signed = MKeyHost.await(() -> host.sign);
        assertEquals(signed.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), signed.getResultCode());
        // The signature carries the certificate applied earlier, and the server records one
        // signing.
        assertEquals(cert, signed.getCert());
        assertEquals(1, server.signRecords.size());
        assertTrue(screen.isFinishing());

        // the cached-PIN signer's detached P7 through the screen verifies against the data alone
        MKeyWithoutPin cached = MKeyFactory.getMKeyWithoutPinCacheInstance().setContext(host);
        host.init = null;
        cached.initialize("张三", "B003", "token-1");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), MKeyHost.await(() -> host.init).getResultCode());
        // host.sign is cleared so that the first signing's answer is not taken for this one.
        host.sign = null;
        cached.getSignatureInstance("apply01", "张三", "SM2_1", "SM3_SM2").signDataByP7De("www");
        keyIn(shadowOf(host).getNextStartedActivity(), "123456");
        String detached = MKeyHost.await(() -> host.sign).getSignData();
        SignatureWithPin verifier = mKey.getSignatureInstance("apply01", "张三", "SM2_1", "SM3_SM2");
        // The detached signature verifies against the data alone, and verifying it as attached
        // fails.
        assertTrue(verifier.verifySignedDataByP7De(detached, "www"));
        assertFalse(verifier.verifySignedDataByP7(detached));
    }

    /** Builds the PIN screen the SDK asked for and keys the PIN in by the digits its keys show. */
    private static InputPinActivity keyIn(Intent next, String pin) {
        // The intent must be for InputPinActivity before the screen is built from it.
        assertEquals(InputPinActivity.class.getName(), next.getComponent().getClassName());
        InputPinActivity screen = Robolectric.buildActivity(InputPinActivity.class, next).setup().get();
        for (char digit : pin.toCharArray()) {
            // Each digit clicks the first Button whose label equals it, and break stops after one
            // click per digit.
            for (Button b : MKeyHost.views(screen.getWindow().getDecorView(), Button.class)) {
                if (String.valueOf(digit).contentEquals(b.getText())) {
                    b.performClick();
                    break;
                }
            }
        }
        return screen;
    }

    @Test
    public void applyRsaCertificateImportsTheEncryptionPair() throws Exception {
        initialize();
        ApplyCertResultVo result = apply("RSA", 1024);
        // An RSA application also returns an encryption certificate.
        assertNotNull(result.getEncCert());
        // The RSA signer uses SHA256_RSA and verifies with the certificate returned by signData.
        SignatureWithPin signer = mKey.getSignatureInstance("apply01", "张三", "RSA", "SHA256_RSA");
        SignResultVo signed = signer.signData("www", "123456");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), signed.getResultCode());
        assertTrue(signer.verifySignedData(signed.getSignData(), "www", signed.getCert()));
    }

    @Test
    public void thresholdSignatureIsCompletedWithTheServer() throws Exception {
        initialize();
        ApplyCertResultVo result = apply("THRESHOLD", 256);
        // A THRESHOLD application returns no encryption certificate.
        assertNull(result.getEncCert());
        SignatureWithPin signer = mKey.getSignatureInstance("apply01", "张三", "THRESHOLD", "SM3_THRESHOLD");
        SignResultVo signed = signer.signData("www", "123456");
        assertEquals(signed.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), signed.getResultCode());
        assertTrue(signer.verifySignedData(signed.getSignData(), "www", signed.getCert()));
    }

    @Test
    public void symmetricSessionKey() throws Exception {
        initialize();
        String encCert = applySm2().getEncCert();
        SymmetricWithPin sym = mKey.getSymmetricInstance("apply01", "张三", "SM2_1", "SM4_CBC");
        String sessionKey = sessionKeyFor(encCert);
        // The session key is encrypted to the encryption certificate, so only that container's
        // private key can recover it; exportSessionKey takes it with the PIN.
        assertTrue(sym.exportSessionKey(sessionKey, "123456"));
        String cipher = sym.encryptData("hello");
        assertNotNull(cipher);
        // The same wrapped key is exported again before decrypting, and decryption gives back
        // "hello".
        assertTrue(sym.exportSessionKey(sessionKey, "123456"));
        assertEquals("hello", sym.decryptData(cipher));
    }

    @Test
    public void asymmetricEncryptAndDecrypt() throws Exception {
        initialize();
        String encCert = applySm2().getEncCert();
        AsymmetricWithPin asym = mKey.getAsymmetricInstance("apply01", "张三", "SM2_1");
        // the engine's order: certificate, data / cipher, PIN
        String cipher = asym.pubKeyEncrypt(encCert, "hello");
        assertNotNull(cipher);
        // Decrypting needs the PIN, while encrypting used only the certificate.
        assertEquals("hello", asym.priKeyDecrypt(cipher, "123456"));
    }

    @Test
    public void envelopeRoundTrip() throws Exception {
        initialize();
        String encCert = applySm2().getEncCert();
        PKCS7WithPin p7 = mKey.getPKCS7Instance("apply01", "张三", "SM2_1");
        // the engine's order: certificate, algorithm, data / PIN, envelope
        String envelope = p7.envData(encCert, "SM4_CBC", "hello");
        assertNotNull(envelope);
        // Opening the envelope with the PIN gives back the original text.
        assertEquals("hello", p7.disEnvData("123456", envelope));
    }

    @Test
    public void modifyPinReplacesThePin() throws Exception {
        initialize();
        applySm2();
        // After modifyPIN returns true the old PIN is refused and the new one signs.
        assertTrue(mKey.modifyPIN("123456", "654321"));
        SignatureWithPin signer = mKey.getSignatureInstance("apply01", "张三", "SM2_1", "SM3_SM2");
        assertEquals(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode(), signer.signData("www", "123456").getResultCode());
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), signer.signData("www", "654321").getResultCode());
    }

    @Test
    public void signAndVerifyWithPin() throws Exception {
        initialize();
        applySm2();
        SignatureWithPin signer = mKey.getSignatureInstance("apply01", "张三", "SM2_1", "SM3_SM2");
        assertNotNull(signer);
        SignResultVo signed = signer.signData("www", "123456");
        assertEquals(signed.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), signed.getResultCode());
        // the engine's order: signature, data, certificate
        assertTrue(signer.verifySignedData(signed.getSignData(), "www", signed.getCert()));
        // Changing the data by one character makes verification fail.
        assertFalse(signer.verifySignedData(signed.getSignData(), "www!", signed.getCert()));

        // PKCS#7 attached and detached (detached verify: signature, data)
        String attached = signer.signDataByP7("www", "123456");
        assertNotNull(attached);
        assertTrue(signer.verifySignedDataByP7(attached));
        String detached = signer.signDataByP7De("www", "123456");
        assertNotNull(detached);
        assertTrue(signer.verifySignedDataByP7De(detached, "www"));
        assertFalse(signer.verifySignedDataByP7De(detached, "www!"));
        // an attached verify that fails early leaves the next plain verify hashing its data
        assertFalse(signer.verifySignedDataByP7(""));
        assertTrue(signer.verifySignedData(signed.getSignData(), "www", signed.getCert()));
    }
}
