/*
 * Declares the full operation set of a certificate and cryptography SDK: initialization, PIN
 * handling for certificate containers, PKCS#7 attached and detached signing and verification, SM2
 * sign, verify, encrypt and decrypt, SM4 ECB and CBC, PKCS#7 envelopes, certificate parsing, and
 * certificate lifecycle requests grouped by name prefix. Only ZAYK_Initialize receives an Android
 * Context and a server URL; no other method takes them. Most methods return their result as a
 * String and declare Exception. The SM4 methods return raw byte arrays and declare no checked
 * exception. A few user-level certificate calls declare only JSONException.
 */
package com.rentetia.security.sdk;

import android.content.Context;

import com.rentetia.security.bean.CertApplyInfo;
import com.rentetia.security.bean.CertInfos;
import com.rentetia.security.bean.CommonUser;
import com.rentetia.security.bean.SM2Cipher;
import com.rentetia.security.bean.User;
import com.rentetia.security.bean.UserInfoType;

import org.json.JSONException;

public interface ISecurityService {

    /**
     * SDK初始化
     *
     * @return 返回代码及结果说明
     * @throws Exception
     */
    String ZAYK_Initialize(String apId, Context context, String serverUrl, String baseConfig, String proString) throws Exception;

    /**
     * 导入证书
     *
     * @param containerType 证书容器
     * @param containerNo   容器号
     * @param pin           密码
     * @param encryKey      密钥
     * @param caId          证书id
     * @return 返回代码
     * @throws Exception
     */
    String ZAYK_ImportCert(String containerType, String containerNo, String pin, String encryKey, String caId) throws Exception;

    /**
     * 修改证书口令
     */
    String ZAYK_ChangePin(String containerType, String oldPin, String newPin) throws Exception;

    /**
     * 设置证书口令
     */
    String ZAYK_setPin(String containerType, String pin) throws Exception;

    /**
     * 密码校验
     */
    String ZAYK_CheckPin(String containerType, String pin) throws Exception;

    /**
     * 重置证书口令
     */
    String ZAYK_ResetPin(String containerType, String pin) throws Exception;

    /**
     * p7签名
     *
     * @param containerType 证书容器
     * @param message       签名原文
     * @param pin           pin
     * @return 签名
     * @throws Exception
     */
    String ZAYK_SignDataByP7(String containerType, byte[] message, String pin) throws Exception;

    /**
     * p7验签
     */
    String ZAYK_verifyP7Signature(String signValue) throws Exception;

    /**
     * p7分离签名
     */
    String ZAYK_SignDataByP7_Detach(String containerType, byte[] message, String pin) throws Exception;

    /**
     * p7分离验签
     */
    String ZAYK_verifyP7Signature_Detach(String signData, String message) throws Exception;

    /**
     * 数据签名
     */
    String ZAYK_SignData(byte[] sourceData, String containerNo, String pin) throws Exception;


    /**
     * sm2验签
     */
    int ZAYK_verifySignature(String certData, byte[] message, String sign) throws Exception;

    /**
     * sm2 加密，证书加密
     */
    SM2Cipher ZAYK_SM2Encrypt(String certData, byte[] sourceData) throws Exception;

    /**
     * sm2解密
     */
    String ZAYK_SM2Decrypt(String desData, SM2Cipher sm2CipherParam) throws Exception;

    /**
     * sm4ecb加密
     */
    byte[] ZAYK_SM4ECBEnc(byte[] plain, byte[] key);

    /**
     * sm4ecb解密
     */
    byte[] ZAYK_SM4ECBDec(byte[] sm4Data, byte[] key);

    /**
     * sm4cbc加密
     */
    byte[] ZAYK_SM4CBCEnc(byte[] plain, byte[] key, byte[] iv);

    /**
     * sm4cbc解密
     */
    byte[] ZAYK_SM4CBCDec(byte[] sm4Data, byte[] key, byte[] iv);

    /**
     * p7 信封
     */
    String ZAYK_P7EnvelopeEncode(String certData, byte[] sourceData) throws Exception;

    /**
     * p7信封解密
     */
    String ZAYK_P7EnvelopeDecode(String containerType, String p7Content, String pin) throws Exception;

    /**
     * 获取证书信息
     */
    String ZAYK_GetCert(String containerType, String certType) throws Exception;

    /**
     * 解析证书
     */
    UserInfoType ZAYK_ParseCert(byte[] certStr) throws Exception;


    /*
    证书服务接口
     */

    /**
     * 更新证书（用户）
     *
     * @param userInfo   用户信息实体
     * @param containKey 容器
     */
    String ZAYK_UpdateCert(User userInfo, String ee, String containKey) throws Exception;

    /**
     * 恢复证书(用户)
     *
     * @param containKey 容器
     */
    String ZAYK_RecoveryCert(String certsn, String phone, String containKey) throws Exception;

    /**
     * 申请云证书(用户)
     */
    String ZAYK_ApplyCert(User userInfo, String ee) throws Exception;

    /**
     * 延期证书（用户）
     */
    String ZAYK_DelayCert(String certsn, String containKey, String phone, String ee) throws Exception;


    /**
     * 删除证书（用户）
     */
    String ZAYK_DelCertByUser(String certsn) throws JSONException;


    /**
     * 获取证书列表(用户)
     */
    String ZAYK_EnumCertByUser() throws JSONException;

    /**
     * Declares only JSONException, so an implementation cannot let any other checked exception
     * escape; the digest algorithm is passed by name alongside the raw data and the signdata
     * string.
     */
    String SDZM_SignData(byte[] stData, String signdata, String digestAlgorithm) throws JSONException;


    /**
     * 获取公钥
     */
    String ZAYK_GetPublicKey(String keyType, String index, String ketType) throws Exception;

    /**
     * Takes the signature data plus two int selectors, iType and contentType; this interface
     * places no range on them, so the accepted values are whatever the implementation handles.
     */
    String ZAYK_GetP7SignDataInfo(String signData, int iType, int contentType) throws Exception;

    /**
     * The GDCA_ group shares one shape, a CertInfos bean plus a free-form extral string returning
     * a String, with one method each for apply, update, reissue and delay.
     */
    String GDCA_ApplyCert(CertInfos certInfos, String extral) throws Exception;

    String GDCA_UpdateCert(CertInfos certInfos, String extral) throws Exception;

    String GDCA_ReissueCert(CertInfos certInfos, String extral) throws Exception;

    String GDCA_DelayCert(CertInfos certInfos, String extral) throws Exception;


    /**
     * The SDCA_ group reuses the CertInfos plus extral signature, but adds a change operation and
     * has no delay operation.
     */
    String SDCA_ApplyCert(CertInfos certInfos, String extral) throws Exception;

    String SDCA_UpdateCert(CertInfos certInfos, String extral) throws Exception;

    String SDCA_ChangeCert(CertInfos certInfos, String extral) throws Exception;

    String SDCA_ReissueCert(CertInfos certInfos, String extral) throws Exception;


    /**
     * The RSKJ_ group takes a CertApplyInfo bean instead of CertInfos, covering apply, update,
     * recovery and delay.
     */
    String RSKJ_ApplyCert(CertApplyInfo applyInfo, String extral) throws Exception;

    String RSKJ_UpdateCert(CertApplyInfo applyInfo, String extral) throws Exception;

    String RSKJ_RecoveryCert(CertApplyInfo applyInfo, String extral) throws Exception;

    String RSKJ_DelayCert(CertApplyInfo applyInfo, String extral) throws Exception;


    /**
     * 个人用户
     */
    String EncodeReqInfo(String userName, String userIdNum, String UserMobile,
                         String userEmail, String userAdress, String userOrg, String appLyType, boolean isEncrypt) throws Exception;

    /**
     * Takes the applicant as a User bean rather than the separate fields that EncodeReqInfo
     * accepts, and has no isEncrypt flag.
     */
    String ZAYK_EncodeReqInfo(User user, String appLyType) throws Exception;


    /**
     * The COCY_ group takes a CommonUser bean and an ee string, the same extra argument name that
     * ZAYK_ApplyCert and ZAYK_UpdateCert use.
     */
    String COCY_ApplyCert(CommonUser commonUser, String ee) throws Exception;

    String COCY_UpdateCert(CommonUser commonUser, String ee) throws Exception;

    /**
     * Alter appears only in this group; the other groups use change or update.
     */
    String COCY_AlterCert(CommonUser commonUser, String ee) throws Exception;


    String COCY_DelayCert(CommonUser commonUser, String ee) throws Exception;

    String COCY_RecoveryCert(CommonUser commonUser, String ee) throws Exception;

}
