/*
 * Checks how ServiceFactoryImpl.initInstance chooses providers: switches at "0" select the
 * alternate implementations, a null or unknown switch leaves that provider null, and with no
 * active network the session-key, private-key and envelope providers are exactly the local
 * classes. Each test resets the statics first, so initInstance builds anew from the switches set
 * just before it.
 */
package com.renlelio.mkey.sof.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.renlelio.mkey.sof.cert.api.DemoCertOperations;
import com.renlelio.mkey.sof.cert.api.FixedNetService;
import com.renlelio.mkey.sof.cert.api.MockPinFlow;
import com.renlelio.mkey.sof.cert.api.SampleP7Processor;
import com.renlelio.mkey.sof.cert.api.SkfStubDevice;
import com.renlelio.mkey.sof.cert.apply.AsymDecryptor;
import com.renlelio.mkey.sof.cert.apply.P7EnvelopeProcessor;
import com.renlelio.mkey.sof.cert.apply.SessionKeyHandler;
import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.mkey.sof.service.ServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config switches and the network state pick the providers the SDK runs on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryImplTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets the switches to their file values; each test then overrides only the switches it
        // cares about.
        FactoryReset.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void switchesAtZeroBuildTheAlternates() {
        ConstantPartOfConfig.view_switch = "0";
        ConstantPartOfConfig.net_switch = "0";
        ConstantPartOfConfig.secure_switch = "0";
        // The switches are assigned before this call so the factory is built from them.
        ServiceFactory factory = ServiceFactoryImpl.initInstance(app);
        assertTrue(factory.getNetworkApi() instanceof FixedNetService);
        assertTrue(factory.getCertificateApi() instanceof DemoCertOperations);
        assertTrue(factory.getSignatureApi() instanceof SampleP7Processor);
        assertTrue(factory.getDeviceCryptoApi() instanceof SkfStubDevice);
        assertTrue(factory.getPinCallbackApi() instanceof MockPinFlow);
    }

    @Test
    public void unsetSwitchGivesNoProvider() {
        // A null net_switch leaves no network provider, and the unknown value "2" for
        // secure_switch leaves no signature provider.
        ConstantPartOfConfig.net_switch = null;
        ConstantPartOfConfig.secure_switch = "2";
        ServiceFactory factory = ServiceFactoryImpl.initInstance(app);
        assertNull(factory.getNetworkApi());
        assertNull(factory.getSignatureApi());
    }

    @Test
    public void offlineBuildsTheLocalTwins() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the connectivity manager reports the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ServiceFactory factory = ServiceFactoryImpl.initInstance(app);
        // Exact class equality rather than instanceof, so a subclass of these providers would fail
        // the check.
        assertEquals(SessionKeyHandler.class, factory.getSessionKeyManager().getClass());
        assertEquals(AsymDecryptor.class, factory.getPriKeyCrypto().getClass());
        assertEquals(P7EnvelopeProcessor.class, factory.getEnvelopeCrypto().getClass());
    }
}
