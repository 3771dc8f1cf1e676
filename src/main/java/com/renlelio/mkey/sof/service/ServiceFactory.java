package com.renlelio.mkey.sof.service;

import com.renlelio.mkey.sof.cert.CertManager;
import com.renlelio.mkey.sof.cert.ComponentFactory;
import com.renlelio.mkey.sof.cert.EnvelopeCrypto;
import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.cert.PriKeyCrypto;
import com.renlelio.mkey.sof.cert.SessionKeyManager;
import com.renlelio.mkey.sof.cert.SignManager;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.CertificateApi;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.cert.store.PinCallbackApi;
import com.renlelio.mkey.sof.cert.store.SignatureApi;
import com.renlelio.mkey.sof.cert.store.UserLogApi;
import com.renlelio.mkey.sof.utils.SofDatabase;

/**
 * 服务提供工厂类
 */

public interface ServiceFactory {
    /**
     * Getter names do not match their return types (for example getSignProvider returns a
     * CertManager), so choose a method by its type, not by its name.
     */
    ComponentFactory getSessionProvider();

    CertManager getSignProvider();

    SignManager getUpdateProvider();

    SessionKeyManager getSyncProvider();

    PriKeyCrypto getCertProvider();

    EnvelopeCrypto getLoginProvider();

    PinManager getAuthProvider();

    CertificateApi getKeyProvider();

    NetworkApi getNetProvider();

    /**
     * The secure, code and key providers share one configuration switch in the implementation.
     */
    SignatureApi getSecureProvider();

    DeviceCryptoApi getCodeProvider();

    PinCallbackApi getViewProvider();

    AppContainerApi getDataProvider();

    UserLogApi getFileProvider();

    SofDatabase getCacheProvider();


}
