/*
 * Runs the certificate operations of a PIN-protected MKey against the server and the soft device.
 * setUp wipes all state, builds MKeyHost as context and callback receiver, waits for the
 * initialize answer, and creates one certificate object for container "apply02". Each helper first
 * clears the host field that the matching callback fills, starts the call, then waits for that
 * field. Clearing first keeps a stale answer from an earlier call from being read as the new one.
 */
package com.renlelio.mkey.sof.cert.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.renlelio.devicestub.SoftDevice;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.factory.MKeyHost;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.service2.FactoryReset;
import com.renlelio.serverstub.MKeyServer;
import com.renlelio.mkey.sof.activity.CheckWhiteListActivity;
import com.renlelio.mkey.sof.utils.CountDownButton;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Certificate families: parameter checks, preconditions, and the chains through server and device.
 */
@RunWith(RobolectricTestRunner.class)
public class CertApplyProcessorTest {

    private static final int OK = ResultCodeConstant.SAR_OK.getResultCode();
    private MKeyHost host;
    private MKeyWithPin mKey;
    private CertOperWithPin oper;

    @Before
    public void setUp() throws Exception {
        FactoryReset.reset();
        SoftDevice.reset();
        MKeyServer.start().reset();
        host = Robolectric.buildActivity(MKeyHost.class).setup().get();
        mKey = MKeyFactory.getMKeyWithPinInstance().setContext(host);
        mKey.initialize("李四", "B002", "token-2");
        // initialize answers asynchronously and must have succeeded before getCertOperInstance,
        // which refuses use before initialization.
        assertEquals(OK, MKeyHost.await(() -> host.init).getResultCode());
        oper = mKey.getCertOperInstance("apply02", "李四", "SM2_1", 256, true);
    }

    /**
     * Card type 1 throughout; only the card number varies between tests.
     */
    private static User user(String cardNo) {
        User user = new User();
        user.setUserName("李四");
        user.setCardType(1);
        user.setCardNo(cardNo);
        return user;
    }

    private ApplyCertResultVo apply(User user) throws Exception {
        host.apply = null;
        oper.applyUserCert(user, "123456", 12, "req");
        return MKeyHost.await(() -> host.apply);
    }

    private ApplyCertResultVo update(int month) throws Exception {
        host.update = null;
        oper.updateCert("req", month, "123456");
        return MKeyHost.await(() -> host.update);
    }

    private ResultVo status(long certStatus) throws Exception {
        host.status = null;
        oper.updateCertStatus(certStatus, "");
        return MKeyHost.await(() -> host.status);
    }

    @Test
    public void applyChecksIdentityAndRefusesASecondCertificate() throws Exception {
        // The card number "0125" is refused as bad input, while a null card number is accepted.
        // After one certificate has been issued, a second apply for the same container is refused.
        assertEquals(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode(), apply(user("0125")).getResultCode());
        assertEquals(OK, apply(user(null)).getResultCode());
        assertEquals("李四", oper.getCertInfo(AlgorithmConstants.CERT_SUBJECT_CN));
        assertEquals(ResultCodeConstant.SAR_CERT_EXIST.getResultCode(), apply(user(null)).getResultCode());
    }

    @Test
    public void updateAndDelayNeedACertificateAndAValidMonth() throws Exception {
        // An update with no certificate yet is refused, and so is the month -1. A valid update
        // issues a certificate with a different number.
        assertEquals(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode(), update(12).getResultCode());
        String certNo = apply(user(null)).getCertNo();
        assertEquals(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode(), update(-1).getResultCode());
        ApplyCertResultVo updated = update(12);
        assertEquals(OK, updated.getResultCode());
        assertNotEquals(certNo, updated.getCertNo());
        // delay is called once, so host.delay needs no clearing.
        oper.delayCert(6, "req");
        ApplyCertResultVo delayed = MKeyHost.await(() -> host.delay);
        assertEquals(OK, delayed.getResultCode());
        assertNotNull(delayed.getSignCert());
    }

    @Test
    public void revokedCertificateCanBeReappliedWithANewPin() throws Exception {
        apply(user(null));
        // Status 7 is refused. Status 3 is accepted and leaves no usable certificate, so an update
        // then reports none. Reapplying sets the PIN 654321, which signing then accepts.
        assertEquals(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode(), status(7).getResultCode());
        assertEquals(OK, status(3).getResultCode());
        assertEquals(ResultCodeConstant.SAR_CERT_NOT_EXIST.getResultCode(), update(12).getResultCode());
        oper.reApplyUserCert(user(null), "123456", "654321", "req");
        assertEquals(OK, MKeyHost.await(() -> host.reApply).getResultCode());
        assertEquals(OK, mKey.getSignatureInstance("apply02", "李四", "SM2_1", "SM3_SM2").signData("www", "654321").getResultCode());
    }

    @Test
    public void saveCertImportsAnIssuedCertificateAndNeedsOne() throws Exception {
        ApplyCertResultVo issued = apply(user(null));
        MKeyServer server = MKeyServer.start();
        // saveCert answers synchronously, but the server records the certificate later, so the
        // test waits until savedCerts holds two entries.
        assertTrue(oper.saveCert(issued.getSignCert(), null, null, "CN=李四"));
        assertEquals(Boolean.TRUE, MKeyHost.await(() -> server.savedCerts.size() == 2 ? Boolean.TRUE : null));
        // An empty certificate returns false and leaves its reason in getLastError.
        assertFalse(oper.saveCert("", null, null, null));
        assertEquals(ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode(), mKey.getLastError().getResultCode());
    }

    /** Opens the whitelist screen, enters the phone and asks for the SMS code. */
    private CheckWhiteListActivity requestCode(String phone) throws Exception {
        oper.checkWhiteList();
        // checkWhiteList starts the screen from the host. The first EditText holds the phone and
        // the first CountDownButton asks for the code.
        Intent next = shadowOf(host).getNextStartedActivity();
        CheckWhiteListActivity screen = Robolectric.buildActivity(CheckWhiteListActivity.class, next).setup().get();
        View root = screen.getWindow().getDecorView();
        MKeyHost.views(root, EditText.class).get(0).setText(phone);
        MKeyHost.views(root, CountDownButton.class).get(0).performClick();
        return screen;
    }

    @Test
    public void whiteListPhoneIsConfirmedBySmsCode() throws Exception {
        MKeyServer server = MKeyServer.start();
        server.whiteList.add("13800000000");
        CheckWhiteListActivity screen = requestCode("13800000000");
        String code = MKeyHost.await(() -> server.lastSmsCode);
        View root = screen.getWindow().getDecorView();
        // Waits until the countdown button has turned disabled. The second EditText takes the SMS
        // code, and the button with that label submits it.
        MKeyHost.await(() -> MKeyHost.views(root, CountDownButton.class).get(0).isEnabled() ? null : true);
        MKeyHost.views(root, EditText.class).get(1).setText(code);
        for (Button b : MKeyHost.views(root, Button.class)) {
            if ("确定".contentEquals(b.getText())) {
                b.performClick();
            }
        }
        assertEquals(OK, MKeyHost.await(() -> host.whiteList).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void csrOnlyOncePerContainer() throws Exception {
        // A second CSR for the same container is refused with SAR_CSR_EXIST. host.csr is cleared
        // in between so the second answer is really awaited.
        oper.genUserCSR(user(null), "123456");
        assertNotNull(MKeyHost.await(() -> host.csr).getCsr());
        host.csr = null;
        oper.genUserCSR(user(null), "123456");
        assertEquals(ResultCodeConstant.SAR_CSR_EXIST.getResultCode(), MKeyHost.await(() -> host.csr).getResultCode());
    }
}
