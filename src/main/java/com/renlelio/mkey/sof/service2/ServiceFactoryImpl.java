package com.renlelio.mkey.sof.service2;

import android.content.Context;

import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.cert.CertManager;
import com.renlelio.mkey.sof.cert.ComponentFactory;
import com.renlelio.mkey.sof.cert.EnvelopeCrypto;
import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.cert.PriKeyCrypto;
import com.renlelio.mkey.sof.cert.SessionKeyManager;
import com.renlelio.mkey.sof.cert.SignManager;
import com.renlelio.mkey.sof.cert.apply.AsymDecryptor;
import com.renlelio.mkey.sof.cert.apply.CertApplyProcessor;
import com.renlelio.mkey.sof.cert.apply.DisEnvDecryptor;
import com.renlelio.mkey.sof.cert.apply.Initializer;
import com.renlelio.mkey.sof.cert.apply.P7EnvelopeProcessor;
import com.renlelio.mkey.sof.cert.apply.PinOperationHandler;
import com.renlelio.mkey.sof.cert.apply.PriKeyDecryptor;
import com.renlelio.mkey.sof.cert.apply.SessionKeyDelegate;
import com.renlelio.mkey.sof.cert.apply.SessionKeyHandler;
import com.renlelio.mkey.sof.cert.apply.Signer;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.CertificateApi;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.cert.store.PinCallbackApi;
import com.renlelio.mkey.sof.cert.store.SignatureApi;
import com.renlelio.mkey.sof.cert.store.UserLogApi;
import com.renlelio.mkey.sof.cert.api.CertNetworkClient;
import com.renlelio.mkey.sof.cert.api.FixedNetService;
import com.renlelio.mkey.sof.cert.api.CertOperationsImpl;
import com.renlelio.mkey.sof.cert.api.DemoCertOperations;
import com.renlelio.mkey.sof.cert.api.MKeyStoreDelegate;
import com.renlelio.mkey.sof.cert.api.MockPinFlow;
import com.renlelio.mkey.sof.cert.api.NativeP7Processor;
import com.renlelio.mkey.sof.cert.api.PinActivityLauncher;
import com.renlelio.mkey.sof.cert.api.SampleP7Processor;
import com.renlelio.mkey.sof.cert.api.SkfDelegate;
import com.renlelio.mkey.sof.cert.api.SkfStubDevice;
import com.renlelio.mkey.sof.cert.api.UserLogDao;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.SofDatabase;

/**
 * 服务提供工厂类
 */

public class ServiceFactoryImpl implements ServiceFactory {

    /**
     * All caches are static, so they are shared by every instance and live for the whole process.
     */
    private static CertManager cachedSignProvider;
    private static EnvelopeCrypto cachedNetProvider;
    private static SignManager cachedSessionProvider;
    private static SessionKeyManager cachedAuthProvider;
    private static AppContainerApi cachedDataProvider;
    private static DeviceCryptoApi cachedSecureProvider;
    private static CertificateApi cachedKeyProvider;
    private static UserLogApi cachedCertMgrProvider;

    private static Context appContext;
    /**
     * Field names do not match the getters that fill them; cachedSignProvider, for example, is set
     * only by getCertManager.
     */
    private static ServiceFactory cachedServiceFactory;
    private static PriKeyCrypto cachedCertDataProvider;
    private static ComponentFactory cachedCertProvider;
    private static SignatureApi cachedStatusProvider;
    private static SofDatabase cachedUtilsProvider;
    private static NetworkApi cachedCertFactoryProvider;
    private static PinManager cachedSyncProvider;
    private static PinCallbackApi cachedUpdateProvider;
    // 配置开关的取值：开启 / 关闭
    private String enabledValue  = "1";
    private String disabledValue ="0";


    public static ServiceFactory getInstance() {
        // Lazy creation without synchronization: two threads calling at the same time can each
        // build their own factory.
        if (cachedServiceFactory == null) {
            cachedServiceFactory = new ServiceFactoryImpl();
        }
        return cachedServiceFactory;
    }

    /**
     * 获取ServiceFactoryImpl初始化内容
     */
    public static ServiceFactory initInstance(Context context) {
        // The context is replaced on every call, even when the factory already exists; providers
        // created after this see the new context.
        appContext = context;
        // If getInstance was called before initInstance, appContext stays null until initInstance
        // is called.
        if (cachedServiceFactory == null) {
            cachedServiceFactory = new ServiceFactoryImpl();
        }
        return cachedServiceFactory;
    }

    @Override
    public ComponentFactory getComponentFactory() {
        // The first call builds the component; later calls pass the current appContext to the
        // cached one again.
        if (cachedCertProvider == null) {
            cachedCertProvider = new Initializer(appContext);
        } else {
            cachedCertProvider.initComponents(appContext);
        }
        return cachedCertProvider;
    }

    @Override
    public CertManager getCertManager() {

        // Both network branches build the same CertApplyProcessor, so network state does not
        // change the result here.
        if (cachedSignProvider == null) {
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                cachedSignProvider= new CertApplyProcessor(appContext);
            } else {
                cachedSignProvider= new CertApplyProcessor(appContext);

            }
        } else {
            // A cached provider is rebound to the current context on each call.
            cachedSignProvider.bindContext(appContext);
        }
        return cachedSignProvider;
    }

    /**
     * 获取签名管理器
     */

    @Override
    public SignManager getSignManager() {
        if (cachedSessionProvider == null) {
            cachedSessionProvider= new Signer(appContext);
        } else {
            cachedSessionProvider.initSignManager(appContext);
        }
        return cachedSessionProvider;
    }

    @Override
    public SessionKeyManager getSessionKeyManager() {

        // Network availability is checked only on first use; the choice is then cached for the
        // life of the process even if connectivity changes later.
        if (cachedAuthProvider == null) {
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                cachedAuthProvider = new SessionKeyDelegate();
            } else {
                cachedAuthProvider = new SessionKeyHandler();
            }
        }
        return cachedAuthProvider;
    }

    /**
     * 私钥解密操作接口
     */
    @Override
    public PriKeyCrypto getPriKeyCrypto() {

        // This is fixed at first call by network state: PriKeyDecryptor when online, AsymDecryptor
        // when offline.
        if (cachedCertDataProvider == null) {
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                cachedCertDataProvider = new PriKeyDecryptor();
            } else {
                cachedCertDataProvider = new AsymDecryptor();
            }
        }
        return cachedCertDataProvider;
    }

    /**
     * 信封加密操作接口
     */
    @Override
    public EnvelopeCrypto getEnvelopeCrypto() {

        // Online at first call gives DisEnvDecryptor, offline gives P7EnvelopeProcessor, and that
        // choice is never revisited.
        if (cachedNetProvider == null) {
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                cachedNetProvider = new DisEnvDecryptor();
            } else {
                cachedNetProvider = new P7EnvelopeProcessor();
            }
        }
        return cachedNetProvider;
    }

    @Override
    public PinManager getPinManager() {

        if (cachedSyncProvider == null) {
            cachedSyncProvider = new PinOperationHandler(appContext);
        } else {
            cachedSyncProvider.initPinManager(appContext);
        }
        return cachedSyncProvider;
    }

    /**
     * 证书密钥操作接口
     */
    @Override
    public CertificateApi getCertificateApi() {

        if (cachedKeyProvider == null) {
            // secure_switch is read only while the cache is empty; changing it afterwards has no
            // effect on this provider.
            if (enabledValue.equals(ConstantPartOfConfig.secure_switch)) {
                cachedKeyProvider = new CertOperationsImpl();
            } else  if (disabledValue.equals(ConstantPartOfConfig.secure_switch)){
                cachedKeyProvider = new DemoCertOperations();
            }
        }
        return cachedKeyProvider;
    }

    /**
     * 网络访问操作
     */
    @Override
    public NetworkApi getNetworkApi() {

        // Only a provider that already exists gets initContext; a new one receives the context
        // through its constructor only if it is a CertNetworkClient.
        if (cachedCertFactoryProvider == null) {
            if (enabledValue.equals(ConstantPartOfConfig.net_switch)) {
                cachedCertFactoryProvider = new CertNetworkClient(appContext);
            } else if (disabledValue.equals(ConstantPartOfConfig.net_switch) ) {
                cachedCertFactoryProvider = new FixedNetService();
            }
        } else {
            // Null is returned when net_switch holds neither value.
            cachedCertFactoryProvider.initContext(appContext);
        }
        return cachedCertFactoryProvider;
    }

    @Override
    public SignatureApi getSignatureApi() {

        if (cachedStatusProvider == null) {
            // This uses the same secure_switch as the certificate and device-crypto APIs, so all three always
            // switch together.
            if (enabledValue.equals(ConstantPartOfConfig.secure_switch)) {
                cachedStatusProvider = new NativeP7Processor();
            } else if (disabledValue.equals(ConstantPartOfConfig.secure_switch)) {
                cachedStatusProvider = new SampleP7Processor();
            }
        }
        return cachedStatusProvider;
    }

    @Override
    public DeviceCryptoApi getDeviceCryptoApi() {

        if (cachedSecureProvider == null) {
            if (enabledValue.equals(ConstantPartOfConfig.secure_switch)) {
                cachedSecureProvider = new SkfDelegate();
            } else if (disabledValue.equals(ConstantPartOfConfig.secure_switch)) {
                cachedSecureProvider = new SkfStubDevice();
            }
        }
        return cachedSecureProvider;
    }

    /**
     * PIN码界面操作
     */
    @Override
    public PinCallbackApi getPinCallbackApi() {

        if (cachedUpdateProvider == null) {
            // The literals "1" and "0" here match enabledValue and disabledValue.
            if ("1".equals(ConstantPartOfConfig.view_switch)) {
                cachedUpdateProvider = new PinActivityLauncher();
            } else if ("0".equals(ConstantPartOfConfig.view_switch)) {
                cachedUpdateProvider = new MockPinFlow();
            }
        }
        return cachedUpdateProvider;
    }

    /**
     * 应用数据操作
     */
    @Override
    public AppContainerApi getAppContainerApi() {

        if (cachedDataProvider == null) {
            cachedDataProvider = new MKeyStoreDelegate();
        }
        return cachedDataProvider;
    }

    /**
     * 文件操作
     */
    @Override
    public UserLogApi getUserLogApi() {
        if (cachedCertMgrProvider == null) {
            cachedCertMgrProvider = new UserLogDao();
        }
        return cachedCertMgrProvider;
    }

    /**
     * 提供缓存数据库和方法接口
     */
    @Override
    public SofDatabase getSofDatabase() {
        // appContext must already be set by initInstance, or the database is built with a null
        // context.
        if (cachedUtilsProvider == null) {
            cachedUtilsProvider = new SofDatabase(appContext);
        } else {
            cachedUtilsProvider.setContext(appContext);
        }
        return cachedUtilsProvider;
    }


}
