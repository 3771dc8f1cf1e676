/*
 * Implements a mobile certificate and signing client. The SM2 signing and decryption keys are
 * split between the device and a remote service, so every signature or key import is a short
 * exchange of partial results over HTTPS. ZAYK_Initialize must run first, because it fills the
 * static APPID, businessNO and base URL that every later call reads. A PIN is turned into a
 * device-bound SM3 key, which gates operations and, through encloacl and decloacl, encrypts the
 * device's key parts in SharedPreferences. Certificate flows generate or reuse a key pair, post to
 * a CA endpoint, then import the returned certificates and cache their metadata.
 */
package com.rentetia.security.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.rentetia.security.SSL.SSL;
import com.rentetia.security.SSL.TrustSSLFactory;
import com.rentetia.security.SecurityApi;
import com.rentetia.security.bean.CertApplyInfo;
import com.rentetia.security.bean.CertInfos;
import com.rentetia.security.bean.CommonUser;
import com.rentetia.security.bean.Constant;
import com.rentetia.security.bean.SM2Cipher;
import com.rentetia.security.bean.User;
import com.rentetia.security.bean.UserInfoType;
import com.rentetia.security.utils.SM3Module;
import com.rentetia.security.utils.SM4Module;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.security.cert.CertificateException;
import javax.security.cert.X509Certificate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every public operation returns a JSON string with a code and usually a msg, and 200 means
 * success. Callers chain operations by checking "200".equals(getString("code")). Some methods
 * store the code as an int and others as a string. Android's JSONObject.getString coerces either
 * to text, so both compare the same way. All state lives in static fields and SharedPreferences,
 * so every instance of this class shares it.
 */
public class SecuritySdKImpl implements ISecurityService {

    public static String path;
    /**
     * Application id set by ZAYK_Initialize and sent with most requests. Methods that need it
     * check it for emptiness and answer 410 before any network call.
     */
    private static String APPID;
    /**
     * Business identifier set by ZAYK_Initialize. It names most SharedPreferences stores:
     * businessNO, businessNO + ":PIN", businessNO + ":Cert" and businessNO + ":" + CN. Changing it
     * between calls therefore switches to a different set of stored PINs, key parts and
     * certificates.
     */
    private static String businessNO;
    /**
     * One SM4 helper shared by encloacl, decloacl, both key-import paths, the envelope methods and
     * the public SM4 wrappers.
     */
    private SM4Module sm4Module = new SM4Module();

    /**
     * Validates the three required arguments and stores APPID and businessNO. It then reports
     * device details to the initSdk endpoint and returns that endpoint's JSON with a version field
     * added. This must be the first call, because every other method reads the statics and base
     * URL set here. The request is synchronous, so it has to run off the Android main thread. Any
     * exception, including an unparsable reply, is turned into code 510 with the URL that was
     * tried.
     */
    @Override
    public String ZAYK_Initialize(String appid, Context context, String appName, String url, String busiNo) throws Exception {
        JSONObject jsonObject = new JSONObject();
        try {
            // The argument checks run before any state is written, so a rejected call leaves
            // earlier APPID and businessNO values in place.
            if (StringUtils.isEmpty(appid)) {
                jsonObject.put("code", 410);
                jsonObject.put("msg", "APPID参数为空");
                return jsonObject.toString();
            }
            if (context == null) {
                jsonObject.put("code", 410);
                jsonObject.put("msg", "应用上下文对象为空");
                return jsonObject.toString();
            }

            if (StringUtils.isEmpty(busiNo)) {
                jsonObject.put("code", 410);
                jsonObject.put("msg", "businessNO  参数为空");
                return jsonObject.toString();
            }
            APPID = appid;
            businessNO = busiNo;

            // Initialises the utilcode library with the application context. The AppUtils,
            // DeviceUtils and SPUtils calls here and in every other method rely on this.
            Utils.init((Application) context.getApplicationContext());
            // Paths such as "initSdk" are appended to this value with no separator, so the base
            // URL must end with a slash. It is stored globally, so re-initialising with another
            // URL redirects every later request in the class.
            Constant.REQUEST_BASE_URL = url;
            // Each request builds its own client with the socket factory and hostname verifier
            // from TrustSSLFactory. This builder is repeated throughout the class, so a change to
            // TLS settings has to be made at every copy.
            final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                    .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                    .build();
            // The value from getDeviceId is also sent as imei by every later request, which lets
            // the server relate all calls from this device. The MAC address and Android ID are
            // sent only in a few requests.
            final FormBody formBody = new FormBody.Builder()
                    .add("appId", APPID)
                    .add("appName", AppUtils.getAppName())
                    .add("imei", getDeviceId())
                    .add("serial", DeviceUtils.getMacAddress())
                    .add("anzhuoid", DeviceUtils.getAndroidID())
                    .add("phonetype", "Android")
                    .add("manufacturers", DeviceUtils.getManufacturer())
                    .add("osversion", Build.VERSION.RELEASE)
                    .add("applicationId", AppUtils.getAppPackageName())
                    .add("projectId", appName)
                    .add("userId", businessNO)
                    .build();
            final Request request = new Request.Builder()
                    .url(Constant.REQUEST_BASE_URL + "initSdk")
                    .post(formBody)
                    .build();
            // execute() blocks until the reply arrives. A missing body or a non-JSON reply throws
            // here and is reported as 510 by the catch below.
            final String s = okHttpClient.newCall(request).execute().body().string();
            JSONObject jsonObj = new JSONObject(s);
            // The server code is compared as text, so the server may send it either as a number or
            // as a string.
            if ("200".equals(jsonObj.getString("code"))) {
                // The limit is stored only while the saved value is still the default "0". The
                // first successful initialisation therefore fixes the retry limit, and later ones
                // keep it even if the server sends another value. ZAYK_CheckPin and
                // getDeviceStatus read this entry.
                if ("0".equals(SPUtils.getInstance().getString("pinError", "0"))) {
                    String pinError = jsonObj.getJSONObject("data").getString("pinError");  //保存可允许的最大重试次数
                    SPUtils.getInstance().put("pinError", pinError);

                }

            }

            Log.d("sinocipher initialize:", s);
            // The version is added to the server's own object, so the caller receives every server
            // field plus this one.
            jsonObj.put("version", "3.5.1.0");
            final String result = jsonObj.toString();
            return result;
        } catch (Exception e) {
            // Catches everything, including a JSONException from parsing the reply, so normal
            // failures never propagate from this method.
            Log.e("INIT网络", "onFailure: " + e.getMessage());
            jsonObject.put("code", 510);
            jsonObject.put("msg", "服务器连接失败：" + Constant.REQUEST_BASE_URL + "initSdk");
            return jsonObject.toString();
        }
    }

    /**
     * Derives the PIN key and stores it twice. It goes as Base64 under businessNO + ":PIN" for PIN
     * checks, and as hex under the shared "Key" store for encloacl and decloacl. Setting a PIN
     * clears the failure counter but does not re-encrypt stored key parts. Any signD1 or
     * user_enc_key written before a re-set was encrypted under the earlier "Key" value.
     */
    @Override
    public String ZAYK_setPin(String password, String CN) throws Exception {
        JSONObject ret = new JSONObject();
        // Both checks return the same not-initialised message, so an empty password is reported
        // exactly like a missing initialisation.
        if (StringUtils.isEmpty(businessNO)) {
            ret.put("code", 410);
            ret.put("msg", "未初始化接口");
            return ret.toString();
        }
        if (StringUtils.isEmpty(password)) {
            ret.put("code", 410);
            ret.put("msg", "未初始化接口");
            return ret.toString();
        }
        // The Android ID and getDeviceId tie the key to this device. getPinkey and ZAYK_ResetPin
        // repeat this exact derivation, so all three must be changed together.
        String depUUID = DeviceUtils.getAndroidID() + getDeviceId();
        SM3Module sm3 = SM3Module.getInstance();
        if (!StringUtils.isEmpty(depUUID)) {
            depUUID = Base64.encodeToString(sm3.SM3Hash(depUUID.getBytes()), Base64.NO_WRAP);
            String pin = Base64.encodeToString(sm3.SM3Hash(password.getBytes()), Base64.NO_WRAP);

            // The key is SM3(Base64(SM3(device text)) + Base64(SM3(password)) + businessNO). Each
            // inner 32-byte digest becomes 44 Base64 characters. The hashed input is therefore 44
            // + 44 characters followed by the business number, and the same PIN gives a different
            // key on another device or business number.
            final byte[] pinKey = sm3.SM3Hash((depUUID + pin + businessNO).getBytes());
            // The ":PIN" store is per business number, but the "Key" store below has one name for
            // the whole device. Two business numbers that use the same CN therefore write the same
            // "Key" entry.
            SPUtils.getInstance(businessNO + ":PIN").put(CN, Base64.encodeToString(pinKey, Base64.NO_WRAP));
            SPUtils.getInstance("Key").put(CN, ConvertUtils.bytes2HexString(pinKey));

            ret.put("code", 200);
            ret.put("msg", "设置成功");
            // A successful set clears the failure counter that ZAYK_CheckPin increments.
            SPUtils.getInstance(businessNO).put("errorNum", 0);
            return ret.toString();

        } else {
            ret.put("code", 512);
            ret.put("msg", "服务出错");
            return ret.toString();
        }
    }

    /**
     * Recomputes the key for oldPW and compares it with the stored ":PIN" entry for CN. On a match
     * it stores the key for newPW. It returns 513 when no PIN was set or an apply flow reset it to
     * the "000000" marker, 311 for a wrong old PIN, and 200 on success. Only the ":PIN" entry
     * changes: the "Key" entry used by encloacl and decloacl keeps its ZAYK_setPin value. A wrong
     * old PIN here does not raise the lock-out counter.
     */
    @Override
    public String ZAYK_ChangePin(String oldPW, String newPW, String CN) throws Exception {

        JSONObject ret = new JSONObject();
        if (StringUtils.isEmpty(businessNO)) {
            ret.put("code", 410);
            ret.put("msg", "用户标识为空 ");
            return ret.toString();
        }
        if (StringUtils.isEmpty(oldPW)) {
            ret.put("code", 410);
            ret.put("msg", "旧 pin 码为空");
            return ret.toString();
        }

        // getPinkey hashes with the same recipe as ZAYK_setPin, so a correct old PIN reproduces
        // the stored Base64 string exactly.
        String pinKey = getPinkey(businessNO, oldPW).trim();
        if (pinKey == null) {
            ret.put("code", 512);
            ret.put("msg", "服务出错");
            return ret.toString();
        }


        // "000000" is the class-wide marker for an unset or reset PIN. A real key is 44 Base64
        // characters, so it can never equal the marker.
        String pinkeySP = SPUtils.getInstance(businessNO + ":PIN").getString(CN, "000000").trim();
        if ("000000".equals(pinkeySP)) {
            ret.put("code", 513);
            ret.put("msg", "还未设置PIN码，请设置完再进行修改");
            return ret.toString();
        }
        if (pinkeySP.equals(pinKey)) {
            // The new key uses the same device-bound recipe, so it verifies only on this device
            // and under this business number.
            final String pinkey = getPinkey(businessNO, newPW);

            SPUtils.getInstance(businessNO + ":PIN").put(CN, pinkey);
            ret.put("code", 200);
            ret.put("msg", "修改成功");
            SPUtils.getInstance(businessNO).put("errorNum", 0);
            return ret.toString();
        } else {
            ret.put("code", 311);
            ret.put("msg", "旧口令与原口令不一致");
            return ret.toString();
        }
    }

    /**
     * Compares the PIN key for pw with the stored entry and keeps a per-business failure counter
     * in SPUtils(businessNO) "errorNum". The limit is the "pinError" value saved by
     * ZAYK_Initialize. A match returns 200 and clears the counter. A miss returns 312 with the
     * count so far. Once the count passes the limit, the method posts to lockDevice and returns
     * 313. Most signing, decryption and import methods call this first and return its JSON
     * unchanged when it is not 200.
     */
    @Override
    public String ZAYK_CheckPin(String pw, String CN) throws Exception {
        JSONObject ret = new JSONObject();
        int errorNum = 0;

        String pinError = SPUtils.getInstance().getString("pinError");   //可以输错多少次密码

        errorNum = SPUtils.getInstance(businessNO).getInt("errorNum", 0);      //已经输错多少次密码

        if (StringUtils.isEmpty(businessNO)) {
            ret.put("code", 410);
            ret.put("msg", "用户标识为空 ");
            return ret.toString();
        }
        if (StringUtils.isEmpty(pw)) {
            ret.put("code", 410);
            ret.put("msg", "pin 码为空");
            return ret.toString();
        }
        // A CN with no stored PIN compares against "000000", which no derived key matches. It
        // therefore takes the failure path and counts as a miss.
        String pinkey = getPinkey(businessNO, pw).trim();
        String pinkeySP = SPUtils.getInstance(businessNO + ":PIN").getString(CN, "000000").trim();
        if (pinkeySP.equals(pinkey)) {
            ret.put("code", 200);
            ret.put("msg", "口令验证成功！");
            SPUtils.getInstance(businessNO).put("errorNum", 0);
            return ret.toString();
        } else {
            // Without a saved limit, a wrong PIN is reported as not initialised and the counter is
            // left unchanged.
            if (StringUtils.isEmpty(pinError)) {
                ret.put("code", 410);
                ret.put("msg", "未初始化接口");
                return ret.toString();
            }
            errorNum = errorNum + 1;   //错误次数加一
            // i is the number of misses still allowed. With pinError "5", misses one to five give
            // i from 4 down to 0 and return 312. The sixth miss gives -1 and triggers the lock.
            // Integer.valueOf throws NumberFormatException if the stored limit is not numeric.
            int i = Integer.valueOf(pinError).intValue() - errorNum;
            if (i < 0) {

                // The lock request runs inline and blocks, and only an IOException is caught. In
                // that case the raised count is saved, so the next miss is again past the limit
                // and retries the lock.
                final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                        .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                        .build();
                FormBody formBody = new FormBody.Builder()
                        .add("APPID", APPID)
                        .add("imei", getDeviceId())
                        .add("serial", DeviceUtils.getMacAddress())
                        .add("userId", businessNO)
                        .build();

                final Request request = new Request.Builder()
                        .url(Constant.REQUEST_BASE_URL + "lockDevice")
                        .post(formBody)
                        .build();

                try {
                    // The reply is not read. Reaching the server is enough for the 313 result
                    // below.
                    okHttpClient.newCall(request).execute();
                } catch (IOException e) {
                    e.printStackTrace();
                    SPUtils.getInstance(businessNO).put("errorNum", errorNum);
                    ret.put("code", 510);
                    ret.put("msg", "口令验证失败，锁定请求失败：" + e.getMessage());
                    return ret.toString();
                }
                ret.put("code", 313);
                ret.put("msg", "口令验证失败，超过次数，已被锁定！");
                // The local counter restarts from zero after a lock. Later signing and import
                // calls meet the server's view of the device through getDeviceStatus before any
                // PIN check.
                SPUtils.getInstance(businessNO).put("errorNum", 0);
                return ret.toString();

            } else {
                SPUtils.getInstance(businessNO).put("errorNum", errorNum);
                ret.put("code", 312);
                ret.put("msg", "口令验证失败！");
                // retry carries how many misses have happened so far, not how many remain.
                ret.put("retry", errorNum);
                return ret.toString();
            }
        }
    }


    /**
     * Rebuilds the Base64 PIN key with the same device-bound SM3 recipe as ZAYK_setPin, and
     * returns null for an empty PIN. busNo is passed in rather than read from the static field, so
     * it must be the business number the PIN was set under.
     */
    public String getPinkey(String busiNo, String PW) throws Exception {
        String depUUID = DeviceUtils.getAndroidID() + getDeviceId();
        SM3Module sm3 = SM3Module.getInstance();
        if (!StringUtils.isEmpty(depUUID)) {
            depUUID = Base64.encodeToString(sm3.SM3Hash(depUUID.getBytes()), Base64.NO_WRAP);
            if (!StringUtils.isEmpty(PW)) {
                String pin = Base64.encodeToString(sm3.SM3Hash(PW.getBytes()), Base64.NO_WRAP);
                byte[] pinKey = sm3.SM3Hash((depUUID + pin + busiNo).getBytes());

                return Base64.encodeToString(pinKey, Base64.NO_WRAP);

            } else {

                return null;
            }
        } else {

            return null;
        }
    }

    /**
     * Creates a split SM2 signing key for CN. A random seed goes to GenSClientSignKeyPair, which
     * puts the device part in priPub[0] and a value for the server in priPub[1]. The device part
     * is encrypted with encloacl and stored as signD1. The server replies with the full public
     * key, which is stored as signPub and returned as publicKey. ZAYK_setPin must have run for CN
     * first, because encloacl reads the "Key" entry it writes. Codes here are strings: 410, 520
     * for a library error, 500 for any exception.
     */
    public String ZAYK_GenerateKeyPair(String CN, String busNo) throws Exception {
        JSONObject ret = new JSONObject();
        if (StringUtils.isEmpty(busNo)) {
            ret.put("code", 410);
            ret.put("msg", "用户标识为空 ");
            return ret.toString();
        }
        if (StringUtils.isEmpty(APPID)) {
            ret.put("code", 410);
            ret.put("msg", "APPID参数为空");
            return ret.toString();
        }
        String depUUID = DeviceUtils.getAndroidID() + getDeviceId();
        //密钥种子：设备标识加随机数
        String SN = depUUID + new BigInteger(128, new SecureRandom());
        try {
            // The seed text is the device text followed by the decimal form of a 128-bit random
            // number. The library receives its SM3 digest as 64 lowercase hex characters, so every
            // call yields a new key pair, even on the same device.
            byte[] seedSquare = SM3Module.getInstance().SM3Hash(SN.getBytes());

            SecurityApi securityApi = SecurityApi.getInstance();
            final String[] priPub = new String[2];
            // The library writes both outputs into priPub and returns 0 on success. Any other
            // value is reported in the 520 message.
            int ok = securityApi.GenSClientSignKeyPair(ConvertUtils.bytes2HexString(seedSquare).toLowerCase(), priPub);

            if (0 != ok) {
                ret.put("code", "520");
                ret.put("msg", "客户端产生签名密钥错误：" + ok);
                return ret.toString();
            }
            String result = null;
            // Only the encrypted form of the device part is kept. signD1 is written before the
            // server call, but signPub only after a 200 reply. A failed server step therefore
            // leaves a new signD1 beside the earlier signPub for this CN.
            final byte[] dB1 = encloacl(ConvertUtils.hexString2Bytes(priPub[0]), CN);


            result = ConvertUtils.bytes2HexString(dB1);
            //SP 存储加密后的客户端签名私钥分量

            SPUtils.getInstance(busNo + ":" + CN).put("signD1", result);
            final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                    .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                    .build();

            // priKey1 carries the library's second output. cn and userId are sent with it, and
            // again with every later sign and CoCryPtoDecrypt request for this CN.
            FormBody formBody = new FormBody.Builder()
                    .add("appID", APPID)
                    .add("priKey1", priPub[1])
                    .add("imei", getDeviceId())
                    .add("userId", busNo)
                    .add("cn", CN)
                    .build();
            final Request request = new Request.Builder()
                    .url(Constant.REQUEST_BASE_URL + "sign/generateKeyPair")
                    .post(formBody)
                    .build();
            String s = okHttpClient.newCall(request).execute().body().string();
            JSONObject jsonObj = new JSONObject(s);
            if ("200".equals(jsonObj.getString("code"))) {
                // The server's msg holds the full public key as hex. Signing splits its first 64
                // bytes into X and Y, so this value must be at least 128 hex characters long.
                SPUtils.getInstance(busNo + ":" + CN).put("signPub", jsonObj.getString("msg"));
                ret.put("code", "200");
                Log.d("完整公钥", jsonObj.getString("msg"));
                ret.put("publicKey", jsonObj.getString("msg"));
                return ret.toString();
            } else {
                // A server error is passed through with the server's own code and message.
                ret.put("code", jsonObj.getString("code"));
                ret.put("msg", jsonObj.getString("msg"));
                return ret.toString();
            }

        } catch (Exception e) {
            ret.put("code", "500");
            ret.put("msg", e.getMessage());
            return ret.toString();
        }
    }


    /**
     * Produces an SM2 signature to which the device and the server each contribute a part. The
     * order is fixed: device status, PIN check, presence of signPub, then SM2Sign1 with a fresh
     * random value. Next comes a sign request carrying the digest and the Sign1 output, and
     * finally SM2Sign3. SM2Sign3 combines the server's r, s2 and s3 with the decrypted signD1 and
     * the same random value. The resulting r||s is DER-encoded and returned in signValue as
     * Base64.
     */
    @Override
    public String ZAYK_SignData(byte[] plain, String CN, String pin) throws JSONException {
        JSONObject ret = new JSONObject();
        if (StringUtils.isEmpty(businessNO)) {
            ret.put("code", 410);
            ret.put("msg", "用户标识为空 ");
            return ret.toString();
        }
        if (StringUtils.isEmpty(APPID)) {
            ret.put("code", 410);
            ret.put("msg", "APPID参数为空");
            return ret.toString();
        }
        // A non-200 device status is returned before the PIN check, so a refused device does not
        // add to the failure counter.
        String s = getDeviceStatus(APPID, businessNO);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            return jsonObject.toString();
        }

        try {

            // ZAYK_CheckPin counts a wrong PIN and may lock the device. Its JSON is returned
            // unchanged for any non-200 code.
            String pinCheckStr = ZAYK_CheckPin(pin, CN);

            if (!"200".equals(new JSONObject(pinCheckStr).getString("code"))) {
                return pinCheckStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret.put("code", 312);
            ret.put("msg", "口令验证失败！");
            return ret.toString();
        }
        // signPub is written only after the server accepts ZAYK_GenerateKeyPair. Its absence
        // therefore means there is no completed key pair for this business number and CN.
        String signPub = SPUtils.getInstance(businessNO + ":" + CN).getString("signPub", "000000");
        if ("000000".equals(signPub)) {
            ret.put("code", 331);
            ret.put("msg", "还没有产生签名密钥对，请产生签名密钥对！");
            return ret.toString();
        }
        // The random value is the 32-byte SM3 digest of a new UUID string. The same bytes must go
        // to SM2Sign1 here and to SM2Sign3 after the server replies, so they are held in this
        // local for the whole call.
        byte[] random = SM3Module.getInstance().SM3Hash(UUID.randomUUID().toString().getBytes());

        final String[] DB1 = new String[1];
        SecurityApi securityApi = SecurityApi.getInstance();
        int ok = securityApi.SM2Sign1(ConvertUtils.bytes2HexString(random).toLowerCase(), DB1);
        if (0 != ok) {
            ret.put("code", 332);
            ret.put("msg", "客户端签名错误：" + ok);
            return ret.toString();
        }


        // signPub is the hex public point: bytes 0 to 31 are X and bytes 32 to 63 are Y. A value
        // shorter than 128 hex characters makes arraycopy throw.
        byte[] jo = ConvertUtils.hexString2Bytes(signPub);
        byte[] pubX = new byte[32];
        byte[] pubY = new byte[32];
        System.arraycopy(jo, 0, pubX, 0, 32);
        System.arraycopy(jo, 32, pubY, 0, 32);

        //获取SM3摘要
        final byte[] hash = SM3Module.getInstance().SM3Hash_id(pubX, pubY, "1234567812345678".getBytes(), plain);

        // The digest comes from SM3Hash_id, which takes X, Y and a fixed ID string along with the
        // message. Every signer and verifier in this class passes the same ID bytes, so changing
        // the ID in one place breaks verification of signatures made in another.
        final String digest = ConvertUtils.bytes2HexString(hash).toLowerCase();
        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        // signContent is the 32-byte digest as lowercase hex, and kG1 is the Sign1 output. The
        // server's r, s2 and s3 reply depends on both values.
        FormBody formBody = new FormBody.Builder()
                .add("appID", APPID)
                .add("signContent", digest)
                .add("kG1", DB1[0])
                .add("imei", getDeviceId())
                .add("userId", businessNO)
                .add("cn", CN)
                .build();
        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "sign")
                .post(formBody)
                .build();
        try {
            // A non-200 server reply is returned verbatim. Network and parsing errors become 510
            // in the catch below.
            final String result = okHttpClient.newCall(request).execute().body().string();
            final JSONObject jsonObject1 = new JSONObject(result);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                // The device part is decrypted only at this point, with the "Key" entry for CN. If
                // signD1 is missing, the "000000" default is decrypted and passed on instead.
                final byte[] sign_D1 = decloacl(ConvertUtils.hexString2Bytes(SPUtils.getInstance(businessNO + ":" + CN).getString("signD1", "000000")), CN);

                final String[] sign = new String[1];
                // SM2Sign3 writes one hex string into sign: 128 characters, with r in the first 64
                // and s in the last 64.
                ok = securityApi.SM2Sign3(ConvertUtils.bytes2HexString(sign_D1).toLowerCase(), ConvertUtils.bytes2HexString(random).toLowerCase(),
                        jsonObject2.getString("r"), jsonObject2.getString("s2"), jsonObject2.getString("s3"), sign);
                if (0 != ok) {
                    ret.put("code", "512");
                    ret.put("msg", "第三步签名异常：" + ok);
                    return ret.toString();
                }

                // SM2SignStructToDer takes r and s as separate 64-character hex strings and
                // returns the DER encoding in its first element.
                final String[] sign_result = securityApi.SM2SignStructToDer(sign[0].substring(0, 64), sign[0].substring(64, 128));
                ret.put("code", 200);
                ret.put("msg", "签名成功");
                // Base64 output never contains a backslash, so the replace leaves the value as it
                // is.
                ret.put("signValue", Base64.encodeToString(ConvertUtils.hexString2Bytes(sign_result[0]), Base64.NO_WRAP).replace("\\", ""));
                return ret.toString();
            } else {

                return result;
            }

        } catch (Exception e) {
            ret.put("code", "510");
            ret.put("msg", "网络异常：" + e.getMessage());
            return ret.toString();
        }
    }

    /**
     * Runs the same device-status, PIN and three-step co-signing sequence as ZAYK_SignData. Only
     * the output differs: r and s are placed in a fixed 128-byte buffer instead of DER. It also
     * logs the message, public key, digest and signature.
     */
    @Override
    public String SDZM_SignData(byte[] plain, String CN, String pin) throws JSONException {
        Log.i("签名原文:", ConvertUtils.bytes2HexString(plain));
        JSONObject ret = new JSONObject();
        if (StringUtils.isEmpty(businessNO)) {
            ret.put("code", 410);
            ret.put("msg", "用户标识为空 ");
            return ret.toString();
        }
        if (StringUtils.isEmpty(APPID)) {
            ret.put("code", 410);
            ret.put("msg", "APPID参数为空");
            return ret.toString();
        }
        String s = getDeviceStatus(APPID, businessNO);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            return jsonObject.toString();
        }

        try {

            String pinCheckStr = ZAYK_CheckPin(pin, CN);

            if (!"200".equals(new JSONObject(pinCheckStr).getString("code"))) {
                return pinCheckStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret.put("code", 312);
            ret.put("msg", "口令验证失败！");
            return ret.toString();
        }
        String signPub = SPUtils.getInstance(businessNO + ":" + CN).getString("signPub", "000000");
        Log.e("签名公钥:", signPub);
        if ("000000".equals(signPub)) {
            ret.put("code", 331);
            ret.put("msg", "还没有产生签名密钥对，请产生签名密钥对！");
            return ret.toString();
        }
        byte[] random = SM3Module.getInstance().SM3Hash(UUID.randomUUID().toString().getBytes());

        final String[] DB1 = new String[1];
        SecurityApi securityApi = SecurityApi.getInstance();
        int ok = securityApi.SM2Sign1(ConvertUtils.bytes2HexString(random).toLowerCase(), DB1);
        if (0 != ok) {
            ret.put("code", 332);
            ret.put("msg", "客户端签名错误：" + ok);
            return ret.toString();
        }


        byte[] jo = ConvertUtils.hexString2Bytes(signPub);
        byte[] pubX = new byte[32];
        byte[] pubY = new byte[32];
        System.arraycopy(jo, 0, pubX, 0, 32);
        System.arraycopy(jo, 32, pubY, 0, 32);

        //获取SM3摘要
        final byte[] hash = SM3Module.getInstance().SM3Hash_id(pubX, pubY, "1234567812345678".getBytes(), plain);

        final String digest = ConvertUtils.bytes2HexString(hash).toLowerCase();
        Log.i("原文摘要:", digest);


        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appID", APPID)
                .add("signContent", digest)
                .add("kG1", DB1[0])
                .add("imei", getDeviceId())
                .add("userId", businessNO)
                .add("cn", CN)
                .build();
        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "sign")
                .post(formBody)
                .build();
        try {
            final String result = okHttpClient.newCall(request).execute().body().string();
            final JSONObject jsonObject1 = new JSONObject(result);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                final byte[] sign_D1 = decloacl(ConvertUtils.hexString2Bytes(SPUtils.getInstance(businessNO + ":" + CN).getString("signD1", "000000")), CN);

                final String[] sign = new String[1];
                ok = securityApi.SM2Sign3(ConvertUtils.bytes2HexString(sign_D1).toLowerCase(), ConvertUtils.bytes2HexString(random).toLowerCase(),
                        jsonObject2.getString("r"), jsonObject2.getString("s2"), jsonObject2.getString("s3"), sign);
                Log.e("签名值：", sign[0]);
                if (0 != ok) {
                    ret.put("code", "512");
                    ret.put("msg", "第三步签名异常：" + ok);
                    return ret.toString();
                }

                // sign[0] is 128 hex characters. The first 64 decode to the 32-byte r and the next
                // 64 to the 32-byte s.
                byte[] r = ConvertUtils.hexString2Bytes(sign[0].substring(0, 64));
                byte[] sPart = ConvertUtils.hexString2Bytes(sign[0].substring(64, 128));

                //r、s 各放在 64 字节块的后 32 字节
                byte[] outbuff = new byte[128];
                // Each value fills the last half of its 64-byte block. outbuff[0..31] and
                // outbuff[64..95] stay zero, r fills 32..63 and s fills 96..127, so readers must
                // take fixed offsets rather than parse DER.
                System.arraycopy(r, 0, outbuff, 32, 32);
                System.arraycopy(sPart, 0, outbuff, 96, 32);

                ret.put("code", 200);
                ret.put("msg", "签名成功");
                ret.put("signValue", Base64.encodeToString(outbuff, Base64.NO_WRAP).replace("\\", ""));

                return ret.toString();
            } else {

                return result;
            }

        } catch (Exception e) {
            ret.put("code", "510");
            ret.put("msg", "网络异常：" + e.getMessage());
            return ret.toString();
        }
    }

    /**
     * The co-signing exchange without the device-status or PIN checks. EncodeReqInfo and the P7
     * signing methods use it after making their own checks. It returns the raw 128-character r||s
     * hex string, or null for a library error, a non-200 reply or any exception, so callers only
     * learn that it failed. Unlike the public signing methods it sets explicit timeouts: 10
     * seconds to connect, 60 to read and write.
     */
    public String privateSigndata(byte[] plain, String CN) {

        Log.i("签名原文:", ConvertUtils.bytes2HexString(plain));
        // Precondition: signPub must hold a 64-byte point for CN. Unlike ZAYK_SignData, there is
        // no "000000" check before the split below.
        final String signPub = SPUtils.getInstance(businessNO + ":" + CN).getString("signPub", "000000");
        Log.d("签名公钥:", signPub);
        final byte[] random = SM3Module.getInstance().SM3Hash(UUID.randomUUID().toString().getBytes());

        final String[] DB1 = new String[1];
        final SecurityApi securityApi = SecurityApi.getInstance();
        // The random value and DB1 must be the same ones passed to SM2Sign3 after the server
        // reply.
        int ok = securityApi.SM2Sign1(ConvertUtils.bytes2HexString(random).toLowerCase(), DB1);
        if (0 != ok) {
            return null;
        }

        final byte[] jo = ConvertUtils.hexString2Bytes(signPub);
        byte[] pubX = new byte[32];
        byte[] pubY = new byte[32];
        System.arraycopy(jo, 0, pubX, 0, 32);
        System.arraycopy(jo, 32, pubY, 0, 32);

        //获取SM3摘要
        final byte[] hash = SM3Module.getInstance().SM3Hash_id(pubX, pubY, "1234567812345678".getBytes(), plain);

        final String digest = ConvertUtils.bytes2HexString(hash).toLowerCase();
        Log.i("原文摘要:", digest);

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appID", APPID)
                .add("signContent", digest)
                .add("kG1", DB1[0])
                .add("imei", getDeviceId())
                .add("userId", businessNO)
                .add("cn", CN)
                .build();
        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "sign")
                .post(formBody)
                .build();
        try {
            final String result = okHttpClient.newCall(request).execute().body().string();
            final JSONObject jsonObject1 = new JSONObject(result);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                final byte[] sign_D1 = decloacl(ConvertUtils.hexString2Bytes(SPUtils.getInstance(businessNO + ":" + CN).getString("signD1", "000000")), CN);
                final String[] sign = new String[1];

                ok = securityApi.SM2Sign3(ConvertUtils.bytes2HexString(sign_D1).toLowerCase(), ConvertUtils.bytes2HexString(random).toLowerCase(),
                        jsonObject2.getString("r"), jsonObject2.getString("s2"), jsonObject2.getString("s3"), sign);
                Log.e("签名值：", sign[0]);
                if (0 != ok) {
                    Log.e("SM2协同签名第三步异常", "SM2Sign3 error code" + ok);
                    return null;
                }

                // The raw r||s hex goes back to the caller, which DER-encodes it or hands it to
                // GenP10Req.
                return sign[0];
            } else {

                return null;
            }

        } catch (Exception e) {
            Log.e("协同签名异常", "privateSigndata error", e);
            return null;
        }
    }


    /**
     * Asks the CheckDeviceStatus endpoint about this device and business number and returns the
     * server's JSON as is. Callers only compare its code with "200". On a good status it also
     * clears the PIN failure counter if it is above the limit. Only a failed lock request in
     * ZAYK_CheckPin can leave the counter there. Any exception yields a 510 JSON built by hand,
     * with the message quoted through JSONObject.quote so the text stays valid JSON.
     */
    public String getDeviceStatus(String APPID, String businessNo) {
        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();
        // The APPID parameter shadows the static field, and callers pass the static value. Form
        // keys differ in case between endpoints in this class (APPID, appId, appID), and each copy
        // is kept exactly as written.
        FormBody formBody = new FormBody.Builder()
                .add("APPID", APPID)
                .add("imei", getDeviceId())
                .add("serial", DeviceUtils.getMacAddress())
                .add("userId", businessNo)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "CheckDeviceStatus")
                .post(formBody)
                .build();
        try {

            final String s = okHttpClient.newCall(request).execute().body().string();
            Log.d("设备状态：", s);
            JSONObject jsonObject = new JSONObject(s);
            if ("200".equals(jsonObject.getString("code"))) {
                String pinError = SPUtils.getInstance().getString("pinError");   //可以输错多少次密码
                Log.d("口令验证次数：", pinError);
                int errorNum = SPUtils.getInstance(businessNo).getInt("errorNum", 0);      //已经输错多少次密码
                Log.d("口令失败次数：", String.valueOf(errorNum));
                // With limit "5", a stored count of 6 goes back to 0, while a count of exactly 5
                // is left alone. An empty limit skips this step.
                if (!StringUtils.isEmpty(pinError) && errorNum > Integer.valueOf(pinError).intValue()) {
                    SPUtils.getInstance(businessNo).put("errorNum", 0);
                }
                return s;
            } else {
                return s;
            }
        } catch (Exception e) {
            Log.e("解析设备状态错误:", e.getMessage());
            return "{\"code\":\"510\",\"msg\":" + JSONObject.quote("设备状态查询失败：" + e.getMessage()) + "}";
        }
    }

    /**
     * Full enrolment for a User. It sets the PIN, creates the split key, posts the public key and
     * user fields to applyCert, then imports the returned certificates and encrypted key through
     * ZAYK_ImportCert. Every failure after the PIN is set writes the "000000" marker into the
     * ":PIN" entry for the user name. A half-finished enrolment therefore leaves no usable PIN. An
     * IOException returns null after that reset.
     */
    @Override
    public String ZAYK_ApplyCert(User user, String pin) throws Exception {
        // The JSON returned by ZAYK_setPin is not examined. Only an exception from it would stop
        // the flow here.
        ZAYK_setPin(pin, user.getUserName());
        String abc = ZAYK_GenerateKeyPair(user.getUserName(), businessNO);

        JSONObject j = new JSONObject(abc);
        if (!"200".equals(j.getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            return abc;

        }
        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appID", APPID)
                .add("imei", getDeviceId())
                .add("userName", user.getUserName())
                .add("province", user.getProvince())
                .add("city", user.getCity())
                .add("unitName", user.getUnitName())
                .add("userOrg", user.getUserOrg())
                .add("cardNum", user.getCardNum())
                .add("extend1", j.getString("publicKey"))
                .add("extend2", user.getExtend2())
                .add("userId", businessNO)

                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "applyCert")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject = new JSONObject(responseBody);
            if ("200".equals(jsonObject.getString("code"))) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // The import re-checks the PIN just set and runs the co-decryption exchange for
                // the encryption key. If it fails, the caller gets the server's response with its
                // code replaced by 450, and the PIN marker is written.
                final String importCert = ZAYK_ImportCert(user.getUserName(), jsonObject1.getString("certCertificate"),
                        jsonObject1.getString("certEncryptedCertificate"),
                        jsonObject1.getString("certEncryptedPrivateKey"), pin);
                JSONObject jsonObject2 = new JSONObject(importCert);

                if (!"200".equals(jsonObject2.getString("code"))) {
                    SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
                    jsonObject.put("code", "450");
                    return jsonObject.toString();
                }
                return responseBody;

            } else {
                SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
                return responseBody;
            }

        } catch (IOException e) {
            SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            return null;
        }
    }

    /**
     * Enrolment by certificate request. EncodeReqInfo with setP true sets the PIN, generates the
     * key pair and builds a signed P10 request, which is posted as req to the sdca register
     * endpoint. The returned signCert, encCert and encPrivateKey go through ZAYK_ImportCert. As in
     * the other apply flows, any failure after the PIN is set writes "000000" over the PIN entry,
     * and an IOException returns null.
     */
    @Override
    public String SDCA_ApplyCert(CertInfos certInfos, String pin) throws Exception {
        // The subject fields go to EncodeReqInfo in the order C, S, L, O, OU, CN, and CN is also
        // the name under which the PIN, key parts and certificates are stored.
        String encodeReqInfo = EncodeReqInfo(certInfos.getC(), certInfos.getS(), certInfos.getL(), certInfos.getO(), certInfos.getOu(), certInfos.getCn(), pin, true);

        JSONObject jsonObject = new JSONObject(encodeReqInfo);
        if (!"200".equals(jsonObject.getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
            return encodeReqInfo;
        } else {
            final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                    .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                    .build();

            FormBody formBody = new FormBody.Builder()
                    .add("appId", APPID)
                    .add("imei", getDeviceId())
                    .add("cn", certInfos.getCn())
                    .add("ou", certInfos.getOu())
                    .add("region_id", certInfos.getRegion_id())
                    .add("id_type", certInfos.getId_type())
                    .add("ou_ext", certInfos.getOu_ext())
                    .add("cert_type", certInfos.getCert_type())
                    .add("req", jsonObject.getString("p10Value"))

                    .build();

            final Request request = new Request.Builder()
                    .url(Constant.REQUEST_BASE_URL + "sdca/v1/register")
                    .post(formBody)
                    .build();

            try {
                final Response response = okHttpClient.newCall(request).execute();

                final String responseBody = response.body().string();
                final JSONObject jsonObject1 = new JSONObject(responseBody);
                if ("200".equals(jsonObject1.getString("code"))) {
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                    String importCert = ZAYK_ImportCert(certInfos.getCn(), jsonObject2.getString("signCert"), jsonObject2.getString("encCert"), jsonObject2.getString("encPrivateKey"), pin);
                    if (!"200".equals(new JSONObject(importCert).getString("code"))) {
                        SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
                        jsonObject1.put("code", "450");
                        return jsonObject1.toString();
                    }
                    return responseBody;

                } else {
                    SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
                    return responseBody;
                }

            } catch (IOException e) {

                SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
                return null;

            }
        }
    }

    /**
     * Enrolment against the gdca register endpoint. It validates CN, sets the PIN, generates the
     * split key and posts the raw public key with subject and contact fields. The reply carries
     * the encryption key as separate SM2 cipher parts, which go to RSKJ_ImportCert with X and Y
     * joined into one c1c2 string. An IOException is rethrown wrapped after the PIN reset. When
     * the import fails, its JSON replaces the server response.
     */
    @Override
    public String GDCA_ApplyCert(CertInfos certInfos, String pin) throws Exception {

        if (StringUtils.isEmpty(certInfos.getCn())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "Cn  参数为空！");
            return eee.toString();
        }

        try {
            // A PIN that throws while being set aborts with 400 and the marker reset. The JSON
            // returned by a normal ZAYK_setPin call is not examined.
            ZAYK_setPin(pin, certInfos.getCn());
        } catch (Exception e) {
            JSONObject eee = new JSONObject();
            eee.put("code", 400);
            eee.put("msg", "设置口令失败！");
            SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
            return eee.toString();
        }
        Log.e("GDCA证书申请开始", certInfos.toString());


        // The public key in this result comes from the server's generateKeyPair reply, and it is
        // the key the CA is asked to certify.
        String s = ZAYK_GenerateKeyPair(certInfos.getCn(), businessNO);  //产生密钥对

        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
            return s;
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()

                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("cn", certInfos.getCn())
                .add("o", certInfos.getO())
                .add("ou", certInfos.getOu())
                .add("c", certInfos.getC())
                .add("s", certInfos.getS())
                .add("l", certInfos.getL())
                .add("e", certInfos.getE())
                .add("publicKey", jsonObject.getString("publicKey"))
                .add("userExtraInfos", certInfos.getUserExtraInfos())
                .add("circle", certInfos.getCircle())
                .add("customStartTime", certInfos.getCustomStartTime())
                .add("customEndTime", certInfos.getCustomEndTime())
                .add("ctName", certInfos.getCtName())
                .add("ctCertificate", certInfos.getCtCertificate())
                .add("ctMobile", certInfos.getCtMobile())
                .add("ctPhone", certInfos.getCtPhone())
                .add("ctEmail", certInfos.getCtEmail())
                .add("userId", businessNO)

                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "gdca/v1/register")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            Log.e("GDCA证书申请结果", responseBody);
            System.out.println(responseBody.toString());
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                // The four cipher parts are hex strings. X and Y are concatenated in that order
                // because RSKJ_ImportCert passes them to CoSM2Decrypt1 as one value.
                final String x = jsonObject2.getString("SM2CipherX");
                final String y = jsonObject2.getString("SM2CipherY");
                final String c = jsonObject2.getString("SM2CipherC");
                final String h = jsonObject2.getString("SM2CipherHash");
                // encPriBit is hex, since RSKJ_ImportCert decodes it with hexString2Bytes.
                // ZAYK_ImportCert expects a Base64 blob instead.
                String sign = RSKJ_ImportCert(certInfos.getCn(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);
                JSONObject jsonObject3 = new JSONObject(sign);

                if ("200".equals(jsonObject3.getString("code"))) {
                    return responseBody;
                }
                SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
                return sign;


            } else {
                SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
                return responseBody;
            }

        } catch (IOException e) {
            SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
            throw new Exception(e);
        }
    }

    /**
     * Renews a GDCA certificate under the existing key. It checks every required contact field and
     * verifies the PIN, counting misses. It then sends the stored signPub for CN with the
     * certificate serial to the renew endpoint. No key pair is generated and the PIN entry is
     * never reset here, since the existing key and PIN stay in use. The returned certificates go
     * through RSKJ_ImportCert, and a failed import turns the server reply into code 450.
     */
    @Override
    public String GDCA_DelayCert(CertInfos certInfos, String pin) throws Exception {
        if (StringUtils.isEmpty(certInfos.getCn())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "Cn  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getSignCertSn())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "signCertSn  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtCertificate())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "CtCertificate  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtName())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "CtName  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtMobile())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "ctMobile  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtPhone())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "ctPhone  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtEmail())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "ctEmail  参数为空！");
            return eee.toString();
        }
        // The PIN check comes after the field checks, so missing fields never count as PIN
        // failures.
        String pinresult = ZAYK_CheckPin(pin, certInfos.getCn());  //校验口令
        JSONObject pinJSON = new JSONObject(pinresult);

        if (!"200".equals(pinJSON.getString("code"))) {
            return pinresult;
        }

        // getString without a default gives an empty value when nothing is stored, which the next
        // check turns into 4231.
        String publicKey = SPUtils.getInstance(businessNO + ":" + certInfos.getCn()).getString("signPub");
        Log.i("用户" + certInfos.getCn(), "    " + publicKey);
        if (StringUtils.isEmpty(publicKey)) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4231);
            eee.put("msg", "CN 不存在，无法匹配公钥");
            return eee.toString();
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("signCertSn", certInfos.getSignCertSn())
                .add("publicKey", publicKey)
                .add("circle", certInfos.getCircle())
                .add("customStartTime", certInfos.getCustomStartTime())
                .add("customEndTime", certInfos.getCustomEndTime())
                .add("ctName", certInfos.getCtName())
                .add("ctCertificate", certInfos.getCtCertificate())
                .add("ctMobile", certInfos.getCtMobile())
                .add("ctPhone", certInfos.getCtPhone())
                .add("ctEmail", certInfos.getCtEmail())
                .add("userId", businessNO)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "gdca/v1/renew")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                System.out.println(jsonObject2.toString());
                final String x = jsonObject2.getString("SM2CipherX");
                final String y = jsonObject2.getString("SM2CipherY");
                final String c = jsonObject2.getString("SM2CipherC");
                final String h = jsonObject2.getString("SM2CipherHash");
                String sign = RSKJ_ImportCert(certInfos.getCn(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);
                JSONObject jsonObject3 = new JSONObject(sign);
                if ("200".equals(jsonObject3.getString("code"))) {
                    return responseBody;
                }
                jsonObject1.put("code", "450");
                return jsonObject1.toString();

            } else {
                return responseBody;
            }

        } catch (IOException e) {

            // The IOException is wrapped, so callers see a plain Exception with the original as
            // its cause.
            throw new Exception(e);
        }
    }

    /**
     * Same check-then-request pattern as GDCA_DelayCert, but it sends the full subject with the
     * stored signPub to the update endpoint. The certificate details change while the key stays.
     * An IOException is rethrown unchanged.
     */
    @Override
    public String GDCA_UpdateCert(CertInfos certInfos, String pin) throws Exception {
        if (StringUtils.isEmpty(certInfos.getCn())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "Cn  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getSignCertSn())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "signCertSn  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtCertificate())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "CtCertificate  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtName())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "CtName  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtMobile())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "ctMobile  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtPhone())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "ctPhone  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtEmail())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "ctEmail  参数为空！");
            return eee.toString();
        }

        String pinresult = ZAYK_CheckPin(pin, certInfos.getCn());  //校验口令
        JSONObject pinJSON = new JSONObject(pinresult);

        if (!"200".equals(pinJSON.getString("code"))) {
            return pinresult;
        }


        // The key comes from the earlier enrolment, and no key pair is generated here.
        String publicKey = SPUtils.getInstance(businessNO + ":" + certInfos.getCn()).getString("signPub");

        if (StringUtils.isEmpty(publicKey)) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4231);
            eee.put("msg", "CN 不存在，无法匹配公钥");
            return eee.toString();
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("signCertSn", certInfos.getSignCertSn())
                .add("cn", certInfos.getCn())
                .add("o", certInfos.getO())
                .add("ou", certInfos.getOu())
                .add("c", certInfos.getC())
                .add("s", certInfos.getS())
                .add("l", certInfos.getL())
                .add("e", certInfos.getE())
                .add("userExtraInfos", certInfos.getUserExtraInfos())
                .add("publicKey", publicKey)
                .add("ctName", certInfos.getCtName())
                .add("ctCertificate", certInfos.getCtCertificate())
                .add("ctMobile", certInfos.getCtMobile())
                .add("ctPhone", certInfos.getCtPhone())
                .add("ctEmail", certInfos.getCtEmail())
                .add("userId", businessNO)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "gdca/v1/update")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                System.out.println(jsonObject2.toString());
                final String x = jsonObject2.getString("SM2CipherX");
                final String y = jsonObject2.getString("SM2CipherY");
                final String c = jsonObject2.getString("SM2CipherC");
                final String h = jsonObject2.getString("SM2CipherHash");
                String sign = RSKJ_ImportCert(certInfos.getCn(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);
                JSONObject jsonObject3 = new JSONObject(sign);
                if ("200".equals(jsonObject3.getString("code"))) {
                    return responseBody;
                }
                jsonObject1.put("code", "450");
                return jsonObject1.toString();

            } else {
                return responseBody;
            }

        } catch (IOException e) {

            throw e;
        }
    }

    /**
     * Reissues a GDCA certificate under a new key. After the field checks it sets the PIN afresh
     * and generates a new split key pair, replacing signD1 and, on success, signPub for CN. It
     * then sends the new public key with the old serial. Unlike Delay and Update, the PIN is not
     * verified first. Failures after the PIN is set reset the PIN entry to the marker, as in the
     * apply flows.
     */
    @Override
    public String GDCA_ReissueCert(CertInfos certInfos, String pin) throws Exception {
        if (certInfos == null) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4231);
            eee.put("msg", "certinfo  对象为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getSignCertSn())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "signCertSn  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtCertificate())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "CtCertificate  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtName())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "CtName  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtMobile())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "ctMobile  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtPhone())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "ctPhone  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCtEmail())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "ctEmail  参数为空！");
            return eee.toString();
        }
        if (StringUtils.isEmpty(certInfos.getCn())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "Cn  参数为空！");
            return eee.toString();
        }

        // Here the result of ZAYK_setPin is checked as well as its exceptions, so a 410 for an
        // empty PIN stops the reissue before any key is made.
        try {
            String sss = ZAYK_setPin(pin, certInfos.getCn());
            JSONObject j = new JSONObject(sss);
            if (!"200".equals(j.getString("code"))) {
                return sss;
            }
        } catch (Exception e) {
            JSONObject eee = new JSONObject();
            eee.put("code", 400);
            eee.put("msg", "设置口令失败！");
            SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
            return eee.toString();
        }


        String s = ZAYK_GenerateKeyPair(certInfos.getCn(), businessNO);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
            return s;
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()

                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("signCertSn", certInfos.getSignCertSn())
                .add("publicKey", jsonObject.getString("publicKey"))
                .add("ctName", certInfos.getCtName())
                .add("ctCertificate", certInfos.getCtCertificate())
                .add("ctMobile", certInfos.getCtMobile())
                .add("ctPhone", certInfos.getCtPhone())
                .add("ctEmail", certInfos.getCtEmail())
                .add("userId", businessNO)

                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "gdca/v1/reissue")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                System.out.println(jsonObject2.toString());
                final String x = jsonObject2.getString("SM2CipherX");
                final String y = jsonObject2.getString("SM2CipherY");
                final String c = jsonObject2.getString("SM2CipherC");
                final String h = jsonObject2.getString("SM2CipherHash");
                String sign = RSKJ_ImportCert(certInfos.getCn(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);
                JSONObject jsonObject3 = new JSONObject(sign);
                if ("200".equals(jsonObject3.getString("code"))) {
                    return responseBody;
                }
                SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
                return sign;


            } else {
                SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
                return responseBody;
            }

        } catch (IOException e) {
            SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
            throw new Exception(e);
        }
    }

    /**
     * Enrolment for the szca applyDownPerson endpoint using a P10 request. The subject uses fixed
     * values, with the customer name as CN. The customer name is also the name under which the
     * PIN, key parts and certificates are stored. The reply's split SM2 cipher parts go through
     * RSKJ_ImportCert. Failures after the PIN is set reset it to the marker, and an IOException is
     * rethrown wrapped.
     */
    @Override
    public String RSKJ_ApplyCert(CertApplyInfo certApplyInfo, String pin) throws Exception {

        // setP true makes EncodeReqInfo set the PIN and generate a new key pair before encoding
        // the request.
        String s = EncodeReqInfo("CN", "FUJIAN", "FUZOU", "RUISHUKEJI", "MOBILE", certApplyInfo.getCustName(), pin, true);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(certApplyInfo.getCustName(), "000000");
            return s;
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())

                .add("email", certApplyInfo.getEmail())

                .add("certType", certApplyInfo.getCertType())

                .add("certdn", certApplyInfo.getCertdn())

                .add("certValidate", certApplyInfo.getCertValidate())

                .add("custName", certApplyInfo.getCustName())

                .add("sex", certApplyInfo.getSex())

                .add("idType", certApplyInfo.getIdType())

                .add("idNo", certApplyInfo.getIdNo())

                .add("mobileNo", certApplyInfo.getMobileNo())

                .add("address", certApplyInfo.getAddress())

                .add("zipCode", certApplyInfo.getZipCode())

                .add("city", certApplyInfo.getCity())

                .add("province", certApplyInfo.getProvince())

                .add("selfExtResList", certApplyInfo.getSelfExtResList())

                .add("p10", jsonObject.getString("p10Value"))

                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "szca/v1/applyDownPerson")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                System.out.println(jsonObject2.toString());
                final String x = jsonObject2.getString("SM2CipherX");
                final String y = jsonObject2.getString("SM2CipherY");
                final String c = jsonObject2.getString("SM2CipherC");
                final String h = jsonObject2.getString("SM2CipherHash");
                String sign = RSKJ_ImportCert(certApplyInfo.getCustName(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);

                JSONObject jsonObject3 = new JSONObject(sign);
                if ("200".equals(jsonObject3.getString("code"))) {
                    return responseBody;
                }
                SPUtils.getInstance(businessNO + ":PIN").put(certApplyInfo.getCustName(), "000000");
                return sign;


            } else {
                SPUtils.getInstance(businessNO + ":PIN").put(certApplyInfo.getCustName(), "000000");
                return responseBody;

            }

        } catch (IOException e) {

            SPUtils.getInstance(businessNO + ":PIN").put(certApplyInfo.getCustName(), "000000");
            throw new Exception(e);

        }
    }

    /**
     * Renews an szca certificate under the existing key. The PIN is verified first. EncodeReqInfo
     * with setP false then signs a new P10 request over the stored signPub without touching the
     * PIN or the key. The reply goes through RSKJ_ImportCert. A failed import becomes code 450,
     * and an IOException returns null.
     */
    @Override
    public String RSKJ_DelayCert(CertApplyInfo certApplyInfo, String pin) throws Exception {

        String pinResult = ZAYK_CheckPin(pin, certApplyInfo.getCustName());

        JSONObject checkPIN = new JSONObject(pinResult);

        if (!("200").equals(checkPIN.getString("code"))) {
            return pinResult;
        }
        // setP false builds the request over the current signPub and signs it with the current
        // signD1, so ZAYK_GenerateKeyPair must already have succeeded for this customer name.
        String s = EncodeReqInfo("CN", "FUJIAN", "FUZOU", "RUISHUKEJI", "MOBILE", certApplyInfo.getCustName(), pin, false);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {

            return s;
        }
        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("certSN", certApplyInfo.getCertSN())
                .add("validate", certApplyInfo.getCertValidate())
                .add("isSavePriKey", certApplyInfo.getIsSavePriKey())
                .add("p10", jsonObject.getString("p10Value"))
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "szca/v1/processDown")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                System.out.println(jsonObject2.toString());
                final String x = jsonObject2.getString("SM2CipherX");
                final String y = jsonObject2.getString("SM2CipherY");
                final String c = jsonObject2.getString("SM2CipherC");
                final String h = jsonObject2.getString("SM2CipherHash");
                String sign = RSKJ_ImportCert(certApplyInfo.getCustName(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);
                JSONObject jsonObject3 = new JSONObject(sign);
                if ("200".equals(jsonObject3.getString("code"))) {
                    return responseBody;
                }
                jsonObject1.put("code", "450");
                return jsonObject1.toString();

            } else {
                return responseBody;
            }

        } catch (IOException e) {
            return null;
        }

    }

    /**
     * Same sequence as RSKJ_DelayCert against the certUpdateDown endpoint, with fee and delivery
     * fields added. An IOException is printed and null is returned.
     */
    @Override
    public String RSKJ_UpdateCert(CertApplyInfo certApplyInfo, String pin) throws Exception {
        String pinResult = ZAYK_CheckPin(pin, certApplyInfo.getCustName());

        JSONObject checkPIN = new JSONObject(pinResult);

        if (!("200").equals(checkPIN.getString("code"))) {
            return pinResult;
        }
        String s = EncodeReqInfo("CN", "FUJIAN", "FUZOU", "RUISHUKEJI", "MOBILE", certApplyInfo.getCustName(), pin, false);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            return s;
        }
        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()

                .add("appId", APPID)
                .add("imei", getDeviceId())

                .add("certsn", certApplyInfo.getCertSN())

                .add("certdn", certApplyInfo.getCertdn())

                .add("modifyFee", certApplyInfo.getModifyFee())

                .add("certValidate", certApplyInfo.getCertValidate())

                .add("openFee", certApplyInfo.getOpenFee())

                .add("isSavePriKey", certApplyInfo.getIsSavePriKey())

                .add("chargeMethod", certApplyInfo.getChargeMethod())

                .add("deliverMethod", certApplyInfo.getDeliverMethod())

                .add("p10", jsonObject.getString("p10Value"))
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "szca/v1/certUpdateDown")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                System.out.println(jsonObject2.toString());
                final String x = jsonObject2.getString("SM2CipherX");
                final String y = jsonObject2.getString("SM2CipherY");
                final String c = jsonObject2.getString("SM2CipherC");
                final String h = jsonObject2.getString("SM2CipherHash");
                String sign = RSKJ_ImportCert(certApplyInfo.getCustName(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);

                JSONObject jsonObject3 = new JSONObject(sign);
                if ("200".equals(jsonObject3.getString("code"))) {
                    return responseBody;
                }
                jsonObject1.put("code", "450");
                return jsonObject1.toString();


            } else {
                return responseBody;

            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Recovers an szca certificate by posting to the lose endpoint with a P10 request over a
     * freshly generated key. setP true resets the PIN and replaces the key pair. The returned
     * parts go through RSKJ_ImportCert. Every failure resets the PIN entry to the marker, and an
     * IOException falls through to return null.
     */
    @Override
    public String RSKJ_RecoveryCert(CertApplyInfo certApplyInfo, String pin) throws Exception {
        String s = EncodeReqInfo("CN", "FUJIAN", "FUZOU", "RUISHUKEJI", "MOBILE", certApplyInfo.getCustName(), pin, true);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(certApplyInfo.getCustName(), "000000");
            return s;
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()

                .add("appId", APPID)
                .add("imei", getDeviceId())

                .add("oldCertsn", certApplyInfo.getCertSN())

                .add("applyType", certApplyInfo.getApplyType())

                .add("certDN", certApplyInfo.getCertdn())

                .add("deliverMethod", certApplyInfo.getDeliverMethod())

                .add("postPhone", certApplyInfo.getPostPhone())

                .add("postPerson", certApplyInfo.getPostPerson())

                .add("chargeMethod", certApplyInfo.getChargeMethod())

                .add("openFee", certApplyInfo.getOpenFee())

                .add("postAddress", certApplyInfo.getPostAddress())

                .add("keyFee", certApplyInfo.getKeyFee())

                .add("certFee", certApplyInfo.getCertFee())

                .add("status", certApplyInfo.getStatus())

                .add("p10", jsonObject.getString("p10Value"))
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "szca/v1/lose")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                System.out.println(jsonObject2.toString());
                final String x = jsonObject2.getString("SM2CipherX");
                final String y = jsonObject2.getString("SM2CipherY");
                final String c = jsonObject2.getString("SM2CipherC");
                final String h = jsonObject2.getString("SM2CipherHash");
                String sign = RSKJ_ImportCert(certApplyInfo.getCustName(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);

                JSONObject jsonObject3 = new JSONObject(sign);
                if ("200".equals(jsonObject3.getString("code"))) {
                    return responseBody;
                }
                SPUtils.getInstance(businessNO + ":PIN").put(certApplyInfo.getCustName(), "000000");
                jsonObject1.put("code", "450");
                return jsonObject1.toString();

            } else {

                SPUtils.getInstance(businessNO + ":PIN").put(certApplyInfo.getCustName(), "000000");
                return responseBody;

            }

        } catch (IOException e) {
            e.printStackTrace();
            SPUtils.getInstance(businessNO + ":PIN").put(certApplyInfo.getCustName(), "000000");
        }

        return null;
    }

    /**
     * Updates an sdca certificate under the existing key. It verifies the PIN and builds a P10
     * request over the stored key with setP false. The request is sent with the stored signing
     * certificate, which an earlier import must have saved under "sign_" + CN. The reply's
     * certificates and Base64 key blob go through ZAYK_ImportCert. A failed import becomes 450,
     * and an IOException returns null.
     */
    @Override
    public String SDCA_UpdateCert(CertInfos certInfos, String pin) throws Exception {

        String pinResult = ZAYK_CheckPin(pin, certInfos.getCn()); //校验口令
        JSONObject checkPIN = new JSONObject(pinResult);

        if (!("200").equals(checkPIN.getString("code"))) {
            return pinResult;
        }
        String s = EncodeReqInfo(certInfos.getC(), certInfos.getS(), certInfos.getL(), certInfos.getO(), certInfos.getOu(), certInfos.getCn(), pin, false);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {

            return s;
        }
        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();
        // The P10 request is built and co-signed before this lookup, so a missing certificate is
        // found only after the signing exchange with the server has run.
        String sign_cert = SPUtils.getInstance(businessNO + ":Cert").getString("sign_" + certInfos.getCn());
        JSONObject keyJson = new JSONObject();
        if (StringUtils.isEmpty(sign_cert)) {
            keyJson.put("code", "442");
            keyJson.put("msg", "未发现签名证书！");
            return keyJson.toString();
        }
        FormBody formBody = new FormBody.Builder()

                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("sign_cert", sign_cert)
                .add("req", jsonObject.getString("p10Value"))
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "sdca/v1/update")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                final String importCert = ZAYK_ImportCert(certInfos.getCn(), jsonObject2.getString("signCert"), jsonObject2.getString("encCert"), jsonObject2.getString("encPrivateKey"), pin);
                JSONObject jsonObject3 = new JSONObject(importCert);

                if (!"200".equals(jsonObject3.getString("code"))) {
                    jsonObject1.put("code", "450");
                    return jsonObject1.toString();
                }
                return responseBody;


            } else {

                return responseBody;

            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Like SDCA_UpdateCert, but it posts to the change endpoint with new cn, ou and ou_ext values
     * alongside the old signing certificate. The key pair and the PIN stay as they are.
     */
    @Override
    public String SDCA_ChangeCert(CertInfos certInfos, String pin) throws Exception {
        String pinResult = ZAYK_CheckPin(pin, certInfos.getCn()); //校验口令
        JSONObject checkPIN = new JSONObject(pinResult);
        if (!("200").equals(checkPIN.getString("code"))) {
            return pinResult;
        }
        String s = EncodeReqInfo(certInfos.getC(), certInfos.getS(), certInfos.getL(), certInfos.getO(), certInfos.getOu(), certInfos.getCn(), pin, false);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            return s;
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();
        // Same certificate lookup as SDCA_UpdateCert, again made after the P10 request was signed.
        String sign_cert = SPUtils.getInstance(businessNO + ":Cert").getString("sign_" + certInfos.getCn());
        JSONObject keyJson = new JSONObject();
        if (StringUtils.isEmpty(sign_cert)) {
            keyJson.put("code", "442");
            keyJson.put("msg", "未发现签名证书！");
            return keyJson.toString();
        }
        FormBody formBody = new FormBody.Builder()

                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("sign_cert", sign_cert)

                .add("cn", certInfos.getCn())

                .add("ou", certInfos.getOu())

                .add("ou_ext", certInfos.getOu_ext())

                .add("req", jsonObject.getString("p10Value"))
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "sdca/v1/change")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                String importCert = ZAYK_ImportCert(certInfos.getCn(), jsonObject2.getString("signCert"), jsonObject2.getString("encCert"), jsonObject2.getString("encPrivateKey"), pin);
                if (!"200".equals(new JSONObject(importCert).getString("code"))) {
                    jsonObject1.put("code", "450");
                    return jsonObject1.toString();
                }
                return responseBody;


            } else {

                return responseBody;

            }

        } catch (IOException e) {
            return null;
        }

    }

    /**
     * Reissues an sdca certificate under a new key. EncodeReqInfo with setP true resets the PIN
     * and generates a new pair before building the request. The old signing certificate read from
     * storage is sent alongside it. Failures reset the PIN entry to the marker, except a missing
     * certificate, which returns 442 with the new PIN and key left in place.
     */
    @Override
    public String SDCA_ReissueCert(CertInfos certInfos, String pin) throws Exception {
        String s = EncodeReqInfo(certInfos.getC(), certInfos.getS(), certInfos.getL(), certInfos.getO(), certInfos.getOu(), certInfos.getCn(), pin, true);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
            return s;
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();
        String sign_cert = SPUtils.getInstance(businessNO + ":Cert").getString("sign_" + certInfos.getCn());
        JSONObject keyJson = new JSONObject();
        if (StringUtils.isEmpty(sign_cert)) {
            keyJson.put("code", "442");
            keyJson.put("msg", "未发现签名证书！");
            return keyJson.toString();
        }
        FormBody formBody = new FormBody.Builder()

                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("sign_cert", sign_cert)

                .add("cn", certInfos.getCn())

                .add("ou", certInfos.getOu())
                .add("req", jsonObject.getString("p10Value"))

                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "sdca/v1/reissue")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                String importCert = ZAYK_ImportCert(certInfos.getCn(), jsonObject2.getString("signCert"), jsonObject2.getString("encCert"), jsonObject2.getString("encPrivateKey"), pin);
                if (!"200".equals(new JSONObject(importCert).getString("code"))) {
                    SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
                    jsonObject1.put("code", "450");
                    return jsonObject1.toString();
                }
                return responseBody;


            } else {
                SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
                return responseBody;

            }

        } catch (IOException e) {

            SPUtils.getInstance(businessNO + ":PIN").put(certInfos.getCn(), "000000");
            return null;


        }
    }

    /**
     * Recovers a certificate by serial number. It sets the PIN without examining the result and
     * generates a new split key pair. It then posts the public key with the serial to
     * recoveryCertBySerialNum and imports the reply through ZAYK_ImportCert. Failures reset the
     * PIN entry to the marker, and an IOException returns null.
     */
    @Override
    public String ZAYK_RecoveryCert(String CN, String certNumber, String pin) throws Exception {
        ZAYK_setPin(pin, CN);

        String abc = ZAYK_GenerateKeyPair(CN, businessNO);

        JSONObject j = new JSONObject(abc);
        if (!"200".equals(j.getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(CN, "000000");
            return abc;
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appID", APPID)
                .add("imei", getDeviceId())
                .add("pubKey", j.getString("publicKey"))
                .add("signCertNumber", certNumber)
                .add("userId", businessNO)

                .build();
        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "recoveryCertBySerialNum")
                .post(formBody)
                .build();
        try {
            final Response response = okHttpClient.newCall(request).execute();
            final String responseBody = response.body().string();
            final JSONObject jsonObject = new JSONObject(responseBody);
            if ("200".equals(jsonObject.getString("code"))) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                final String importCert = ZAYK_ImportCert(CN, jsonObject1.getString("certCertificate"), jsonObject1.getString("certEncryptedCertificate"), jsonObject1.getString("certEncryptedPrivateKey"), pin);
                JSONObject jsonObject2 = new JSONObject(importCert);


                if (!"200".equals(jsonObject2.getString("code"))) {
                    SPUtils.getInstance(businessNO + ":PIN").put(CN, "000000");
                    jsonObject.put("code", "450");
                    return jsonObject.toString();
                }
                return responseBody;
            } else {
                SPUtils.getInstance(businessNO + ":PIN").put(CN, "000000");
                return responseBody;
            }

        } catch (IOException e) {
            SPUtils.getInstance(businessNO + ":PIN").put(CN, "000000");
            return null;
        }
    }

    /**
     * Extends a certificate's validity by posting the serial and validity to
     * delayCoCryptoCertificate, then imports the returned certificates and key. No PIN check or
     * key generation runs before the request. The PIN is first checked inside ZAYK_ImportCert,
     * after the server has replied. An IOException is printed and null is returned.
     */
    @Override
    public String ZAYK_DelayCert(String CN, String certValidity, String certNumber, String pin) throws Exception {

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appID", APPID)
                .add("imei", getDeviceId())
                .add("certValidity", certValidity)
                .add("signCertNumber", certNumber)
                .add("userId", businessNO)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "delayCoCryptoCertificate")
                .post(formBody)
                .build();
        try {
            final Response response = okHttpClient.newCall(request).execute();
            final String responseBody = response.body().string();
            final JSONObject jsonObject = new JSONObject(responseBody);
            if (!"200".equals(jsonObject.getString("code"))) {
                return responseBody;
            } else {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                final String importCert = ZAYK_ImportCert(CN, jsonObject1.getString("certCertificate"), jsonObject1.getString("certEncryptedCertificate"), jsonObject1.getString("certEncryptedPrivateKey"), pin);

                if (!("200").equals(new JSONObject(importCert).getString("code"))) {
                    jsonObject.put("code", "450");
                    return jsonObject.toString();
                }
                return responseBody;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Verifies the PIN, posts the user's updated fields with the certificate serial to
     * updateCoCryptoCertificate, and imports the reply. Unlike most flows, a failed import returns
     * the import's own JSON rather than a 450 wrapper. An IOException returns null.
     */
    @Override
    public String ZAYK_UpdateCert(User user, String certNumber, String pin) throws Exception {
        String pinResult = ZAYK_CheckPin(pin, user.getUserName()); //校验口令
        JSONObject checkPIN = new JSONObject(pinResult);
        if (!("200").equals(checkPIN.getString("code"))) {
            return pinResult;
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appID", APPID)
                .add("imei", getDeviceId())
                .add("province", user.getProvince())
                .add("city", user.getCity())
                .add("unitName", user.getUnitName())
                .add("userName", user.getUserName())
                .add("signCertNumber", certNumber)
                .add("userOrg", user.getUserOrg())
                .add("cardNum", user.getCardNum())
                .add("userId", businessNO)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "updateCoCryptoCertificate")
                .post(formBody)
                .build();
        try {
            final Response response = okHttpClient.newCall(request).execute();
            final String responseBody = response.body().string();
            final JSONObject jsonObject = new JSONObject(responseBody);
            if (!"200".equals(jsonObject.getString("code"))) {
                return responseBody;
            } else {
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                System.out.println(jsonObject1.toString());
                final String importCert = ZAYK_ImportCert(user.getUserName(), jsonObject1.getString("certCertificate"), jsonObject1.getString("certEncryptedCertificate"), jsonObject1.getString("certEncryptedPrivateKey"), pin);

                JSONObject jsonObject2 = new JSONObject(importCert);
                if (!"200".equals(jsonObject2.getString("code"))) {
                    return importCert;
                }
                return responseBody;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Sets a new PIN without the old one, but only after the unLockDevice endpoint returns 200.
     * The new key is computed first with the ZAYK_setPin recipe. It is stored under ":PIN", and
     * the counter cleared, only on success. Like ZAYK_ChangePin, it leaves the "Key" entry
     * untouched. A non-200 reply falls through to 512, an IOException gives 510, and other
     * exceptions propagate.
     */
    @Override
    public String ZAYK_ResetPin(String newPW, String CN) throws Exception {
        JSONObject ret = new JSONObject();
        if (StringUtils.isEmpty(businessNO)) {
            ret.put("code", 410);
            ret.put("msg", "未初始化接口");
            return ret.toString();
        }
        if (StringUtils.isEmpty(newPW)) {
            ret.put("code", 410);
            ret.put("msg", "未初始化接口");
            return ret.toString();
        }
        String depUUID = DeviceUtils.getAndroidID() + getDeviceId();
        SM3Module sm3 = SM3Module.getInstance();
        if (!StringUtils.isEmpty(depUUID)) {
            depUUID = Base64.encodeToString(sm3.SM3Hash(depUUID.getBytes()), Base64.NO_WRAP);
            String pin = Base64.encodeToString(sm3.SM3Hash(newPW.getBytes()), Base64.NO_WRAP);

            final byte[] pinKey = sm3.SM3Hash((depUUID + pin + businessNO).getBytes());

            final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                    .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                    .build();


            FormBody formBody = new FormBody.Builder()
                    .add("APPID", APPID)
                    .add("imei", getDeviceId())
                    .add("serial", DeviceUtils.getMacAddress())
                    .add("userId", businessNO)
                    .build();

            final Request request = new Request.Builder()
                    .url(Constant.REQUEST_BASE_URL + "unLockDevice")
                    .post(formBody)
                    .build();
            try {
                String s = okHttpClient.newCall(request).execute().body().string();
                JSONObject jsonObject = new JSONObject(s);
                if ("200".equals(jsonObject.getString("code"))) {
                    SPUtils.getInstance(businessNO + ":PIN").put(CN, Base64.encodeToString(pinKey, Base64.NO_WRAP));
                    ret.put("code", 200);
                    ret.put("msg", "设置成功");
                    SPUtils.getInstance(businessNO).put("errorNum", 0);
                    return ret.toString();
                }

            } catch (IOException e) {
                e.printStackTrace();
                ret.put("code", 510);
                ret.put("msg", "服务出错");
                return ret.toString();
            }
        }
        ret.put("code", 512);
        ret.put("msg", "服务出错");
        return ret.toString();
    }

    /**
     * Stores certificates for CN. When an encryption certificate and key blob are supplied, it
     * also recovers the encryption private key with the server's help. The device status is
     * checked first, and the PIN only when a signing certificate is given. The cipher is decrypted
     * in two library steps around a CoCryPtoDecrypt request, and SM4-ECB then yields the private
     * key, which is stored encrypted as user_enc_key. Finally the per-business CertList array
     * gains or updates an entry for CN.
     */
    @Override
    public String ZAYK_ImportCert(String CN, String signCert, String encCert, String key, String pin) throws Exception {
        JSONObject ret = new JSONObject();

        if (StringUtils.isEmpty(businessNO)) {
            ret.put("code", 410);
            ret.put("msg", "接口未初始化 ");
            return ret.toString();
        }

        if (StringUtils.isEmpty(APPID)) {
            ret.put("code", 410);
            ret.put("msg", "接口未初始化");
            return ret.toString();
        }

        // A non-200 device status is returned unchanged before anything is stored.
        String s = getDeviceStatus(APPID, businessNO);
        JSONObject jsonObject = new JSONObject(s);
        JSONObject newcert = new JSONObject();
        if (!"200".equals(jsonObject.getString("code"))) {
            return jsonObject.toString();
        }

        if (!StringUtils.isEmpty(signCert)) {  //输入签名证书为非空
            // Index 1 of the parsed result is kept as signPubKey and index 2 as signSerialNum in
            // the CertList entry.
            String[] p = getPublicKeyAndSerialNumber(signCert);  //公钥 0  SM2签名公钥 1 序列号 2
            if (p == null) {
                ret.put("code", 500);
                ret.put("msg", "证书解析失败！请检查证书格式是否为X509");
                return ret.toString();
            }
            String s1 = ZAYK_CheckPin(pin, CN);  //校验口令
            JSONObject jsonObject1 = new JSONObject(s1);

            if (!("200").equals(jsonObject1.getString("code"))) {
                return s1;
            }

            // The certificate is stored exactly as received. ZAYK_GetCert returns this text, and
            // the SDCA update, change and reissue requests send it.
            SPUtils.getInstance(businessNO + ":Cert").put("sign_" + CN, signCert);


            newcert.put("CN", CN);
            newcert.put("signPubKey", p[1]);
            newcert.put("signSerialNum", p[2]);

        }


        if (!StringUtils.isEmpty(encCert)) {  //输入加密证书为非空
            String[] p1 = getPublicKeyAndSerialNumber(encCert);  //公钥 0  SM2签名公钥 1 序列号 2
            if (p1 == null) {
                ret.put("code", 500);
                ret.put("msg", "证书解析失败！请检查证书格式是否为X509");
                return ret.toString();
            }
            // The encryption certificate is saved before the key is recovered, so it remains
            // stored even when a later step fails.
            SPUtils.getInstance(businessNO + ":Cert").put("enc_" + CN, encCert);
            newcert.put("encPubKey", p1[1]);
            newcert.put("encSerialNum", p1[2]);

            //如果有私钥
            if (!StringUtils.isEmpty(key)) {
                // The decoded blob must be at least 388 bytes, because the last slice read ends at
                // offset 372 + 16. These fixed offsets must match the layout produced by the
                // server.
                byte[] decode = Base64.decode(key, Base64.DEFAULT);

                byte[] sm2EncryKeyX = new byte[32];  //公钥 X

                // The 32 bytes at offset 44 are used only as the key for the SM4-ECB decryption
                // near the end of this method.
                System.arraycopy(decode, 44, sm2EncryKeyX, 0, 32);

                byte[] encKeyC = new byte[64];    //密文 c1

                // C1 is joined from two 32-byte slices at offsets 240 and 304. The hash is the 32
                // bytes at 336 and the ciphertext the 16 bytes at 372.
                System.arraycopy(decode, 240, encKeyC, 0, 32);
                System.arraycopy(decode, 304, encKeyC, 32, 32);

                byte[] encKeyHash = new byte[32];  //hash
                System.arraycopy(decode, 336, encKeyHash, 0, 32);

                byte[] encKeyCipher = new byte[16];   //c2
                System.arraycopy(decode, 372, encKeyCipher, 0, 16);  //c2

                SecurityApi securityApi = SecurityApi.getInstance();
                // The device signing part is needed by the third decryption step, so
                // ZAYK_GenerateKeyPair must have succeeded for CN before an encryption key can be
                // imported.
                final byte[] sign_D1 = decloacl(ConvertUtils.hexString2Bytes(SPUtils.getInstance(businessNO + ":" + CN).getString("signD1")), CN);

                String[] result = new String[1];
                // The length argument 16 matches the 16-byte ciphertext slice. result[0] is the
                // device's partial value, sent to the server as c1.
                int ok = securityApi.CoSM2Decrypt1((short) 16, ConvertUtils.bytes2HexString(encKeyC).toLowerCase(), ConvertUtils.bytes2HexString(encKeyCipher).toLowerCase(),
                        ConvertUtils.bytes2HexString(encKeyHash).toLowerCase(), result);
                if (0 == ok) {

                } else {
                    ret.put("code", 460);
                    ret.put("msg", "加密证书解密失败1：" + ok);
                    return ret.toString();
                }
                final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                        .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                        .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                        .build();


                FormBody formBody = new FormBody.Builder()
                        .add("APPID", APPID)
                        .add("CN", CN)
                        .add("c1", result[0])
                        .add("imei", getDeviceId())
                        .add("userId", businessNO)
                        .build();
                final Request request = new Request.Builder()
                        .url(Constant.REQUEST_BASE_URL + "CoCryPtoDecrypt")
                        .post(formBody)
                        .build();

                // This request has no try of its own, so an IOException propagates to the caller.
                // Apply flows call this method inside their own IOException handler, which also
                // catches it.
                final Response response = okHttpClient.newCall(request).execute();
                final String responseBody = response.body().string();
                final JSONObject jsonObject1 = new JSONObject(responseBody);
                if ("200".equals(jsonObject1.getString("code"))) {
                    // The server's partial result arrives in msg rather than data. CoSM2Decrypt3
                    // combines it with result[0] and the decrypted signD1.
                    String msg = jsonObject1.getString("msg");
                    String[] result2 = new String[1];
                    // CoSM2Decrypt3 is given the same three cipher parts again, plus the device
                    // partial value, the signing part and the server value. result2[0] comes back
                    // as hex.
                    ok = securityApi.CoSM2Decrypt3((short) 16, ConvertUtils.bytes2HexString(encKeyC).toLowerCase(), ConvertUtils.bytes2HexString(encKeyCipher).toLowerCase(),
                            ConvertUtils.bytes2HexString(encKeyHash).toLowerCase(), result[0], ConvertUtils.bytes2HexString(sign_D1).toLowerCase(), msg, result2);


                    if (0 == ok) {

                    } else {
                        ret.put("code", 460);
                        ret.put("msg", "加密证书解密失败2：" + ok);
                        return ret.toString();
                    }

                    // The recovered value is decrypted with SM4-ECB, without padding, using the
                    // slice from offset 44. The clear private key exists only in this local before
                    // encloacl re-encrypts it for storage.
                    final byte[] encrypt3 = sm4Module.SM4ECBDecryptNoPading(ConvertUtils.hexString2Bytes(result2[0]), sm2EncryKeyX);

                    final byte[] user_enc_key = encloacl(encrypt3, CN);
                    SPUtils.getInstance(businessNO + ":" + CN).put("user_enc_key", ConvertUtils.bytes2HexString(user_enc_key));

                    // CertList is a JSON array of objects with CN, signPubKey, signSerialNum,
                    // encPubKey and encSerialNum. "000000" marks that no list exists yet.
                    String enumList = SPUtils.getInstance(businessNO).getString("CertList", "000000");
                    JSONArray scret = null;
                    if (!"000000".equals(enumList)) {  //证书列表不为空
                        scret = new JSONArray(enumList);

                        boolean tag = true;  //未找到该CN时追加
                        for (int i = 0; i < scret.length(); i++) {
                            JSONObject cerCN = scret.getJSONObject(i);
                            // An existing entry for CN is overwritten field by field, and
                            // otherwise the new object is appended. With list [{CN:A},{CN:B}],
                            // importing B updates the second entry in place, while importing C
                            // produces a three-element list.
                            if (CN.equals(cerCN.getString("CN"))) { //证书列表查询到了CN
                                cerCN.put("CN", newcert.getString("CN"));
                                cerCN.put("signPubKey", newcert.getString("signPubKey"));
                                cerCN.put("signSerialNum", newcert.getString("signSerialNum"));
                                cerCN.put("encPubKey", newcert.getString("encPubKey"));
                                cerCN.put("encSerialNum", newcert.getString("encSerialNum"));

                                tag = false;
                                break;
                            }
                        }

                        if (tag) scret.put(newcert);

                    } else {
                        scret = new JSONArray();
                        scret.put(newcert);
                    }


                    // The list is written only after the key has been stored, so in this call
                    // CertList gains encryption fields only for a key that was actually imported.
                    SPUtils.getInstance(businessNO).put("CertList", scret.toString());
                    ret.put("code", 200);
                    ret.put("msg", "证书导入成功");
                    return ret.toString();

                } else {

                    ret.put("code", 510);
                    ret.put("msg", "服务端协同解密失败！");
                    return ret.toString();

                }

            } else {
                ret.put("code", 343);
                ret.put("msg", "导入加密密钥失败，密钥可能为空！");
                return ret.toString();
            }

        } else {
            // Without an encryption certificate, only the signing fields are merged. An existing
            // entry keeps its earlier encPubKey and encSerialNum.
            final String scretList = SPUtils.getInstance(businessNO).getString("CertList", "000000");
            JSONArray scret = null;
            boolean tag = true;  //未找到该CN时追加
            if (!"000000".equals(scretList)) {  //证书列表不为空
                scret = new JSONArray(scretList);
                for (int i = 0; i < scret.length(); i++) {
                    JSONObject cerCN = scret.getJSONObject(i);
                    if (CN.equals(cerCN.getString("CN"))) { //证书列表查询到了CN
                        cerCN.put("CN", newcert.getString("CN"));
                        cerCN.put("signPubKey", newcert.getString("signPubKey"));
                        cerCN.put("signSerialNum", newcert.getString("signSerialNum"));
                        tag = false;
                        break;
                    }

                }
                if (tag) scret.put(newcert);
            } else {
                scret = new JSONArray();
                scret.put(newcert);
            }
            SPUtils.getInstance(businessNO).put("CertList", scret.toString());
            ret.put("code", 200);
            ret.put("msg", "证书导入成功");
            return ret.toString();
        }
    }

    /**
     * Same storage and co-decryption sequence as ZAYK_ImportCert, for replies that already split
     * the SM2 cipher. These supply c1c2 (X and Y hex), c3 and hash, and the encrypted private key
     * as hex in key. The encryption certificate and the key are handled independently: the key is
     * recovered whenever c1c2 is non-empty.
     */
    public String RSKJ_ImportCert(String CN, String signCert, String encCert, String c1c2, String c3, String hash, String key, String pin) throws Exception {
        JSONObject ret = new JSONObject();

        if (StringUtils.isEmpty(businessNO)) {
            ret.put("code", 410);
            ret.put("msg", "接口未初始化 ");
            return ret.toString();
        }

        if (StringUtils.isEmpty(APPID)) {
            ret.put("code", 410);
            ret.put("msg", "接口未初始化");
            return ret.toString();
        }

        String s = getDeviceStatus(APPID, businessNO);
        JSONObject jsonObject = new JSONObject(s);
        JSONObject newcert = new JSONObject();
        if (!"200".equals(jsonObject.getString("code"))) {
            return jsonObject.toString();
        }

        if (!StringUtils.isEmpty(signCert)) {  //输入签名证书为非空
            String[] p = getPublicKeyAndSerialNumber(signCert);  //公钥 0  SM2签名公钥 1 序列号 2
            if (p == null) {
                ret.put("code", 500);
                ret.put("msg", "证书解析失败！请检查证书格式是否为X509");
                return ret.toString();
            }
            String s1 = ZAYK_CheckPin(pin, CN);  //校验口令
            JSONObject jsonObject1 = new JSONObject(s1);

            if (!("200").equals(jsonObject1.getString("code"))) {
                return s1;
            }

            SPUtils.getInstance(businessNO + ":Cert").put("sign_" + CN, signCert);

            newcert.put("CN", CN);
            newcert.put("signPubKey", p[1]);
            newcert.put("signSerialNum", p[2]);

        }


        if (!StringUtils.isEmpty(encCert)) {  //输入加密证书为非空
            String[] p1 = getPublicKeyAndSerialNumber(encCert);  //公钥 0  SM2签名公钥 1 序列号 2
            if (p1 == null) {
                ret.put("code", 500);
                ret.put("msg", "证书解析失败！请检查证书格式是否为X509");
                return ret.toString();
            }
            String encPublic = p1[0];
            SPUtils.getInstance(businessNO + ":Cert").put("enc_" + CN, encCert);
            newcert.put("encPubKey", p1[1]);
            newcert.put("encSerialNum", p1[2]);


        }


        if (!StringUtils.isEmpty(c1c2)) {

            SecurityApi securityApi = SecurityApi.getInstance();
            final byte[] sign_D1 = decloacl(ConvertUtils.hexString2Bytes(SPUtils.getInstance(businessNO + ":" + CN).getString("signD1")), CN);

            String[] result = new String[1];
            // The cipher parts are passed straight through as the hex strings the server sent,
            // with the same fixed length argument 16 as in ZAYK_ImportCert.
            int ok = securityApi.CoSM2Decrypt1((short) 16, c1c2, c3, hash, result);
            if (0 == ok) {

            } else {
                ret.put("code", 460);
                ret.put("msg", "加密证书解密失败1：" + ok);
                return ret.toString();
            }
            final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                    .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                    .build();


            FormBody formBody = new FormBody.Builder()
                    .add("APPID", APPID)
                    .add("CN", CN)
                    .add("c1", result[0])
                    .add("imei", getDeviceId())
                    .add("userId", businessNO)
                    .build();
            final Request request = new Request.Builder()
                    .url(Constant.REQUEST_BASE_URL + "CoCryPtoDecrypt")
                    .post(formBody)
                    .build();

            final Response response = okHttpClient.newCall(request).execute();
            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                String msg = jsonObject1.getString("msg");
                // An empty server result is rejected with 516 before the third step.
                if (StringUtils.isEmpty(msg)) {
                    ret.put("code", 516);
                    ret.put("msg", "服务端协同解密失败！");
                    return ret.toString();
                }
                String[] result2 = new String[1];
                ok = securityApi.CoSM2Decrypt3((short) 16, c1c2, c3, hash, result[0], ConvertUtils.bytes2HexString(sign_D1).toLowerCase(), msg, result2);


                if (0 == ok) {

                } else {
                    ret.put("code", 460);
                    ret.put("msg", "加密证书解密失败2：" + ok);
                    return ret.toString();
                }
                // The recovered value must be exactly 32 hex characters (16 bytes). Any other
                // length stops the import with 511 before SM4 decryption.
                if (result2[0].length() != 32) {
                    ret.put("code", 511);
                    ret.put("msg", "加密证书导入失败！");
                    return ret.toString();
                }
                byte[] encPri = ConvertUtils.hexString2Bytes(key);

                // This is the same SM4-ECB call as in ZAYK_ImportCert, with the server's encPriBit
                // in the second position, where that method passes the blob slice.
                final byte[] encrypt3 = sm4Module.SM4ECBDecryptNoPading(ConvertUtils.hexString2Bytes(result2[0]), encPri);

                final byte[] user_enc_key = encloacl(encrypt3, CN);
                SPUtils.getInstance(businessNO + ":" + CN).put("user_enc_key", ConvertUtils.bytes2HexString(user_enc_key));

                String enumList = SPUtils.getInstance(businessNO).getString("CertList", "000000");
                JSONArray scret = null;
                if (!"000000".equals(enumList)) {  //证书列表不为空
                    scret = new JSONArray(enumList);

                    boolean tag = true;  //未找到该CN时追加
                    for (int i = 0; i < scret.length(); i++) {
                        JSONObject cerCN = scret.getJSONObject(i);
                        if (CN.equals(cerCN.getString("CN"))) { //证书列表查询到了CN
                            cerCN.put("CN", newcert.getString("CN"));
                            cerCN.put("signPubKey", newcert.getString("signPubKey"));
                            cerCN.put("signSerialNum", newcert.getString("signSerialNum"));
                            cerCN.put("encPubKey", newcert.getString("encPubKey"));
                            cerCN.put("encSerialNum", newcert.getString("encSerialNum"));

                            tag = false;
                            break;

                        }
                    }

                    if (tag) scret.put(newcert);

                } else {
                    scret = new JSONArray();
                    scret.put(newcert);
                }


                SPUtils.getInstance(businessNO).put("CertList", scret.toString());
                ret.put("code", 200);
                ret.put("msg", "证书导入成功");
                return ret.toString();

            } else {

                ret.put("code", 510);
                ret.put("msg", "服务端协同解密失败！");
                return ret.toString();

            }
        }
        // Reached only when c1c2 is empty. The certificates are stored but CertList is not
        // updated, so ZAYK_EnumCertByUser does not list this CN as a result of this call.
        ret.put("code", 200);
        ret.put("msg", "证书导入成功");

        return ret.toString();
    }

    /**
     * Returns the stored CertList array text as is, or a 465 JSON object when none exists. Callers
     * have to tell an array from an object to know which they received.
     */
    @Override
    public String ZAYK_EnumCertByUser() throws JSONException {

        String enumList = SPUtils.getInstance(businessNO).getString("CertList", "000000");
        JSONObject ret = new JSONObject();
        if ("000000".equals(enumList)) {

            ret.put("code", 465);
            ret.put("msg", "当前用户没有导入证书");
            enumList = ret.toString();
        }
        return enumList;
    }

    /**
     * Removes CN from CertList and overwrites its certificate and user_enc_key entries with the
     * "000000" marker. ZAYK_GetCert and ZAYK_P7EnvelopeDecode treat that marker as absent. A null
     * CN clears the whole list and the entries of every CN in it. The PIN, signD1 and signPub
     * entries are left in place, so signing with the key pair still works after a delete.
     */
    @Override
    public String ZAYK_DelCertByUser(String CN) throws JSONException {

        String enumList = SPUtils.getInstance(businessNO).getString("CertList", "000000");
        JSONObject ret = new JSONObject();
        if ("000000".equals(enumList)) {

            ret.put("code", 460);
            ret.put("msg", "没有可以删除的证书");
            return ret.toString();
        }
        JSONArray jsonArray = new JSONArray(enumList);
        JSONArray jsonArray2 = new JSONArray();
        // The list is replaced by the marker first. The loop then reads the CNs from the copy
        // parsed above.
        if (CN == null) {

            SPUtils.getInstance(businessNO).put("CertList", "000000");
            for (int j = 0; j < jsonArray.length(); j++) {
                String CNcertName = jsonArray.getJSONObject(j).getString("CN");
                SPUtils.getInstance(businessNO + ":Cert").put("enc_" + CNcertName, "000000");
                SPUtils.getInstance(businessNO + ":Cert").put("sign_" + CNcertName, "000000");
                SPUtils.getInstance(businessNO + ":" + CNcertName).put("user_enc_key", "000000");
            }


            ret.put("code", 200);
            ret.put("msg", "证书删除成功");
            return ret.toString();
        }
        // An unknown CN leaves the list's contents unchanged but still writes the markers for that
        // name.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (!CN.equals(jsonObject.getString("CN"))) {
                jsonArray2.put(jsonObject);
            }
        }
        SPUtils.getInstance(businessNO).put("CertList", jsonArray2.toString());
        SPUtils.getInstance(businessNO + ":Cert").put("enc_" + CN, "000000");
        SPUtils.getInstance(businessNO + ":Cert").put("sign_" + CN, "000000");
        SPUtils.getInstance(businessNO + ":" + CN).put("user_enc_key", "000000");

        ret.put("code", 200);
        ret.put("msg", "证书删除成功");
        return ret.toString();
    }

    /**
     * Parses DER bytes with the javax.security.cert X509Certificate API. It copies issuer,
     * subject, validity, serial (as unsigned hex), signature algorithm OID and the Base64 public
     * key into a UserInfoType. Parsing errors surface as CertificateException.
     */
    @Override
    public UserInfoType ZAYK_ParseCert(byte[] cert) throws CertificateException {
        X509Certificate x509Certificate = X509Certificate.getInstance(cert);
        UserInfoType userInfoType = new UserInfoType();
        userInfoType.setIssuerDN((x509Certificate.getIssuerDN()).getName());
        userInfoType.setSubjectDN((x509Certificate.getSubjectDN()).getName());
        userInfoType.setNotAfter(x509Certificate.getNotAfter());
        userInfoType.setNotBefore(x509Certificate.getNotBefore());
        userInfoType.setSerialNumber(ConvertUtils.bytes2HexString(asUnsignedByteArray(x509Certificate.getSerialNumber())));
        userInfoType.setSigAlgOID(x509Certificate.getSigAlgOID());
        userInfoType.setPublicKey(Base64.encodeToString(x509Certificate.getPublicKey().getEncoded(), Base64.NO_WRAP));

        return userInfoType;
    }

    //截去Integer类型 序列号的符号位
    public static byte[] asUnsignedByteArray(BigInteger value) {
        // toByteArray adds a leading zero byte when the top bit is set. 0x80 gives {0x00, 0x80},
        // which is trimmed to {0x80}, while 0x7F gives {0x7F} and is returned as is. Zero gives
        // {0x00}, which becomes an empty array.
        byte[] bytes = value.toByteArray();
        if (bytes[0] == 0) {
            byte[] tmp = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, tmp, 0, tmp.length);
            return tmp;
        }
        return bytes;
    }

    /**
     * Returns the stored signing or encryption certificate for userCN as an import saved it. It
     * returns 404 when the entry is missing or holds the delete marker. A flag other than "sign"
     * or "enc" returns null.
     */
    @Override
    public String ZAYK_GetCert(String userCN, String flag) throws JSONException {  //导出证书
        JSONObject jsonObject = new JSONObject();
        if ("sign".equals(flag)) {
            String sign_cert = SPUtils.getInstance(businessNO + ":Cert").getString("sign_" + userCN, "000000");
            if ("000000".equals(sign_cert)) {

                jsonObject.put("code", 404);
                jsonObject.put("msg", "没有发现该签名证书！");

                return jsonObject.toString();
            }

            jsonObject.put("code", 200);
            jsonObject.put("cert", sign_cert);
            jsonObject.put("msg", "导出成功！");
            return jsonObject.toString();
        } else if ("enc".equals(flag)) {
            String enc_cert = SPUtils.getInstance(businessNO + ":Cert").getString("enc_" + userCN, "000000");
            if ("000000".equals(enc_cert)) {

                jsonObject.put("code", 404);
                jsonObject.put("msg", "没有发现该加密证书！");

                return jsonObject.toString();
            }

            jsonObject.put("code", 200);
            jsonObject.put("cert", enc_cert);
            jsonObject.put("msg", "导出成功！");
            return jsonObject.toString();
        }


        return null;
    }

    /**
     * @return 返回提取到的CN
     */
    public String getCNBySubject(String issuer) {

        // Splits on commas and then on equals signs with no trimming, so the name must follow a
        // comma directly. In "C=CN,CN=test" the second part gives test, but in "C=CN, CN=test" the
        // part is " CN" and nothing matches. A value containing a comma or equals sign is cut
        // short, and null is returned when no part matches.
        String information[] = issuer.split(",");
        for (int i = 0; i < information.length; i++) {
            String information2[] = information[i].split("=");
            if ("CN".equals(information2[0])) {
                return information2[1];
            }
        }
        return null;
    }

    /**
     * Same parsing as getCNBySubject for any attribute name. The match is exact and
     * case-sensitive, and the first match wins.
     */
    public String getCNBySubjectByName(String issuer, String name) {
        String information[] = issuer.split(",");
        for (int i = 0; i < information.length; i++) {
            String information2[] = information[i].split("=");
            if (name.equals(information2[0])) {
                return information2[1];
            }
        }
        return null;
    }

    /**
     * Reads signPub from the store named imei + ":" + CN and returns it Base64-encoded.
     * ZAYK_GenerateKeyPair writes that store as busNo + ":" + CN, so imei must be the business
     * number the key was made under.
     */
    @Override
    public String ZAYK_GetPublicKey(String appId, String imei, String CN) throws Exception {

        String publicKey = SPUtils.getInstance(imei + ":" + CN).getString("signPub", "0000000000000");
        return Base64.encodeToString(ConvertUtils.hexString2Bytes(publicKey), Base64.NO_WRAP);

    }


    /**
     * Encrypts with SM4-CBC using the hex PIN key in the shared "Key" store for CN: bytes 0 to 15
     * are the key and 16 to 31 the IV. ZAYK_setPin must already have run for CN. Because only
     * ZAYK_setPin writes that entry, data encrypted here stays readable until ZAYK_setPin runs
     * again for CN.
     */
    private byte[] encloacl(byte[] acl, String CN) {
        final byte[] keys = new byte[16];
        final byte[] iv = new byte[16];
        final byte[] userkey = ConvertUtils.hexString2Bytes(SPUtils.getInstance("Key").getString(CN));  //获取口令key
        System.arraycopy(userkey, 0, keys, 0, 16);
        System.arraycopy(userkey, 16, iv, 0, 16);
        return sm4Module.SM4CBCEncrypt(keys, iv, acl);
    }

    /**
     * Inverse of encloacl with the same key and IV split. It has to read the same "Key" entry that
     * encrypted the data, so CN must match the name used at encryption.
     */
    private byte[] decloacl(byte[] acl, String CN) {
        final byte[] keys = new byte[16];
        final byte[] iv = new byte[16];
        final byte[] userkey = ConvertUtils.hexString2Bytes(SPUtils.getInstance("Key").getString(CN));  //获取口令key
        System.arraycopy(userkey, 0, keys, 0, 16);
        System.arraycopy(userkey, 16, iv, 0, 16);
        return sm4Module.SM4CBCDecrypt(keys, iv, acl);
    }


    /**
     * Thin pass-throughs to the shared SM4Module. No padding or key-length checks are added in
     * these wrappers.
     */
    @Override
    public byte[] ZAYK_SM4ECBEnc(byte[] src, byte[] key) {
        return sm4Module.SM4ECBEncrypt(src, key);
    }

    @Override
    public byte[] ZAYK_SM4ECBDec(byte[] src, byte[] key) {

        return sm4Module.SM4ECBDecrypt(key, src);
    }

    /**
     * The key, IV and data go to SM4Module in the order received. encloacl uses the same helper
     * method.
     */
    @Override
    public byte[] ZAYK_SM4CBCEnc(byte[] key, byte[] iv, byte[] src) {
        return sm4Module.SM4CBCEncrypt(key, iv, src);
    }

    @Override
    public byte[] ZAYK_SM4CBCDec(byte[] key, byte[] iv, byte[] src) {

        return sm4Module.SM4CBCDecrypt(key, iv, src);
    }


    /**
     * Strips backslashes, which a JSON-escaped Base64 string can carry before each slash. It then
     * decodes the Base64 certificate and has analysisCert fill a three-element array. It returns
     * null and logs the library code when parsing fails.
     */
    public String[] getPublicKeyAndSerialNumber(String CN_Cert) {
        String output = CN_Cert.replace("\\", "");

        System.out.println("替换后的字符串sout：" + output);

        String[] result = new String[3]; // 0 加密公钥  1 签名公钥 2 序列号

        byte[] cert = Base64.decode(output, Base64.DEFAULT);
        int i = SecurityApi.getInstance().analysisCert(ConvertUtils.bytes2HexString(cert).toLowerCase(), cert.length, result);
        if (!(i == 0)) {
            Log.e("证书解析错误", i + "");
            return null;
        }
        return result;
    }


    /**
     * Builds a Base64 P10 request for a User. It sets the PIN and generates a split key pair, then
     * encodes the subject around the stored signPub. privateSigndata co-signs the encoded info,
     * and GenP10Req assembles the request from the signature and the PIN. Each failure after key
     * generation resets the PIN entry to the marker. Only a JSONException from setting the PIN is
     * caught; it is printed and the flow continues.
     */
    @Override
    public String ZAYK_EncodeReqInfo(User p10, String pin) throws Exception {
        JSONObject ret = new JSONObject();

        SecurityApi securityApi = SecurityApi.getInstance();
        try {
            ZAYK_setPin(pin, p10.getUserName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String result = ZAYK_GenerateKeyPair(p10.getUserName(), businessNO);  //产生密钥对

        if (!"200".equals(new JSONObject(result).getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(p10.getUserName(), "000000");
            return result;
        }

        // signPub is read back from storage rather than from the result JSON. Both hold the public
        // key the server returned.
        String pubkey = SPUtils.getInstance(businessNO + ":" + p10.getUserName()).getString("signPub");
        final String[] p10Str = new String[1];

        // EncodeP10Info receives the name, unit, organisation, city and province in that order,
        // plus a fixed country value. p10Str[0] is the hex that gets signed.
        int ok = securityApi.EncodeP10Info(pubkey, p10.getUserName(), p10.getUnitName(), p10.getUserOrg(), p10.getCity(), p10.getProvince(), "CN", p10Str);

        if (0 != ok) {
            ret.put("code", 470);
            ret.put("msg", "编码P10请求失败！:" + ok);
            SPUtils.getInstance(businessNO + ":PIN").put(p10.getUserName(), "000000");
            return ret.toString();
        }

        // The encoded info is the signed message, so SM3Hash_id in privateSigndata digests it with
        // the new public key. No PIN or device check runs here because the PIN was just set.
        String s = privateSigndata(ConvertUtils.hexString2Bytes(p10Str[0]), p10.getUserName());
        if (s == null) {
            ret.put("code", 500);
            ret.put("msg", "P10数据签名失败！");
            SPUtils.getInstance(businessNO + ":PIN").put(p10.getUserName(), "000000");
            return ret.toString();
        }

        String[] p10Req = new String[1];
        ok = securityApi.GenP10Req(s, pin, p10Req);
        if (0 != ok) {
            ret.put("code", 480);
            ret.put("msg", "产生P10请求失败！:" + ok);
            SPUtils.getInstance(businessNO + ":PIN").put(p10.getUserName(), "000000");
            return ret.toString();
        }
        ret.put("code", 200);
        ret.put("msg", "操作成功");
        ret.put("p10Value", Base64.encodeToString(ConvertUtils.hexString2Bytes(p10Req[0]), Base64.NO_WRAP));
        return ret.toString();
    }


    /**
     * Shared P10 builder for the SDCA, RSKJ and COCY flows. With setP true it first sets the PIN
     * and generates a fresh key pair, replacing any earlier key for cn. With false it reuses the
     * stored signPub and signD1 and relies on the caller having verified the PIN. On success the
     * result carries p10Value in Base64.
     */
    @Override
    public String EncodeReqInfo(String c, String s, String l, String o, String ou, String cn, String pin, boolean setP) throws Exception {
        JSONObject ret = new JSONObject();
        SecurityApi securityApi = SecurityApi.getInstance();
        if (setP) {
            try {
                ZAYK_setPin(pin, cn);

            } catch (Exception e) {
                ret.put("code", 400);
                ret.put("msg", "设置口令失败！");
                SPUtils.getInstance(businessNO + ":PIN").put(cn, "000000");
                return ret.toString();
            }
            final String result = ZAYK_GenerateKeyPair(cn, businessNO);  //产生密钥对
            JSONObject jsonObject = new JSONObject(result);

            if (!"200".equals(jsonObject.getString("code"))) {
                SPUtils.getInstance(businessNO + ":PIN").put(cn, "000000");
                return result;
            }

        }

        String pubkey = SPUtils.getInstance(businessNO + ":" + cn).getString("signPub");
        final String[] p10Str = new String[1];

        // The subject goes to EncodeP10Info as cn, ou, o, l, s and a fixed country value, the same
        // order ZAYK_EncodeReqInfo uses.
        int ok = securityApi.EncodeP10Info(pubkey, cn, ou, o, l, s, "CN", p10Str);

        if (0 != ok) {
            ret.put("code", 470);
            ret.put("msg", "编码P10请求失败！:" + ok);
            SPUtils.getInstance(businessNO + ":PIN").put(cn, "000000");
            return ret.toString();
        }

        final String s1 = privateSigndata(ConvertUtils.hexString2Bytes(p10Str[0]), cn);
        // A failed co-signature returns 500 without resetting the PIN, unlike the other failures
        // in this method.
        if (s1 == null) {
            ret.put("code", 500);
            ret.put("msg", "P10数据签名失败！");
            return ret.toString();
        }

        String[] p10Req = new String[1];
        // GenP10Req also receives the PIN text itself. p10Req[0] is hex and is converted to Base64
        // below.
        ok = securityApi.GenP10Req(s1, pin, p10Req);
        if (0 != ok) {
            ret.put("code", 480);
            ret.put("msg", "产生P10请求失败！:" + ok);
            SPUtils.getInstance(businessNO + ":PIN").put(cn, "000000");
            return ret.toString();
        }
        ret.put("code", 200);
        ret.put("msg", "操作成功");
        ret.put("p10Value", Base64.encodeToString(ConvertUtils.hexString2Bytes(p10Req[0]), Base64.NO_WRAP));
        return ret.toString();

    }

    /**
     * Encrypts plain under the public key of a Base64 encryption certificate, taken from element 1
     * of analysisCert. asyEncrypt returns hex parts, which are copied into an SM2Cipher as C1, C2
     * and C3, with the ciphertext length from element 3. Returns null when the certificate cannot
     * be parsed.
     */
    @Override
    public SM2Cipher ZAYK_SM2Encrypt(String encryptCert, byte[] plain) throws Exception {

        SecurityApi securityApi = SecurityApi.getInstance();
        byte[] cert = Base64.decode(encryptCert, Base64.DEFAULT);
        String[] pubkey = new String[3];
        int ok = securityApi.analysisCert(ConvertUtils.bytes2HexString(cert).toLowerCase(), cert.length, pubkey);
        if (!(ok == 0)) {

            return null;
        }
        String encryptCertPub = pubkey[1];
        String[] encStr = securityApi.asyEncrypt(131326, encryptCertPub, ConvertUtils.bytes2HexString(plain).toLowerCase());
        SM2Cipher sm2Cipher = new SM2Cipher();
        sm2Cipher.setnCipherLen(Short.valueOf(encStr[3]));
        sm2Cipher.setC1(ConvertUtils.hexString2Bytes(encStr[0]));
        sm2Cipher.setC2(ConvertUtils.hexString2Bytes(encStr[1]));
        sm2Cipher.setC3(ConvertUtils.hexString2Bytes(encStr[2]));


        return sm2Cipher;
    }


    /**
     * Decrypts an SM2Cipher with this device's stored encryption private key. After the device
     * status check, user_enc_key for CN is decrypted with decloacl and handed to the library with
     * the cipher parts. The key must come from an earlier import. No PIN is checked here, and code
     * 200 with the Base64 plaintext is returned whenever the library call returns.
     */
    @Override
    public String ZAYK_SM2Decrypt(String CN, SM2Cipher cipher) throws Exception {
        JSONObject result = new JSONObject();

        String s = getDeviceStatus(APPID, businessNO);
        JSONObject jsonObject = new JSONObject(s);

        if (!"200".equals(jsonObject.getString("code"))) {
            return jsonObject.toString();
        }

        byte[] userkey = decloacl(ConvertUtils.hexString2Bytes(SPUtils.getInstance(businessNO + ":" + CN).getString("user_enc_key")), CN);

        SecurityApi securityApi = SecurityApi.getInstance();
        String decrypt = securityApi.SM2Decrypt(ConvertUtils.bytes2HexString(userkey).toLowerCase(), cipher.getnCipherLen(),
                ConvertUtils.bytes2HexString(cipher.getC1()).toLowerCase(), ConvertUtils.bytes2HexString(cipher.getC2()).toLowerCase(),
                ConvertUtils.bytes2HexString(cipher.getC3()).toLowerCase());


        result.put("code", 200);
        result.put("msg", "操作成功");
        result.put("plain", Base64.encodeToString(ConvertUtils.hexString2Bytes(decrypt), Base64.NO_WRAP));


        return result.toString();
    }

    /**
     * Signs on the device without a server exchange. After the device and PIN checks, signD1 is
     * decrypted and SecurityApi.SignData receives the 32-byte SM3Hash_id digest, that device part
     * and the PIN. The library's result is returned as signValue.
     */
    public String ZAYK_P7SignData(String CN, String PW, byte[] plain) throws Exception {

        String s = getDeviceStatus(APPID, businessNO);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            return jsonObject.toString();
        }
        try {
            String s1 = ZAYK_CheckPin(PW, CN);
            if (!"200".equals(new JSONObject(s1).getString("code"))) return s1;

        } catch (JSONException e) {
            e.printStackTrace();
            JSONObject err = new JSONObject();
            err.put("code", 312);
            err.put("msg", "口令验证失败！");
            return err.toString();
        }

        String sign_D1 = SPUtils.getInstance(businessNO + ":" + CN).getString("signD1", "000000");
        SecurityApi securityApi = SecurityApi.getInstance();
        // If no signD1 exists, the "000000" default is decrypted and passed on, and the method
        // does not stop early.
        final byte[] newsignD1 = decloacl(ConvertUtils.hexString2Bytes(sign_D1), CN);


        byte[] pubPoint = ConvertUtils.hexString2Bytes(SPUtils.getInstance(businessNO + ":" + CN).getString("signPub"));

        byte[] pubx = new byte[32];
        byte[] puby = new byte[32];
        System.arraycopy(pubPoint, 0, pubx, 0, 32);
        System.arraycopy(pubPoint, 32, puby, 0, 32);

        final byte[] p = SM3Module.getInstance().SM3Hash_id(pubx, puby, "1234567812345678".getBytes(), plain);


        String s1 = securityApi.SignData(32, p, ConvertUtils.bytes2HexString(newsignD1).toLowerCase(), PW);
        JSONObject j = new JSONObject();
        j.put("code", 200);
        j.put("signValue", s1);

        String sign_cert = SPUtils.getInstance(businessNO + ":Cert").getString("sign_" + CN);

        return j.toString();
    }

    /**
     * Builds a digital envelope for an encryption certificate. A random 32-byte digest is split
     * into an SM4 key and IV, and the plaintext is SM4-CBC encrypted. The key alone is
     * SM2-encrypted under the certificate's public key and DER-encoded. P7EnvelopeEncode then
     * wraps the certificate, IV, encrypted key and ciphertext. Returns null when the certificate
     * cannot be parsed.
     */
    @Override
    public String ZAYK_P7EnvelopeEncode(String encryptCert, byte[] plain) throws Exception {
        JSONObject jsonObject = new JSONObject();
        SecurityApi securityApi = SecurityApi.getInstance();

        byte[] aesKey = new byte[16];
        byte[] aesiv = new byte[16];
        // Both values come from one SM3 digest of a new UUID: bytes 0 to 15 become the key and 16
        // to 31 the IV.
        byte[] kdt = SM3Module.getInstance().SM3Hash(UUID.randomUUID().toString().getBytes());
        System.arraycopy(kdt, 0, aesKey, 0, 16);
        System.arraycopy(kdt, 16, aesiv, 0, 16);

        final byte[] encryptTextlast = sm4Module.SM4CBCEncrypt(aesKey, aesiv, plain);

        //用加密证书公钥对对称密钥进行 SM2 加密
        byte[] cert = Base64.decode(encryptCert, Base64.DEFAULT);
        String[] pubkey = new String[3];
        int ok = securityApi.analysisCert(ConvertUtils.bytes2HexString(cert).toLowerCase(), cert.length, pubkey);
        if (!(ok == 0)) {

            return null;
        }
        String encryptCertPub = pubkey[1];

        String[] encStr = securityApi.asyEncrypt(131326, encryptCertPub, ConvertUtils.bytes2HexString(aesKey).toLowerCase());

        // encStr[0] holds the point as 128 hex characters, and its halves are the X and Y
        // arguments. They are followed by encStr[2], the length from encStr[3] and encStr[1], in
        // the order the DER builder takes them.
        String[] cipherDer = securityApi.SM2CipherStructToDer_EX(encStr[0].substring(0, 64), encStr[0].substring(64, 128), encStr[2],
                Integer.valueOf(encStr[3]), encStr[1]);

        // cipherDer[0] is the DER hex and cipherDer[1] its length. The IV length is fixed at 16
        // bytes, matching the slice above.
        String[] p7Evenlope = securityApi.P7EnvelopeEncode(ConvertUtils.bytes2HexString(cert).toLowerCase(), cert.length, ConvertUtils.bytes2HexString(aesiv).toLowerCase(), 16, cipherDer[0], Integer.valueOf(cipherDer[1]),
                ConvertUtils.bytes2HexString(encryptTextlast).toLowerCase(), encryptTextlast.length);


        jsonObject.put("code", 200);
        jsonObject.put("msg", "操作成功！");
        jsonObject.put("P7Envelope", Base64.encodeToString(ConvertUtils.hexString2Bytes(p7Evenlope[0]), Base64.NO_WRAP));


        return jsonObject.toString();
    }


    /**
     * Opens an envelope addressed to CN. It checks the PIN, decodes the envelope and decrypts the
     * stored encryption private key. It then SM2-decrypts the wrapped symmetric key and finally
     * the content. Two layouts are handled, chosen by element 5 of the decode result. No device
     * status check is made here.
     */
    @Override
    public String ZAYK_P7EnvelopeDecode(String CN, String PW, String encData) throws Exception {
        JSONObject result = new JSONObject();


        if (StringUtils.isEmpty(encData)) {
            result.put("code", "310");
            result.put("msg", "P7数字信封为空！");

            return result.toString();
        }
        String s1 = ZAYK_CheckPin(PW, CN);

        if (!"200".equals(new JSONObject(s1).getString("code"))) return s1;

        SecurityApi securityApi = SecurityApi.getInstance();

        byte[] p7 = Base64.decode(encData, Base64.DEFAULT);

        String[] p7Decode = securityApi.P7EnvelopeDecode(ConvertUtils.bytes2HexString(p7).toLowerCase(), p7.length);

        // The private key comes from a previous import. A missing entry or the delete marker
        // returns 414, after the envelope has already been decoded.
        String user_enc_key = SPUtils.getInstance(businessNO + ":" + CN).getString("user_enc_key", "000000");
        if ("000000".equals(user_enc_key)) {
            result.put("code", "414");
            result.put("msg", "还没有导入加密证书和私钥");

            return result.toString();

        }


        byte[] userkey = decloacl(ConvertUtils.hexString2Bytes(user_enc_key), CN);



        // Layout 0 is a raw SM2 cipher. Byte 0 is skipped, bytes 1 to 64 are C1, bytes 65 to 96
        // the 32-byte C3, and bytes 97 to 112 a 16-byte C2, so the field must be at least 113
        // bytes. The recovered value is the SM4 key for ECB decryption of element 2, with no IV.
        if (Integer.valueOf(p7Decode[5]).intValue() == 0) {

            //解析密文
            byte[] c0 = ConvertUtils.hexString2Bytes(p7Decode[0]);
            short nCipherLen = 16;
            byte[] C1 = new byte[64];
            System.arraycopy(c0, 1, C1, 0, 64);
            byte[] C3 = new byte[32];
            System.arraycopy(c0, 65, C3, 0, 32);

            String newC1 = ConvertUtils.bytes2HexString(C1).toLowerCase();
            String newC3 = ConvertUtils.bytes2HexString(C3).toLowerCase();

            byte[] C2 = new byte[16];
            System.arraycopy(c0, 97, C2, 0, 16);
            String newC2 = ConvertUtils.bytes2HexString(C2).toLowerCase();

            String SM2Decrypt = securityApi.SM2Decrypt(ConvertUtils.bytes2HexString(userkey).toLowerCase(), nCipherLen, newC1, newC2, newC3);

            byte[] kek = ConvertUtils.hexString2Bytes(SM2Decrypt);
            byte[] cipher = ConvertUtils.hexString2Bytes(p7Decode[2]);
            byte[] plain = sm4Module.SM4ECBDecrypt(kek, cipher);

            result.put("code", 200);
            result.put("msg", "操作成功");
            result.put("plain", Base64.encodeToString(plain, Base64.NO_WRAP).replace("\\", ""));
            return result.toString();

        } else {
            // Otherwise element 0 is DER. The struct form gives each coordinate as 128 hex
            // characters, and characters 64 to 127 form C1. c0[2] goes into the last slot, which
            // layout 0 fills with C3. The first nCipherLen bytes of c0[4] go into the C2 slot, so
            // nCipherLen 16 keeps 32 hex characters.
            String[] c0 = securityApi.SM2CipherDerToStruct_EX(p7Decode[0], Integer.valueOf(p7Decode[1]));


            //解析密文
            short nCipherLen = Short.valueOf(c0[3]);

            String x1 = c0[0].substring(64, 128);
            String y1 = c0[1].substring(64, 128);

            String newC1 = x1 + y1;

            String newC2 = c0[2];

            String c0End = c0[4].substring(0, nCipherLen * 2);

            String SM2Decrypt = securityApi.SM2Decrypt(ConvertUtils.bytes2HexString(userkey).toLowerCase(), nCipherLen, newC1, c0End, newC2);

            // The SM2 result is the SM4 key, and element 4 is the IV for CBC decryption of element
            // 2. This is the same mode and split that P7EnvelopeEncode uses.
            byte[] plain2 = sm4Module.SM4CBCDecrypt(ConvertUtils.hexString2Bytes(SM2Decrypt), ConvertUtils.hexString2Bytes(p7Decode[4]), ConvertUtils.hexString2Bytes(p7Decode[2]));

            result.put("code", 200);
            result.put("msg", "操作成功");
            result.put("plain", Base64.encodeToString(plain2, Base64.NO_WRAP));

            return result.toString();

        }


    }

    /**
     * Decodes a Base64 attached P7 signature and returns, each in Base64, the certificate from
     * element 0, the signed content from element 2 and the signature from element 4. Nothing is
     * verified here; ZAYK_verifyP7Signature does that.
     */
    @Override
    public String ZAYK_GetP7SignDataInfo(String p7SignData, int type, int size) throws Exception {
        JSONObject result = new JSONObject();
        if (StringUtils.isEmpty(p7SignData)) {
            result.put("code", "310");
            result.put("msg", "P7签名数据为空！");

            return result.toString();
        }

        SecurityApi securityApi = SecurityApi.getInstance();

        byte[] p7 = Base64.decode(p7SignData, Base64.DEFAULT);

        String[] p7DecodeInfo = securityApi.P7SignDataDecode(ConvertUtils.bytes2HexString(p7).toLowerCase(), p7.length);
        result.put("code", 200);
        result.put("msg", "解析成功");
        result.put("cert", Base64.encodeToString(ConvertUtils.hexString2Bytes(p7DecodeInfo[0]), Base64.NO_WRAP));
        result.put("plain", Base64.encodeToString(ConvertUtils.hexString2Bytes(p7DecodeInfo[2]), Base64.NO_WRAP));
        result.put("signValue", Base64.encodeToString(ConvertUtils.hexString2Bytes(p7DecodeInfo[4]), Base64.NO_WRAP));

        return result.toString();
    }

    /**
     * Produces an attached P7 signature. It runs the device status and PIN checks, checks that
     * signD1 exists and gets the co-signature from privateSigndata. P7SignDataEncode then packs
     * the stored signing certificate, the DER signature and the plaintext. The certificate check
     * comes after the co-signature, so the server exchange has already happened when 454 is
     * returned.
     */
    @Override
    public String ZAYK_SignDataByP7(String CN, byte[] plain, String PW) throws Exception {


        String s = getDeviceStatus(APPID, businessNO);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            return jsonObject.toString();
        }
        JSONObject A = new JSONObject();
        try {
            String s1 = ZAYK_CheckPin(PW, CN);   //校验口令
            if (!("200").equals(new JSONObject(s1).getString("code"))) return s1;
        } catch (JSONException e) {
            e.printStackTrace();
            A.put("code", 312);
            A.put("msg", "口令验证失败！");
            return A.toString();
        }

        String signD1 = SPUtils.getInstance(businessNO + ":" + CN).getString("signD1", "000000");
        if ("000000".equals(signD1)) {
            A.put("code", "414");
            A.put("msg", "还没有产生P10证书信息，或者没有产生密钥对");

            return A.toString();

        }
        String sign = privateSigndata(plain, CN);

        if (sign == null) {
            A.put("code", "504");
            A.put("msg", "协同签名运算超时或服务端运算异常");

            return A.toString();
        }


        SecurityApi securityApi = SecurityApi.getInstance();
        String certResult = SPUtils.getInstance(businessNO + ":Cert").getString("sign_" + CN, "000000");

        if ("000000".equals(certResult)) {
            A.put("code", "454");
            A.put("msg", "还未导入签名证书！");
            return A.toString();
        }

        final byte[] certByte = Base64.decode(certResult, Base64.DEFAULT);

        // privateSigndata returns r||s as 128 hex characters. p7Sign[0] is the DER hex and
        // p7Sign[1] its length.
        String[] p7Sign = securityApi.SM2SignStructToDer(sign.substring(0, 64), sign.substring(64, 128));
        String[] p7Data = securityApi.P7SignDataEncode(ConvertUtils.bytes2HexString(certByte).toLowerCase(), certByte.length,
                ConvertUtils.bytes2HexString(plain).toLowerCase(), plain.length, p7Sign[0], Integer.valueOf(p7Sign[1]));
        A.put("code", 200);
        A.put("signValue", Base64.encodeToString(ConvertUtils.hexString2Bytes(p7Data[0]), Base64.NO_WRAP));

        return A.toString();

    }

    /**
     * Same checks and co-signature as ZAYK_SignDataByP7, but P7SignDataEncodeDetach leaves the
     * plaintext out. The verifier must therefore supply the content separately, as
     * ZAYK_verifyP7Signature_Detach does.
     */
    @Override
    public String ZAYK_SignDataByP7_Detach(String CN, byte[] plain, String PW) throws Exception {
        String s = getDeviceStatus(APPID, businessNO);
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            return jsonObject.toString();
        }

        JSONObject A = new JSONObject();
        try {
            String s1 = ZAYK_CheckPin(PW, CN);   //校验口令
            if (!("200").equals(new JSONObject(s1).getString("code"))) return s1;
        } catch (JSONException e) {
            e.printStackTrace();
            A.put("code", 312);
            A.put("msg", "口令验证失败！");
            return A.toString();
        }

        String signD1 = SPUtils.getInstance(businessNO + ":" + CN).getString("signD1", "000000");
        if ("000000".equals(signD1)) {
            A.put("code", "414");
            A.put("msg", "还没有产生P10证书信息，或者没有产生密钥对");

            return A.toString();

        }
        String sign = privateSigndata(plain, CN);

        if (sign == null) {
            A.put("code", "504");
            A.put("msg", "协同签名运算超时或服务端运算异常");

            return A.toString();
        }

        SecurityApi securityApi = SecurityApi.getInstance();
        String certResult = SPUtils.getInstance(businessNO + ":Cert").getString("sign_" + CN, "000000");

        if ("000000".equals(certResult)) {
            A.put("code", "454");
            A.put("msg", "还未导入签名证书！");
            return A.toString();
        }

        byte[] certByte = Base64.decode(certResult, Base64.DEFAULT);

        String[] p7Sign = securityApi.SM2SignStructToDer(sign.substring(0, 64), sign.substring(64, 128));
        String[] p7Data = securityApi.P7SignDataEncodeDetach(ConvertUtils.bytes2HexString(certByte).toLowerCase(), certByte.length, p7Sign[0], Integer.valueOf(p7Sign[1]));
        A.put("code", 200);
        A.put("signValue", Base64.encodeToString(ConvertUtils.hexString2Bytes(p7Data[0]), Base64.NO_WRAP).replace("\\", ""));

        Log.d("P7签名 结果:", Base64.encodeToString(ConvertUtils.hexString2Bytes(p7Data[0]), Base64.NO_WRAP).replace("\\", ""));

        return A.toString();
    }


    /**
     * Verifies a Base64 DER signature over plain against a Base64 certificate and returns the
     * library's code. That is the analysisCert code if parsing fails, otherwise the
     * verifySignature result. The digest is rebuilt with SM3Hash_id from the certificate's X and Y
     * and the same fixed ID used for signing.
     */
    @Override
    public int ZAYK_verifySignature(String certificate, byte[] plain, String szSignData) throws Exception {
        SecurityApi securityApi = SecurityApi.getInstance();


        byte[] cert = Base64.decode(certificate, Base64.DEFAULT);
        String[] pubkey = new String[3];
        int ok = securityApi.analysisCert(ConvertUtils.bytes2HexString(cert).toLowerCase(), cert.length, pubkey);

        if (ok != 0) {
            return ok;
        }

        byte[] pubPoint = ConvertUtils.hexString2Bytes(pubkey[1]);
        byte[] pubx = new byte[32];
        byte[] puby = new byte[32];
        System.arraycopy(pubPoint, 0, pubx, 0, 32);
        System.arraycopy(pubPoint, 32, puby, 0, 32);

        byte[] hash = SM3Module.getInstance().SM3Hash_id(pubx, puby, "1234567812345678".getBytes(), plain);

        //在这里将签名转换成（r+s）的形式
        byte[] newsignn = Base64.decode(szSignData, Base64.DEFAULT);
        // The struct form gives r and s as 128 hex characters each. Characters 64 to 127 are their
        // low 32 bytes, which are joined into the 64-byte r||s the verifier takes.
        String[] outdertostruct = securityApi.SM2SignDerToStruct(ConvertUtils.bytes2HexString(newsignn).toLowerCase(), newsignn.length);
        String newsign = outdertostruct[0].substring(64, 128) + outdertostruct[1].substring(64, 128);


        int noverify = securityApi.verifySignature(32, ConvertUtils.bytes2HexString(pubPoint).toLowerCase(), hash, ConvertUtils.hexString2Bytes(newsign));
        return noverify;
    }

    /**
     * Verifies a detached P7 signature against plainText. The decode supplies the signer
     * certificate (elements 0 and 1) and the DER signature (elements 2 and 3). The digest is
     * rebuilt from the certificate's public key, and the library result maps to 200 or 543.
     */
    @Override
    public String ZAYK_verifyP7Signature_Detach(String szSignData, String plainText) throws Exception {
        JSONObject result = new JSONObject();
        if (StringUtils.isEmpty(szSignData)) {
            result.put("code", "310");
            result.put("msg", "P7签名数据为空！");
            return result.toString();
        }

        SecurityApi securityApi = SecurityApi.getInstance();
        byte[] p7SignData = Base64.decode(szSignData, Base64.DEFAULT);


        String[] p7SignInfo = securityApi.P7SignDataDecodeDetach(ConvertUtils.bytes2HexString(p7SignData).toLowerCase(), p7SignData.length);
        final String[] p7Detachresult = securityApi.SM2SignDerToStruct(p7SignInfo[2], Integer.valueOf(p7SignInfo[3]));
        final String p7Detachresultnew = p7Detachresult[0].substring(64, 128) + p7Detachresult[1].substring(64, 128);

        String[] pubkey = new String[3];
        int ok = securityApi.analysisCert(p7SignInfo[0], Integer.valueOf(p7SignInfo[1]), pubkey);
        if (!(ok == 0)) {
            result.put("code", "500");
            result.put("msg", "证书解析失败！");
            return result.toString();
        }
        byte[] pubws = ConvertUtils.hexString2Bytes(pubkey[1]);
        byte[] px3 = new byte[32];
        byte[] py3 = new byte[32];
        System.arraycopy(pubws, 0, px3, 0, 32);
        System.arraycopy(pubws, 32, py3, 0, 32);

        Log.d("验证公钥:", ConvertUtils.bytes2HexString(pubws));
        // plainText becomes bytes in the platform default charset, which is UTF-8 on Android. The
        // signer must have signed those same bytes.
        byte[] r2 = SM3Module.getInstance().SM3Hash_id(px3, py3, "1234567812345678".getBytes(), plainText.getBytes());

        Log.d("验证签名值:", ConvertUtils.bytes2HexString(r2));

        int errorId = securityApi.verifySignature(32, ConvertUtils.bytes2HexString(pubws).toLowerCase(), r2, ConvertUtils.hexString2Bytes(p7Detachresultnew));

        if (errorId == 0) {
            result.put("code", "200");
            result.put("msg", "验证成功！");
            return result.toString();
        } else {
            result.put("code", "543");
            result.put("msg", "验证失败！");
            return result.toString();
        }
    }

    /**
     * Enrolment through the generic ca register endpoint for several CA organisations. certFlag 0
     * sends the raw public key from a new key pair. Any other flag sends a P10 request built by
     * EncodeReqInfo in the same publicKey field. caOrg "HBCA" uses its own form, and its reply's
     * split cipher parts go through RSKJ_ImportCert. Other organisations reply with a Base64 key
     * blob for ZAYK_ImportCert.
     */
    @Override
    public String COCY_ApplyCert(CommonUser user, String pin) throws Exception {
        if (StringUtils.isEmpty(user.getUserName())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "Cn  参数为空！");
            return eee.toString();
        }

        try {
            ZAYK_setPin(pin, user.getUserName());
        } catch (Exception e) {
            JSONObject eee = new JSONObject();
            eee.put("code", 400);
            eee.put("msg", "设置口令失败！");
            SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            return eee.toString();
        }

        String s;
        // For the P10 path, EncodeReqInfo with setP true sets the same PIN again and generates the
        // key pair itself.
        if (user.getCertFlag() == 0) {
            s = ZAYK_GenerateKeyPair(user.getUserName(), businessNO);  //产生密钥对
        } else {
            s = EncodeReqInfo("CN", user.getUserS(), user.getUserL(), user.getUserO(), user.getUserOU(),
                    user.getUserName(), pin, true);
        }
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            return s;
        }

        String publicKey;
        if (user.getCertFlag() == 0) {
            publicKey = jsonObject.getString("publicKey");
        } else {
            publicKey = jsonObject.getString("p10Value");
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        // The form differs by organisation. HBCA gets a fixed one-year term, OU and O as
        // department and company, and no userExtraInfos. Other organisations get contact, validity
        // and identity fields.
        FormBody formBody = "HBCA".equals(user.getCaOrg())
                ? new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("userId", businessNO)
                .add("caOrg", user.getCaOrg())
                .add("certUserType", user.getCertUserType())
                .add("cTypeNo", user.getcTypeNo())
                .add("projectNo", user.getProjectNo())
                .add("year", "1")
                .add("userS", user.getUserS())
                .add("userL", user.getUserL())
                .add("credType", user.getCredType())
                .add("publicKey", publicKey)
                .add("contactNo", user.getContactNo())
                .add("userName", user.getUserName())
                .add("department", user.getUserOU())
                .add("company", user.getUserO())
                .add("phoneType", "Android")
                .build()
                : new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("caOrg", user.getCaOrg())
                .add("certType", user.getCertType())
                .add("userName", user.getUserName())
                .add("userOU", user.getUserOU())
                .add("userO", user.getUserO())
                .add("userS", user.getUserS())
                .add("userL", user.getUserL())
                .add("publicKey", publicKey)
                .add("userExtraInfos", user.getUserExtraInfos())
                .add("contactName", user.getContactName())
                .add("contactNo", user.getContactNo())
                .add("contactMobile", user.getContactMobile())
                .add("days", user.getDays())
                .add("endTime", user.getEndTime())
                .add("userIdenType", user.getUserIdenType())
                .add("userIdenNo", user.getUserIdenNo())
                .add("userEmail", user.getUserEmail())
                .add("certUserType", user.getCertUserType())
                .add("userId", businessNO)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "ca/v1/register")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            String responseBody = response.body().string();
            Log.e("证书申请结果", responseBody);
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            // For organisations other than HBCA, a failed import becomes 450 and a server error is
            // returned as is. This branch does not reset the PIN entry.
            if (!"HBCA".equals(user.getCaOrg())) {
                if ("200".equals(jsonObject1.getString("code"))) {
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                    String importCert = ZAYK_ImportCert(user.getUserName(), jsonObject2.getString("signCertificate"),
                            jsonObject2.getString("kmcCertificate"), jsonObject2.getString("encryptedPrivateKey"), pin);
                    if ("200".equals(new JSONObject(importCert).getString("code"))) {
                        return responseBody;
                    }
                    jsonObject1.put("code", "450");
                    responseBody = jsonObject1.toString();
                }
                return responseBody;
            }

            if (!"200".equals(jsonObject1.getString("code"))) {
                SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
                return responseBody;
            }
            JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
            final String x = jsonObject2.getString("SM2CipherX");
            final String y = jsonObject2.getString("SM2CipherY");
            final String c = jsonObject2.getString("SM2CipherC");
            final String h = jsonObject2.getString("SM2CipherHash");
            String sign = RSKJ_ImportCert(user.getUserName(), jsonObject2.getString("signCertificate"),
                    jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);
            if ("200".equals(new JSONObject(sign).getString("code"))) {
                return responseBody;
            }
            SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            return sign;

        } catch (IOException e) {
            SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            throw new Exception(e);
        }
    }

    /**
     * Updates a certificate through ca update. At least one of serialNo and certNumber must be
     * present, and the PIN is verified first. certFlag 1 makes a new key pair and P10 request,
     * resetting the PIN and the key, while flag 0 sends the stored signPub. HBCA replies go
     * through RSKJ_ImportCert and reset the PIN on failure. Other replies go through
     * ZAYK_ImportCert, and a failed import becomes 450.
     */
    @Override
    public String COCY_UpdateCert(CommonUser user, String pin) throws Exception {
        if (StringUtils.isEmpty(user.getSerialNo()) && StringUtils.isEmpty(user.getCertNumber())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "certNumber  serialNo 有一项为空！");
            return eee.toString();
        }
        String pinResult = ZAYK_CheckPin(pin, user.getUserName()); //校验口令
        if (!"200".equals(new JSONObject(pinResult).getString("code"))) {
            return pinResult;
        }

        String s = null;
        if (1 == user.getCertFlag()) {
            s = EncodeReqInfo("CN", user.getUserS(), user.getUserL(), user.getUserO(), user.getUserOU(),
                    user.getUserName(), pin, true);
        }
        // An empty object is parsed when no P10 was built, so the code check below applies only
        // when s is set.
        JSONObject jsonObject = new JSONObject(s == null ? "{}" : s);
        if (s != null && !"200".equals(jsonObject.getString("code"))) {
            return s;
        }

        String publicKey;
        if (user.getCertFlag() == 0) {
            publicKey = SPUtils.getInstance(businessNO + ":" + user.getUserName()).getString("signPub");
            if (StringUtils.isEmpty(publicKey)) {
                JSONObject eee = new JSONObject();
                eee.put("code", 4231);
                eee.put("msg", "CN 不存在，无法匹配公钥");
                return eee.toString();
            }
        } else {
            publicKey = jsonObject.getString("p10Value");
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = "HBCA".equals(user.getCaOrg())
                ? new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("caOrg", user.getCaOrg())
                .add("userName", user.getUserName())
                .add("department", user.getUserOU())
                .add("company", user.getUserO())
                .add("userS", user.getUserS())
                .add("userL", user.getUserL())
                .add("phoneType", "Android")
                .add("publicKey", publicKey)
                .add("serialNo", user.getSerialNo())
                .add("userId", businessNO)
                .build()
                : new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("caOrg", user.getCaOrg())
                .add("certType", user.getCertType())
                .add("certUserType", user.getCertUserType())
                .add("days", user.getDays())
                .add("endTime", user.getEndTime())
                .add("publicKey", publicKey)
                .add("userEmail", user.getUserEmail())
                .add("serialNo", user.getSerialNo())
                .add("certNumber", user.getCertNumber())
                .add("userId", businessNO)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "ca/v1/update")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("HBCA".equals(user.getCaOrg())) {
                if ("200".equals(jsonObject1.getString("code"))) {
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                    final String x = jsonObject2.getString("SM2CipherX");
                    final String y = jsonObject2.getString("SM2CipherY");
                    final String c = jsonObject2.getString("SM2CipherC");
                    final String h = jsonObject2.getString("SM2CipherHash");
                    String sign = RSKJ_ImportCert(user.getUserName(), jsonObject2.getString("signCertificate"),
                            jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);
                    if ("200".equals(new JSONObject(sign).getString("code"))) {
                        return responseBody;
                    }
                    SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
                    return sign;
                }
                // A non-200 HBCA reply resets the PIN entry and is then returned below.
                SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            } else if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                String importCert = ZAYK_ImportCert(user.getUserName(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), jsonObject2.getString("encryptedPrivateKey"), pin);
                if ("200".equals(new JSONObject(importCert).getString("code"))) {
                    return responseBody;
                }
                jsonObject1.put("code", "450");
                responseBody = jsonObject1.toString();
            }
            return responseBody;

        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Renews through ca renew with the same key and request choices as COCY_UpdateCert. For HBCA
     * the chosen key or P10 text goes in a csr field with a fixed one-year term, while other
     * organisations use the publicKey field.
     */
    @Override
    public String COCY_DelayCert(CommonUser user, String pin) throws Exception {
        if (StringUtils.isEmpty(user.getSerialNo()) && StringUtils.isEmpty(user.getCertNumber())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "certNumber  serialNo 有一项为空！");
            return eee.toString();
        }
        String pinResult = ZAYK_CheckPin(pin, user.getUserName()); //校验口令
        if (!"200".equals(new JSONObject(pinResult).getString("code"))) {
            return pinResult;
        }

        String s = null;
        if (1 == user.getCertFlag()) {
            s = EncodeReqInfo("CN", user.getUserS(), user.getUserL(), user.getUserO(), user.getUserOU(),
                    user.getUserName(), pin, true);
        }
        JSONObject jsonObject = new JSONObject(s == null ? "{}" : s);
        if (s != null && !"200".equals(jsonObject.getString("code"))) {
            return s;
        }

        String publicKey;
        if (user.getCertFlag() == 0) {
            publicKey = SPUtils.getInstance(businessNO + ":" + user.getUserName()).getString("signPub");
            if (StringUtils.isEmpty(publicKey)) {
                JSONObject eee = new JSONObject();
                eee.put("code", 4231);
                eee.put("msg", "CN 不存在，无法匹配公钥");
                return eee.toString();
            }
        } else {
            publicKey = jsonObject.getString("p10Value");
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = "HBCA".equals(user.getCaOrg())
                ? new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("caOrg", user.getCaOrg())
                .add("year", "1")
                .add("phoneType", "Android")
                .add("csr", publicKey)
                .add("serialNo", user.getSerialNo())
                .add("userId", businessNO)
                .build()
                : new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("caOrg", user.getCaOrg())
                .add("certType", user.getCertType())
                .add("certUserType", user.getCertUserType())
                .add("days", user.getDays())
                .add("endTime", user.getEndTime())
                .add("publicKey", publicKey)
                .add("userEmail", user.getUserEmail())
                .add("serialNo", user.getSerialNo())
                .add("certNumber", user.getCertNumber())
                .add("userId", businessNO)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "ca/v1/renew")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("HBCA".equals(user.getCaOrg())) {
                if ("200".equals(jsonObject1.getString("code"))) {
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                    final String x = jsonObject2.getString("SM2CipherX");
                    final String y = jsonObject2.getString("SM2CipherY");
                    final String c = jsonObject2.getString("SM2CipherC");
                    final String h = jsonObject2.getString("SM2CipherHash");
                    String sign = RSKJ_ImportCert(user.getUserName(), jsonObject2.getString("signCertificate"),
                            jsonObject2.getString("kmcCertificate"), x + y, c, h, jsonObject2.getString("encPriBit"), pin);
                    if ("200".equals(new JSONObject(sign).getString("code"))) {
                        return responseBody;
                    }
                    SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
                    return sign;
                }
                SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            } else if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                String importCert = ZAYK_ImportCert(user.getUserName(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), jsonObject2.getString("encryptedPrivateKey"), pin);
                if ("200".equals(new JSONObject(importCert).getString("code"))) {
                    return responseBody;
                }
                jsonObject1.put("code", "450");
                responseBody = jsonObject1.toString();
            }
            return responseBody;

        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Sends a caller-supplied csr and old certificate to ca alterCert after a PIN check, and
     * imports the reply through ZAYK_ImportCert. No key is generated and the PIN is never reset
     * here. The field check rejects the call only when both userName and csr are empty.
     */
    @Override
    public String COCY_AlterCert(CommonUser user, String pin) throws Exception {
        if (StringUtils.isEmpty(user.getUserName()) && StringUtils.isEmpty(user.getCsr())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "userName  csr  有一项为空！");
            return eee.toString();
        }
        String pinResult = ZAYK_CheckPin(pin, user.getUserName()); //校验口令
        if (!"200".equals(new JSONObject(pinResult).getString("code"))) {
            return pinResult;
        }

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("caOrg", user.getCaOrg())
                .add("reqType", user.getCertType())
                .add("oldCert", user.getOldCert())
                .add("csr", user.getCsr())
                .add("userExtraInfos", user.getUserExtraInfos())
                .add("userId", businessNO)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "ca/v1/alterCert")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                String importCert = ZAYK_ImportCert(user.getUserName(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), jsonObject2.getString("encryptedPrivateKey"), pin);
                if ("200".equals(new JSONObject(importCert).getString("code"))) {
                    return responseBody;
                }
                jsonObject1.put("code", "450");
                return jsonObject1.toString();
            }
            return responseBody;

        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Reissues through ca reissue under a new key. It sets the PIN and generates either a key pair
     * (flag 0) or a P10 request (other flags). The Base64 key blob in the reply goes through
     * ZAYK_ImportCert. Every failure resets the PIN entry, and an IOException is rethrown wrapped.
     */
    @Override
    public String COCY_RecoveryCert(CommonUser user, String pin) throws Exception {
        if (StringUtils.isEmpty(user.getUserName())) {
            JSONObject eee = new JSONObject();
            eee.put("code", 4230);
            eee.put("msg", "Cn  参数为空！");
            return eee.toString();
        }

        try {
            ZAYK_setPin(pin, user.getUserName());
        } catch (Exception e) {
            JSONObject eee = new JSONObject();
            eee.put("code", 400);
            eee.put("msg", "设置口令失败！");
            SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            return eee.toString();
        }

        String s;
        if (user.getCertFlag() == 0) {
            s = ZAYK_GenerateKeyPair(user.getUserName(), businessNO);  //产生密钥对
        } else {
            s = EncodeReqInfo("CN", user.getUserS(), user.getUserL(), user.getUserO(), user.getUserOU(),
                    user.getUserName(), pin, true);
        }
        JSONObject jsonObject = new JSONObject(s);
        if (!"200".equals(jsonObject.getString("code"))) {
            SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            return s;
        }

        String publicKey = user.getCertFlag() == 0 ? jsonObject.getString("publicKey") : jsonObject.getString("p10Value");

        final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .sslSocketFactory(new SSL(TrustSSLFactory.getTrustManager()), TrustSSLFactory.getTrustManager())
                .hostnameVerifier(TrustSSLFactory.getHostnameVerifier())
                .build();

        FormBody formBody = new FormBody.Builder()
                .add("appId", APPID)
                .add("imei", getDeviceId())
                .add("caOrg", user.getCaOrg())
                .add("certType", user.getCertType())
                .add("certUserType", user.getCertUserType())
                .add("userName", user.getUserName())
                .add("userOU", user.getUserOU())
                .add("userO", user.getUserO())
                .add("userS", user.getUserS())
                .add("userL", user.getUserL())
                .add("publicKey", publicKey)
                .add("userExtraInfos", user.getUserExtraInfos())
                .add("days", user.getDays())
                .add("endTime", user.getEndTime())
                .add("serialNo", user.getSerialNo())
                .add("userEmail", user.getUserEmail())
                .add("certNumber", user.getCertNumber())
                .add("userId", businessNO)
                .build();

        final Request request = new Request.Builder()
                .url(Constant.REQUEST_BASE_URL + "ca/v1/reissue")
                .post(formBody)
                .build();

        try {
            final Response response = okHttpClient.newCall(request).execute();

            final String responseBody = response.body().string();
            final JSONObject jsonObject1 = new JSONObject(responseBody);
            if ("200".equals(jsonObject1.getString("code"))) {
                JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                String importCert = ZAYK_ImportCert(user.getUserName(), jsonObject2.getString("signCertificate"),
                        jsonObject2.getString("kmcCertificate"), jsonObject2.getString("encryptedPrivateKey"), pin);
                if ("200".equals(new JSONObject(importCert).getString("code"))) {
                    return responseBody;
                }
                SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
                return importCert;
            }
            SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            return responseBody;

        } catch (IOException e) {
            SPUtils.getInstance(businessNO + ":PIN").put(user.getUserName(), "000000");
            throw new Exception(e);
        }
    }

    /**
     * Verifies an attached P7 signature. From the decode, elements 0 and 1 give the signer
     * certificate, 2 the signed content, and 4 and 5 the DER signature. The digest is rebuilt over
     * that embedded content, so no plaintext argument is needed.
     */
    @Override
    public String ZAYK_verifyP7Signature(String szSignData) throws Exception {
        JSONObject result = new JSONObject();
        if (StringUtils.isEmpty(szSignData)) {
            result.put("code", "310");
            result.put("msg", "P7签名数据为空！");
            return result.toString();
        }

        SecurityApi securityApi = SecurityApi.getInstance();
        byte[] p7SignData = Base64.decode(szSignData, Base64.DEFAULT);
        String[] p7ItsInfo = securityApi.P7SignDataDecode(ConvertUtils.bytes2HexString(p7SignData).toLowerCase(), p7SignData.length);
        final String[] p7signresult = securityApi.SM2SignDerToStruct(p7ItsInfo[4], Integer.valueOf(p7ItsInfo[5]));
        final String p7signresultnew = p7signresult[0].substring(64, 128) + p7signresult[1].substring(64, 128);

        String[] pubkey = new String[3];
        int ok = securityApi.analysisCert(p7ItsInfo[0], Integer.valueOf(p7ItsInfo[1]).intValue(), pubkey);
        if (!(ok == 0)) {
            result.put("code", "500");
            result.put("msg", "证书解析失败！");
            return result.toString();
        }
        byte[] pubws = ConvertUtils.hexString2Bytes(pubkey[1]);
        byte[] px3 = new byte[32];
        byte[] py3 = new byte[32];
        System.arraycopy(pubws, 0, px3, 0, 32);
        System.arraycopy(pubws, 32, py3, 0, 32);

        byte[] r2 = SM3Module.getInstance().SM3Hash_id(px3, py3, "1234567812345678".getBytes(), ConvertUtils.hexString2Bytes(p7ItsInfo[2]));

        int errorId = securityApi.verifySignature(32, ConvertUtils.bytes2HexString(pubws).toLowerCase(), r2, ConvertUtils.hexString2Bytes(p7signresultnew));

        if (errorId == 0) {
            result.put("code", "200");
            result.put("msg", "验证成功！");
            return result.toString();
        } else {
            result.put("code", "543");
            result.put("msg", "验证失败！");
            return result.toString();
        }

    }

    //由设备硬件信息生成设备标识
    public static String getDeviceId() {
        // The prefix is followed by seven single digits, each a build string's length modulo 10.
        // They are joined as text because the left operand is already a String. A 7-character
        // BOARD and a 12-character BRAND give the digits 7 and 2, so the text starts "3572". For
        // one build the result is the same on every call, which lets it serve as imei in every
        // request.
        String devIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10
                + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;
        try {
            // Build.SERIAL is read by reflection. Its hash supplies the low 64 bits of a UUID
            // whose high bits are the hash of the digit text, giving a 36-character UUID string.
            String serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(devIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // If the field cannot be read, a fixed low part is used and the UUID text is hashed
            // with SM3. The fallback is therefore 64 hex characters rather than a UUID, and
            // anything that parses the id must accept both forms.
            String fallback = new UUID(devIDShort.hashCode(), -905839116).toString();
            return ConvertUtils.bytes2HexString(new SM3Module().SM3Hash(fallback.getBytes()));
        }
    }

}
