/*
 * Declares one accessor per service, so callers get the managers, the platform APIs and the cache
 * database through a single factory instead of building them. The interface fixes no lifetime or
 * selection rule; ServiceFactoryImpl supplies both by caching each object and choosing between
 * implementations by configuration switches or network state.
 */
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
    ComponentFactory getComponentFactory();

    CertManager getCertManager();

    SignManager getSignManager();

    SessionKeyManager getSessionKeyManager();

    PriKeyCrypto getPriKeyCrypto();

    EnvelopeCrypto getEnvelopeCrypto();

    PinManager getPinManager();

    CertificateApi getCertificateApi();

    /**
     * ServiceFactoryImpl picks the NetworkApi by net_switch, separately from the switch named in
     * the comment on getSignatureApi.
     */
    NetworkApi getNetworkApi();

    /**
     * The signature, device-crypto and certificate APIs share one configuration switch in the implementation.
     */
    SignatureApi getSignatureApi();

    DeviceCryptoApi getDeviceCryptoApi();

    /**
     * The implementation is chosen by its own view_switch.
     */
    PinCallbackApi getPinCallbackApi();

    AppContainerApi getAppContainerApi();

    UserLogApi getUserLogApi();

    SofDatabase getSofDatabase();


}
