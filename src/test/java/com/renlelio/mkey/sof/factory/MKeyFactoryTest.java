/*
 * Checks that the factory's MKey objects validate their arguments, and that before initialize they
 * return null or false and set getLastError. The three factory variants are tested, each given the
 * test Application as context and never initialized. Arguments are checked before initialization,
 * and a key size is accepted for any algorithm name.
 */
package com.renlelio.mkey.sof.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.mkey.MKey;
import com.renlelio.mkey.sof.mkey.MKeyWithPin;
import com.renlelio.mkey.sof.mkey.MKeyWithoutPin;
import com.renlelio.mkey.sof.service2.FactoryReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The factory's objects check their arguments, then refuse every use before initialize.
 */
@RunWith(RobolectricTestRunner.class)
public class MKeyFactoryTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clears any initialization left by an earlier test, so every object starts out
        // uninitialized.
        FactoryReset.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static void assertLastError(MKey mKey, ResultCodeConstant expected) {
        assertEquals(expected.getResultCode(), mKey.getLastError().getResultCode());
    }

    @Test
    public void everyObjectRefusesUseBeforeInitialize() {
        // Three variants: two without PIN, cache and no cache, and one with PIN. Each getter
        // returns null and each action false, with SAR_NOT_INITIALIZE as the last error.
        MKeyWithoutPin cache = MKeyFactory.getMKeyWithoutPinCacheInstance().setContext(app);
        MKeyWithoutPin noCache = MKeyFactory.getMKeyWithoutPinNoCacheInstance().setContext(app);
        MKeyWithPin withPin = MKeyFactory.getMKeyWithPinInstance().setContext(app);
        for (MKeyWithoutPin mKey : new MKeyWithoutPin[]{cache, noCache}) {
            assertNull(mKey.getSignatureInstance("apply01", "张三", "SM2_1", "SM3_SM2"));
            assertLastError(mKey, ResultCodeConstant.SAR_NOT_INITIALIZE);
            assertNull(mKey.getCertOperInstance("apply01", "张三", "RSA", 2048, false));
            assertLastError(mKey, ResultCodeConstant.SAR_NOT_INITIALIZE);
            assertNull(mKey.getAsymmetricInstance("apply01", "张三", "SM2_1"));
            assertLastError(mKey, ResultCodeConstant.SAR_NOT_INITIALIZE);
            assertNull(mKey.getSymmetricInstance("apply01", "张三", "SM2_1", "SM4_ECB"));
            assertLastError(mKey, ResultCodeConstant.SAR_NOT_INITIALIZE);
            assertNull(mKey.getPKCS7Instance("apply01", "张三", "RSA"));
            assertLastError(mKey, ResultCodeConstant.SAR_NOT_INITIALIZE);
        }
        assertNull(withPin.getSignatureInstance("apply01", "张三", "RSA", "SHA256_RSA"));
        assertLastError(withPin, ResultCodeConstant.SAR_NOT_INITIALIZE);
        assertNull(withPin.getCertOperInstance("apply01", "张三", "SM2_1", 256, true));
        assertLastError(withPin, ResultCodeConstant.SAR_NOT_INITIALIZE);
        assertFalse(withPin.modifyPIN("123456", "654321"));
        assertLastError(withPin, ResultCodeConstant.SAR_NOT_INITIALIZE);
        assertFalse(withPin.deleteKey());
        assertLastError(withPin, ResultCodeConstant.SAR_NOT_INITIALIZE);
        // getVersion is the one call that answers without initialize.
        assertEquals("1.1.2", withPin.getVersion());
    }

    @Test
    public void createMethodsCheckTheApplyNumberFirst() {
        MKeyWithoutPin mKey = MKeyFactory.getMKeyWithoutPinCacheInstance().setContext(app);
        // An empty apply number is a data error and a 17-character one a length error. An RSA key
        // of 11 bits is a data error. All three are reported before the initialization check.
        assertNull(mKey.getCertOperInstance("", "张三", "SM2_1", 256, false));
        assertLastError(mKey, ResultCodeConstant.SAR_IN_DATA_ERR);
        assertNull(mKey.getCertOperInstance("12345678901234567", "张三", "SM2_1", 256, false));
        assertLastError(mKey, ResultCodeConstant.SAR_IN_DATA_LEN_ERR);
        assertNull(mKey.getCertOperInstance("apply01", "张三", "RSA", 11, false));
        assertLastError(mKey, ResultCodeConstant.SAR_IN_DATA_ERR);
        assertNull(mKey.getSignatureInstance("", "张三", "SM2_1", "SM3_SM2"));
        assertLastError(mKey, ResultCodeConstant.SAR_IN_DATA_ERR);
        assertNull(mKey.getSignatureInstance("12345678901234567", "张三", "SM2_1", "SM3_SM2"));
        assertLastError(mKey, ResultCodeConstant.SAR_IN_DATA_LEN_ERR);
    }

    @Test
    public void unknownAlgorithmIsRefusedWithoutACrash() {
        MKeyWithoutPin mKey = MKeyFactory.getMKeyWithoutPinNoCacheInstance().setContext(app);
        // The signature and symmetric getters check the algorithm name before initialization.
        assertNull(mKey.getSignatureInstance("apply01", "张三", "ECDSA", "SM3_SM2"));
        assertLastError(mKey, ResultCodeConstant.SAR_ALGO_TYPE_ERR);
        assertNull(mKey.getSymmetricInstance("apply01", "张三", "SM2_1", "RC4"));
        assertLastError(mKey, ResultCodeConstant.SAR_ALGO_TYPE_ERR);
        // Certificate objects check the algorithm only through the key size, then initialization.
        assertNull(mKey.getCertOperInstance("apply01", "张三", "ECDSA", 256, false));
        assertLastError(mKey, ResultCodeConstant.SAR_NOT_INITIALIZE);
    }
}
