/*
 * Builds request parameter maps for a group of certificate, key, SMS, time and logging server
 * operations, and hands each map to NetworkUtils along with an endpoint constant from
 * ConstantOfITFURL. Each request method except asyncGetCurrentTime starts a fresh HashMap, adds
 * optional strings only when StringUtil.isEmpty reports them non-empty (some also under a length
 * cap), always adds primitive values, and then posts. The async methods post through postWithToken
 * and report through a NetResultCallBack. The sync methods return the NetResultVo from
 * postSynWithToken instead. The only shared state is the Context from the constructor or
 * initContext, which is passed to every network call, and User and Enterprise arguments go through
 * encryptSensitive before they are put in a map.
 */
package com.renlelio.mkey.sof.cert.api;

import android.content.Context;

import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.ParamDecryptor;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.SystemInfoUtil;
import com.renlelio.mkey.sof.utils.network.ConstantOfITFURL;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements NetworkApi with one field and no per-request state. Every map is local to its method,
 * so one instance can be reused for any number of calls, and each call uses whichever Context was
 * stored most recently.
 */
public class CertNetworkClient implements NetworkApi {

    /**
     * Passed to every NetworkUtils call and to SystemInfoUtil. asyncCheckApp also calls
     * getPackageName on it directly, so it must be non-null before that method runs.
     */
    private Context context;

    /**
     * Replaces the stored Context for all later calls. A call that has already handed its Context
     * to NetworkUtils keeps the reference it was given.
     */
    @Override
    public void initContext(Context ctx) {
        this.context = ctx;
    }

    /**
     * Sets the same field as initContext, so initContext is only needed to swap in a different
     * Context after construction.
     */
    public CertNetworkClient(Context ctx) {
        this.context = ctx;
    }

    /**
     * Makes no request and builds no map. It only asks NetworkUtils about connectivity, using the
     * stored Context.
     */
    @Override
    public boolean isOnline() {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * Sends the business identifiers and app token together with the calling app's package name
     * and an os marker. The reply arrives only through callBack.
     */
    @Override
    public void asyncCheckApp(String busiNo, String businessUserName, String appToken,
                               NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.CHECK_APP;

        // A new map per call means no key from an earlier request can reach this one.
        Map<String, Object> params = new HashMap<String, Object>();
        // Empty values are omitted entirely, not sent as empty strings. For example, an appToken
        // of "" gives a map with no appToken key at all.
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        if (!StringUtil.isEmpty(businessUserName)) {
            params.put("businessUserName", businessUserName);
        }
        if (!StringUtil.isEmpty(appToken)) {
            params.put("appToken", appToken);
        }

        // Always taken from the stored Context, not from the arguments, so it identifies whichever
        // app owns that Context.
        params.put("uniqueValue", this.context.getPackageName());
        // This value is an integer. asyncInitMKey sends os as a string instead.
        params.put("os", 1);

        // postWithToken receives the endpoint name, the map and the callback. This method returns
        // before the server answers.
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Sends the optional identifiers plus a description of the device, read through
     * SystemInfoUtil, to the endpoint that initializes the key.
     */
    @Override
    public void asyncInitMKey(String busiNo, String mkeyNo, String applicationName,
                                 NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.INIT_MKEY;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }

        // The SystemInfoUtil constructor and all four reads run before any put. If any of them
        // throws, none of the five device keys are added. The catch only prints the stack trace,
        // and the request is still posted with whatever identifiers were already in the map.
        try {
            SystemInfoUtil s = new SystemInfoUtil(this.context);
            String phoneModels = s.PhonModels();
            String androidVersion = s.AndroidVersion();
            String manufactures = s.Manufactures();
            String imei = s.getIMEI();

            params.put("imei", imei);// 设备号
            params.put("maker", manufactures);// 手机制造商
            // os is sent here as the string "Android", while asyncCheckApp sends the integer 1
            // under the same key.
            params.put("os", "Android");// 操作系统
            params.put("osVersion", androidVersion);// 制造商对应的手机系统版本号
            params.put("model", phoneModels);// 手机型号
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Has no primitive arguments, so when all four strings are empty the posted map is empty but
     * not null.
     */
    @Override
    public void asyncUploadApp(String busiUserName, String busiNo, String mkeyNo,
                                String applicationName, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.UPLOAD_APP;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(busiUserName)) {
            params.put("busiUserName", busiUserName);
        }

        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Sends the applicant's personal data for a certificate request. The user is encrypted first,
     * and the container, key and certificate identifiers go with it.
     */
    @Override
    public void asyncUploadUserInfo(User user, String containerName, int algType, String mkeyNo,
                                String applicationName, String busiNo, String certApplyNo,
                                int certType, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.UPLOAD_USER_INFO;
        Map<String, Object> params = new HashMap<String, Object>();

        // encryptSensitive changes the caller's User in place, so after this call the object
        // passed in holds encrypted userName, cardNo and mobile. Passing the same User to another
        // method encrypts those values a second time. If encryption throws, the returned null is
        // put under the "user" key.
        if (user != null) {
            user = (User) encryptSensitive(user);
            params.put("user", user);
        }
        if (!StringUtil.isEmpty(containerName)) {
            params.put("containerName", containerName);
        }
        // algType and certType are ints, so they are always present, with 0 sent as 0.
        params.put("algType", algType);
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        params.put("certType", certType);
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Enterprise counterpart of asyncUploadUserInfo. It uses the same keys except "enterprise" in
     * place of "user", and the same always-sent algType and certType.
     */
    @Override
    public void asyncUploadEnterpriseInfo(Enterprise enterprise, String containerName, int algType,
                                      String mkeyNo, String applicationName, String busiNo,
                                      String certApplyNo, int certType, NetResultCallBack callBak) {
        final String ITFName = ConstantOfITFURL.UPLOAD_ENT_INFO;
        Map<String, Object> params = new HashMap<String, Object>();

        // The four enterprise identifiers are encrypted in place on the caller's object. A failed
        // encryption puts null under the "enterprise" key.
        if (enterprise != null) {
            enterprise = (Enterprise) encryptSensitive(enterprise);
            params.put("enterprise", enterprise);
        }
        if (!StringUtil.isEmpty(containerName)) {
            params.put("containerName", containerName);
        }
        params.put("algType", algType);
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        params.put("certType", certType);
        NetworkUtils.postWithToken(context, ITFName, params, callBak);
    }

    /**
     * Requests a user certificate. It combines the encrypted user, the public key, the container
     * and application identifiers, the validity in months and a free-form parameter string.
     */
    @Override
    public void asyncUserApply(User user, String containerName, int algType, int certType,
                               String mkeyNo, String applicationName, String certApplyNo,
                               String publicKey, String busiNo, int month, String parameter,
                               NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.APPLY_USER_CERT;
        Map<String, Object> params = new HashMap<String, Object>();

        if (user != null) {
            user = (User) encryptSensitive(user);
            params.put("user", user);
        }
        if (!StringUtil.isEmpty(containerName)) {
            params.put("containerName", containerName);
        }
        // These three ints (algType, certType and month, the last put further down) are sent
        // unconditionally. A month of 0 is therefore sent, not skipped.
        params.put("algType", algType);
        params.put("certType", certType);
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(publicKey)) {
            params.put("publicKey", publicKey);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        params.put("month", month);
        // parameter is the one optional string that is always sent: a null or empty argument
        // becomes "", so the server always receives the key.
        if (!StringUtil.isEmpty(parameter)) {
            params.put("parameter", parameter);
        } else {
            params.put("parameter", "");
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Requests a new certificate for an existing certNo, with a new public key and validity. The
     * parameter handling is the same as in the apply methods.
     */
    @Override
    public void asyncUpdateCert(long certNo, String publicKey, int month, String certApplyNo,
                               String busiNo, String parameter, String mkeyNo,
                               String applicationName, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.UPDATE_CERT;
        Map<String, Object> params = new HashMap<String, Object>();

        // certNo is a long and is always put, so 0 is sent as 0.
        params.put("certNo", certNo);
        // The log call runs before the empty check, so a null publicKey is logged as "null..." and
        // then left out of the map.
        LogHelper.e("-------publicKey-------->", publicKey + "...");
        if (!StringUtil.isEmpty(publicKey)) {
            params.put("publicKey", publicKey);
        }
        params.put("month", month);

        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        // parameter is normalized here but put only at the end. A HashMap's iteration order does
        // not follow insertion order, so where the put sits in the method changes nothing.
        if (StringUtil.isEmpty(parameter)) {
            parameter = "";
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        params.put("parameter", parameter);
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Same shape as asyncUpdateCert but without a public key. certNo and month are always sent,
     * and parameter is always sent, as "" when empty.
     */
    @Override
    public void asyncExtendCert(long certNo, int month, String certApplyNo, String busiNo,
                                String parameter, String mkeyNo, String applicationName,
                                NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.EXTEND_CERT;
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("certNo", certNo);
        params.put("month", month);

        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        if (StringUtil.isEmpty(parameter)) {
            parameter = "";
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        params.put("parameter", parameter);
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Reissues a user certificate identified by scsn. It sends the encrypted user data, the new
     * public key and the key location fields.
     */
    @Override
    public void asyncReissueUserCert(String scsn, String publicKey, String certApplyNo, String busiNo,
                              User user, String mkeyNo, String applicationName, String containerName,
                              String parameter, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.REISSUE_USER_CERT;
        Map<String, Object> params = new HashMap<String, Object>();

        // Unlike every other string here, scsn has no empty check, so a null or "" value is placed
        // in the map as it is.
        params.put("scsn", scsn);
        if (!StringUtil.isEmpty(publicKey)) {
            params.put("publicKey", publicKey);
        }

        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        // Same in-place encryption as the other user methods. The caller's User keeps the
        // encrypted values after this returns.
        if (user != null) {
            user = (User) encryptSensitive(user);
            params.put("user", user);
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(containerName)) {
            params.put("containerName", containerName);
        }
        // Both branches put the key, so parameter is always present, holding "" when the argument
        // is null or empty.
        if (StringUtil.isEmpty(parameter)) {
            params.put("parameter", "");
        } else {
            params.put("parameter", parameter);
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Sends changed user information for an existing certNo. It follows the same parameter rules
     * as asyncUpdateCert, plus the encrypted user.
     */
    @Override
    public void asyncUpdateUserInfo(long certNo, String publicKey, String certApplyNo, String busiNo,
                                  User user, String parameter, String mkeyNo,
                                  String applicationName, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.UPDATE_USER_INFO;
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("certNo", certNo);

        if (!StringUtil.isEmpty(publicKey)) {
            params.put("publicKey", publicKey);
        }

        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        // The caller's User is encrypted in place before being sent, and a failed encryption puts
        // null under "user".
        if (user != null) {
            user = (User) encryptSensitive(user);
            params.put("user", user);
        }
        if (StringUtil.isEmpty(parameter)) {
            parameter = "";
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        params.put("parameter", parameter);
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Enterprise certificate request. Unlike the user version, algType arrives as a String and is
     * put without any check, so a null algType goes into the map as null.
     */
    @Override
    public void asyncEnterpriseApply(Enterprise enterprise, String publicKey, String containerName,
                                     String algType, int certType, String mkeyNo,
                                     String applicationName, String certApplyNo, String busiNo,
                                     int month, String parameter, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.APPLY_ENT_CERT;
        Map<String, Object> params = new HashMap<String, Object>();

        // The enterprise identifiers are encrypted in place on the caller's object before the map
        // holds it.
        if (enterprise != null) {
            enterprise = (Enterprise) encryptSensitive(enterprise);
            params.put("enterprise", enterprise);
        }
        if (!StringUtil.isEmpty(publicKey)) {
            params.put("publicKey", publicKey);
        }
        if (!StringUtil.isEmpty(containerName)) {
            params.put("containerName", containerName);
        }
        params.put("algType", algType);
        params.put("certType", certType);
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        params.put("month", month);
        if (StringUtil.isEmpty(parameter)) {
            parameter = "";
        }
        params.put("parameter", parameter);
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Enterprise counterpart of asyncReissueUserCert, with the same keys except "enterprise" in
     * place of "user".
     */
    @Override
    public void asyncReissueEnterpriseCert(String scsn, String publicKey, String certApplyNo,
                                    String busiNo, Enterprise enterprise, String mkeyNo,
                                    String applicationName, String containerName, String parameter,
                                    NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.REISSUE_ENT_CERT;
        Map<String, Object> params = new HashMap<String, Object>();

        // scsn is put without an empty check, like in asyncReissueUserCert.
        params.put("scsn", scsn);
        if (!StringUtil.isEmpty(publicKey)) {
            params.put("publicKey", publicKey);
        }

        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        // The caller's Enterprise is modified in place. Reusing it in a later call encrypts
        // already encrypted values again.
        if (enterprise != null) {
            enterprise = (Enterprise) encryptSensitive(enterprise);
            params.put("enterprise", enterprise);
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(containerName)) {
            params.put("containerName", containerName);
        }
        if (StringUtil.isEmpty(parameter)) {
            params.put("parameter", "");
        } else {
            params.put("parameter", parameter);
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Enterprise counterpart of asyncUpdateUserInfo. certNo is always sent and parameter is always
     * present.
     */
    @Override
    public void asyncUpdateEnterpriseInfo(long certNo, String publicKey, String certApplyNo,
                                        String busiNo, Enterprise enterprise, String parameter,
                                        String mkeyNo, String applicationName,
                                        NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.UPDATE_ENT_INFO;
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("certNo", certNo);
        if (!StringUtil.isEmpty(publicKey)) {
            params.put("publicKey", publicKey);
        }

        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        // A null enterprise is left out. A non-null one that fails encryption is still put, but
        // with a null value.
        if (enterprise != null) {
            enterprise = (Enterprise) encryptSensitive(enterprise);
            params.put("enterprise", enterprise);
        }
        if (StringUtil.isEmpty(parameter)) {
            parameter = "";
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        params.put("parameter", parameter);
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Reports a new status for certificate certNo. certNo and certStatus are always sent, and the
     * string identifiers only when non-empty.
     */
    @Override
    public void asyncUpdateCertStatus(String containerName, String applicationName, String mkeyNo,
                                 long certNo, String certApplyNo, String busiNo, int certStatus,
                                 NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.UPDATE_CERT_STATUS;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(containerName)) {
            params.put("containerName", containerName);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        params.put("certNo", certNo);

        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        params.put("certStatus", certStatus);
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Uses only optional strings, so any combination of empty arguments just shrinks the map. The
     * request is posted regardless.
     */
    @Override
    public void asyncCheckReissueInfo(String busiUserName, String certApplyNo, String busiNo,
                                  String mkeyNo, String containerName, String applicationName,
                                  NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.CHECK_REISSUE_INFO;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(busiUserName)) {
            params.put("busiUserName", busiUserName);
        }

        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(containerName)) {
            params.put("containerName", containerName);
        }
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Asks for the data of certificate certNo. certNo is sent even when it is 0, and the location
     * strings only when non-empty.
     */
    @Override
    public void asyncGetCertData(String applicationName, String mkeyNo, String containerName,
                               String certApplyNo, String busiNo, long certNo,
                               NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.GET_CERT_DATA;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(applicationName)) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(mkeyNo)) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(containerName)) {
            params.put("containerName", containerName);
        }

        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        params.put("certNo", certNo);
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Records one user operation and its outcome. failReason, operationTime and parameter are
     * always sent as strings, while busiUserName and code may be omitted.
     */
    @Override
    public void asyncRecordUserLog(String busiUserName, int operation, int result, String code,
                                 String failReason, String operationTime, String rawParameter,
                                 NetResultCallBack callback) {

        final String ITFName = ConstantOfITFURL.RECORD_USER_LOG;
        // Works on a local copy named parameter, which is normalized to "" below and always sent.
        String parameter = rawParameter;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(busiUserName)) {
            params.put("busiUserName", busiUserName);
        }
        params.put("operation", operation);
        params.put("result", result);
        // code is dropped when empty, unlike failReason just below, which is sent as "" in that
        // case.
        if (!StringUtil.isEmpty(code)) {
            params.put("code", code);
        }
        if (StringUtil.isEmpty(failReason)) {
            failReason = "";
        }
        params.put("failReason", failReason);
        if (StringUtil.isEmpty(parameter)) {
            parameter = "";
        }
        // Only null is replaced. An empty operationTime already is "", so either way the key
        // carries a string.
        if (operationTime == null) {
            operationTime = "";
        }
        params.put("operationTime", operationTime);
        params.put("parameter", parameter);
        NetworkUtils.postWithToken(context, ITFName, params, callback);
    }

    /**
     * Asks the server to process an envelope. algModel is put without a check and may be null,
     * while the other three strings are dropped when empty.
     */
    @Override
    public void asyncAnalyzeSm1Envelope(String symKey, String algModel, String publicKey,
                                    String sm1DigitalEnvelope, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.ANALYZE_SM1_ENV;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(symKey)) {
            params.put("symKey", symKey);
        }
        params.put("algModel", algModel);
        if (!StringUtil.isEmpty(publicKey)) {
            params.put("publicKey", publicKey);
        }
        if (!StringUtil.isEmpty(sm1DigitalEnvelope)) {
            params.put("sm1DigitalEnvelope", sm1DigitalEnvelope);
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Uploads issued certificate data for certNo. The sign side and the enc side are treated
     * differently when their values are empty.
     */
    @Override
    public void asyncUploadCert(long certNo, String signCert, String encCert, String scsn,
                               String ecsn, int algType, String startDate, String endDate,
                               String issuerDN, String subjectDN, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.UPLOAD_CERT;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("certNo", certNo);

        if (!StringUtil.isEmpty(signCert)) {
            params.put("signCert", signCert);
        }
        // encCert is always sent, as "" when empty, while signCert just above is omitted when
        // empty. ecsn below follows encCert's rule and scsn follows signCert's.
        if (StringUtil.isEmpty(encCert)) {
            encCert = "";
        }
        params.put("encCert", encCert);

        if (!StringUtil.isEmpty(scsn)) {
            params.put("scsn", scsn);
        }
        if (StringUtil.isEmpty(ecsn)) {
            ecsn = "";
        }
        params.put("ecsn", ecsn);

        // algType is always sent, while the date and DN strings are dropped when empty.
        params.put("algType", algType);
        if (!StringUtil.isEmpty(startDate)) {
            params.put("startDate", startDate);
        }
        if (!StringUtil.isEmpty(endDate)) {
            params.put("endDate", endDate);
        }
        if (!StringUtil.isEmpty(issuerDN)) {
            params.put("issuerDN", issuerDN);
        }
        if (!StringUtil.isEmpty(subjectDN)) {
            params.put("subjectDN", subjectDN);
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * No map is built. null is passed as the parameters and the reply arrives through callBack.
     */
    @Override
    public void asyncGetCurrentTime(NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.GET_SYSTEM_TIME;
        NetworkUtils.postWithToken(context, ITFName, null, callBack);
    }

    /**
     * Sends the algorithm type and a coded key length to a server operation that takes those two
     * values plus the two identifiers.
     */
    @Override
    public void asyncGetPubKeyBlobType(String certApplyNo, String busiNo, int algType, int keyLength,
                               NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.GET_PUB_KEY_BLOB_TYPE;
        Map<String, Object> params = new HashMap<String, Object>();

        if (!StringUtil.isEmpty(certApplyNo)) {
            params.put("certApplyNo", certApplyNo);
        }
        if (!StringUtil.isEmpty(busiNo)) {
            params.put("busiNo", busiNo);
        }
        params.put("algType", algType);

        // The coded value starts at 0 and changes only for the three lengths tested: 256 gives 1,
        // 1024 gives 2, 2048 gives 3. Any other length, for example 512, leaves it at 0, and 0 is
        // still sent.
        int algKeyLen = 0;
        if (keyLength == 256) {
            algKeyLen = 1;
        } else if (keyLength == 1024) {
            algKeyLen = 2;
        } else if (keyLength == 2048) {
            algKeyLen = 3;
        }
        params.put("algKeyLen", algKeyLen);
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Each string has an upper length limit. A value over its limit is dropped, not truncated, and
     * the request is posted without that key.
     */
    @Override
    public void asyncGenThresholdPartPubKey(String containerName, String applicationName, String mkeyNo,
                                 String pin, String serialNumber, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.GEN_THRE_PART_PUB_KEY;
        Map<String, Object> params = new HashMap<String, Object>();

        // Example: a 45-character containerName fails the 44-character test, so "containerName" is
        // absent from the posted map.
        if (!StringUtil.isEmpty(containerName) && containerName.length() <= 44) {
            params.put("containerName", containerName);
        }
        if (!StringUtil.isEmpty(applicationName) && applicationName.length() <= 44) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(mkeyNo) && mkeyNo.length() <= 32) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(pin) && pin.length() <= 100) {
            params.put("pin", pin);
        }
        if (!StringUtil.isEmpty(serialNumber) && serialNumber.length() <= 32) {
            params.put("serialNumber", serialNumber);
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Synchronous: it returns the NetResultVo from postSynWithToken, so no callback is involved.
     * The same length caps as asyncGenThresholdPartPubKey apply, plus caps on abstractValue.
     */
    @Override
    public NetResultVo syncGenThresholdPartSignature(String containerName, String applicationName, String mkeyNo,
                                      String partSignValue, String abstractValue, String pin,
                                      String serialNumber) {
        final String ITFName = ConstantOfITFURL.GEN_THRE_PART_SIGNATURE;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(containerName) && containerName.length() <= 44) {
            params.put("containerName", containerName);
        }
        if (!StringUtil.isEmpty(applicationName) && applicationName.length() <= 44) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(mkeyNo) && mkeyNo.length() <= 32) {
            params.put("mkeyNo", mkeyNo);
        }
        // partSignValue has only the empty check, so a value of any length is sent.
        if (!StringUtil.isEmpty(partSignValue)) {
            params.put("partSignValue", partSignValue);
        }
        // abstractValue is capped at 100 characters. A longer value is left out, not shortened.
        if (!StringUtil.isEmpty(abstractValue) && abstractValue.length() <= 100) {
            params.put("abstractValue", abstractValue);
        }
        if (!StringUtil.isEmpty(pin) && pin.length() <= 100) {
            params.put("pin", pin);
        }
        if (!StringUtil.isEmpty(serialNumber) && serialNumber.length() <= 32) {
            params.put("serialNumber", serialNumber);
        }
        return NetworkUtils.postSynWithToken(context, ITFName, params);
    }

    /**
     * Synchronous, with the same caps on the location fields, pin and serialNumber as the other
     * threshold calls.
     */
    @Override
    public NetResultVo syncGenThresholdPartDecrypt(String containerName, String applicationName,
                                          String mkeyNo, String partValue, String pin,
                                          String serialNumber) {
        final String ITFName = ConstantOfITFURL.GEN_THRE_PART_DECRYPT;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(containerName) && containerName.length() <= 44) {
            params.put("containerName", containerName);
        }
        if (!StringUtil.isEmpty(applicationName) && applicationName.length() <= 44) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(mkeyNo) && mkeyNo.length() <= 32) {
            params.put("mkeyNo", mkeyNo);
        }
        // partValue is sent under the key "T1", not under its own name, and is dropped when longer
        // than 100 characters.
        if (!StringUtil.isEmpty(partValue) && partValue.length() <= 100) {
            params.put("T1", partValue);
        }
        if (!StringUtil.isEmpty(pin) && pin.length() <= 100) {
            params.put("pin", pin);
        }
        if (!StringUtil.isEmpty(serialNumber) && serialNumber.length() <= 32) {
            params.put("serialNumber", serialNumber);
        }
        // This call is synchronous, like syncGenThresholdPartSignature, and returns the server
        // result directly.
        return NetworkUtils.postSynWithToken(context, ITFName, params);
    }

    /**
     * Sends the old and new pin together with the location fields, and returns the server result
     * directly.
     */
    @Override
    public NetResultVo syncModifyThresholdPin(String containerName, String applicationName, String mkeyNo,
                                     String newPin, String oldPin, String serialNumber) {
        final String ITFName = ConstantOfITFURL.MODIFY_THRE_PIN;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(containerName) && containerName.length() <= 44) {
            params.put("containerName", containerName);
        }
        if (!StringUtil.isEmpty(applicationName) && applicationName.length() <= 44) {
            params.put("applicationName", applicationName);
        }
        if (!StringUtil.isEmpty(mkeyNo) && mkeyNo.length() <= 32) {
            params.put("mkeyNo", mkeyNo);
        }
        if (!StringUtil.isEmpty(newPin) && newPin.length() <= 100) {
            params.put("newPin", newPin);
        }
        if (!StringUtil.isEmpty(oldPin) && oldPin.length() <= 100) {
            params.put("oldPin", oldPin);
        }
        // serialNumber may be up to 100 characters here, while the other threshold methods drop it
        // above 32.
        if (!StringUtil.isEmpty(serialNumber) && serialNumber.length() <= 100) {
            params.put("serialNumber", serialNumber);
        }
        return NetworkUtils.postSynWithToken(context, ITFName, params);
    }

    // Encrypts the identifying fields of a User or Enterprise in place; null if encryption fails.
    private Object encryptSensitive(Object obj) {
        // obj must be non-null, because obj.getClass() is called on it. Every caller checks for
        // null first. returnObj is set to obj in each branch, so null comes back only from the
        // catch blocks.
        Object returnObj = null;
        ParamDecryptor encryptor = ParamDecryptor.getInstance();
        // The comparison is by exact class. An instance of a subclass of User or Enterprise takes
        // the last branch and is returned unencrypted.
        if (obj.getClass() == User.class) {
            returnObj = obj;
            User user = (User) returnObj;
            if (user != null) {
                String userName = user.getUserName();
                String cardNo = user.getCardNo();
                String phoNum = user.getMobile();
                // Each field is encrypted and written back before the next is tried. If cardNo
                // fails, userName on the object is already encrypted, cardNo and mobile stay
                // plain, and the method returns null.
                try {
                    // Empty fields are skipped, so a User with only a mobile number set has just
                    // that field encrypted.
                    if (!StringUtil.isEmpty(userName)) {
                        userName = encryptor.encrypt(userName);
                        user.setUserName(userName);
                    }
                    if (!StringUtil.isEmpty(cardNo)) {
                        cardNo = encryptor.encrypt(cardNo);
                        user.setCardNo(cardNo);
                    }
                    if (!StringUtil.isEmpty(phoNum)) {
                        phoNum = encryptor.encrypt(phoNum);
                        user.setMobile(phoNum);
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        } else if (obj.getClass() == Enterprise.class) {
            returnObj = obj;
            Enterprise enterprise = (Enterprise) obj;
            if (enterprise != null) {
                String creditCode = enterprise.getEntCreditCode();
                String regNo = enterprise.getEntRegNo();
                String orgCode = enterprise.getEntOrgCode();
                String tinNo = enterprise.getEntTINNo();
                // Same pattern for the four enterprise identifiers, in the order creditCode,
                // regNo, orgCode, tinNo. A failure partway leaves the earlier ones encrypted on
                // the object and returns null.
                try {
                    if (!StringUtil.isEmpty(creditCode)) {
                        creditCode = encryptor.encrypt(creditCode);
                        enterprise.setEntCreditCode(creditCode);
                    }
                    if (!StringUtil.isEmpty(regNo)) {
                        regNo = encryptor.encrypt(regNo);
                        enterprise.setEntRegNo(regNo);
                    }
                    if (!StringUtil.isEmpty(orgCode)) {
                        orgCode = encryptor.encrypt(orgCode);
                        enterprise.setEntOrgCode(orgCode);
                    }
                    if (!StringUtil.isEmpty(tinNo)) {
                        tinNo = encryptor.encrypt(tinNo);
                        enterprise.setEntTINNo(tinNo);
                    }
                } catch (Exception e) {
                    return null;
                }
            }
        } else {
            // Any other type is returned unchanged, with no encryption attempted.
            returnObj = obj;
        }
        return returnObj;
    }

    /**
     * busiNo is capped at 16 characters and mobile at 11. A 12-character mobile is dropped, and
     * the request goes out without it.
     */
    @Override
    public void asyncGetSmsVerificationCode(String busiNo, String mobile, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.GET_SMS_VERIFICATION_CODE;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(busiNo) && busiNo.length() <= 16) {
            params.put("busiNo", busiNo);
        }
        if (!StringUtil.isEmpty(mobile) && mobile.length() <= 11) {
            params.put("mobile", mobile);
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    @Override
    public void asyncCheckSmsVerificationCode(String busiNo, String mobile, String smsVeriCode,
                                 NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.CHECK_SMS_VERIFICATION_CODE;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(busiNo) && busiNo.length() <= 16) {
            params.put("busiNo", busiNo);
        }
        if (!StringUtil.isEmpty(mobile) && mobile.length() <= 11) {
            params.put("mobile", mobile);
        }
        // smsVeriCode is sent only when it has 1 to 6 characters. A 7-character code is left out,
        // but the request is still posted.
        if (!StringUtil.isEmpty(smsVeriCode) && smsVeriCode.length() <= 6) {
            params.put("smsVeriCode", smsVeriCode);
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

    /**
     * Synchronous: it returns the server's NetResultVo. applicationNo is capped at 19 characters,
     * signData at 4096 and busiUserName at 50, and longer values are dropped.
     */
    @Override
    public NetResultVo syncSignRecord(String busiNo, String applicationNo, String containerName,
                                  String signData, String busiUserName) {
        final String ITFName = ConstantOfITFURL.SIGNATURE_RECORD_SYNC;
        Map<String, Object> params = new HashMap<String, Object>();
        if (!StringUtil.isEmpty(busiNo) && busiNo.length() <= 16) {
            params.put("busiNo", busiNo);
        }
        if (!StringUtil.isEmpty(applicationNo) && applicationNo.length() <= 19) {
            params.put("applicationNo", applicationNo);
        }
        if (!StringUtil.isEmpty(containerName) && containerName.length() <= 44) {
            params.put("containerName", containerName);
        }
        if (!StringUtil.isEmpty(signData) && signData.length() <= 4096) {
            params.put("signData", signData);
        }
        if (!StringUtil.isEmpty(busiUserName) && busiUserName.length() <= 50) {
            params.put("busiUserName", busiUserName);
        }
        return NetworkUtils.postSynWithToken(context, ITFName, params);
    }

    /**
     * Asks the server for certificate information, using the same drop-if-too-long rule as the
     * methods above and a callback for the reply.
     */
    @Override
    public void asyncRegainCertInfo(String busiNo, String applicationNo,
                                   String containerName, NetResultCallBack callBack) {
        final String ITFName = ConstantOfITFURL.REGAIN_CERT_INFO;
        Map<String, Object> params = new HashMap<String, Object>();
        // busiNo uses the same 16-character cap as the SMS and signature-record methods.
        if (!StringUtil.isEmpty(busiNo) && busiNo.length() <= 16) {
            params.put("busiNo", busiNo);
        }
        // Here applicationNo may be up to 44 characters. syncSignRecord allows only 19.
        if (!StringUtil.isEmpty(applicationNo) && applicationNo.length() <= 44) {
            params.put("applicationNo", applicationNo);
        }
        if (!StringUtil.isEmpty(containerName) && containerName.length() <= 44) {
            params.put("containerName", containerName);
        }
        NetworkUtils.postWithToken(context, ITFName, params, callBack);
    }

}
