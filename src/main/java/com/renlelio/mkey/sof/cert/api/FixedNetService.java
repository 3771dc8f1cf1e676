/*
 * Stands in for the network layer with fixed answers: every NetworkApi request is answered at
 * once, on the calling thread, from literals rather than from a server. All methods share one
 * NetResultVo, which the constructor builds with the success code and description. Each call
 * overwrites only the fields it sets, then passes that same object to the callback or returns it.
 * Fields therefore carry over between calls, so what a caller sees depends on the order of earlier
 * calls. Three methods (SMS code request, SMS code check and cert info regain) do nothing and
 * never call their callback.
 */
package com.renlelio.mkey.sof.cert.api;

import android.content.Context;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.entity.Enterprise;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.User;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.Base64Util;
import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkeysdk.ErrorCodes;

public class FixedNetService implements NetworkApi {

    /**
     * The single result object handed out by every method. Callers get the same reference each
     * time, so a reference kept from one call sees the fields written by later calls.
     */
    NetResultVo result;

    public FixedNetService() {
        // Success is written only here. No other method resets the code, so once asyncCheckApp
        // stores a failure such as the token one, every later call on this instance reports that
        // failure.
        result = new NetResultVo();
        result.setResultCode(NetResultConstant.NET_SUCCESS.getResultCode());
        result.setResultDesc(NetResultConstant.NET_SUCCESS.getResultDesc());
    }

    @Override
    public void initContext(Context ctx) {
    }

    @Override
    public boolean isOnline() {
        // Reports online unconditionally. The context passed to initContext is not kept either.
        return true;
    }

    /**
     * Leaves the callback uncalled, so a caller waiting on it gets no result.
     */
    @Override
    public void asyncGetSmsVerificationCode(String busiNo, String mobile, NetResultCallBack callback) {

    }

    /**
     * Picks an error result from sentinel values in ErrorCodes. appToken is checked first,
     * then busiNo, and the first match wins. A null busiNo or appToken matches nothing
     * because equals is called on the constant.
     */
    @Override
    public void asyncCheckApp(String busiNo, String businessUserName, String appToken, NetResultCallBack callback) {

        if (ErrorCodes.tokenErr.equals(appToken)) {
            result.setResultCode(NetResultConstant.NET_TOKEN_VERIFY_FAILURE.getResultCode());
            result.setResultDesc(NetResultConstant.NET_TOKEN_VERIFY_FAILURE.getResultDesc());
        } else if (ErrorCodes.businessNotExists.equals(busiNo)) {
            result.setResultCode(NetResultConstant.NET_BUSI_NOT_EXISTS.getResultCode());
            result.setResultDesc(NetResultConstant.NET_BUSI_NOT_EXISTS.getResultDesc());

        } else if (ErrorCodes.mkeyDisable.equals(busiNo)) {
            result.setResultCode(NetResultConstant.NET_MKEY_DISABLE.getResultCode());
            result.setResultDesc(NetResultConstant.NET_MKEY_DISABLE.getResultDesc());
        } else if (ErrorCodes.mkeyCancel.equals(busiNo)) {
            result.setResultCode(NetResultConstant.NET_MKEY_CANCEL.getResultCode());
            result.setResultDesc(NetResultConstant.NET_MKEY_CANCEL.getResultDesc());
        } else if (ErrorCodes.appDisable.equals(busiNo)) {
            result.setResultCode(NetResultConstant.NET_APP_DISABLE.getResultCode());
            result.setResultDesc(NetResultConstant.NET_APP_DISABLE.getResultDesc());
        } else if (ErrorCodes.appCancel.equals(busiNo)) {
            result.setResultCode(NetResultConstant.NET_APP_CANCEL.getResultCode());
            result.setResultDesc(NetResultConstant.NET_APP_CANCEL.getResultDesc());
        }
        // The callback's success method gets the result even when an error code was just stored.
        // When no sentinel matches, the code is left as it was: success on a fresh instance, or
        // whatever failure an earlier call stored.
        callback.getSuccessResult(result);

    }

    @Override
    public void asyncInitMKey(String busiNo, String mkeyNo, String applicationName, NetResultCallBack callback) {

        // Both states become the string "0" from String.valueOf(0), and the result code is
        // untouched.
        result.setMkeyState(String.valueOf(0));
        result.setApplicationState(String.valueOf(0));
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncUploadApp(String busiUserName, String busiNo, String mkeyNo, String applicationName, NetResultCallBack callback) {
        // Passes back the shared result as earlier calls left it, without changing any field. The
        // two upload methods below do the same.
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncUploadUserInfo(User user, String containerName, int algType, String mkeyNo, String applicationName, String busiNo,
                                String certApplyNo, int certType, NetResultCallBack callback) {
        callback.getSuccessResult(result);

    }

    @Override
    public void asyncUploadEnterpriseInfo(Enterprise enterprise, String containerName, int algType, String mkeyNo, String applicationName,
                                      String busiNo, String certApplyNo, int certType, NetResultCallBack callback) {
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncUserApply(User user, String containerName, int algType, int certType, String mkeyNo, String applicationName,
                               String certApplyNo, String publicKey, String busiNo, int month, String parameter,
                               NetResultCallBack callback) {
        // Fills every certificate field with literals and ignores all arguments. Because the
        // object is shared, these values stay visible to later calls that set fewer fields. For
        // example, after this call asyncExtendCert writes a fresh signCert, encCert and certNo but
        // still carries encKey "enc_key", protectedType "1554" and pfxCertPin "sfdgdfe" from here.
        result.setSignCert("sign_cert");
        result.setEncCert("enc_cert");
        result.setEncKey("enc_key");
        result.setProtectedType("1554");
        result.setSymAlg("AES_ECB");
        result.setPadding("NOPadding");
        result.setParameter("");
        result.setCertNo("11225489");
        result.setPfxCertPin("sfdgdfe");
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncUpdateCert(long certNo, String publicKey, int month, String certApplyNo, String busiNo,
                               String parameter, String mkeyNo, String applicationName, NetResultCallBack callback) {
        // The certNo argument is ignored. The result's certNo is the fixed string "11225451", the
        // same one asyncExtendCert writes.
        result.setSignCert("sign_cert");
        result.setEncCert("enc_cert");
        result.setEncKey("enc_key");
        result.setProtectedType("1254");
        result.setSymAlg("AES_ECB");
        result.setPadding("NOPadding");
        result.setParameter("");
        result.setPfxCertPin("465614");
        result.setCertNo("11225451");
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncExtendCert(long certNo, int month, String certApplyNo, String busiNo, String parameter, String mkeyNo,
                                String applicationName, NetResultCallBack callback) {
        // Writes only the two certificates and certNo. encKey, protectedType, symAlg, padding and
        // pfxCertPin keep whatever an earlier call left, or NetResultVo's initial values if none
        // ran.
        result.setSignCert("sign_cert");
        result.setEncCert("enc_cert");
        result.setCertNo("11225451");
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncReissueUserCert(String scsn, String publicKey, String certApplyNo, String busiNo, User user, String mkeyNo,
                              String applicationName, String containerName, String parameter, NetResultCallBack callback) {
        result.setSignCert("sign_cert");
        result.setEncCert("enc_cert");
        result.setEncKey("enc_key");
        result.setProtectedType("125515");
        result.setSymAlg("AES_ECB");
        result.setPadding("NOPadding");
        result.setParameter("");
        result.setCertNo("12345451");
        result.setPfxCertPin("1561584");
        callback.getSuccessResult(result);
    }

    /**
     * Unlike asyncReissueUserCert, this does not set pfxCertPin, so any earlier value remains.
     */
    @Override
    public void asyncUpdateUserInfo(long certNo, String publicKey, String certApplyNo, String busiNo, User user, String parameter,
                                  String mkeyNo, String applicationName, NetResultCallBack callback) {
        result.setSignCert("sign_cert");
        result.setEncCert("enc_cert");
        result.setEncKey("enc_key");
        // protectedType holds a word here, while the apply, update-cert and reissue methods store
        // digit strings in the same field.
        result.setProtectedType("ENC_P7");
        result.setSymAlg("AES_ECB");
        result.setPadding("NOPadding");
        result.setParameter("");
        result.setCertNo("23432123");
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncEnterpriseApply(Enterprise enterprise, String publicKey, String containerName, String algType, int certType, String mkeyNo,
                                     String applicationName, String certApplyNo, String busiNo, int month, String parameter,
                                     NetResultCallBack callback) {
        // Like asyncUpdateUserInfo and asyncUpdateEnterpriseInfo, this leaves pfxCertPin as an
        // earlier call set it.
        result.setSignCert("sign_cert");
        result.setEncCert("enc_cert");
        result.setEncKey("enc_key");
        result.setProtectedType("ENC_P7");
        result.setSymAlg("AES_ECB");
        result.setPadding("NOPadding");
        result.setParameter("");
        result.setCertNo("32132343");
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncReissueEnterpriseCert(String scsn, String publicKey, String certApplyNo, String busiNo, Enterprise enterprise,
                                    String mkeyNo, String applicationName, String containerName, String parameter,
                                    NetResultCallBack callback) {
        result.setSignCert("sign_cert");
        result.setEncCert("enc_cert");
        result.setEncKey("enc_key");
        result.setProtectedType("25645");
        result.setSymAlg("AES_ECB");
        result.setPadding("NOPadding");
        result.setParameter("");
        result.setCertNo("45862317");
        result.setPfxCertPin("12556");
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncUpdateEnterpriseInfo(long certNo, String publicKey, String certApplyNo, String busiNo, Enterprise enterprise,
                                        String parameter, String mkeyNo, String applicationName, NetResultCallBack callback) {
        result.setSignCert("sign_cert");
        result.setEncCert("enc_cert");
        result.setEncKey("enc_key");
        result.setProtectedType("ENC_P7");
        result.setSymAlg("AES_ECB");
        result.setPadding("NOPadding");
        result.setParameter("");
        result.setCertNo("56895325");
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncUpdateCertStatus(String containerName, String applicationName, String mkeyNo, long certNo, String certApplyNo,
                                 String busiNo, int certStatus, NetResultCallBack callback) {
        // Only certNo changes; certStatus and the other arguments have no effect.
        result.setCertNo("63214058");
        callback.getSuccessResult(result);
    }

    /**
     * No-op: the callback is never called.
     */
    @Override
    public void asyncCheckSmsVerificationCode(String busiNo, String mobile, String smsVeriCode, NetResultCallBack callback) {

    }

    /**
     * Also a no-op that leaves the callback uncalled.
     */
    @Override
    public void asyncRegainCertInfo(String busiNo, String applicationNo, String containerName, NetResultCallBack callback) {

    }

    @Override
    public NetResultVo syncGenThresholdPartSignature(String containerName, String applicationName, String mkeyNo, String partSignValue, String abstractValue,
                                      String pin, String serialNumber) {

        // The synchronous threshold methods return the shared result directly instead of using a
        // callback. Here three fixed ASCII strings are turned into bytes and passed through
        // Base64Util.Transformation into s2, s3 and r. The input signature, digest and PIN are not
        // read.
        byte[] signDatabyte1 = "signature_data_part_2".getBytes();
        byte[] signDatabyte2 = "signature_data_part_3".getBytes();
        byte[] signDatabyte3 = "signature_data_part_r".getBytes();
        result.setS2(Base64Util.Transformation(signDatabyte1));
        result.setS3(Base64Util.Transformation(signDatabyte2));
        result.setR(Base64Util.Transformation(signDatabyte3));
        return result;
    }

    @Override
    public void asyncCheckReissueInfo(String busiUserName, String certApplyNo, String busiNo, String mkeyNo, String containerName, String applicationName,
                                  NetResultCallBack callback) {
        // scsn, ecsn and certNo are fixed strings. The reissue methods ignore their own scsn
        // argument, so the value stored here does not affect them.
        result.setScsn("7895214632");
        result.setEcsn("7895214633");
        result.setCertNo("78954126");
        callback.getSuccessResult(result);
    }

    @Override
    public NetResultVo syncGenThresholdPartDecrypt(String containerName, String applicationName, String mkeyNo, String partValue, String pin,
                                          String serialNumber) {

        byte[] encryDatabyte = "encrypt_part_2".getBytes();
        // Only t2 is set; s2, s3, r and p1 keep their earlier values.
        result.setT2(Base64Util.Transformation(encryDatabyte));

        return result;
    }

    @Override
    public void asyncGetCertData(String applicationName, String mkeyNo, String containerName, String certApplyNo, String busiNo, long certNo,
                               NetResultCallBack callback) {
        // A new User and Enterprise are built on each call and attached to the shared result,
        // replacing any objects from an earlier call. certNo and the other arguments do not select
        // them.
        User user = new User();
        user.setUserName("测试用户");
        user.setCardType(2);
        user.setCardNo("21458745");
        Enterprise ent = new Enterprise();
        ent.setEntName("示例企业");
        ent.setEntCreditCode("201705120124854");
        result.setUser(user);
        result.setEnterprise(ent);
        callback.getSuccessResult(result);
    }

    @Override
    public NetResultVo syncModifyThresholdPin(String containerName, String applicationName, String mkeyNo, String newPin, String oldPin,
                                     String serialNumber) {
        // Returns the shared result unchanged, so its code and fields reflect earlier calls. The
        // PIN arguments are not checked.
        return result;
    }

    @Override
    public NetResultVo syncSignRecord(String busiNo, String applicationNo, String containerName, String signData, String busiUserName) {
        // Likewise returns the shared result untouched.
        return result;
    }

    @Override
    public void asyncRecordUserLog(String busiUserName, int operation, int operationResult, String code, String failReason, String operationTime,
                                 String parameter, NetResultCallBack callback) {
        // The logging parameters are discarded; only the shared result is passed back.
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncAnalyzeSm1Envelope(String symKey, String algModel, String publicKey, String sm1DigitalEnvelope, NetResultCallBack callback) {
        result.setSm4DigitalEnvelope("sm4_digital_envelope");
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncUploadCert(long certNo, String signCert, String encCert, String scsn, String ecsn, int algType,
                               String startDate, String endDate, String issuerDN, String subjectDN, NetResultCallBack callback) {
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncGetCurrentTime(NetResultCallBack callback) {
        // currentTime is a fixed string, not read from the device clock, so it is the same on
        // every call.
        result.setCurrentTime("2017070309120124");
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncGetPubKeyBlobType(String certApplyNo, String busiNo, int algType, int keyLength, NetResultCallBack callback) {
        // pubKeyBlobType is "1" whatever algType and keyLength are.
        result.setPubKeyBlobType("1");
        callback.getSuccessResult(result);
    }

    @Override
    public void asyncGenThresholdPartPubKey(String containerName, String applicationName, String mkeyNo, String pin, String serialNumber,
                                 NetResultCallBack callback) {
        // p1 is stored as plain text, not passed through Base64Util like the threshold signature
        // parts.
        result.setP1("public_key_part_1");
        callback.getSuccessResult(result);
    }

}
