/*
 * Detects changes to the enrolled biometrics through one AES key in AndroidKeyStore that requires
 * user authentication. createKey generates the key, or replaces it to set a new baseline.
 * createCipher gives an uninitialised AES/CBC cipher, and initCipher tries to initialise that
 * cipher with the stored key. initCipher returns true only when the key store reports the key as
 * permanently invalidated, which happens once new biometrics are enrolled. createKey must
 * therefore run before initCipher; otherwise no key exists and the answer is false. Below API 23,
 * every method does nothing and initCipher answers false.
 */
package com.selrotra.gcytmobile;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * 生物识别变更检测：AndroidKeyStore 中的 AES 密钥在录入新的指纹/人脸后失效
 */
public class CipherHelper {
    private static final String TAG = "CipherHelper";
    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "gcytmobile_biometric_key";
    /**
     * Lazily created singleton behind a synchronized getter. The object holds no state of its own;
     * every instance works on the same key alias.
     */
    private static CipherHelper instance;

    public static synchronized CipherHelper getInstance() {
        if (instance == null) {
            instance = new CipherHelper();
        }
        return instance;
    }

    /**
     * AES/CBC/PKCS7Padding，不可用时返回 null
     */
    public Cipher createCipher() {
        try {
            // The transformation must match the block mode and padding the key was generated with.
            // Otherwise, init fails with an error other than invalidation, which is reported as
            // false.
            return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Exception e) {
            Log.e(TAG, "createCipher: " + e);
            return null;
        }
    }

    /**
     * forceNew 为 false 时仅在密钥不存在时生成；为 true 时删除后重新生成，作为新的基准
     */
    public void createKey(Context context, boolean forceNew) {
        // KeyGenParameterSpec and the AndroidKeyStore key generator need API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
            // AndroidKeyStore must be loaded, with no input stream, before aliases can be queried.
            keyStore.load(null);
            if (keyStore.containsAlias(KEY_ALIAS)) {
                if (!forceNew) {
                    return;
                }
                // Deleting before generating under the same alias makes the new key the baseline
                // that later initCipher calls test against.
                keyStore.deleteEntry(KEY_ALIAS);
            }
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            // Failures are only logged. The caller cannot tell whether a key now exists.
            Log.e(TAG, "createKey: " + e);
        }
    }

    /**
     * 仅当密钥因生物识别变更而失效（KeyPermanentlyInvalidatedException）时返回 true
     */
    public boolean initCipher(Cipher cipher) {
        if (cipher == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
            keyStore.load(null);
            // AndroidKeyStore entries take no password, hence null.
            SecretKey key = (SecretKey) keyStore.getKey(KEY_ALIAS, null);
            if (key == null) {
                return false;
            }
            // Serves only as a probe. The cipher is not used for data here; initialising it is
            // what makes an invalidated key throw.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return false;
        } catch (KeyPermanentlyInvalidatedException e) {
            return true;
        } catch (Exception e) {
            // Any other failure is treated as unchanged biometrics, not as a change.
            Log.e(TAG, "initCipher: " + e);
            return false;
        }
    }
}
