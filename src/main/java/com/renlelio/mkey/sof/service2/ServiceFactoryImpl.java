/*
 * Hands out one process-wide instance of each service, created on first request and kept in static
 * fields, so every ServiceFactoryImpl object and every caller share the same managers.
 * initInstance stores the Android Context that the getters pass on, while getInstance leaves it
 * alone, so until initInstance has run the getters hand a null appContext to constructors and
 * rebind calls. Some implementations are picked by NetworkUtils.isNetworkAvailable and others by
 * comparing ConstantPartOfConfig switches with "1" and "0"; once an object is cached the choice
 * holds for the rest of the process. Six getters rebind their cached object to the current
 * appContext on each later call, while the others never receive a context from the factory.
 */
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
     * Static caches with one slot per service, null until the matching getter first stores an
     * object; being static, they are shared by all instances of this class.
     */
    private static CertManager cachedCertManager;
    private static EnvelopeCrypto cachedEnvelopeCrypto;
    private static SignManager cachedSignManager;
    private static SessionKeyManager cachedSessionKeyManager;
    private static AppContainerApi cachedAppContainerApi;
    private static DeviceCryptoApi cachedDeviceCryptoApi;
    private static CertificateApi cachedCertificateApi;
    private static UserLogApi cachedUserLogApi;

    /**
     * Written only by initInstance and read at call time by every getter that passes a context, so
     * a later initInstance with a new Context reaches the rebinding getters on their next call.
     */
    private static Context appContext;
    /**
     * The single factory returned by both getInstance and initInstance.
     */
    private static ServiceFactory cachedServiceFactory;
    private static PriKeyCrypto cachedPriKeyCrypto;
    private static ComponentFactory cachedComponentFactory;
    private static SignatureApi cachedSignatureApi;
    private static SofDatabase cachedSofDatabase;
    private static NetworkApi cachedNetworkApi;
    private static PinManager cachedPinManager;
    private static PinCallbackApi cachedPinCallbackApi;
    // 配置开关的取值：开启 / 关闭
    private String enabledValue  = "1";
    private String disabledValue ="0";


    /**
     * Creates the shared factory on first use without setting appContext; context-taking services
     * get a null context unless initInstance has already run.
     */
    public static ServiceFactory getInstance() {
        if (cachedServiceFactory == null) {
            cachedServiceFactory = new ServiceFactoryImpl();
        }
        return cachedServiceFactory;
    }

    /**
     * 获取ServiceFactoryImpl初始化内容
     */
    public static ServiceFactory initInstance(Context context) {
        // Assigned before the null check, so a repeat call with a new Context replaces the stored
        // one even when the factory already exists.
        appContext = context;
        if (cachedServiceFactory == null) {
            cachedServiceFactory = new ServiceFactoryImpl();
        }
        return cachedServiceFactory;
    }

    @Override
    public ComponentFactory getComponentFactory() {
        // The first call builds an Initializer with the current context; each later call reuses it
        // and re-runs initComponents with appContext.
        if (cachedComponentFactory == null) {
            cachedComponentFactory = new Initializer(appContext);
        } else {
            cachedComponentFactory.initComponents(appContext);
        }
        return cachedComponentFactory;
    }

    @Override
    public CertManager getCertManager() {

        // Both branches build a CertApplyProcessor from appContext; later calls only rebind the
        // cached processor through bindContext.
        if (cachedCertManager == null) {
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                cachedCertManager= new CertApplyProcessor(appContext);
            } else {
                cachedCertManager= new CertApplyProcessor(appContext);

            }
        } else {
            cachedCertManager.bindContext(appContext);
        }
        return cachedCertManager;
    }

    /**
     * 获取签名管理器
     */

    @Override
    public SignManager getSignManager() {
        // Signer is built once; each later call re-runs initSignManager with the current
        // appContext.
        if (cachedSignManager == null) {
            cachedSignManager= new Signer(appContext);
        } else {
            cachedSignManager.initSignManager(appContext);
        }
        return cachedSignManager;
    }

    @Override
    public SessionKeyManager getSessionKeyManager() {

        // Network state at the first call fixes the type: reachable gives SessionKeyDelegate,
        // otherwise SessionKeyHandler. Later calls return the cached object without checking the
        // network again.
        if (cachedSessionKeyManager == null) {
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                cachedSessionKeyManager = new SessionKeyDelegate();
            } else {
                cachedSessionKeyManager = new SessionKeyHandler();
            }
        }
        return cachedSessionKeyManager;
    }

    /**
     * 私钥解密操作接口
     */
    @Override
    public PriKeyCrypto getPriKeyCrypto() {

        // Same one-time choice by network state: PriKeyDecryptor when reachable, AsymDecryptor
        // when not.
        if (cachedPriKeyCrypto == null) {
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                cachedPriKeyCrypto = new PriKeyDecryptor();
            } else {
                cachedPriKeyCrypto = new AsymDecryptor();
            }
        }
        return cachedPriKeyCrypto;
    }

    /**
     * 信封加密操作接口
     */
    @Override
    public EnvelopeCrypto getEnvelopeCrypto() {

        // Same one-time choice by network state: DisEnvDecryptor when reachable,
        // P7EnvelopeProcessor when not.
        if (cachedEnvelopeCrypto == null) {
            if (NetworkUtils.isNetworkAvailable(appContext)) {
                cachedEnvelopeCrypto = new DisEnvDecryptor();
            } else {
                cachedEnvelopeCrypto = new P7EnvelopeProcessor();
            }
        }
        return cachedEnvelopeCrypto;
    }

    @Override
    public PinManager getPinManager() {

        // PinOperationHandler is built once; later calls re-run initPinManager with the current
        // appContext.
        if (cachedPinManager == null) {
            cachedPinManager = new PinOperationHandler(appContext);
        } else {
            cachedPinManager.initPinManager(appContext);
        }
        return cachedPinManager;
    }

    /**
     * 证书密钥操作接口
     */
    @Override
    public CertificateApi getCertificateApi() {

        // secure_switch "1" gives CertOperationsImpl and "0" gives DemoCertOperations. Because
        // equals is called on the constant strings, a null switch raises no exception; it matches
        // neither branch, like any other value, so the slot stays null, null is returned, and the
        // next call tests the switch again.
        if (cachedCertificateApi == null) {
            if (enabledValue.equals(ConstantPartOfConfig.secure_switch)) {
                cachedCertificateApi = new CertOperationsImpl();
            } else  if (disabledValue.equals(ConstantPartOfConfig.secure_switch)){
                cachedCertificateApi = new DemoCertOperations();
            }
        }
        return cachedCertificateApi;
    }

    /**
     * 网络访问操作
     */
    @Override
    public NetworkApi getNetworkApi() {

        // net_switch "1" gives CertNetworkClient built with appContext, "0" gives FixedNetService,
        // and any other value returns null. Once cached, each call passes the current appContext
        // through initContext.
        if (cachedNetworkApi == null) {
            if (enabledValue.equals(ConstantPartOfConfig.net_switch)) {
                cachedNetworkApi = new CertNetworkClient(appContext);
            } else if (disabledValue.equals(ConstantPartOfConfig.net_switch) ) {
                cachedNetworkApi = new FixedNetService();
            }
        } else {
            cachedNetworkApi.initContext(appContext);
        }
        return cachedNetworkApi;
    }

    @Override
    public SignatureApi getSignatureApi() {

        // Follows the same "1", "0" or null rule as getCertificateApi: NativeP7Processor or
        // SampleP7Processor.
        if (cachedSignatureApi == null) {
            // This uses the same secure_switch as the certificate and device-crypto APIs, so all three always
            // switch together.
            if (enabledValue.equals(ConstantPartOfConfig.secure_switch)) {
                cachedSignatureApi = new NativeP7Processor();
            } else if (disabledValue.equals(ConstantPartOfConfig.secure_switch)) {
                cachedSignatureApi = new SampleP7Processor();
            }
        }
        return cachedSignatureApi;
    }

    @Override
    public DeviceCryptoApi getDeviceCryptoApi() {

        if (cachedDeviceCryptoApi == null) {
            // secure_switch "1" gives SkfDelegate and "0" gives SkfStubDevice; any other value
            // leaves the slot null.
            if (enabledValue.equals(ConstantPartOfConfig.secure_switch)) {
                cachedDeviceCryptoApi = new SkfDelegate();
            } else if (disabledValue.equals(ConstantPartOfConfig.secure_switch)) {
                cachedDeviceCryptoApi = new SkfStubDevice();
            }
        }
        return cachedDeviceCryptoApi;
    }

    /**
     * PIN码界面操作
     */
    @Override
    public PinCallbackApi getPinCallbackApi() {

        // view_switch "1" gives PinActivityLauncher and "0" gives MockPinFlow; any other value
        // returns null and is tested again on the next call.
        if (cachedPinCallbackApi == null) {
            if (enabledValue.equals(ConstantPartOfConfig.view_switch)) {
                cachedPinCallbackApi = new PinActivityLauncher();
            } else if (disabledValue.equals(ConstantPartOfConfig.view_switch)) {
                cachedPinCallbackApi = new MockPinFlow();
            }
        }
        return cachedPinCallbackApi;
    }

    /**
     * 应用数据操作
     */
    @Override
    public AppContainerApi getAppContainerApi() {

        if (cachedAppContainerApi == null) {
            // Fixed implementation with no switch or context involved.
            cachedAppContainerApi = new MKeyStoreDelegate();
        }
        return cachedAppContainerApi;
    }

    /**
     * 文件操作
     */
    @Override
    public UserLogApi getUserLogApi() {
        if (cachedUserLogApi == null) {
            // Fixed implementation, built once with no context.
            cachedUserLogApi = new UserLogDao();
        }
        return cachedUserLogApi;
    }

    /**
     * 提供缓存数据库和方法接口
     */
    @Override
    public SofDatabase getSofDatabase() {
        // The database is built with the context current at the first call; later calls swap in
        // the current appContext through setContext.
        if (cachedSofDatabase == null) {
            cachedSofDatabase = new SofDatabase(appContext);
        } else {
            cachedSofDatabase.setContext(appContext);
        }
        return cachedSofDatabase;
    }


}
