/*
 * Runs one pass of a host's calls against the server and the soft device. Inputs come from system
 * properties with defaults. Each step reads its answer from the MKeyHost callback field or from
 * getLastError and prints it. A failed apply ends the run, since every later step needs the issued
 * certificates.
 */
package com.renlelio.mkey.sof.factory;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;
import com.renlelio.mkey.sof.signature.SignatureWithPin;
import com.renlelio.serverstub.MKeyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The MKey SDK's example (README): {@code mvn -B test -Dtest=MKeyExample -Dname=<user name> -Dcard=<ID card number>
 * -Dphone=<mobile> -Dpin=<6 digits> -Ddata=<text>}. A host's calls through MKeyFactory, from initialize to sign, verify
 * and decrypt, on the MKey server stand-in and the soft device; prints one line per call with the SDK's answer.
 * Its name is outside surefire's default includes, so a plain {@code mvn -B test} does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class MKeyExample {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("name", "张三");
        String pin = System.getProperty("pin", "123456");
        String data = System.getProperty("data", "合同第1号");
        User user = new User();
        user.setUserName(name);
        user.setCardType(1);
        user.setCardNo(System.getProperty("card", "110101199003074514"));
        user.setMobile(System.getProperty("phone", "13800000000"));

        // points the SDK's interface_url at the stand-in
        MKeyServer server = MKeyServer.start();
        // baseUrl is printed so the line shows which server answered.
        say("server mkey " + server.baseUrl);
        MKeyHost host = Robolectric.buildActivity(MKeyHost.class).setup().get();
        MKeyWithPin mKey = MKeyFactory.getMKeyWithPinInstance().setContext(host);

        mKey.initialize(name, "B001", "token-1");
        say("initialize " + answer(MKeyHost.await(() -> host.init)));

        CertOperWithPin oper = mKey.getCertOperInstance("apply01", name, "SM2_1", 256, true);
        oper.applyUserCert(user, pin, 12, "example");
        ApplyCertResultVo applied = MKeyHost.await(() -> host.apply);
        // Returns early because signing, encryption and envelopes all need the certificate applied
        // for here.
        if (applied.getResultCode() != 0) {
            say("applyUserCert " + answer(applied));
            return;
        }
        say("applyUserCert " + answer(applied) + " CN " + oper.getCertInfo(AlgorithmConstants.CERT_SUBJECT_CN)
                + " serial " + oper.getCertInfo(AlgorithmConstants.CERT_SERIAL));

        // Same container and user as the certificate object, so the signer uses the key pair just
        // certified.
        SignatureWithPin signer = mKey.getSignatureInstance("apply01", name, "SM2_1", "SM3_SM2");
        SignResultVo signed = signer.signData(data, pin);
        say("signData " + answer(signed));
        // the engine's order: signature, data, certificate
        say("verifySignedData " + signer.verifySignedData(signed.getSignData(), data, signed.getCert()));
        // the data with its last character changed
        String changed = data.isEmpty() ? "x"
                : data.substring(0, data.length() - 1) + (char) (data.charAt(data.length() - 1) ^ 1);
        say("verifySignedData " + changed + " " + signer.verifySignedData(signed.getSignData(), changed, signed.getCert()));
        // The detached signature comes back as a string, and its result code only through
        // getLastError.
        String detached = signer.signDataByP7De(data, pin);
        say("signDataByP7De " + answer(mKey.getLastError()));
        // detached verify: signature, data
        say("verifySignedDataByP7De " + signer.verifySignedDataByP7De(detached, data));

        // the engine's order: certificate, data / cipher, PIN
        AsymmetricWithPin asym = mKey.getAsymmetricInstance("apply01", name, "SM2_1");
        // Encrypts to the encryption certificate from the apply answer. The PIN then opens the
        // private key to decrypt.
        String cipher = asym.pubKeyEncrypt(applied.getEncCert(), data);
        say("pubKeyEncrypt " + answer(mKey.getLastError()));
        String plain = asym.priKeyDecrypt(cipher, pin);
        say("priKeyDecrypt " + answer(mKey.getLastError()) + " " + plain);

        // the engine's order: certificate, algorithm, data / PIN, envelope
        PKCS7WithPin p7 = mKey.getPKCS7Instance("apply01", name, "SM2_1");
        String envelope = p7.envData(applied.getEncCert(), "SM4_CBC", data);
        say("envData " + answer(mKey.getLastError()));
        String opened = p7.disEnvData(pin, envelope);
        say("disEnvData " + answer(mKey.getLastError()) + " " + opened);

        // Chosen so it always differs from the real PIN, so this last signData shows a refused
        // PIN.
        String wrong = pin.equals("000000") ? "111111" : "000000";
        say("signData " + wrong + " " + answer(signer.signData(data, wrong)));
    }

    private static String answer(ResultVo result) {
        return result.getResultCode() + " " + result.getResultDesc();
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
