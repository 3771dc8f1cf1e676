package com.renlelio.mkey.sof.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.renlelio.devicestub.SoftDevice;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.service2.FactoryReset;
import com.renlelio.mkey.sof.signature.SignatureWithPin;
import com.renlelio.serverstub.MKeyServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The MKey jobs through MKeyFactory, on the device and server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MKeyJobsTest {

    /** The bound Activity receives the SDK's answers. */
    public static class Host extends Activity implements InitializeCallBack, ApplyUserCertCallBack {
        ResultVo init;
        ApplyCertResultVo apply;

        @Override
        public void initializeCallBack(ResultVo resultVo) {
            init = resultVo;
        }

        @Override
        public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
            apply = applyCertResultVo;
        }
    }

    private MKeyServer server;
    private Host host;
    private MKeyWithPin mKey;

    @Before
    public void setUp() throws Exception {
        FactoryReset.reset();
        SoftDevice.reset();
        server = MKeyServer.start();
        server.reset();
        host = Robolectric.buildActivity(Host.class).setup().get();
        mKey = MKeyFactory.getMKeyWithPinInstance().setContext(host);
    }

    static <T> T await(Callable<T> value) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        T v;
        while ((v = value.call()) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return v;
    }

    private void initialize() throws Exception {
        mKey.initialize("张三", "B001", "token-1");
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), await(() -> host.init).getResultCode());
    }

    private static User user() {
        User user = new User();
        user.setUserName("张三");
        user.setCardType(1);
        user.setCardNo("110101199003074514");
        user.setMobile("13800000000");
        return user;
    }

    private ApplyCertResultVo applySm2() throws Exception {
        CertOperWithPin oper = mKey.getCertOperInstance("apply01", "张三", "SM2_1", 256, true);
        assertNotNull(oper);
        oper.applyUserCert(user(), "123456", 12, "req");
        return await(() -> host.apply);
    }

    @Test
    public void initializeRegistersTheKeyAndCreatesTheApplication() throws Exception {
        initialize();
        assertEquals(1, server.mkeys.size());
        assertEquals("1.1.2", mKey.getVersion());
    }

    @Test
    public void initializeAnswersServerRefusals() throws Exception {
        server.forced.put("appVerify", "0010");
        mKey.initialize("张三", "B001", "token-1");
        assertEquals(ResultCodeConstant.SAR_BUSINESS_NOT_EXIST.getResultCode(), await(() -> host.init).getResultCode());
    }

    @Test
    public void createMethodsWorkOnceInitialized() throws Exception {
        initialize();
        assertNotNull(mKey.getCertOperInstance("apply01", "张三", "RSA", 2048, false));
        // no certificate in that container yet
        assertNull(mKey.getSignatureInstance("apply01", "张三", "SM2_1", "SM3_SM2"));
        assertEquals(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode(), mKey.getLastError().getResultCode());
        // unknown algorithm after initialize: refused without a crash
        assertNull(mKey.getCertOperInstance("apply01", "张三", "ECDSA", 256, false));
    }

    @Test
    public void applyUserCertificateWithPin() throws Exception {
        initialize();
        ApplyCertResultVo result = applySm2();
        assertEquals(result.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), result.getResultCode());
        assertNotNull(result.getSignCert());
        assertNotNull(result.getEncCert());
        assertEquals(1, server.certs.size());
    }

    @Test
    public void signAndVerifyWithPin() throws Exception {
        initialize();
        assertEquals(ResultCodeConstant.SAR_OK.getResultCode(), applySm2().getResultCode());
        SignatureWithPin signer = mKey.getSignatureInstance("apply01", "张三", "SM2_1", "SM3_SM2");
        assertNotNull(signer);
        SignResultVo signed = signer.signData("www", "123456");
        assertEquals(signed.getResultDesc(), ResultCodeConstant.SAR_OK.getResultCode(), signed.getResultCode());
        // the engine's order: signature, data, certificate
        assertTrue(signer.verifySignedData(signed.getSignData(), "www", signed.getCert()));
        assertFalse(signer.verifySignedData(signed.getSignData(), "www!", signed.getCert()));
    }
}
