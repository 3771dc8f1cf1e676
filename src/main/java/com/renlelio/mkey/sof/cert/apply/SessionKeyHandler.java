/*
 * Manages the symmetric session key for one bound container. bindContainer records the
 * application, container and algorithm. One of the import methods then verifies the PIN and hands
 * the Base64-decoded key to the device crypto engine, and encryptData or decryptData use that key
 * handle once before closing it. All paths share the sessionKeyHandle field, where 200 means no
 * key, and the operationCode field used in user log entries. Asynchronous methods report through
 * ExportSessionKeyCallBack, while synchronous ones return a value and leave the outcome in the
 * static ProcessCode fields.
 */
package com.renlelio.mkey.sof.cert.apply;

import android.content.Context;

import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ProcessCode;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.cert.SessionKeyManager;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.SecureBlockCipherParam;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances hold state for a single container: call bindContainer first, since every later call
 * reads the handles, names and algorithm it stores.
 */
public class SessionKeyHandler implements SessionKeyManager {

    private AppContainerApi appInfoStore;
    private DeviceCryptoApi secureKeyEngine;
    private PinManager pinManager;
    /**
     * appName, containerName, containerHandle and businessUserName come from bindContainer; they
     * label every user log entry, and appName also locates the stored app record.
     */
    protected String appName;
    protected String containerName;
    protected long containerHandle;
    protected String businessUserName;
    private long appHandle;
    /**
     * Replaced by the stored record each time an import built with PIN_TYPE_WITHOUT_CACHE
     * succeeds.
     */
    private AppInfo appInfo = new AppInfo();
    private String asymAlgName;
    /**
     * symmAlgId is the numeric algorithm passed to the engine on import, and symmAlgAlias selects
     * the IV length for encrypt and decrypt; both are derived by AlgorithmConstants from the
     * symmAlg name given to bindContainer.
     */
    private int symmAlgId;
    private String symmAlgAlias;
    private String symmAlgName;
    /**
     * Set at the start of deriveSessionKeyAsync, importSessionKey, decryptData and encryptData and
     * written into every user log entry; exportSessionKeyAsync does not set it, so its entries
     * carry the previous value.
     */
    private int operationCode;
    /**
     * Engine key handle. Null (before any import) or 200 is treated by encryptData and decryptData
     * as no key, and both reset it to 200 after closing the handle, so one key serves one call.
     */
    private Long sessionKeyHandle;
    private int reserved;

    /**
     * Collaborators are fetched once from the ServiceFactoryImpl singleton, at construction.
     */
    public SessionKeyHandler() {
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        this.pinManager = serviceFactory.getPinManager();
        this.secureKeyEngine = serviceFactory.getDeviceCryptoApi();
        this.appInfoStore = serviceFactory.getAppContainerApi();
    }

    /**
     * appHandle and containerHandle are unboxed into long fields, so passing null for either
     * throws NullPointerException. The PIN manager is bound to the same app, user, algorithm and
     * container that later imports use.
     */
    @Override
    public void bindContainer(String businessUserName, String appName, Long appHandle, String containerName, Long containerHandle,
                                 String asymAlg, String symmAlg) {
        this.appName = appName;
        this.appHandle = appHandle;
        this.containerName = containerName;
        this.containerHandle = containerHandle;
        this.asymAlgName = asymAlg;
        this.businessUserName = businessUserName;
        this.symmAlgId = AlgorithmConstants.getSymmAlgBySymmAlgName(symmAlg);
        this.symmAlgAlias = AlgorithmConstants.getSymmNameBySymmAlgName(symmAlg);
        this.symmAlgName = symmAlg;

        pinManager.bindContainer(appHandle, appName, businessUserName, asymAlgName, containerName);
    }

    @Override
    public void setAppHandle(Long appHandle) {
        this.appHandle = appHandle;
    }

    /**
     * Imports a session key once pinManager.checkPinCallBack delivers a PIN result. Because the
     * result is built with PIN_TYPE_WITHOUT_NO_CACHE, the stored app PIN is never rewritten on
     * this path.
     */
    @Override
    public void deriveSessionKeyAsync(final String sessionKey, final ExportSessionKeyCallBack callBack) {
        this.operationCode = OperationConstant.IMPORT_SESSION_KEY;
        Map<String, Object> map = new HashMap<>();
        map.put("sessionKey", sessionKey);
        ResultVo checkSOFParamsResult = StringUtil.checkSOFParams(map);
        // A failed parameter check goes straight to the callback, and the PIN manager is never
        // called.
        if (checkSOFParamsResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            callBack.exportSessionKeyCallBack(checkSOFParamsResult);
            return;
        }
        pinManager.checkPinCallBack(new CheckPinResultCallBack() {

            @Override
            public void checkPinResultCallBack(Context context, PinResultVo resultPin) {
                // Runs when the PIN result arrives; a failed PIN result is passed through
                // unchanged by buildImportResult.
                ResultVo resultVo = buildImportResult(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, sessionKey, resultPin);
                callBack.exportSessionKeyCallBack(resultVo);
            }

        });
    }

    /**
     * Same flow as deriveSessionKeyAsync, but it goes through pinManager.checkPin and uses
     * PIN_TYPE_WITHOUT_CACHE, so a successful import also writes the verified PIN into the stored
     * app record.
     */
    @Override
    public void exportSessionKeyAsync(final String sessionKey, final ExportSessionKeyCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("sessionKey", sessionKey);
        ResultVo checkSOFParamsResult = StringUtil.checkSOFParams(map);
        if (checkSOFParamsResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            callBack.exportSessionKeyCallBack(checkSOFParamsResult);
            return;
        }
        pinManager.checkPin(new CheckPinResultCallBack() {

            @Override
            public void checkPinResultCallBack(Context context, PinResultVo resultPin) {
                ResultVo resultVo = buildImportResult(ParamConstant.PIN_TYPE_WITHOUT_CACHE, sessionKey, resultPin);
                callBack.exportSessionKeyCallBack(resultVo);
                // 导入成功且口令未缓存时,交给存储处理口令
                if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()
                        && !resultPin.isCacheEffective()) {
                    // Runs only after the caller's callback has returned, so the caller sees the
                    // result before the PIN is cached.
                    appInfoStore.cachePin(appName, resultPin.getSetPin());
                }
            }

        });
    }

    /**
     * 构造导入结果
     *
     * @param pinType     口令框类型
     * @param sessionKey  会话密钥
     * @param resultPin   验证后的结果
     * @return 导入结果
     */
    private ResultVo buildImportResult(String pinType, String sessionKey, PinResultVo resultPin) {
        ResultVo resultVo = new ResultVo();
        // Any earlier handle value is discarded: the field is reset to the no-key value before
        // every import attempt.
        sessionKeyHandle = 200L;
        byte[] sesionKeyByte;
        // 校验结果码
        int resultCode = resultPin.getResultCode();
        String resultDesc = resultPin.getResultDesc();
        LogHelper.e("结果描述", resultDesc);
        // 设置的口令
        String pin = resultPin.getSetPin();
        // Decoding runs before the PIN result is examined. An undecodable key is therefore
        // reported as SAR_SESSION_KEY_LEN_ERR even when the PIN check itself failed. Log status 2
        // marks failure and 1 marks success.
        try {
            sesionKeyByte = Base64Util.decode(sessionKey);
        } catch (Exception e) {
            resultVo.setResultCode(ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultCode());
            resultVo.setResultDesc(ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultDesc());
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                    String.valueOf(ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultCode()),
                    ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultDesc());
            return resultVo;
        }
        if (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) {
            // 导入会话密钥
            LogHelper.e("---------containerHandle---------->", containerHandle + "");
            LogHelper.e("---------pin---------->", "****");
            LogHelper.e("---------asyAlg---------->", symmAlgId + "");
            LogHelper.e("---------sessionKey.getBytes()---------->", "...." + sesionKeyByte);
            LogHelper.e("---------会话密钥长度---------->", "...." + (sesionKeyByte.length));
            // The engine receives the bound container handle, the PIN taken from the PIN result,
            // the algorithm id set by bindContainer, and the raw key bytes with their length; for
            // example, a key that decodes to 16 bytes is passed with length 16.
            int resultImport = secureKeyEngine.importSessionKey(this.containerHandle, pin, this.symmAlgId,
                    sesionKeyByte, sesionKeyByte.length, sessionKeyHandle);
            LogHelper.e("---------会话密钥---------->", "...." + sessionKeyHandle);
            // 导入会话密钥成功
            if (resultImport == SecureResultConstant.SAR_OK.getResultCode()) {
                // 更新口令
                if (pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)) {
                    // 更新口令
                    appInfo = appInfoStore.getApp(appName);
                    // The record is written only when the stored PIN is absent or differs, so
                    // repeating an import with the same PIN causes no update.
                    if (appInfo.getPin() == null || !appInfo.getPin().equals(pin)) {
                        // 更新pin
                        appInfo.setPin(pin);
                        appInfoStore.updateApp(appInfo);
                    }
                }
                // 构造返回数据
                resultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                resultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                // 记录日志
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 1,
                        String.valueOf(ResultCodeConstant.SAR_OK.getResultCode()), "成功");
            } else {
                // 导入会话密钥失败
                // 构造返回数据
                resultVo.setResultCode(ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultCode());
                // Every non-OK engine code is collapsed into SAR_SESSION_KEY_LEN_ERR, so the
                // engine's own reason does not reach the caller.
                resultVo.setResultDesc(ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultDesc());

                // 记录日志
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                        String.valueOf(ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultCode()),
                        ResultCodeConstant.SAR_SESSION_KEY_LEN_ERR.getResultDesc());
            }
        } else {
            // 口令校验失败
            // 构造返回数据
            resultVo.setResultCode(resultCode);
            // PIN failures keep the code and description produced by the PIN manager.
            resultVo.setResultDesc(resultDesc);
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                    String.valueOf(resultCode), resultDesc);
        }
        return resultVo;
    }

    /**
     * Synchronous import. It returns false on failure and leaves the reason in the static
     * ProcessCode fields, which every method in this class also writes; success returns true
     * without touching them.
     */
    @Override
    public boolean importSessionKey(String sessionKey, String pin) {
        operationCode = OperationConstant.IMPORT_SESSION_KEY;
        sessionKeyHandle = 200L;
        // 检查参数
        Map<String, Object> map = new HashMap<>();
        map.put("sessionKey", sessionKey);
        map.put("pin", pin);
        ResultVo checkSOFParamsResult = StringUtil.checkSOFParams(map);
        if (checkSOFParamsResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = checkSOFParamsResult.getResultCode();
            ProcessCode.resultDesc = checkSOFParamsResult.getResultDesc();
            return false;
        }

        // The PIN is verified directly instead of through a callback. The import uses
        // PIN_TYPE_WITHOUT_NO_CACHE, so the stored app PIN is not updated.
        PinResultVo pinResultVo = pinManager.verifyPin(pin, 0);

        ResultVo resultVo = buildImportResult(ParamConstant.PIN_TYPE_WITHOUT_NO_CACHE, sessionKey, pinResultVo);
        if (resultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = resultVo.getResultCode();
            ProcessCode.resultDesc = resultVo.getResultDesc();
            return false;
        }
        return true;
    }

    /**
     * Decrypts Base64 ciphertext with the current session key and returns gb2312 text, or null
     * with ProcessCode set. The order of steps is: parameter check, key check, decryptInit, Base64
     * decode, decrypt, then close and reset the handle.
     */
    @Override
    public String decryptData(String encryptData) {
        operationCode = OperationConstant.DECRYPT_DATA;
        byte[] output = new byte[200];
        Integer outLength = 203;
        // 检查参数
        Map<String, Object> map = new HashMap<>();
        map.put("encryptData", encryptData);
        ResultVo checkSOFParamsResult = StringUtil.checkSOFParams(map);

        if (checkSOFParamsResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = checkSOFParamsResult.getResultCode();
            ProcessCode.resultDesc = checkSOFParamsResult.getResultDesc();
            return null;
        }
        // 解密明文
        LogHelper.e("-------入参encryptData------->", encryptData);

        // Without a key handle nothing reaches the engine; the caller gets null and
        // SAR_KEY_NOT_FOUNT.
        if (null == sessionKeyHandle || sessionKeyHandle == 200) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_KEY_NOT_FOUNT.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_KEY_NOT_FOUNT.getResultDesc();
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                    String.valueOf(ProcessCode.resultCode), "密钥未发现");
            return null;
        }
        SecureBlockCipherParam iv = new SecureBlockCipherParam();
        // The IV is 16 bytes for SM4 or AES, matching their block size, and 8 bytes for any other
        // alias. encryptData builds identical parameters, so the two methods must change together
        // for data to round-trip.
        if ("SM4".equals(symmAlgAlias) || "AES".equals(symmAlgAlias)) {
            iv.setIvLen(16);
            String ivStr = "asdqwerfdxcvasdf";
            iv.setIv(ivStr.getBytes());
        } else {
            iv.setIvLen(8);
            String ivStr = "asdqwerf";
            iv.setIv(ivStr.getBytes());
        }
        iv.setFeedBitLen(0);
        iv.setPaddingType(0);
        // On init failure the handle is neither closed nor reset.
        int resultCode = secureKeyEngine.decryptInit(sessionKeyHandle, iv);
        LogHelper.e("----------解密初始化结果码---------->", "...." + resultCode);
        if (resultCode != SecureResultConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultDesc();
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                    String.valueOf(ProcessCode.resultCode), "解密初始化失败");
            return null;
        }

        byte[] encryptDataByte;
        try {
            encryptDataByte = Base64Util.decode(encryptData);
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultDesc();
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                    String.valueOf(ProcessCode.resultCode), "base64解密失败");
            return null;
        }
        LogHelper.e("----------encryptDataByte---------->", "...." + encryptDataByte);
        LogHelper.e("----------keyHandle---------->", "...." + sessionKeyHandle);
        // Any decrypt failure closes the handle and resets it to 200, so the key must be imported
        // again before the next call.
        int resultCode1 = secureKeyEngine.decrypt(sessionKeyHandle, encryptDataByte, encryptDataByte.length, output,
                outLength);
        LogHelper.e("----------解密结果码---------->", "...." + resultCode1);
        if (resultCode1 != SecureResultConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_DEC_FAILED.getResultDesc();
            resultCode = closeKeyHandle(sessionKeyHandle);
            sessionKeyHandle = 200L;
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                    String.valueOf(ProcessCode.resultCode), "解密失败");
            LogHelper.e("----------close(keyHandle)---------->", "...." + resultCode);
            return null;
        } else {
            byte[] realTemp = new byte[outLength];
            System.arraycopy(output, 0, realTemp, 0, outLength);

            String plainStr = "";
            try {
                LogHelper.e("---私钥解密-->>", "--明文字节长度-->>" + realTemp.length);
                // gb2312 is the same charset encryptData uses to turn text into bytes, so text
                // encrypted there decodes back here.
                plainStr = new String(realTemp, "gb2312");
            } catch (Exception e) {
                return null;
            }
            LogHelper.e("---------解密后的值长度-------->", "-->>" + plainStr.length());
            // 补全返回数据
            ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
            // Success also closes the handle, so each imported key decrypts at most one message.
            resultCode = closeKeyHandle(sessionKeyHandle);
            sessionKeyHandle = 200L;
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 1,
                    String.valueOf(ProcessCode.resultCode), "成功");
            return plainStr;
        }
    }

    /**
     * Encrypts gb2312-encoded text with the current session key and returns the ciphertext as
     * Base64, or null with the reason in ProcessCode; the steps mirror decryptData.
     */
    @Override
    public String encryptData(String inputData) {
        operationCode = OperationConstant.ENCRYPT_DATA;
        byte[] output = new byte[200];
        Integer outLength = 202;
        // 检查参数
        Map<String, Object> map = new HashMap<>();
        map.put("inputData", inputData);
        ResultVo checkSOFParamsResult = StringUtil.checkSOFParams(map);

        if (checkSOFParamsResult.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = checkSOFParamsResult.getResultCode();
            ProcessCode.resultDesc = checkSOFParamsResult.getResultDesc();
            return null;
        }
        // 加密明文
        LogHelper.e("--------会话密钥句柄------------>", "...." + sessionKeyHandle);
        if (null == sessionKeyHandle || sessionKeyHandle == 200) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_KEY_NOT_FOUNT.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_KEY_NOT_FOUNT.getResultDesc();
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                    String.valueOf(ProcessCode.resultCode), "密钥未发现");
            return null;
        }
        SecureBlockCipherParam iv = new SecureBlockCipherParam();
        if ("SM4".equals(symmAlgAlias) || "AES".equals(symmAlgAlias)) {
            iv.setIvLen(16);
            String ivStr = "asdqwerfdxcvasdf";
            iv.setIv(ivStr.getBytes());
        } else {
            iv.setIvLen(8);
            String ivStr = "asdqwerf";
            iv.setIv(ivStr.getBytes());
        }
        iv.setFeedBitLen(0);
        iv.setPaddingType(0);
        int resultCode = secureKeyEngine.encryptInit(sessionKeyHandle, iv);
        LogHelper.e("--------resultCode------------>", "...." + resultCode);
        if (resultCode != SecureResultConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultDesc();
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                    String.valueOf(ProcessCode.resultCode), "加密初始化失败");

            return null;
        }
        byte[] inputDataByte;
        try {
            // A charset failure is reported as SAR_SYM_ENC_FAILED after encryptInit has already
            // run on the handle.
            inputDataByte = inputData.getBytes("gb2312");
            LogHelper.e("---------inputData长度-------->", "...." + inputDataByte.length);
        } catch (Exception e) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultDesc();
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                    String.valueOf(ProcessCode.resultCode), "加密失败");
            return null;
        }
        // An engine failure closes the handle and resets it to 200, as in decryptData.
        int errorCode = secureKeyEngine.encrypt(this.sessionKeyHandle, inputDataByte,
                inputDataByte.length, output, outLength);
        LogHelper.e("--------单组数据加密结果------------>", "...." + errorCode);
        if (errorCode != SecureResultConstant.SAR_OK.getResultCode()) {
            ProcessCode.resultCode = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultCode();
            ProcessCode.resultDesc = ResultCodeConstant.SAR_SYM_ENC_FAILED.getResultDesc();
            resultCode = closeKeyHandle(sessionKeyHandle);
            sessionKeyHandle = 200L;
            // 记录日志
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 2,
                    String.valueOf(ProcessCode.resultCode), "加密失败");

            return null;
        } else {
            // A null str is returned as is, and ProcessCode and the handle are left untouched.
            String str = Base64Util.Transformation(output, outLength);
            LogHelper.e("--------str------------>", "...." + str);
            if (null != str) {
                // 补全返回数据
                ProcessCode.resultCode = ResultCodeConstant.SAR_OK.getResultCode();
                ProcessCode.resultDesc = ResultCodeConstant.SAR_OK.getResultDesc();
                resultCode = closeKeyHandle(sessionKeyHandle);
                sessionKeyHandle = 200L;
                // 记录日志
                UserLogManager.addUserLog(appName, containerName, businessUserName, operationCode, 1,
                        String.valueOf(ProcessCode.resultCode), "成功");
            }
            return str;
        }
    }

    /**
     * The parameter shadows the field; callers reset the field to 200 themselves.
     */
    private int closeKeyHandle(Long sessionKeyHandle) {
        return secureKeyEngine.closeHandle(sessionKeyHandle);
    }

    /**
     * Does no cleanup, so an open session key handle is not closed when the object is collected.
     */
    @Override
    public void finalize() throws Throwable {
    }
}
