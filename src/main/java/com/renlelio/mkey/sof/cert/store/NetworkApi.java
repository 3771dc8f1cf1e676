package com.renlelio.mkey.sof.cert.store;

import android.content.Context;

import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;

/**
 * 网络访问API
 */
public interface NetworkApi {

    /**
     * 同步签名记录。
     *
     * @param busiNo        业务号码
     * @param applicationNo 申请表单号
     * @param containerName 容器名称
     * @param signData      签名数据
     * @param busiUserName  业务用户名称
     * @return 状态信息
     */
    NetResultVo syncSignRecord(String busiNo, String applicationNo, String containerName, String signData, String busiUserName);

    /**
     * 同步生成门限解密分量。
     *
     * @param containerName   容器名称
     * @param applicationName 应用名称
     * @param mkeyNo          设备标识
     * @param partValue       部分解密值（以T1发送）
     * @param pin             PIN码
     * @param serialNumber    门限号
     * @return 状态信息
     */
    NetResultVo syncGenThresholdPartDecrypt(String containerName, String applicationName, String mkeyNo, String partValue, String pin, String serialNumber);

    /**
     * 同步生成门限签名分量。
     *
     * @param containerName   容器名称
     * @param applicationName 应用名称
     * @param mkeyNo          设备标识
     * @param partSignValue   部分签名值
     * @param abstractValue   摘要值
     * @param pin             PIN码
     * @param serialNumber    门限号
     * @return 状态信息
     */
    NetResultVo syncGenThresholdPartSignature(String containerName, String applicationName, String mkeyNo, String partSignValue, String abstractValue, String pin, String serialNumber);

    /**
     * 异步更新企业信息。
     *
     * @param certNo          证书序列号
     * @param publicKey       公钥
     * @param certApplyNo     证书申请流水号
     * @param busiNo          业务号码
     * @param enterprise      企业信息实体
     * @param parameter       扩展参数
     * @param mkeyNo          设备标识
     * @param applicationName 应用名称
     * @param callBack        回调函数
     */
    void asyncUpdateEnterpriseInfo(long certNo, String publicKey, String certApplyNo, String busiNo, Enterprise enterprise, String parameter, String mkeyNo, String applicationName, NetResultCallBack callBack);

    /**
     * 异步更新证书。
     *
     * @param certNo          证书序列号
     * @param publicKey       公钥
     * @param month           有效月数
     * @param certApplyNo     证书申请流水号
     * @param busiNo          业务号码
     * @param parameter       扩展参数
     * @param mkeyNo          设备标识
     * @param applicationName 应用名称
     * @param callBack        回调函数
     */
    void asyncUpdateCert(long certNo, String publicKey, int month, String certApplyNo, String busiNo, String parameter, String mkeyNo, String applicationName, NetResultCallBack callBack);

    /**
     * 异步更新用户信息。
     *
     * @param certNo          证书序列号
     * @param publicKey       公钥
     * @param certApplyNo     证书申请流水号
     * @param busiNo          业务号码
     * @param user            用户信息
     * @param parameter       扩展参数
     * @param mkeyNo          设备标识
     * @param applicationName 应用名称
     * @param callBack        回调函数
     */
    void asyncUpdateUserInfo(long certNo, String publicKey, String certApplyNo, String busiNo, User user, String parameter, String mkeyNo, String applicationName, NetResultCallBack callBack);

    /**
     * 异步上传证书到后台。
     *
     * @param certNo      证书序列号
     * @param signCert    签名证书
     * @param encCert     加密证书
     * @param scsn        签名证书序列号
     * @param ecsn        加密证书序列号
     * @param algType     算法类型
     * @param startDate   生效日期
     * @param endDate     失效日期
     * @param issuerDN    颁发者DN
     * @param subjectDN   主题DN
     * @param callBack    回调函数
     */
    void asyncUploadCert(long certNo, String signCert, String encCert, String scsn, String ecsn, int algType, String startDate, String endDate, String issuerDN, String subjectDN, NetResultCallBack callBack);

    /**
     * 异步证书延期。
     *
     * @param certNo          证书序列号
     * @param month           有效月数
     * @param certApplyNo     证书申请流水号
     * @param busiNo          业务号码
     * @param parameter       扩展参数
     * @param mkeyNo          设备标识
     * @param applicationName 应用名称
     * @param callBack        回调函数
     */
    void asyncExtendCert(long certNo, int month, String certApplyNo, String busiNo, String parameter, String mkeyNo, String applicationName, NetResultCallBack callBack);

    /**
     * 初始化上下文。
     *
     * @param context 上下文
     */
    void initContext(Context context);

    /**
     * 异步申请变更企业信息。
     *
     * @param enterprise      企业信息实体
     * @param publicKey       公钥
     * @param containerName   容器名称
     * @param algType         算法类型
     * @param certType        证书类型
     * @param mkeyNo          设备标识
     * @param applicationName 应用名称
     * @param certApplyNo     证书申请流水号
     * @param busiNo          业务号码
     * @param month           有效月数
     * @param parameter       扩展参数
     * @param callBack        回调函数
     */
    void asyncEnterpriseApply(Enterprise enterprise, String publicKey, String containerName, String algType, int certType, String mkeyNo, String applicationName, String certApplyNo, String busiNo, int month, String parameter, NetResultCallBack callBack);

    /**
     * 异步上传企业信息。
     */
    void asyncUploadEnterpriseInfo(Enterprise enterprise, String containerName, int algType, String mkeyNo, String applicationName, String busiNo, String certApplyNo, int certType, NetResultCallBack callBack);

    /**
     * 异步获取服务器时间。
     *
     * @param callBack 回调函数
     */
    void asyncGetCurrentTime(NetResultCallBack callBack);

    /**
     * 异步获取短信验证码。
     *
     * @param busiNo    业务号码
     * @param mobile    手机号
     * @param callBack  回调函数
     */
    void asyncGetSmsVerificationCode(String busiNo, String mobile, NetResultCallBack callBack);

    /**
     * 异步重申请企业证书。
     *
     * @param scsn            签名证书序列号
     * @param publicKey       公钥
     * @param certApplyNo     证书申请流水号
     * @param busiNo          业务号码
     * @param enterprise      企业信息实体
     * @param mkeyNo          设备标识
     * @param applicationName 应用名称
     * @param containerName   容器名称
     * @param parameter       扩展参数
     * @param callBack        回调函数
     */
    void asyncReissueEnterpriseCert(String scsn, String publicKey, String certApplyNo, String busiNo, Enterprise enterprise, String mkeyNo, String applicationName, String containerName, String parameter, NetResultCallBack callBack);

    /**
     * Uploads the application. Every argument but the callback is a String, so check call sites
     * against this order.
     */
    void asyncUploadApp(String busiUserName, String busiNo, String mkeyNo, String applicationName, NetResultCallBack callBack);

    /**
     * Takes the container, application and device names, then the PIN hash and the serial number
     * (the threshold number), all as Strings.
     */
    void asyncGenThresholdPartPubKey(String containerName, String applicationName, String mkeyNo, String pin, String serialNumber, NetResultCallBack callBack);

    /**
     * Takes six Strings before the callback. Because every argument is a String, a swapped
     * argument still compiles, so check call sites against this order.
     */
    void asyncCheckReissueInfo(String busiUserName, String certApplyNo, String busiNo, String mkeyNo, String containerName, String applicationName, NetResultCallBack callBack);

    /**
     * Unlike the neighbouring calls, this one takes a long, the certificate number, as its last
     * value before the callback.
     */
    void asyncGetCertData(String applicationName, String mkeyNo, String containerName, String certApplyNo, String busiNo, long certNo, NetResultCallBack callBack);

    /**
     * Reissues the user certificate. The User entity sits between busiNo and mkeyNo, and the
     * callback is always last. The parameter shape mirrors asyncReissueEnterpriseCert.
     */
    void asyncReissueUserCert(String scsn, String publicKey, String certApplyNo, String busiNo, User user, String mkeyNo, String applicationName, String containerName, String parameter, NetResultCallBack callBack);

    /**
     * The certificate number is a long here, and certStatus is an int placed just before the
     * callback.
     */
    void asyncUpdateCertStatus(String containerName, String applicationName, String mkeyNo, long certNo, String certApplyNo, String busiNo, int certStatus, NetResultCallBack callBack);

    /**
     * 查询公钥封装类型（getPubKeyType）。
     */
    void asyncGetPubKeyBlobType(String certApplyNo, String busiNo, int algType, int keyLength, NetResultCallBack callBack);

    /**
     * Records a user log. The int pair operation and result comes before the String values.
     */
    void asyncRecordUserLog(String busiUserName, int operation, int result, String code, String failReason, String operationTime, String parameter, NetResultCallBack callBack);

    /**
     * The User entity is the first parameter, followed by containerName, and certType is the last
     * value before the callback.
     */
    void asyncUploadUserInfo(User user, String containerName, int algType, String mkeyNo, String applicationName, String busiNo, String certApplyNo, int certType, NetResultCallBack callBack);

    /**
     * It takes three separate ints, algType, certType and month. All three are plain ints, so
     * argument order alone tells them apart.
     */
    void asyncUserApply(User user, String containerName, int algType, int certType, String mkeyNo, String applicationName, String certApplyNo, String publicKey, String busiNo, int month, String parameter, NetResultCallBack callBack);

    /**
     * 检查网络状态。
     *
     * @return 网络可用返回true，否则返回false
     */
    boolean isOnline();

    /**
     * 异步初始化MKey。
     *
     * @param busiNo          业务号码
     * @param mkeyNo          设备标识
     * @param applicationName 应用名称
     * @param callBack        回调函数
     */
    void asyncInitMKey(String busiNo, String mkeyNo, String applicationName, NetResultCallBack callBack);

    /**
     * 异步解析SM1信封数据。
     *
     * @param symKey             对称密钥
     * @param algModel           算法模式
     * @param publicKey          公钥
     * @param sm1DigitalEnvelope SM1数字信封
     * @param callBack           回调函数
     */
    void asyncAnalyzeSm1Envelope(String symKey, String algModel, String publicKey, String sm1DigitalEnvelope, NetResultCallBack callBack);

    /**
     * 异步校验短信验证码。
     *
     * @param busiNo      业务号码
     * @param mobile      手机号
     * @param smsVeriCode 短信验证码
     * @param callBack    回调函数
     */
    void asyncCheckSmsVerificationCode(String busiNo, String mobile, String smsVeriCode, NetResultCallBack callBack);

    /**
     * 异步重新获取证书信息。
     *
     * @param busiNo        业务号码
     * @param applicationNo 申请表单号
     * @param containerName 容器名称
     * @param callBack      回调函数
     */
    void asyncRegainCertInfo(String busiNo, String applicationNo, String containerName, NetResultCallBack callBack);

    /**
     * 异步发送请求。
     *
     * @param busiNo           业务号码
     * @param businessUserName 业务用户名称
     * @param appToken         应用令牌
     * @param callBack         回调函数
     */
    void asyncCheckApp(String busiNo, String businessUserName, String appToken, NetResultCallBack callBack);

    /**
     * 同步修改门限PIN码。
     *
     * @param containerName   容器名称
     * @param applicationName 应用名称
     * @param mkeyNo          设备标识
     * @param newPin          新PIN码摘要
     * @param oldPin          原PIN码摘要
     * @param serialNumber    门限号
     * @return 状态信息
     */
    NetResultVo syncModifyThresholdPin(String containerName, String applicationName, String mkeyNo, String newPin, String oldPin, String serialNumber);
}
