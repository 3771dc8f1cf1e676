/*
 * Runs device tests against the certificate SDK. The tests cover initialization, component lookup,
 * CSR generation, certificate apply, update, delay, re-apply and info update, signing and
 * verification, symmetric and asymmetric crypto, envelopes and certificate queries. Each test
 * reaches the SDK either through the MKeyWithoutPin and MKeyWithPin objects from MKeyFactory or
 * through managers fetched from ServiceFactoryImpl.initInstance(mContext), then checks a result
 * code. Synchronous calls are checked by reading the static ProcessCode.resultCode or resultDesc
 * after the call returns, and asynchronous ones inside an anonymous callback. The class also
 * implements the callback interfaces itself, and those shared handlers pick their expected code
 * from testCase, signCase or caseName, so a test must set that field before it starts the call.
 */
package com.renlelio.mkeysdk;

import android.test.AndroidTestCase;
import android.util.Log;

import com.renlelio.mkey.sof.cert.EnvelopeCrypto;
import com.renlelio.mkey.sof.cert.CertManager;
import com.renlelio.mkey.sof.cert.ComponentFactory;
import com.renlelio.mkey.sof.cert.PriKeyCrypto;
import com.renlelio.mkey.sof.cert.apply.MKeyManager;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ApplyCertResultVo;
import com.renlelio.mkey.sof.entity.AsymdencryptResultVo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.DisEnvResultVo;
import com.renlelio.mkey.sof.entity.EncKeyInfo;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.GenCSRResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.entity.UserCert;
import com.renlelio.mkey.sof.factory.MKeyFactory;
import com.renlelio.mkey.sof.interfaces.ApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.DelayCertCallBack;
import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;
import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;
import com.renlelio.mkey.sof.interfaces.GenEnterpriseCSRCallBack;
import com.renlelio.mkey.sof.interfaces.GenUserCSRCallBack;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyEnterpriseCertCallBack;
import com.renlelio.mkey.sof.interfaces.ReApplyUserCertCallBack;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateCertStatusCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateEntInfoCallBack;
import com.renlelio.mkey.sof.interfaces.UpdateUserInfoCallBack;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.mkey.MKeyWithoutPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;
import com.renlelio.mkey.sof.utils.LogHelper;

import java.util.List;

import junit.framework.Assert;

import org.junit.Before;
import org.junit.Test;

/**
 * Extending AndroidTestCase supplies mContext to every test. Declaring the thirteen callback
 * interfaces makes the class provide one handler per interface. Every handler branches on
 * testCase, signCase or caseName, so the expectation it checks is decided by whichever test last
 * set that field on this instance.
 */
public class MKeySdkTest extends AndroidTestCase implements
        InitializeCallBack, ApplyUserCertCallBack,
        GenUserCSRCallBack, UpdateUserInfoCallBack,
        ReApplyUserCertCallBack, DelayCertCallBack, UpdateCertCallBack,
        ApplyEnterpriseCertCallBack, GenEnterpriseCSRCallBack, UpdateEntInfoCallBack,
        SignDataCallBack,ReApplyEnterpriseCertCallBack,UpdateCertStatusCallBack  {
    /**
     * Filled by setUpMKeyWithoutPin from MKeyFactory's cache instance and fetched again by most
     * tests that use it. testGetUserListAppMissing, testGetUserListBadCode and the two
     * getAllUserList variants without a fetch call it as setUp stored it, without calling
     * setContext first.
     */
    MKeyWithoutPin mKeyWithoutPin = null;

    /**
     * Assigned by testGetCertOperWithoutPin, testGetCertOperWithoutPinEmptyName,
     * testGetCertOperWithoutPinDisabled and testApplyUserCertWithoutPin. The without-PIN CSR,
     * apply, update, delay, re-apply, info-update, saveCert, export and getCertInfo tests call
     * their operations on it.
     */
    CertOperWithoutPin certOperWithoutPin;
    /**
     * Assigned by the four testGetCertOperWithPin tests. The with-PIN CSR, apply, update, re-apply
     * and info-update tests call through it, passing defaultPin or a literal PIN as an extra
     * argument.
     */
    CertOperWithPin certOperWithPin;
    /**
     * Assigned by the five testGetSignature tests. The signData, signDataByP7, signDataByP7De and
     * verifySignedData variants that take no callback are called on it.
     */
    SignatureWithoutPin signatureWithoutPin;
    /**
     * Assigned by the four testGetSymmetric tests and used by the exportSessionKey, encryptData
     * and decryptData tests that take a plain string.
     */
    SymmetricWithoutPin symmetricWithoutPin;
    /**
     * Assigned by the four testGetAsymmetric tests and used by the pubKeyEncrypt and priKeyDecrypt
     * tests.
     */
    AsymmetricWithoutPin asymmetricWithoutPin;

    /**
     * Set from getPriKeyCrypto by the public-key encrypt test and the async private-key decrypt
     * test.
     */
    PriKeyCrypto cryptoUtil;
    /**
     * Assigned by the four testGetPkcs7 tests and used by the envData, getP7SignDataInfo and
     * disEnvData tests, whose string results are compared with fixed texts.
     */
    PKCS7WithoutPin pkcs7WithoutPin;

    /**
     * Set from getEnvelopeCrypto by the envelope, P7 sign-info and async envelope-opening tests.
     */
    EnvelopeCrypto digitalEnvelope;
    /**
     * Set from getCertManager by each callback-based certificate test. Each of those tests fetches
     * it again through initInstance(mContext) rather than reusing a value from another test.
     */
    CertManager certManager;
    /**
     * Set only inside setupContainerAndAppInfo, which uses it to store the sample container and
     * app records.
     */
    AppContainerApi appInfoManager;
    /**
     * Receives getUserList's return value. The tests never inspect it and judge the call by
     * ProcessCode alone.
     */
    UserCert userCert;
    /**
     * Receives getAllUserList's list. As with userCert, only ProcessCode is asserted.
     */
    List<UserCert> allUserCerts;

    int resultStatus;
    String extraInfo;
    /**
     * Chooses the branch in signDataCallBack. Value 0 expects success and 1 to 3 each expect one
     * fixed code. Any other value asserts nothing.
     */
    int signCase;
    /**
     * Chooses the branch in initializeCallBack, from 0 to 8. It starts at 0, so a test that never
     * sets it gets the success expectation in the shared initialize handler.
     */
    int testCase = 0;
    /**
     * Compared with equals in the shared handlers. Its initial empty value matches no named
     * branch. In the two CSR handlers that sends control to the final else, which expects
     * 184549399. In every other handler an unmatched name asserts nothing.
     */
    String caseName = "";

    /**
     * The component factory returned by ServiceFactoryImpl. Tests re-fetch it through
     * initInstance(mContext) instead of keeping one across tests.
     */
    ComponentFactory certOperFactory;

    /**
     * Set in setUp from MKeyFactory.getMKeyWithPinInstance and bound to mContext there. The
     * with-PIN tests that do not fetch it depend on that setup.
     */
    MKeyWithPin mKeyWithPin = null;

    /**
     * Passed as the PIN to the with-PIN calls and stored as the app record's PIN by
     * setupContainerAndAppInfo, so both sides use one value.
     */
    String defaultPin = "111111";

    /**
     * The assignment sits inside assertNotNull, so the field is stored and checked for null in one
     * step, and the test fails at once if the factory returns null. setUp calls this method
     * explicitly, so it runs before every test method of this AndroidTestCase.
     */
    @Before
    public void setUpMKeyWithoutPin() {
        Log.e("------>", "00000000");
        assertNotNull(mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance());
    }

    /**
     * AndroidTestCase runs setUp before each test method. The order is base setup first, then the
     * without-PIN fetch, then the with-PIN fetch followed by setContext(mContext). Every test
     * therefore starts with both instances present and the with-PIN one bound to the test context.
     */
    @Override
    protected void setUp() throws Exception {
        super.setUp();
        setUpMKeyWithoutPin();
        mKeyWithPin = MKeyFactory.getMKeyWithPinInstance();
        mKeyWithPin.setContext(mContext);
    }

    @Test
    public void testInitializeWithoutPin() {
        // Reset to 0 because this test relies on its own anonymous callback. Keeping the shared
        // value at success avoids a stale case number if the SDK also reports to the class
        // handler.
        testCase = 0;
        // Fetched again only to be logged beside mContext. The initialization itself goes through
        // the component factory's initialize below.
        mKeyWithoutPin=MKeyFactory.getMKeyWithoutPinCacheInstance();
        Log.e("---1--->", "11111" + mKeyWithoutPin );
        Log.e("---2--->", "11111" + mContext );
        // initInstance needs the test's Android context. getComponentFactory is then fetched from
        // that initialized factory.
        certOperFactory = ServiceFactoryImpl.initInstance(mContext).getComponentFactory();
        // The anonymous callback asserts the success code itself, so this test does not depend on
        // testCase or on the shared initializeCallBack.
        certOperFactory.initialize("businessUserName", "businessNO", "appToken", new InitializeCallBack() {
            @Override
            public void initializeCallBack(ResultVo resultVo) {
                LogHelper.e("getResultCode", resultVo.getResultCode() + "");
                assertEquals(resultVo.getResultCode(), 0);
            }
        });
    }

    // Shared initialize callback; the expected code depends on testCase
    @Override
    public void initializeCallBack(ResultVo vo) {
        // Worked mapping: 0 expects success; 1 is set by testInitializeWithPinEmptyUser; 2 by both
        // long-business-number tests; 3 by both empty-app-token tests; and 4 to 8 by the numbered
        // case tests of each flavour. Values 1 to 6 expect fixed numeric codes. A value above 8
        // falls through every branch and checks nothing.
        if (0 == testCase) {
            assertEquals(vo.getResultCode(), 0);
        } else if (1 == testCase) {
            assertEquals(vo.getResultCode(), 184549385);
        } else if (2 == testCase) {
            assertEquals(vo.getResultCode(), 184549384);
        } else if (3 == testCase) {
            assertEquals(vo.getResultCode(), 184549395);
        } else if (4 == testCase) {
            assertEquals(vo.getResultCode(), 184549396);
        } else if (5 == testCase) {
            assertEquals(vo.getResultCode(), 184549422);
        } else if (6 == testCase) {
            assertEquals(vo.getResultCode(), 184549423);
        } else if (7 == testCase) {
            assertEquals(Integer.valueOf(vo.getResultCode()), "结果码未知");
        } else if (8 == testCase) {
            assertEquals(Integer.valueOf(vo.getResultCode()), "结果码未知");
        }
    }

    /**
     * Passes an empty user name to the component factory and expects
     * ResultCodeConstant.SAR_IN_DATA_ERR's numeric code inside its own callback. testCase is left
     * as it is because the shared handler is not part of this check.
     */
    @Test
    public void testInitializeEmptyUserName() {
        certOperFactory = ServiceFactoryImpl.initInstance(mContext).getComponentFactory();
        certOperFactory.initialize("", "businessNO", "appToken", new InitializeCallBack() {
            @Override
            public void initializeCallBack(ResultVo resultVo) {
                LogHelper.e("getResultCode", resultVo.getResultCode() + "");
                assertEquals(resultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            }
        });
    }

    @Test
    public void testInitializeLongBusinessNo() {
        testCase = 2;
        String overLengthStr = "0000000000000000000000000000000000000000000000";
        // This call goes through mKeyWithoutPin, so any result it produces reaches the shared
        // callback with testCase 2. The component-factory call that follows checks the input-data
        // error separately.
        mKeyWithoutPin.initialize(overLengthStr, "businessNO", "appToken");
        certOperFactory = ServiceFactoryImpl.initInstance(mContext).getComponentFactory();
        // This second call passes an empty user name rather than the long string, so the
        // input-data-error check made here follows from the empty name, as in
        // testInitializeEmptyUserName.
        certOperFactory.initialize("", "businessNO", "appToken", new InitializeCallBack() {
            @Override
            public void initializeCallBack(ResultVo resultVo) {
                LogHelper.e("getResultCode", resultVo.getResultCode() + "");
                assertEquals(resultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            }
        });
    }

    @Test
    public void testInitializeEmptyAppToken() {
        // Case 3 calls the without-PIN initialize with an empty user name and the app token from
        // TestParams. The shared handler's case-3 branch holds the expected code.
        testCase = 3;
        mKeyWithoutPin.initialize("", "businessNO", TestParams.appToken);
    }

    @Test
    public void testInitializeCaseFour() {
        // Cases four to eight follow one pattern. Each sets testCase to its own number, then
        // initializes with a business number that TestParams keeps for that case, so the matching
        // branch of initializeCallBack carries the expectation.
        testCase = 4;
        mKeyWithoutPin.initialize("businesUser", TestParams.caseFourBusinessNo, "appToken");
    }

    @Test
    public void testInitializeCaseFive() {
        testCase = 5;
        // From case five on, the third argument is the string "111111" instead of the literal app
        // token used in case four.
        mKeyWithoutPin.initialize("businesUser", TestParams.caseFiveBusinessNo, "111111");
    }

    @Test
    public void testInitializeCaseSix() {
        testCase = 6;
        mKeyWithoutPin.initialize("businesUser", TestParams.caseSixBusinessNo, "111111");
    }

    @Test
    public void testInitializeCaseSeven() {
        testCase = 7;
        mKeyWithoutPin.initialize("businesUser", TestParams.caseSevenBusinessNo, "111111");
    }

    @Test
    public void testInitializeCaseEight() {
        testCase = 8;
        mKeyWithoutPin.initialize("businesUser", TestParams.caseEightBusinessNo, "111111");
    }

    @Test
    public void testInitializeWithPin() {
        testCase = 0;
        // The setup method also fetches the with-PIN instance. This test fetches it and sets
        // the context before initialize, and the other with-PIN tests below use mKeyWithPin
        // without fetching it.
        mKeyWithPin = MKeyFactory.getMKeyWithPinInstance();
        Log.e("---1--->", "11111" + mKeyWithoutPin );
        Log.e("---2--->", "11111" + mContext );
        // initialize is chained onto the object that setContext returns, so the context is set
        // again immediately before initialization.
        mKeyWithPin.setContext(mContext).initialize("businessUserName", "businessNO", "appToken");
    }

    @Test
    public void testInitializeWithPinEmptyUser() {
        // The with-PIN initialize tests mirror the without-PIN ones case by case. They use
        // mKeyWithPin as setUp bound it, with no fresh fetch.
        testCase = 1;
        mKeyWithPin.initialize("", "businessNO", "appToken");
    }

    @Test
    public void testInitializeWithPinLongBusinessNo() {
        testCase = 2;
        String overLengthStr = "0000000000000000000000000000000000000000000000";
        // Unlike the without-PIN long-business-number test, this one makes only the long-string
        // call. Its expectation lives entirely in initializeCallBack's case-2 branch.
        mKeyWithPin.initialize(overLengthStr, "businessNO", "appToken");
    }

    @Test
    public void testInitializeWithPinEmptyAppToken() {
        testCase = 3;
        mKeyWithPin.initialize("", "businessNO", TestParams.appToken);
    }

    @Test
    public void testInitializeWithPinCaseFour() {
        testCase = 4;
        mKeyWithPin.initialize("businesUser", TestParams.caseFourBusinessNo, "appToken");
    }

    @Test
    public void testInitializeWithPinCaseFive() {
        testCase = 5;

        mKeyWithPin.initialize("businesUser", TestParams.caseFiveBusinessNo, "111111");
    }

    @Test
    public void testInitializeWithPinCaseSix() {
        testCase = 6;
        mKeyWithPin.initialize("businesUser", TestParams.caseSixBusinessNo, "111111");
    }

    @Test
    public void testInitializeWithPinCaseSeven() {
        testCase = 7;
        mKeyWithPin.initialize("businesUser", TestParams.caseSevenBusinessNo, "111111");
    }

    @Test
    public void testInitializeWithPinCaseEight() {
        testCase = 8;
        mKeyWithPin.initialize("businesUser", TestParams.caseEightBusinessNo, "111111");
    }

    @Test
    public void testGetCertOperWithoutPin() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // The five arguments are an apply number, a CN, an algorithm name, an int and a flag.
        // createCertOperWithoutPin in testApplyUserCertWithoutPin takes the same shape. Only a
        // non-null result is asserted, and resultDesc is logged for inspection.
        certOperWithoutPin =
                mKeyWithoutPin.setContext(mContext).getCertOperInstance("certApplyNO555", "userCN", "RSA", 11, true);
        LogHelper.e("------->", ProcessCode.resultDesc);
        assertNotNull(certOperWithoutPin);
    }

    @Test
    public void testGetCertOperWithoutPinEmptyName() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // Even with an empty apply number and "888" as the algorithm, the test expects a non-null
        // object back, so it checks only that the call returns something.
        certOperWithoutPin = mKeyWithoutPin.setContext(mContext).getCertOperInstance("", "userCN", "888", 11, true);
        assertNotNull(certOperWithoutPin);
    }

    @Test
    public void testGetCertOperWithoutPinDisabled() {
        // MKeyManager.initialized is static, so clearing it here stays in effect for later tests
        // in the same process unless other code sets it again. Every Disabled test in this class
        // pairs the cleared flag with the expected code 184549381.
        MKeyManager.initialized=false;
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        certOperWithoutPin = mKeyWithoutPin.setContext(mContext).getCertOperInstance("certApplyNO", "userCN", "RSA", 11, true);
        // The check reads the static ProcessCode.resultCode after the call returns, so it sees
        // whatever code the SDK stored last.
        assertEquals(ProcessCode.resultCode, 184549381);
    }

    @Test
    public void testGetCertOperWithPin() {
        // Uses the instance setUp fetched and bound, and passes the literal "algorithm" as the
        // algorithm name. Only a non-null result is required.
        certOperWithPin = mKeyWithPin.getCertOperInstance("certApplyNO", "userCN", "algorithm", 11, true);
        assertNotNull(certOperWithPin);
    }

    @Test
    public void testGetCertOperWithPinValid() {
        mKeyWithPin = MKeyFactory.getMKeyWithPinInstance();
        mKeyWithPin.setContext(mContext);
        // Fetches and binds the instance again, then asserts code 0 in ProcessCode rather than a
        // non-null return. With "RSA" as the algorithm, the success code is expected.
        certOperWithPin = mKeyWithPin.getCertOperInstance("certApplyNO", "userCN", "RSA", 11, true);
        LogHelper.e("结果描述", "结果描述" + ProcessCode.resultDesc);
        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testGetCertOperWithPinAlgorithm() {
        certOperWithPin = mKeyWithPin.getCertOperInstance("certApplyNO", "userCN", "algorithm", 11, true);
        assertNotNull(certOperWithPin);
    }

    @Test
    public void testGetCertOperWithPinDisabled() {
        MKeyManager.initialized=false;
        // Clears the static flag and then asks the setUp instance for a cert-oper object with
        // "888" as the algorithm. The expected disabled code is the same one the without-PIN
        // Disabled test expects.
        certOperWithPin = mKeyWithPin.getCertOperInstance("certApplyNO", "userCN", "888", 11, true);
        assertEquals(ProcessCode.resultCode, 184549381);
    }

    @Test
    public void testGetSignatureWithoutPin() {
        LogHelper.e("------------>", "获取签名类实例");
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        mKeyWithoutPin.setContext(mContext);
        // The fourth argument, "signAlg", is the signature algorithm name. The other three match
        // the cert-oper lookup, so the same container name is implied.
        signatureWithoutPin = mKeyWithoutPin.getSignatureInstance("certApplyNO", "userCN", "RSA", "signAlg");

        LogHelper.e("结果描述", "结果描述" + ProcessCode.resultDesc);
        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testGetSignatureEmptyInput() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // Sends empty strings and a null algorithm, and expects SAR_IN_DATA_ERR's numeric code in
        // ProcessCode.
        signatureWithoutPin = mKeyWithoutPin.setContext(mContext).getSignatureInstance("", "", null, "");
        assertEquals(ProcessCode.resultCode, ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
    }

    @Test
    public void testGetSignatureDisabled() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // Here the flag is cleared after the instance is fetched, while the other Disabled tests
        // clear it first. Either order clears it before getSignatureInstance runs.
        MKeyManager.initialized=false;
        signatureWithoutPin = mKeyWithoutPin.setContext(mContext).getSignatureInstance("certApplyNO", "userCN", "RSA", "signAlg");
        assertEquals(ProcessCode.resultCode, 184549381);
    }

    @Test
    public void testGetSignatureUnknownCode() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // The apply number has extra characters in front, so it differs from the "certApplyNO"
        // that setupContainerAndAppInfo uses in its container name. The expected code 184549402 is
        // shared with the other BadCode tests.
        signatureWithoutPin = mKeyWithoutPin.setContext(mContext).getSignatureInstance("dffdcertApplyNO", "userCN", "RSA", "signAlg");
        LogHelper.e("结果描述", "结果描述" + ProcessCode.resultDesc);
        assertEquals(ProcessCode.resultCode, 184549402);
    }

    @Test
    public void testGetSignatureBadCode() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        signatureWithoutPin = mKeyWithoutPin.setContext(mContext).getSignatureInstance("ffdcertApplyNO", "userCN", "RSA", "signAlg");
        assertEquals(ProcessCode.resultCode, 184549402);
    }

    @Test
    public void testGetSymmetricValid() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // Third argument "RSA" is the key algorithm and "SM4_ECB" the symmetric mode. Success is
        // judged by a non-null return only.
        symmetricWithoutPin = mKeyWithoutPin.setContext(mContext).getSymmetricInstance("certApplyNO", "userCN", "RSA", "SM4_ECB");
        LogHelper.e("结果描述", "结果描述" + ProcessCode.resultDesc);
        LogHelper.e("获取类的实例", "" + symmetricWithoutPin);
        assertNotNull(symmetricWithoutPin);
    }

    @Test
    public void testGetSymmetricEmptyInput() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        symmetricWithoutPin = mKeyWithoutPin.setContext(mContext).getSymmetricInstance("", "userCN", "RSA", "SM4_ECB");
        LogHelper.e("获取类的实例", "" + symmetricWithoutPin);
        // The empty apply number is checked through the description text "输入数据错误" ("input data
        // error") rather than through the numeric code.
        assertEquals(ProcessCode.resultDesc, "输入数据错误");
    }

    @Test
    public void testGetSymmetricBadCode() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // A purely numeric apply number is used as the unmatched value here, and 184549402 is
        // expected, as in the other BadCode tests.
        symmetricWithoutPin = mKeyWithoutPin.setContext(mContext).getSymmetricInstance("154015", "userCN", "RSA", "SM4_ECB");
        LogHelper.e("获取类的实例", "" + symmetricWithoutPin);
        assertEquals(ProcessCode.resultCode, 184549402);
    }

    @Test
    public void testGetSymmetricDisabled() {
        MKeyManager.initialized=false;
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        symmetricWithoutPin = mKeyWithoutPin.setContext(mContext).getSymmetricInstance("certApplyNO", "userCN", "RSA", "SM4_ECB");
        LogHelper.e("获取类的实例", "" + symmetricWithoutPin);
        assertEquals(ProcessCode.resultCode, 184549381);
    }

    @Test
    public void testGetAsymmetricValid() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // The asymmetric lookup takes three arguments, with no separate mode or signing algorithm.
        // A non-null return counts as success.
        asymmetricWithoutPin = mKeyWithoutPin.setContext(mContext).getAsymmetricInstance("certApplyNO", "userCN", "RSA");
        LogHelper.e("结果描述", "结果描述" + ProcessCode.resultDesc);
        LogHelper.e("获取类的实例", "" + asymmetricWithoutPin);
        assertNotNull(asymmetricWithoutPin);
    }

    @Test
    public void testGetAsymmetricEmptyInput() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        asymmetricWithoutPin = mKeyWithoutPin.setContext(mContext).getAsymmetricInstance("", "userCN", "RSA");
        LogHelper.e("获取类的实例", "" + asymmetricWithoutPin);
        // As with the symmetric lookup, an empty apply number is detected by comparing resultDesc
        // with the input-data-error text.
        assertEquals(ProcessCode.resultDesc, "输入数据错误");
    }

    @Test
    public void testGetAsymmetricBadCode() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        asymmetricWithoutPin = mKeyWithoutPin.setContext(mContext).getAsymmetricInstance("154", "userCN", "RSA");
        LogHelper.e("获取类的实例", "" + asymmetricWithoutPin);
        assertEquals(ProcessCode.resultCode, 184549402);
    }

    @Test
    public void testGetAsymmetricDisabled() {
        MKeyManager.initialized=false;
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        asymmetricWithoutPin = mKeyWithoutPin.setContext(mContext).getAsymmetricInstance("certApplyNO", "userCN", "RSA");
        LogHelper.e("获取类的实例", "" + asymmetricWithoutPin);
        assertEquals(ProcessCode.resultCode, 184549381);
    }

    @Test
    public void testGetPkcs7Valid() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // The PKCS7 lookup takes the same three arguments as the asymmetric lookup. Only a
        // non-null return is asserted.
        pkcs7WithoutPin = mKeyWithoutPin.setContext(mContext).getPKCS7Instance("certApplyNO", "userCN", "RSA");
        LogHelper.e("获取类的实例", "" + pkcs7WithoutPin);
        assertNotNull(pkcs7WithoutPin);
    }

    @Test
    public void testGetPkcs7EmptyInput() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // An empty apply number is again judged by the description text rather than the numeric
        // code.
        pkcs7WithoutPin = mKeyWithoutPin.setContext(mContext).getPKCS7Instance("", "userCN", "RSA");
        LogHelper.e("获取类的实例", "" + pkcs7WithoutPin);
        assertEquals(ProcessCode.resultDesc, "输入数据错误");
    }

    @Test
    public void testGetPkcs7Disabled() {
        MKeyManager.initialized=false;
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // The apply number here has a numeric suffix. Because the initialized flag is cleared
        // first, the disabled code is expected regardless of that number.
        pkcs7WithoutPin = mKeyWithoutPin.setContext(mContext).getPKCS7Instance("certApplyNO15", "userCN", "RSA");
        LogHelper.e("获取类的实例", "" + pkcs7WithoutPin);
        LogHelper.e("结果描述", ProcessCode.resultDesc);
        assertEquals(ProcessCode.resultCode, 184549381);
    }

    @Test
    public void testGetPkcs7BadCode() {
        // This BadCode test also clears the initialized flag, so it expects 184549381 like
        // testGetPkcs7Disabled, not the 184549402 the other BadCode tests expect.
        MKeyManager.initialized=false;
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        pkcs7WithoutPin = mKeyWithoutPin.setContext(mContext).getPKCS7Instance("1025", "userCN", "RSA");
        LogHelper.e("获取类的实例", "" + pkcs7WithoutPin);
        assertEquals(ProcessCode.resultCode, 184549381);
    }

    @Test
    public void testGetUserList() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        mKeyWithoutPin.setContext(mContext);
        // Only ProcessCode.resultCode is asserted. The returned UserCert is kept in the field but
        // never examined.
        userCert = mKeyWithoutPin.getUserList();
        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testGetUserListDisabled() {
        MKeyManager.initialized=false;
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        userCert = mKeyWithoutPin.setContext(mContext).getUserList();
        assertEquals(ProcessCode.resultCode, 184549381);
    }

    @Test
    public void testGetUserListAppMissing() {
        // Calls the instance as setUp left it and expects both the description "应用不存在"
        // ("application does not exist") and code 0 in ProcessCode.
        userCert = mKeyWithoutPin.getUserList();
        assertEquals(ProcessCode.resultDesc, "应用不存在");
        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testGetUserListBadCode() {

        // The same call as the app-missing test, this time asserted against 184549402.
        userCert = mKeyWithoutPin.getUserList();
        assertEquals(ProcessCode.resultCode, 184549402);
    }

    @Test
    public void testGetAllUserList() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        mKeyWithoutPin.setContext(mContext);
        // The list variant of getUserList. As before, success is read from ProcessCode, not from
        // the returned list.
        allUserCerts = mKeyWithoutPin.getAllUserList();
        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testGetAllUserListAppMissing() {
        // Like testGetUserListAppMissing, it expects the application-missing description together
        // with code 0.
        allUserCerts = mKeyWithoutPin.getAllUserList();
        assertEquals(ProcessCode.resultDesc, "应用不存在");
        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testGetAllUserListBadCode() {
        allUserCerts = mKeyWithoutPin.getAllUserList();
        assertEquals(ProcessCode.resultCode, 184549402);
    }

    @Test
    public void testGetResultCodeValue() {
        certOperFactory = ServiceFactoryImpl.initInstance(mContext).getComponentFactory();
        // getResult returns the component factory's last result object, which is separate from the
        // static fields in ProcessCode.
        assertEquals(certOperFactory.getResult().getResultCode(), 0);
    }


    @Test
    public void testGetVersion() {
        mKeyWithoutPin = MKeyFactory.getMKeyWithoutPinCacheInstance();
        // Compares the reported version with a fixed literal, so a change to the SDK's version
        // string must be matched here.
        assertEquals(mKeyWithoutPin.setContext(mContext).getVersion(), "1.1.2");
    }

    @Test
    public void testGenUserCsrValid() {
        // caseName is set, but the CSR result is checked by the anonymous callback passed below,
        // not by the class's own genUserCSRCallBack.
        caseName = "applyUserCSR";
        User user = new User();
        user.setCardNo("01252");
        // This is the only user-CSR test with card type 22; every other user-CSR test uses type 2.
        user.setCardType(22);
        user.setUserName("张三2");
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // The records are stored before the async CSR call starts, so the container and app rows
        // exist when the SDK runs the request.
        setupContainerAndAppInfo();

        certManager.genUserCsrAsync(user, new GenUserCSRCallBack() {
            @Override
            public void genUserCSRCallBack(GenCSRResultVo genCSRResultVo) {
                LogHelper.e("---******结果描述*******--->", genCSRResultVo.getResultDesc());
                assertEquals(genCSRResultVo.getResultCode(), 0);
            }
        });
    }

    @Test
    public void testGenUserCsrEmptyCardNo() {
        // "applyUserCSRError" selects the input-data-error branch of genUserCSRCallBack. The empty
        // card number is the only field that differs from the success data.
        caseName = "applyUserCSRError";
        User user = new User();
        user.setCardNo("");
        user.setCardType(2);
        user.setUserName("张三");
        certOperWithoutPin.genUserCSR(user);
    }

    @Test
    public void testGenUserCsrBadType() {
        // "applyUserCSRError1" matches no named branch, so genUserCSRCallBack's final else expects
        // 184549399 for the same user data the success tests use.
        caseName = "applyUserCSRError1";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        certOperWithoutPin.genUserCSR(user);
    }

    @Test
    public void testGenUserCsrWithPin() {
        caseName = "applyUserCSR";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        // The with-PIN CSR call takes the PIN as a second argument. caseName "applyUserCSR" makes
        // the shared handler expect success.
        certOperWithPin.genUserCSR(user, "111111");
    }

    @Test
    public void testGenUserCsrWithPinEmptyCardNo() {
        caseName = "applyUserCSRError";
        User user = new User();
        user.setCardNo("");
        user.setCardType(2);
        user.setUserName("张三");
        // Pairs the empty card number with the PIN, and the shared handler's input-error branch
        // holds the expectation.
        certOperWithPin.genUserCSR(user, "111111");
    }

    @Test
    public void testGenUserCsrWithPinBadType() {
        caseName = "applyUserCSRError1";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        // Same data and PIN as the success case, but caseName routes the result to the final
        // 184549399 branch.
        certOperWithPin.genUserCSR(user, "111111");
    }


    /**
     * Three outcomes: the exact name "applyUserCSR" expects 0, "applyUserCSRError" expects the
     * input-data-error code, and anything else, including the initial empty name, expects
     * 184549399.
     */
    @Override
    public void genUserCSRCallBack(GenCSRResultVo genCSRResultVo) {

        if (caseName.equals("applyUserCSR")) {
            LogHelper.e("------结果描述-------->",  genCSRResultVo.getResultDesc());
            assertEquals(genCSRResultVo.getResultCode(), 0);
        } else if (caseName.equals("applyUserCSRError")) {
            // Compares the code with the enum constant's numeric code.
            assertEquals(genCSRResultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
        } else {
            assertEquals(genCSRResultVo.getResultCode(), 184549399);
        }
    }

    @Test
    public void testGenEnterpriseCsrValid() {
        // An anonymous callback checks this result, so caseName only matters if the SDK also
        // reports to genEnterpriseCSRCallBack.
        caseName = "applyEnterpriseCSR";
        Enterprise enterprise = new Enterprise();
        // An enterprise request carries the company name, credit code and contact person's card
        // number, card type and name. The error tests vary only the contact card number.
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("0125");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");

        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        certManager.genEnterpriseCsrAsync(enterprise, new GenEnterpriseCSRCallBack() {
            @Override
            public void genEnterpriseCSRCallBack(GenCSRResultVo genCSRResultVo) {
                LogHelper.e("------结果码-------->", genCSRResultVo.getResultCode() + "");
                LogHelper.e("------结果描述-------->", genCSRResultVo.getResultDesc());
                assertEquals(genCSRResultVo.getResultCode(), 0);
            }
        });
    }

    @Test
    public void testGenEnterpriseCsrEmptyCode() {
        // The credit code is kept and the contact card number is emptied, and the shared handler's
        // input-error branch is expected to see that.
        caseName = "applyEnterpriseCSRError";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certOperWithoutPin.genEnterpriseCSR(enterprise);
    }

    @Test
    public void testGenEnterpriseCsrBadContact() {
        // The data matches the success case, and "applyEnterpriseCSRError1" sends the result to
        // the final branch, which expects 184549399.
        caseName = "applyEnterpriseCSRError1";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("0125");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certOperWithoutPin.genEnterpriseCSR(enterprise);
    }

    @Test
    public void testGenEnterpriseCsrWithPin() {
        caseName = "applyEnterpriseCSR";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("0125");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        // The with-PIN enterprise CSR passes the PIN after the enterprise object, mirroring the
        // user CSR overload.
        certOperWithPin.genEnterpriseCSR(enterprise, "111111");
    }

    @Test
    public void testGenEnterpriseCsrWithPinEmpty() {
        caseName = "applyEnterpriseCSRError";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certOperWithPin.genEnterpriseCSR(enterprise, "111111");
    }

    @Test
    public void testGenEnterpriseCsrWithPinBad() {
        caseName = "applyEnterpriseCSRError1";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("0125");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certOperWithPin.genEnterpriseCSR(enterprise, "111111");
    }

    /**
     * Same three-way split as the user CSR handler. Only the exact success and input-error names
     * get named branches, and every other name expects 184549399.
     */
    @Override
    public void genEnterpriseCSRCallBack(GenCSRResultVo genCSRResultVo) {

        if (caseName.equals("applyEnterpriseCSR")) {
            assertEquals(genCSRResultVo.getResultCode(), 0);
        } else if (caseName.equals("applyEnterpriseCSRError")) {
            assertEquals(genCSRResultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
        } else {
            assertEquals(genCSRResultVo.getResultCode(), 184549399);
        }
    }

    // Stores a sample container record and a sample app record
    public void setupContainerAndAppInfo() {
        // Both records share the app name, which links the container to the app. The container
        // name is "certApplyNO", "userCN" and "RSA" joined with no separator, the same three
        // values the cert-oper and signature lookups pass. Several tests call this method, and
        // each call adds records with identical field values.
        appInfoManager = ServiceFactoryImpl.initInstance(mContext).getAppContainerApi();
        ContainerInfo containerInfo = new ContainerInfo();
        containerInfo.setAlgkeyLen(12);
        containerInfo.setAppName("12544784");
        containerInfo.setCertNo(15646L);
        containerInfo.setContainerName("certApplyNOuserCNRSA");
        containerInfo.setIsCertExist(1);
        containerInfo.setIsDouble(1);
        containerInfo.setThresholdNo("fgdfdf");
        containerInfo.setIsCertImport(1);
        // The container is added before the app. Neither add call's result is checked here.
        appInfoManager.addContainer(containerInfo);

        AppInfo appInfo = new AppInfo();
        appInfo.setAppIsUpload(0);
        appInfo.setAppName("12544784");
        appInfo.setAppStatus(0);
        appInfo.setBusinessUserName("用户名");
        // Stores defaultPin as the app's PIN, the same value the with-PIN tests pass.
        appInfo.setPin(defaultPin);
        // Both PIN timestamps are fourteen-digit strings. The lock time is set one day after the
        // cache time.
        appInfo.setPinCacheTimeST("20170705173330");
        appInfo.setPinLockTimeST("20170706173330");

        appInfoManager.addApp(appInfo);
    }

    @Test
    public void testApplyUserCertWithoutPin() {
        certOperFactory = ServiceFactoryImpl.initInstance(mContext).getComponentFactory();
        // Seeds the container and app records first, so the cert-oper object is created against
        // data this test has just stored.
        setupContainerAndAppInfo();
        certOperWithoutPin = certOperFactory.createCertOperWithoutPin("certApplyNO", "userCN", "RSA", 11, true);
        LogHelper.e("结果描述", "结果描述" + ProcessCode.resultDesc);
        // Logs the created object under the result-code label. The assertion that follows checks
        // the static code, not the object.
        Log.e("结果码", "结果码" + certOperWithoutPin);
        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testApplyUserCertValid() {
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");

        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // The int and string after the user are passed as 0 and empty here. The anonymous callback
        // asserts success by itself.
        certManager.applyUserCert(user, 0, "", new ApplyUserCertCallBack() {
            @Override
            public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
                LogHelper.e("申请证书返回结果描述", applyCertResultVo.getResultDesc());
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });
    }

    @Test
    public void testApplyUserCertInputError() {
        caseName = "applyUserCertInputError";
        User user = new User();
        user.setCardNo("0125");
        // Card type 1 is what separates this from the hadCert case, and the shared handler's
        // input-error branch is expected to receive the result.
        user.setCardType(1);
        user.setUserName("张三");

        certOperWithoutPin.applyUserCert(user, 0, "");
    }

    @Test
    public void testApplyUserCertHadCert() {
        caseName = "hadCert";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");

        // Same user as the successful apply, and caseName "hadCert" makes applyUserCertCallBack
        // expect SAR_CERT_EXIST's code.
        certOperWithoutPin.applyUserCert(user, 0, "");
    }

    @Test
    public void testApplyUserCertWithPin() {
        caseName = "applyUserCert";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // The with-PIN apply adds the PIN after the user and passes 10 as the int, where the
        // without-PIN success test passes 0.
        certManager.applyUserCertWithPin(user, defaultPin, 10, "", new ApplyUserCertCallBack() {
            @Override
            public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
                LogHelper.e("申请证书返回结果描述", applyCertResultVo.getResultDesc());
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });
    }

    @Test
    public void testApplyUserCertWithPinInputError() {
        caseName = "applyUserCertInputError";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(1);
        user.setUserName("张三");

        // The argument order here is user, PIN, int and string. Card type 1 again drives the
        // input-error branch.
        certOperWithPin.applyUserCert(user, defaultPin, 0, "");
    }

    @Test
    public void testApplyUserCertWithPinHadCert() {
        caseName = "hadCert";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");

        certOperWithPin.applyUserCert(user, defaultPin, 10, "");
    }

    @Override
    public void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
        // Only three names have branches: "applyUserCert", "applyUserCertInputError" and
        // "hadCert". Any other name, including the empty initial one, produces no assertion.
        if (caseName.equals("applyUserCert")) {
            assertEquals(applyCertResultVo.getResultCode(), 0);
        } else if (caseName.equals("applyUserCertInputError")) {
            assertEquals(applyCertResultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
        } else if (caseName.equals("hadCert")) {
            // The same numeric-code comparison as the input-error branch above.
            assertEquals(applyCertResultVo.getResultCode(), ResultCodeConstant.SAR_CERT_EXIST.getResultCode());
        }
    }

    @Test
    public void testSignDataValid() {
        signCase = 0;
        // Signs the string "www" through getSignManager. signCase 0 is set, but the anonymous
        // callback asserts success itself.
        ServiceFactoryImpl.initInstance(mContext).getSignManager().signData("www", new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                LogHelper.e("------结果描述----->", signResultVo.getResultDesc());
                assertEquals(signResultVo.getResultCode(), 0);
            }
        });
    }

    @Test
    public void testSignDataNoCallback() {
        signCase = 1;
        // Signing empty data with signCase 1 makes the shared handler expect 184549385. The
        // empty-input tests for exportSessionKey, priKeyDecrypt, disEnvData, saveCert and
        // getCertInfo(0) expect that same code.
        signatureWithoutPin.signData("");
    }

    // Shared sign callback; the expected code depends on signCase
    @Override
    public void signDataCallBack(SignResultVo signResultVo) {
        // Value 0 expects success, and 1, 2 and 3 each expect a different fixed code. Only values
        // 0 to 3 make this handler assert anything.
        if (0 == signCase) {
            assertEquals(signResultVo.getResultCode(), 0);
        } else if (1 == signCase) {
            assertEquals(signResultVo.getResultCode(), 184549385);
        } else if (2 == signCase) {
            assertEquals(signResultVo.getResultCode(), 184549430);
        } else if (3 == signCase) {
            assertEquals(signResultVo.getResultCode(), 184549433);
        }
    }

    @Test
    public void testSignDataP7Valid() {
        signCase = 0;
        // The P7 signing variant with an empty input still expects success in its anonymous
        // callback.
        ServiceFactoryImpl.initInstance(mContext).getSignManager().signDataByP7("", new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                LogHelper.e("------P7结果描述----->", signResultVo.getResultDesc());
                assertEquals(signResultVo.getResultCode(), 0);
            }
        });
    }


    @Test
    public void testSignDataP7NoCallback() {
        signCase = 1;
        // The no-callback P7 variant on the signature object relies on signCase 1 so that the
        // shared handler expects 184549385.
        signatureWithoutPin.signDataByP7("");
    }


    @Test
    public void testSignDataP7Check() {
        signCase = 0;
        // signDataByP7De has the same call shape as signDataByP7 and is checked the same way, by
        // its own anonymous callback.
        ServiceFactoryImpl.initInstance(mContext).getSignManager().signDataByP7De("", new SignDataCallBack() {
            @Override
            public void signDataCallBack(SignResultVo signResultVo) {
                assertEquals(signResultVo.getResultCode(), 0);
            }
        });
    }


    @Test
    public void testSignDataP7De() {
        signCase = 1;
        // Mirrors testSignDataP7NoCallback for the De variant, so the expected code again comes
        // from signCase 1.
        signatureWithoutPin.signDataByP7De("");
    }

    @Test
    public void testVerifySignedDataValid() {
        // verifySignedData returns a boolean directly. The three arguments here are all the same
        // short string.
        boolean resultVo = ServiceFactoryImpl.initInstance(mContext).getSignManager().verifySignedData("wwww", "wwww", "wwww");

        // The assertion sits inside if (resultVo), so a false result ends the test with no check,
        // and a true result is asserted true.
        if (resultVo) {
            LogHelper.e("------resultVo------>", resultVo + "...");
            assertEquals(resultVo, true);
        }
    }

    @Test
    public void testVerifySignedDataInvalid() {
        boolean resultCode = signatureWithoutPin.verifySignedData("", "", "");
        // Empty inputs cannot verify, so the result must be false.
        assertEquals(resultCode, false);
    }

    @Test
    public void testVerifySignedDataInvalidAgain() {
        boolean resultCode = signatureWithoutPin.verifySignedData("", "","");
        assertEquals(resultCode, false);
    }

    @Test
    public void testVerifySignedDataDigest() {
        // The single-argument P7 check follows the same pattern: a true result is logged and
        // asserted, and a false one is not examined.
        boolean resultVo = ServiceFactoryImpl.initInstance(mContext).getSignManager().verifySignedDataByP7("www");

        if (resultVo) {
            LogHelper.e("------resultVo------>", resultVo + "...");
            assertEquals(resultVo, true);
        }
    }

    @Test
    public void testVerifySignedDataP7() {
        // An empty P7 input on the signature object must give false.
        boolean resultCode = signatureWithoutPin.verifySignedDataByP7("");
        assertEquals(resultCode, false);
    }

    @Test
    public void testVerifySignedDataP7Again() {
        boolean resultCode = signatureWithoutPin.verifySignedDataByP7("");
        assertEquals(resultCode, false);
    }

    @Test
    public void testVerifySignedDataTwoArgs() {
        // The De variant of P7 verification takes two strings. As with the other manager-based
        // checks, only a true result is asserted.
        boolean resultVo = ServiceFactoryImpl.initInstance(mContext).getSignManager().verifySignedDataByP7De("www", "www");
        if (resultVo) {
            LogHelper.e("------resultVo------>", resultVo + "...");
            assertEquals(resultVo, true);
        }
    }


    @Test
    public void testVerifySignedDataP7De() {
        // An empty pair of strings must give false from the De variant.
        boolean resultCode = signatureWithoutPin.verifySignedDataByP7De("", "");
        assertEquals(resultCode, false);
    }

    @Test
    public void testVerifySignedDataP7DeAlt() {
        // signCase is set to 3, but the boolean result is asserted directly, so the shared sign
        // handler's case-3 branch is not what decides this test.
        signCase = 3;
        boolean resultCode = signatureWithoutPin.verifySignedDataByP7De("", "");
        assertEquals(resultCode, false);
    }

    @Test
    public void testApplyEntCertValid() {
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();

        // Applies for an enterprise certificate with 10 as the int argument and an empty string,
        // and checks success in the anonymous callback.
        certManager.applyEnterpriseCert(enterprise, 10, "", new ApplyEnterpriseCertCallBack() {
            @Override
            public void applyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
                LogHelper.e("申请证书返回结果描述", applyCertResultVo.getResultDesc());
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });
    }

    @Test
    public void testApplyEntCertInputError() {
        caseName = "applyEntCertInputError";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        // The empty contact card number is the faulty field. The int argument here is 0 instead of
        // the 10 used by the success case.
        enterprise.setContactCardNo("");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certOperWithoutPin.applyEnterpriseCert(enterprise,0, "");

    }

    @Test
    public void testApplyEntCertHadCert() {
        caseName = "hadCert";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        // Same enterprise data as the success case, and caseName "hadCert" makes the shared
        // handler expect SAR_CERT_EXIST.
        certOperWithoutPin.applyEnterpriseCert(enterprise, 10, "");

    }


    @Test
    public void testApplyEntCertWithPin() {
        caseName = "applyEntCert";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // The with-PIN enterprise apply places the PIN directly after the enterprise object,
        // before the int and the string.
        certManager.applyEnterpriseCertWithPin(enterprise, defaultPin, 10, "", new ApplyEnterpriseCertCallBack() {
            @Override
            public void applyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
                LogHelper.e("申请证书返回结果描述", applyCertResultVo.getResultDesc());
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });

    }

    @Test
    public void testApplyEntCertWithPinInputError() {
        // applyEnterpriseCertCallBack matches its input-error branch on the name
        // "applyUserCertInputError", so this enterprise test sets that name.
        caseName = "applyUserCertInputError";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");

        certOperWithPin.applyEnterpriseCert(enterprise, defaultPin, 10, "");
    }

    @Test
    public void testApplyEntCertWithPinHadCert() {
        caseName = "hadCert";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certOperWithPin.applyEnterpriseCert(enterprise, defaultPin, 10, "");
    }

    @Override
    public void applyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
        // Only "applyEntCert", "applyUserCertInputError" and "hadCert" have branches, and any
        // other name asserts nothing.
        if (caseName.equals("applyEntCert")) {
            assertEquals(applyCertResultVo.getResultCode(), 0);
        } else if (caseName.equals("applyUserCertInputError")) {
            assertEquals(applyCertResultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
        } else if (caseName.equals("hadCert")) {
            assertEquals(applyCertResultVo.getResultCode(), ResultCodeConstant.SAR_CERT_EXIST.getResultCode());
        }
    }

    @Test
    public void testUpdateCertValid() {
        // Seeds the container and app records before the update, so the update runs against
        // freshly stored data.
        setupContainerAndAppInfo();
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // The int is 12 and the string is empty, and the anonymous callback expects success.
        certManager.updateCert(12, "", new UpdateCertCallBack() {
            @Override
            public void updateCertCallBack(ApplyCertResultVo applyCertResultVo) {
                LogHelper.e("证书更新返回结果描述", applyCertResultVo.getResultDesc());
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });

    }

    @Test
    public void testUpdateCertError() {
        caseName = "UpdateCerError";
        // Passing -1 as the int goes with the "UpdateCerError" name, whose branch expects the
        // input-data-error code.
        certOperWithoutPin.updateCert(-1, "");
    }

    @Test
    public void testUpdateCertError1() {
        caseName = "UpdateCerError1";
        // With the same 12 that the success test uses, "UpdateCerError1" makes the shared handler
        // expect 184549402.
        certOperWithoutPin.updateCert(12, "");
    }

    @Test
    public void testUpdateCertWithPin() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // The manager's updateCert here receives defaultPin in the string slot that
        // testUpdateCertValid fills with an empty string.
        certManager.updateCert(12, defaultPin, new UpdateCertCallBack() {
            @Override
            public void updateCertCallBack(ApplyCertResultVo applyCertResultVo) {
                LogHelper.e("证书更新返回结果描述", applyCertResultVo.getResultDesc());
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });
    }

    @Test
    public void testUpdateCertWithPinError() {
        caseName = "UpdateCerError";
        // In the with-PIN overload the PIN comes first, then the int and the string, which is the
        // reverse of the component-factory order.
        certOperWithPin.updateCert("111111", -1, "");
    }

    @Test
    public void testUpdateCertWithPinError1() {
        caseName = "UpdateCerError1";
        // Same PIN-first overload with 12 as the int. The "UpdateCerError1" branch expects
        // 184549402.
        certOperWithPin.updateCert("111111", 12, "");
    }

    @Override
    public void updateCertCallBack(ApplyCertResultVo applyCertResultVo) {
        // The exact name "UpdateCer" expects success, and each error name maps to one fixed code.
        // Unknown names assert nothing.
        if (caseName.equals("UpdateCer")) {
            assertEquals(applyCertResultVo.getResultCode(), 0);
        } else if (caseName.equals("UpdateCerError")) {
            assertEquals(applyCertResultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
        } else if (caseName.equals("UpdateCerError1")) {
            assertEquals(applyCertResultVo.getResultCode(), 184549402);
        }
    }

    @Test
    public void testDelayCertValid() {
        caseName = "DelayCert";
        setupContainerAndAppInfo();
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // The callback body is empty, so the outcome is read from ProcessCode.resultCode as soon
        // as delayCertUpdate returns rather than from the callback's result.
        certManager.delayCertUpdate(12, "", new DelayCertCallBack() {
            @Override
            public void delayCertCallBack(ApplyCertResultVo applyCertResultVo) {

            }
        });
        LogHelper.e("--------->", ProcessCode.resultCode + "...");
        assertEquals(ProcessCode.resultCode, 0);
    }


    @Test
    public void testDelayCertError() {
        caseName = "DelayCertError";
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // Passes the same 12 and empty string as the success test, and expects the
        // input-data-error code in its own callback.
        certManager.delayCertUpdate(12, "", new DelayCertCallBack() {
            @Override
            public void delayCertCallBack(ApplyCertResultVo applyCertResultVo) {
                assertEquals(applyCertResultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
            }
        });
    }

    @Test
    public void testDelayCertError1() {

        caseName = "DelayCertError1";
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();

        // The arguments are identical again, this time with 184549402 expected in the anonymous
        // callback.
        certManager.delayCertUpdate(12, "", new DelayCertCallBack() {
            @Override
            public void delayCertCallBack(ApplyCertResultVo applyCertResultVo) {
                assertEquals(applyCertResultVo.getResultCode(), 184549402);
            }
        });
    }


    @Override
    public void delayCertCallBack(ApplyCertResultVo applyCertResultVo) {
        // The branches line up with the three delay case names. The anonymous callbacks those
        // tests pass carry their own checks.
        if (caseName.equals("DelayCert")) {
            assertEquals(applyCertResultVo.getResultCode(), 0);
        } else if (caseName.equals("DelayCertError")) {
            assertEquals(applyCertResultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());

        } else if (caseName.equals("DelayCertError1")) {
            assertEquals(applyCertResultVo.getResultCode(), 184549402);
        }
    }



    @Test
    public void testReApplyUserCertValid() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        // Re-applying takes the user, a PIN-like string and an empty string, and success is
        // asserted in the anonymous callback.
        certManager.reapplyUserCert(user, "111111", "", new ReApplyUserCertCallBack() {
            @Override
            public void reApplyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
                LogHelper.e("证书补办返回结果描述", applyCertResultVo.getResultDesc());
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });
    }

    @Test
    public void testReApplyUserCertInputError() {
        caseName = "reApplyUserCertInputError";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(1);
        user.setUserName("张三");
        // Card type 1 with caseName "reApplyUserCertInputError" sends the expectation to the
        // shared handler's input-error branch.
        certOperWithoutPin.reApplyUserCert(user, "111111", "");
    }

    @Test
    public void testReApplyUserCertHadCert() {
        caseName = "reHadCert";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        // "reHadCert" expects 184549401, the same code the Error1 info-update tests and
        // testSaveCertBadCert expect.
        certOperWithoutPin.reApplyUserCert(user, "111111", "");
    }

    @Test
    public void testReApplyUserCertWithPin() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        // Same call as testReApplyUserCertValid, but with defaultPin as the second argument.
        certManager.reapplyUserCert(user, defaultPin, "", new ReApplyUserCertCallBack() {
            @Override
            public void reApplyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
                LogHelper.e("证书补办返回结果描述", applyCertResultVo.getResultDesc());
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });
    }

    @Test
    public void testReApplyUserCertWithPinError() {


        caseName = "reApplyUserCertInputError";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(1);
        user.setUserName("张三");
        // The with-PIN re-apply takes four arguments: user, defaultPin, a second PIN-like string
        // and an empty string.
        certOperWithPin.reApplyUserCert(user, defaultPin, "111111", "");
    }

    @Test
    public void testReApplyUserCertWithPinHadCert() {
        caseName = "reHadCert";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        certOperWithPin.reApplyUserCert(user, defaultPin, "111111", "");
    }

    @Override
    public void reApplyUserCertCallBack(ApplyCertResultVo applyCertResultVo) {
        // Only "reApplyUserCert", "reApplyUserCertInputError" and "reHadCert" have branches, and
        // any other name asserts nothing.
        if (caseName.equals("reApplyUserCert")) {
            assertEquals(applyCertResultVo.getResultCode(), 0);
        } else if (caseName.equals("reApplyUserCertInputError")) {
            assertEquals(applyCertResultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
        } else if (caseName.equals("reHadCert")) {
            assertEquals(applyCertResultVo.getResultCode(), 184549401);
        }
    }

    @Test
    public void testReApplyEntCertValid() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        // The enterprise re-apply mirrors the user version. The enterprise object is followed by a
        // PIN-like string and an empty string.
        certManager.reapplyEnterpriseCert(enterprise, "111111", "", new ReApplyEnterpriseCertCallBack() {
            @Override
            public void reApplyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
                LogHelper.e("证书补办返回结果描述", applyCertResultVo.getResultDesc());
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });

    }

    @Test
    public void testReApplyEntCertInputError() {
        caseName = "reApplyEntCertInputError";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        // The empty contact card number pairs with "reApplyEntCertInputError" to select the
        // input-data-error branch.
        certOperWithoutPin.reApplyEnterpriseCert(enterprise, "111111", "");
    }

    @Test
    public void testReApplyEntCertHadCert() {
        caseName = "reHadCert";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certOperWithoutPin.reApplyEnterpriseCert(enterprise, "111111", "");
    }

    @Test
    public void testReApplyEntCertWithPin() {
        // Unlike the other enterprise re-apply tests, this one stores the sample container and app
        // records before calling the manager.
        setupContainerAndAppInfo();
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certManager.reapplyEnterpriseCert(enterprise, defaultPin, "", new ReApplyEnterpriseCertCallBack() {
            @Override
            public void reApplyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
                LogHelper.e("证书补办返回结果描述", applyCertResultVo.getResultDesc());
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });
    }

    @Test
    public void testReApplyEntCertWithPinInputError() {
        caseName = "reApplyEntCertInputError";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        // Four arguments again, as in the user with-PIN re-apply, with the empty contact card
        // number as the bad field.
        certOperWithPin.reApplyEnterpriseCert(enterprise, defaultPin, "111111", "");
    }

    @Test
    public void testReApplyEntCertWithPinHadCert() {
        caseName = "reHadCert";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certOperWithPin.reApplyEnterpriseCert(enterprise, defaultPin, "111111", "");
    }

    @Override
    public void reApplyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo) {
        // Mirrors the user re-apply handler, and "reHadCert" also expects 184549401 here.
        if (caseName.equals("reApplyEntCert")) {
            assertEquals(applyCertResultVo.getResultCode(), 0);
        } else if (caseName.equals("reApplyEntCertInputError")) {
            assertEquals(applyCertResultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
        } else if (caseName.equals("reHadCert")) {
            assertEquals(applyCertResultVo.getResultCode(), 184549401);
        }
    }

    @Test
    public void testUpdateUserInfoValid() {
        caseName = "UpdateUserInfor";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        // The address is set only in the info-update tests, which suggests it is part of the data
        // being updated.
        user.setAddress("gfff");
        setupContainerAndAppInfo();
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();

        // The callback is empty, so success is judged from ProcessCode.resultCode right after
        // updateUserInfoAsync returns.
        certManager.updateUserInfoAsync(user, "", new UpdateUserInfoCallBack() {
            @Override
            public void updateUserInfoCallBack(ApplyCertResultVo applyCertResultVo) {

            }
        });
        LogHelper.e("----ProcessCode.resultDesc-------->", ProcessCode.resultDesc + "...");
        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testUpdateUserInfoError() {
        caseName = "UpdateUserInforError";
        User user = new User();
        user.setCardNo("");
        user.setCardType(2);
        user.setUserName("张三");
        user.setAddress("gfff");
        // An empty card number with "UpdateUserInforError" selects the input-data-error branch of
        // updateUserInfoCallBack.
        certOperWithoutPin.updateUserInfo(user, "");
    }

    @Test
    public void testUpdateUserInfoError1() {
        caseName = "UpdateUserInforError1";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        user.setAddress("gfff");
        // Valid-looking data with "UpdateUserInforError1" makes the shared handler expect
        // 184549401.
        certOperWithoutPin.updateUserInfo(user, "");
    }

    @Test
    public void testUpdateUserInfoWithPin() {
        caseName = "UpdateUserInfor";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        user.setAddress("gfff");
        // The with-PIN info update places the PIN between the user and the trailing empty string.
        certOperWithPin.updateUserInfo(user, defaultPin, "");

    }

    @Test
    public void testUpdateUserInfoWithPinError() {
        caseName = "UpdateUserInforError";
        User user = new User();
        user.setCardNo("");
        user.setCardType(2);
        user.setUserName("张三");
        user.setAddress("gfff");

        certOperWithPin.updateUserInfo(user, defaultPin, "");

    }

    @Test
    public void testUpdateUserInfoWithPinError1() {
        caseName = "UpdateUserInforError1";
        User user = new User();
        user.setCardNo("0125");
        user.setCardType(2);
        user.setUserName("张三");
        user.setAddress("gfff");

        certOperWithPin.updateUserInfo(user, defaultPin, "");

    }

    @Override
    public void updateUserInfoCallBack(ApplyCertResultVo applyCertResultVo) {
        // Three named branches: success, input data error, and 184549401. Other names assert
        // nothing.
        if (caseName.equals("UpdateUserInfor")) {
            assertEquals(applyCertResultVo.getResultCode(), 0);
        } else if (caseName.equals("UpdateUserInforError")) {
            assertEquals(applyCertResultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
        } else if (caseName.equals("UpdateUserInforError1")) {
            assertEquals(applyCertResultVo.getResultCode(), 184549401);
        }
    }

    @Test
    public void testUpdateEntInfoValid() {
        caseName = "updateEnterInfor";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();

        // The enterprise info update checks success inside its own anonymous callback, unlike the
        // user info update, which reads ProcessCode.
        certManager.updateEnterpriseInfoAsync(enterprise, "", new UpdateEntInfoCallBack() {
            @Override
            public void updateEntInfoCallBack(ApplyCertResultVo applyCertResultVo) {
                assertEquals(applyCertResultVo.getResultCode(), 0);
            }
        });
    }


    @Test
    public void testUpdateEntInfoError() {
        caseName = "updateEnterInforError";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        // Both the credit code and the contact card number are emptied here, while the CSR and
        // apply error tests empty only the card number.
        enterprise.setEntCreditCode("");
        enterprise.setContactCardNo("");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certOperWithoutPin.updateEntInfo(enterprise, "");
    }

    @Test
    public void testUpdateEntInfoError1() {
        caseName = "updateEnterInforError1";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        // Data identical to the success case, and "updateEnterInforError1" makes the shared
        // handler expect 184549401.
        certOperWithoutPin.updateEntInfo(enterprise, "");
    }

    @Test
    public void testUpdateEntInfoWithPin() {
        caseName = "updateEnterInfor";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        // The PIN sits between the enterprise object and the trailing empty string, as in the user
        // info update.
        certOperWithPin.updateEntInfo(enterprise, defaultPin, "");
    }

    @Test
    public void testUpdateEntInfoWithPinError() {
        caseName = "updateEnterInforError";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("");
        enterprise.setContactCardNo("");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");


        certOperWithPin.updateEntInfo(enterprise, defaultPin, "");
    }

    @Test
    public void testUpdateEntInfoWithPinError1() {
        caseName = "updateEnterInforError1";
        Enterprise enterprise = new Enterprise();
        enterprise.setEntName("企业名称");
        enterprise.setEntCreditCode("14561646");
        enterprise.setContactCardNo("11112");
        enterprise.setContactCardType(2);
        enterprise.setContactMan("张三");
        certOperWithPin.updateEntInfo(enterprise, defaultPin, "");
    }

    @Override
    public void updateEntInfoCallBack(ApplyCertResultVo resultVo) {
        // Same structure as the user info handler: success, input data error, and 184549401 for
        // the Error1 name.
        if (caseName.equals("updateEnterInfor")) {
            assertEquals(resultVo.getResultCode(), 0);
        } else if (caseName.equals("updateEnterInforError")) {
            assertEquals(resultVo.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());
        } else if (caseName.equals("updateEnterInforError1")) {
            assertEquals(resultVo.getResultCode(), 184549401);
        }
    }

    @Test
    public void testExportSessionKey() {
        // The callback only prints the result code and description, so this test passes whatever
        // the outcome unless the call throws.
        ServiceFactoryImpl.initInstance(mContext).getSessionKeyManager().exportSessionKey("123456879", new ExportSessionKeyCallBack() {
            @Override
            public void exportSessionKeyCallBack(ResultVo resultVo) {
                System.out.println("----sessionKey-------->>" + resultVo.getResultCode());
                System.out.println("----sessionKey-------->>" + resultVo.getResultDesc());
            }
        });
    }


    @Test
    public void testExportSessionKeyInvalid() {
        String exportSessionKey = "";
        // An empty session-key argument is expected to leave 184549385 in ProcessCode.
        symmetricWithoutPin.exportSessionKey(exportSessionKey);
        assertEquals(ProcessCode.resultCode, 184549385);
    }

    @Test
    public void testEncryptDataValid() {
        // encryptData returns its outcome as a "code-description" string. The three encrypt tests
        // pass the same empty input and compare against the success text, the parameter-error text
        // "参数错误" and a key-not-found text with a hex prefix.
        assertEquals(symmetricWithoutPin.encryptData(""), "0-成功");
    }


    @Test
    public void testEncryptDataBadParam() {
        assertEquals(symmetricWithoutPin.encryptData(""), "参数错误");
    }

    @Test
    public void testEncryptDataNoKey() {
        assertEquals(symmetricWithoutPin.encryptData(""), "0X0B000010-密钥未发现");
    }

    @Test
    public void testDecryptDataValid() {
        // Uses junit.framework.Assert directly. AndroidTestCase inherits the same assertEquals, so
        // the check is identical to the neighbouring tests.
        Assert.assertEquals(symmetricWithoutPin.decryptData(""), "0-成功");
    }

    @Test
    public void testDecryptDataBadParam() {
        // As with encryption, the three decrypt tests share one empty input and differ only in the
        // result string they expect.
        assertEquals(symmetricWithoutPin.decryptData(""), "参数错误");
    }

    @Test
    public void testDecryptDataNoKey() {
        assertEquals(symmetricWithoutPin.decryptData(""), "0X0B000010-密钥未发现");
    }

    @Test
    public void testCryptoStringValid() {
        cryptoUtil = ServiceFactoryImpl.initInstance(mContext).getPriKeyCrypto();
        // pubKeyEncrypt returns the same "code-description" string form, and "0-成功" marks success.
        String result = cryptoUtil.pubKeyEncrypt("dsgdv", "ssfsfsf");
        LogHelper.e("返回的结果", "返回的结果" + result);
        assertEquals(result, "0-成功");
    }

    @Test
    public void testPubKeyEncryptBadParam() {
        // A bad parameter is reported as the bare text "参数错误", with no numeric prefix.
        Assert.assertEquals(asymmetricWithoutPin.pubKeyEncrypt("",""),"参数错误");
    }

    @Test
    public void testPubKeyEncryptBadCert() {
        // A certificate encoding failure comes back as a hex-prefixed code followed by its
        // description, "证书编码错误".
        Assert.assertEquals(asymmetricWithoutPin.pubKeyEncrypt("",""),"0X0B000036-证书编码错误");
    }

    @Test
    public void testPriKeyDecryptValid() {
        cryptoUtil = ServiceFactoryImpl.initInstance(mContext).getPriKeyCrypto();
        // The async private-key decrypt reports through AsymdencryptResultVo, and the anonymous
        // callback asserts success.
        cryptoUtil.decryptPriKeyAsync("sfdasds", new PriKeyDecryptCallBack() {

            @Override
            public void priKeyDecryptCallBack(AsymdencryptResultVo asymdencryptResultVo) {
                LogHelper.e("asymdencryptResultVo", asymdencryptResultVo.getResultDesc());
                assertEquals(asymdencryptResultVo.getResultCode(), 0);
            }
        });

    }

    @Test
    public void testPriKeyDecryptDisabled() {
        String base64DataFirst = "";
        // The synchronous decrypt's return value is ignored. An empty input is judged by the code
        // 184549385 it leaves in ProcessCode.
        asymmetricWithoutPin.priKeyDecrypt(base64DataFirst);
        assertEquals(ProcessCode.resultCode, 184549385);
    }

    @Test
    public void testEnvDataAes() {
        digitalEnvelope = ServiceFactoryImpl.initInstance(mContext).getEnvelopeCrypto();
        // Envelopes data with "AES_CBC" as the symmetric mode. Nothing is asserted, and only
        // resultDesc is logged.
        digitalEnvelope.envData("sdgdsgsvfsfs", "AES_CBC", "ggsfsfsf");
        LogHelper.e("返回的结果", ProcessCode.resultDesc);
    }

    @Test
    public void testEnvDataBadParam() {
        // The PKCS7 envelope call with three empty strings returns the bare parameter-error text
        // in one test and the certificate-encoding text in the next.
        Assert.assertEquals(pkcs7WithoutPin.envData("","",""),"参数错误");
    }

    @Test
    public void testEnvDataBadCert() {
        Assert.assertEquals(pkcs7WithoutPin.envData("","",""),"0X0B000036-证书编码错误");
    }

    @Test
    public void testEnvDigest() {
        digitalEnvelope = ServiceFactoryImpl.initInstance(mContext).getEnvelopeCrypto();
        // getP7SignDataInfo returns its result as a string, which is logged next to the static
        // description.
        String result = digitalEnvelope.getP7SignDataInfo("sdsdsa", 1, 0);
        LogHelper.e("返回的结果", ProcessCode.resultDesc);
        LogHelper.e("返回的结果", result);
    }

    @Test
    public void testP7SignInfoBadParam() {
        // The P7 sign-info call returns a string. With empty data and two zero ints, one test
        // expects the parameter-error text and the other the parse-failure text "解析P7签名值失败".
        Assert.assertEquals(pkcs7WithoutPin.getP7SignDataInfo("",0,0),"参数错误");
    }

    @Test
    public void testP7SignInfoBadValue() {
        Assert.assertEquals(pkcs7WithoutPin.getP7SignDataInfo("",0,0),"0X0B000039-解析P7签名值失败");
    }

    @Test
    public void testDisEnvDataValid() {
        digitalEnvelope = ServiceFactoryImpl.initInstance(mContext).getEnvelopeCrypto();
        // Opening an envelope asynchronously reports a DisEnvResultVo, and its anonymous callback
        // asserts success.
        digitalEnvelope.disEnvDataAsync("sdfsa", new DisEnvDataCallBack() {
            @Override
            public void disEnvDataCallBack(DisEnvResultVo disEnvResultVo) {
                LogHelper.e("返回的结果", disEnvResultVo.getResultDesc());
                assertEquals(disEnvResultVo.getResultCode(), 0);
            }
        });
    }


    @Test
    public void testDisEnvDataDisabled() {
        String base64Data = "";
        // The return value is ignored, and the empty input is judged by the 184549385 it leaves in
        // ProcessCode.
        pkcs7WithoutPin.disEnvData(base64Data);
        assertEquals(ProcessCode.resultCode, 184549385);
    }

    @Test
    public void testDisEnvDataBadCert() {
        String base64Data = "";
        // Same empty input as testDisEnvDataDisabled, checked against 184549432 instead.
        pkcs7WithoutPin.disEnvData(base64Data);
        assertEquals(ProcessCode.resultCode, 184549432);
    }

    @Test
    public void testSaveCertValid() {

        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        EncKeyInfo encKeyInfo = new EncKeyInfo();
        // EncKeyInfo carries an encryption-key type, the key itself and a PFX certificate PIN. The
        // error tests set only the key.
        encKeyInfo.setEncKeyType("12554");
        encKeyInfo.setEncKey("fdfgb");
        encKeyInfo.setPfxCertPin("155748");
        // saveCert is checked through ProcessCode, since it reports no result to this test
        // otherwise.
        certManager.saveCert("fjcjdjjd", "efsxbgfsda", encKeyInfo, "");

        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testSaveCertNoCert() {
        EncKeyInfo encKeyInfo = new EncKeyInfo();
        encKeyInfo.setEncKey("fdfgb");
        // An empty second argument with only the key set is expected to give 184549385.
        certOperWithoutPin.saveCert("fjcjdjjd", "", encKeyInfo, "");
        assertEquals(ProcessCode.resultCode, 184549385);
    }

    @Test
    public void testSaveCertBadCert() {
        EncKeyInfo encKeyInfo = new EncKeyInfo();
        encKeyInfo.setEncKey("fdfgb");
        // A non-empty second argument with only the key set is expected to give 184549401.
        certOperWithoutPin.saveCert("fjcjdjjd", "efsxbgfsda", encKeyInfo, "");
        assertEquals(ProcessCode.resultCode, 184549401);
    }


    @Test
    public void testCertManagerRelease() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // The certificate number that getCertNo returns is discarded, and only the code it leaves
        // in ProcessCode is checked.
        certManager.getCertNo();
        assertEquals(ProcessCode.resultCode, 0);
    }


    @Test
    public void testExportUserCertDisabled() {
        // The exported certificate is not inspected, and success or failure is read from the
        // 184549402 expected in ProcessCode.
        certOperWithoutPin.exportUserCert();
        assertEquals(ProcessCode.resultCode, 184549402);
    }

    @Test
    public void testCertManagerClose() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // The exchange-certificate export on the manager is expected to leave code 0. Its return
        // value is not used.
        certManager.exportExChangeUserCert();
        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testExportUserCertBadCode() {
        certOperWithoutPin.exportUserCert();
        assertEquals(ProcessCode.resultCode, 184549402);
    }

    @Test
    public void testGetCertInfoValid() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // getCertInfo takes an int selector and returns a string, which is logged. Only the code
        // is checked.
        String certJson = certManager.getCertInfo(1);
        LogHelper.e("返回结果描述", certJson);
        assertEquals(ProcessCode.resultCode, 0);
    }

    @Test
    public void testGetCertInfoIndexZero() {
        // Selector 0 is expected to give 184549385, and the next test expects 184549402 for
        // selector 1 on the cert-oper object.
        certOperWithoutPin.getCertInfo(0);
        assertEquals(ProcessCode.resultCode, 184549385);
    }

    @Test
    public void testGetCertInfoIndexOne() {
        certOperWithoutPin.getCertInfo(1);
        assertEquals(ProcessCode.resultCode, 184549402);
    }

    @Test
    public void testGetCertInfoByOid() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        // The OID lookup returns a string that is printed. These three OID tests pass the same
        // argument and assert nothing.
        String certResult = certManager.getCertInfoByOid("sfgaa");
        System.out.println("-----testGetCertInfoByOid--->>" + certResult);
    }

    @Test
    public void testGetCertInfoByOidAlt() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        String certResult = certManager.getCertInfoByOid("sfgaa");
        System.out.println("-----testGetCertInfoByOid--->>" + certResult);
    }

    @Test
    public void testGetCertInfoByOidAnother() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        String certResult = certManager.getCertInfoByOid("sfgaa");
        System.out.println("-----testGetCertInfoByOid--->>" + certResult);
    }


    @Test
    public void testUpdateCertStatusValid() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        System.out.println("----------->>开始1");
        caseName = "updateCertStatus";
        // The callback only prints. caseName selects a branch in the class's own
        // updateCertStatusCallBack, which this call is not given.
        certManager.updateCertStatus(1L, "", new UpdateCertStatusCallBack() {
            @Override
            public void updateCertStatusCallBack(ResultVo result) {

                System.out.println("----------->>结束"+result.getResultCode());
                System.out.println("----------->>结束"+result.getResultDesc());
            }
        });
    }

    @Test
    public void testUpdateCertStatusError() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        System.out.println("----------->>开始1");
        caseName = "updateCertStatusError";
        // Passes 0L instead of 1L and prints the outcome. Its name corresponds to the
        // input-data-error branch of the shared handler.
        certManager.updateCertStatus(0L, "", new UpdateCertStatusCallBack() {
            @Override
            public void updateCertStatusCallBack(ResultVo result) {

                System.out.println("----------->>结束"+result.getResultCode());
                System.out.println("----------->>结束"+result.getResultDesc());
            }
        });
    }

    @Test
    public void testUpdateCertStatusError1() {
        certManager = ServiceFactoryImpl.initInstance(mContext).getCertManager();
        System.out.println("----------->>开始1");
        caseName = "updateCertStatusError1";

        // Repeats the 1L call of the success test with a different caseName. The anonymous
        // callback again just prints.
        certManager.updateCertStatus(1L, "", new UpdateCertStatusCallBack() {
            @Override
            public void updateCertStatusCallBack(ResultVo resultVo) {
                System.out.println("----------->>结束"+resultVo.getResultCode());
                System.out.println("----------->>结束"+resultVo.getResultDesc());
            }
        });
    }

    @Override
    public void updateCertStatusCallBack(ResultVo result) {
        // Status 1L pairs with the success branch, and 0L pairs with the input-data-error branch.
        // "updateCertStatusError1" expects 184549402, and any other name asserts nothing.
        if (caseName.equals("updateCertStatus")) {
            assertEquals(result.getResultCode(),0);
        } else if (caseName.equals("updateCertStatusError")) {
            assertEquals(result.getResultCode(), ResultCodeConstant.SAR_IN_DATA_ERR.getResultCode());

        } else if (caseName.equals("updateCertStatusError1")) {
            assertEquals(result.getResultCode(), 184549402);
        }
    }

}
