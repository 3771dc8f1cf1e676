package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peltavio.ruizhengtong.Info.CFCAGetCrtInfo;
import com.peltavio.ruizhengtong.Info.EffectiveTimeDataInfo;
import com.peltavio.ruizhengtong.Info.P10DetachedInfo;
import com.peltavio.ruizhengtong.Info.P7DetachedInfo;
import com.peltavio.ruizhengtong.Info.RestPinInfo;
import com.peltavio.ruizhengtong.Info.ReturnResultsInfo;
import com.peltavio.ruizhengtong.Info.StarInfo;
import com.peltavio.ruizhengtong.Info.SwitchCertificateInfo;
import com.peltavio.ruizhengtong.interfaces.ReturnCallback;
import com.google.gson.Gson;
import com.rentetia.security.bean.CommonUser;
import com.rentetia.security.bean.SM2Cipher;
import com.rentetia.security.sdk.ISecurityService;
import com.rentetia.security.sdk.SecuritySdKImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CFCAApplyHelper {

    /**
     * The single SDK instance every method calls. Only start assigns it. Before that, calls throw
     * a NullPointerException inside their try blocks and take the fallback result, and the
     * synchronous getters return "".
     */
    private static ISecurityService service;
    /**
     * Credential handed to ZAYK_Initialize. It is read inside start's worker thread, so setKey
     * must run before start for the new value to be used.
     */
    private static String key = "YOUR_SDK_KEY";
    /**
     * Base service address passed to ZAYK_Initialize. Like key, it is read when start's worker
     * runs, so setUrl must come first.
     */
    private static String Url = "https://203.0.113.10:19000/SDK/";
    /**
     * Each field holds the last raw JSON string from one SDK call. Worker threads write them and
     * main-thread observers read them. RecoveryCert is also read and cleared later by the
     * supplement methods, so its value outlives the call that produced it.
     */
    private static String Request, ApplyRequset, DelayRequest, RecoveryCert, RestPin, P10_detached, SwitchCertificateRequest;
    /**
     * Same role as the fields above. Decrypt and P7_verify are not reset before their SDK call, so
     * a throwing call leaves the previous value in place to be emitted.
     */
    private static String Decrypt, P7_verify, P7_detached, Delete, SDZM_SignData;

    /**
     * Set to true whenever a dispatcher meets operation type "5". Only the non-corporate branch of
     * ApplyDoubleCertificate resets it to false. Supplement reads it.
     */
    public static boolean supplement = false;


    public static void setKey(String key) {
        CFCAApplyHelper.key = key;
    }

    public static void setUrl(String url) {
        CFCAApplyHelper.Url = url;
    }

    /**
     * Every call builds a fresh service and initialises it with key, the calling Context, Url and
     * the stored "userId" preference (default ""). The parsed StarInfo then goes to onCFCAStar.
     */
    public static void start(Context context) {
        LogUtils.getInstance().i("start");
        // The service is assigned on the caller's thread before subscribing. Calls made right
        // after start already see a non-null service, even while ZAYK_Initialize is still running
        // on its own thread.
        service = new SecuritySdKImpl();
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // Cleared first so that the emptiness check below sees only this call's result
                    // and never a string left by an earlier start.
                    Request = "";
                    // The user id comes from SharedPreferences through SPUtils with "" as its
                    // default. toString is safe here because the default is a non-null string.
                    Request = service.ZAYK_Initialize(key, context, "", Url, SPUtils.get(context, "userId", "").toString());
                    Log.i("httpResult", "CFSDK.start=" + key + "&&&" + Url + "&&&" + SPUtils.get(context, "userId", "").toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    Request = "";
                }
                // An empty or thrown result becomes a StarInfo with code 500 and an empty message.
                // onNext can then always parse a StarInfo and never receives an empty string.
                if (TextUtils.isEmpty(Request)) {
                    StarInfo starInfo = new StarInfo();
                    starInfo.setCode(500);
                    starInfo.setMsg("");
                    Request = new Gson().toJson(starInfo);
                }
                emitter.onNext(Request);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // Runs on the main thread because of observeOn below, so the callback may touch
                // UI.
                LogUtils.getInstance().i("start=" + s);
                StarInfo bean = new Gson().fromJson(s, StarInfo.class);
                // Registering this callback is optional for start. Without one, the result is only
                // logged.
                if (mCfcaApplyCallBack != null) {
                    mCfcaApplyCallBack.onCFCAStar(bean);
                }
                Disposable();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // Each call gets its own new thread, and nothing keeps the subscription. Overlapping calls
        // of the same method write the same static result field, so any later reader sees
        // whichever call finished last.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Applies for a new certificate. The end date is moved one day later, and the ID number is cut
     * to 18 characters before it is used, both as the identity number and inside the extra-info
     * JSON. beginTime takes no part in the request.
     */
    public static void Apply(String UserName, String CardNum, String beginTime, String endTime, String password, String Email) {
        LogUtils.getInstance().i("Apply= UserName=" + UserName + "&CardNum=" + CardNum + "&endTime=" + endTime + "&Email=" + Email);
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    CommonUser commonUser = new CommonUser();
                    commonUser.setCaOrg("CFCA");//CA机构编号
                    commonUser.setCertType("1");//待申请的证书类型
                    commonUser.setCertUserType("1");//证书用户类型
                    commonUser.setDays("");//申请证书有效期限
                    commonUser.setCertFlag(1);//证书介质类型
                    // The end time sent is the caller's endTime plus one day, as computed by
                    // PeltavioUtils.timeAddDay.
                    commonUser.setEndTime(PeltavioUtils.timeAddDay(endTime, 1));
                    commonUser.setUserName(UserName);//用户名
                    commonUser.setUserIdenType("0");//证件类型
                    commonUser.setUserIdenNo(getIdCard(CardNum));//证件号码
                    commonUser.setUserOU("FJRS");//录用单位
                    commonUser.setUserO("接口测试");//所属机构/单位/组织
                    commonUser.setUserL("福建省");//地区
                    commonUser.setUserS("福州市");
                    commonUser.setUserEmail(Email);//邮箱
                    commonUser.setContactName("");//联系人姓名
                    commonUser.setContactNo("");//联系电话
                    commonUser.setContactMobile("");//联系人手机

                    // Extra info is a JSON array string of two name/oid/value entries. The first
                    // holds the truncated ID number and the second a fixed address value.
                    commonUser.setUserExtraInfos("[{\"name\":\"个人身份证号码\",\"oid\":\"\",\"value\":\"" + getIdCard(CardNum) + "\"},{\"name\":\"通讯地址\",\"oid\":\"\",\"value\":\"test\"}]");//扩展信息
                    ApplyRequset = "";
                    // COCY_ApplyCert returns a JSON string that onNext parses as CFCAGetCrtInfo.
                    // The password is handed straight to the SDK.
                    ApplyRequset = service.COCY_ApplyCert(commonUser, password);
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplyRequset = "";
                }
                // An empty or failed result becomes a CFCAGetCrtInfo with code 500 and an empty
                // message.
                if (TextUtils.isEmpty(ApplyRequset)) {
                    CFCAGetCrtInfo crtInfo = new CFCAGetCrtInfo();
                    crtInfo.setCode(500);
                    crtInfo.setMsg("");
                    ApplyRequset = new Gson().toJson(crtInfo);
                }
                emitter.onNext(ApplyRequset);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.getInstance().i("Apply=" + s);
                CFCAGetCrtInfo crtInfo = new Gson().fromJson(s, CFCAGetCrtInfo.class);
                // Delivered to onCFCAApply of the apply callback, which must be registered with
                // setOnClickListener before this result arrives.
                mCfcaApplyCallBack.onCFCAApply(crtInfo);
                Disposable();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 证书申请方法   申请证书类型：
     * apply-申请证书
     * delay-顺延证书(续期)
     * reissue-补办证书
     * update-更新证书
     */
    public static void AlterCert(Context context, EffectiveTimeDataInfo.OperationBean bean, String password, String base64P10) {
        // The bean is serialised on the caller's thread for the log, before the worker starts.
        String json = new Gson().toJson(bean);
        LogUtils.getInstance().i("AlterCert=" + json + "&csr=" + base64P10);
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {

                try {
                    // The subject name defaults to the bean's cn. Only operation "1" (apply) uses
                    // the person's name instead, the same rule P10_detached follows.
                    String name = bean.getCn();
                    String operation = bean.getOperationType();
                    if (TextUtils.equals(operation, "1")) {
                        name = bean.getName();
                    }
                    // days is "0" when no delay day is given, otherwise the given value. For CA
                    // ids "3" and "4" it is replaced further down.
                    String days = "";
                    if (TextUtils.isEmpty(bean.getDelyDay())) {
                        days = "0";
                    } else {
                        days = bean.getDelyDay();
                    }
                    CommonUser commonUser = new CommonUser();
                    // Unlike Apply, Delay and RecoveryCert, this request carries a different CA
                    // organisation code and no fixed certificate type. The type is set from the
                    // switch below.
                    commonUser.setCaOrg("RSCA");//CA机构编号
                    commonUser.setCertUserType("1");//证书用户类型(表示个人用户)

                    commonUser.setCertFlag(1);//证书介质类型
                    commonUser.setEndTime(bean.getEndTime());
                    commonUser.setUserName(name);//用户名
                    commonUser.setUserIdenType("0");//证件类型
                    commonUser.setUserIdenNo(getIdCard(bean.getIdCard()));//证件号码
                    commonUser.setUserOU("FJRS");//录用单位
                    commonUser.setUserO("接口测试");//所属机构/单位/组织
                    commonUser.setUserL("福建省");//地区
                    commonUser.setUserS("福州市");
                    commonUser.setUserEmail(bean.getEmail());//邮箱
                    commonUser.setContactName("");//联系人姓名
                    commonUser.setContactNo("");//联系电话
                    commonUser.setContactMobile("");//联系人手机
                    // Operation types map to request types: 1 gives apply, 2 gives delay, 3 keeps
                    // reissue, 4 gives "", 5 gives delay or reissue, 6 gives update, and anything
                    // else gives "". A null operation type throws in the switch, and the catch
                    // turns that into the code-500 result.
                    String certReqType = "reissue";
                    switch (bean.getOperationType()) {
                        case "1":
                            //申请
                            certReqType = "apply";
                            break;
                        case "2":
                            //顺延证书(续期)
                            certReqType = "delay";
                            break;
                        case "3":
                            //重办
                            break;
                        case "4":
                            //唯一编码激活
                            certReqType = "";
                            break;
                        case "5":
                            //补充资料
                            if (bean.getCaId().equals("4") ? !SPUtils.get(context, "NMGpersonalCA", false).equals(false) : !SPUtils.get(context, "CWpersonalCA", false).equals(false)) {
                                certReqType = "delay";
                            }
                            break;
                        case "6":
                            //证书更新
                            certReqType = "update";
                            break;
                        default:
                            certReqType = "";
                            break;
                    }
                    // The same string fills both the certificate type and the request type.
                    commonUser.setCertType(certReqType);
                    commonUser.setReqType(certReqType);
                    // For CA ids "3" and "4", a delay uses the raw delay day, which may be empty
                    // or null here, unlike the "0" default above. Any other request uses the day
                    // gap PeltavioUtils.getGapCount gives from today to the end time, so a gap of
                    // 30 sends "30". Other CA ids keep the earlier value.
                    if (bean.getCaId().equals("3")) {
                        if (TextUtils.equals(certReqType, "delay")) {
                            days = bean.getDelyDay();
                        } else {
                            days = String.valueOf(PeltavioUtils.getGapCount(PeltavioUtils.today(), bean.getEndTime()));
                        }
                    } else if (bean.getCaId().equals("4")) {
                        if (TextUtils.equals(certReqType, "delay")) {
                            days = bean.getDelyDay();
                        } else {
                            days = String.valueOf(PeltavioUtils.getGapCount(PeltavioUtils.today(), bean.getEndTime()));
                        }

                    }
                    commonUser.setDays(days);
                    commonUser.setOldCert("");
                    // The base64 request is passed through exactly as the caller supplied it. No
                    // old certificate is sent.
                    commonUser.setCsr(base64P10);//证书请求
                    JSONObject realtStr = new JSONObject();
                    realtStr.put("cardNumber", getIdCard(bean.getIdCard()));
                    realtStr.put("name", name);
                    realtStr.put("reqType", certReqType);
                    realtStr.put("certType", bean.getCertificateType());
                    realtStr.put("deadLine", days);
                    String codeStr = bean.getCaId().equals("2") ? "CFCA" : bean.getCaId().equals("3") ? "CWCA" : bean.getCaId().equals("4") ? "NMGCA" : bean.getCaId().equals("6") ? "ITRUSNEW" : "";
                    realtStr.put("caCode", codeStr);
                    realtStr.put("type", "android");
                    realtStr.put("orderId", bean.getOrderId());
                    JSONObject extparams = new JSONObject();
                    extparams.put("sn", bean.getSerialNumber());
                    extparams.put("serialNo", bean.getSerialNumber());
                    extparams.put("KeyAlg", "SM2");
                    extparams.put("certEndDate", bean.getEndTime());
                    extparams.put("certSerialNumber", bean.getSerialNumber());
                    extparams.put("certType", bean.getCertificateType());
                    extparams.put("endDate", bean.getEndTime());
                    if (TextUtils.equals(certReqType, "delay")) {
                        if (TextUtils.equals(bean.getCertificateType(), "2")) {
                            String certBase64 = SPUtils.get(context, "TWcorporateCertBase64", "").toString();
                            extparams.put("certPublicKey", certBase64);
                        } else {
                            String certBase64 = SPUtils.get(context, "TWpersonalCertBase64", "").toString();
                            extparams.put("certPublicKey", certBase64);
                        }
                    }
                    realtStr.put("realParam", extparams.toString());
                    String realtParam = realtStr.toString();

                    // Extra info comes verbatim from the bean's extensions, whereas Apply, Delay
                    // and RecoveryCert build their own.
                    commonUser.setUserExtraInfos(bean.getExtensions());//扩展信息
                    Gson gson = new Gson();
                    LogUtils.getInstance().i("AlterCert=" + gson.toJson(commonUser));
                    ApplyRequset = "";
                    // COCY_AlterCert's JSON string is not parsed here. The caller's caApplyRequest
                    // receives it raw.
                    ApplyRequset = service.COCY_AlterCert(commonUser, password);
                } catch (Exception e) {
                    LogUtils.getInstance().i("AlterCert.Exception=" + e.getMessage());
                    e.printStackTrace();
                    ApplyRequset = "";
                }
                // The fallback carries code 500 with a readable message, unlike the empty message
                // the CFCA* methods use.
                if (TextUtils.isEmpty(ApplyRequset)) {
                    CFCAGetCrtInfo crtInfo = new CFCAGetCrtInfo();
                    crtInfo.setCode(500);
                    crtInfo.setMsg("服务器无返回数据");
                    ApplyRequset = new Gson().toJson(crtInfo);
                }
                emitter.onNext(ApplyRequset);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.getInstance().i("AlterCert=" + s);
                // Goes to the callback set through setCAFunctionCallBack, as P10_detached does.
                mCAFunctionCallBack.caApplyRequest(s);
                Disposable();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 获取序列号
     */
    public static String GetCert(String subject) {
        // Runs synchronously on the caller's thread, not through RxJava, so it must not be called
        // on the main thread if the SDK blocks. It returns the serial number of the subject's
        // "sign" certificate, or "" for an empty result, a non-200 code or any exception.
        String serialNumber = "";
        try {
            String message = service.ZAYK_GetCert(subject, "sign");

            Log.i("httpResult", "GetCert=" + subject);
            if (TextUtils.isEmpty(message)) {
                return serialNumber;
            } else {
                SwitchCertificateInfo crtInfo = new Gson().fromJson(message, SwitchCertificateInfo.class);
                if (crtInfo.getCode() == 200) {
                    // CertParseUtil derives the serial number from the certificate string the SDK
                    // returned.
                    serialNumber = CertParseUtil.getSerialNumber(crtInfo.getCert());
                    Log.i("httpResult", subject + ".serialNumber=" + serialNumber);
                } else {
                    Log.i("httpResult", subject + ".serialNumber=" + "empty");
                }
                return serialNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("httpResult", subject + "serialNumber=" + serialNumber);
            return serialNumber;
        }
    }

    /**
     * 获取证书Base64，certType 为 "sign" 或 "enc"；没有时返回 ""
     */
    public static String GetCertBase64(String subject, String certType) {
        // Also synchronous. A non-200 code, a null certificate, an empty reply or an exception all
        // yield "", so callers test for emptiness rather than null.
        try {
            String message = service.ZAYK_GetCert(subject, certType);
            if (!TextUtils.isEmpty(message)) {
                SwitchCertificateInfo crtInfo = new Gson().fromJson(message, SwitchCertificateInfo.class);
                if (crtInfo.getCode() == 200 && crtInfo.getCert() != null) {
                    return crtInfo.getCert();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 个人证书顺延
     */
    public static void Delay(String UserName, String signDate, String endTime, String SerialNumber, String IdCard, String password, String Email) {
        // Extends an existing certificate through COCY_UpdateCert. The request matches Apply,
        // including the end date plus one day and the 18-character ID, plus the serial number of
        // the certificate being extended. signDate is accepted but not sent.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    CommonUser commonUser = new CommonUser();
                    commonUser.setCaOrg("CFCA");//CA机构编号
                    commonUser.setCertType("1");//待申请的证书类型
                    commonUser.setCertUserType("1");//证书用户类型
                    commonUser.setDays("");//申请证书有效期限
                    commonUser.setCertFlag(1);//证书介质类型
                    commonUser.setEndTime(PeltavioUtils.timeAddDay(endTime, 1));
                    commonUser.setUserName(UserName);//用户名
                    commonUser.setUserIdenType("0");//证件类型
                    commonUser.setUserIdenNo(getIdCard(IdCard));//证件号码
                    commonUser.setUserOU("FJRS");//录用单位
                    commonUser.setUserO("接口测试");//所属机构/单位/组织
                    commonUser.setUserL("福建省");//地区
                    commonUser.setUserS("福州市");
                    commonUser.setUserEmail(Email);//邮箱
                    commonUser.setContactName("");//联系人姓名
                    commonUser.setContactNo("");//联系电话
                    commonUser.setContactMobile("");//联系人手机
                    commonUser.setUserExtraInfos("[{\"name\":\"个人身份证号码\",\"oid\":\"\",\"value\":\"" + getIdCard(IdCard) + "\"},{\"name\":\"通讯地址\",\"oid\":\"\",\"value\":\"test\"}]");//扩展信息
                    // The serial number picks which existing certificate is extended. Callers take
                    // it from preferences or from a stored recovery result.
                    commonUser.setSerialNo(SerialNumber);//待申请或重办或顺延的证书SN
                    DelayRequest = "";
                    DelayRequest = service.COCY_UpdateCert(commonUser, password);
                } catch (Exception e) {
                    e.printStackTrace();
                    DelayRequest = "";
                }
                // Empty or failed results become code 500 with an empty message, as in Apply.
                if (TextUtils.isEmpty(DelayRequest)) {
                    CFCAGetCrtInfo crtInfo = new CFCAGetCrtInfo();
                    crtInfo.setCode(500);
                    crtInfo.setMsg("");
                    DelayRequest = new Gson().toJson(crtInfo);
                }
                emitter.onNext(DelayRequest);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.getInstance().i("Delay=" + s);
                CFCAGetCrtInfo crtInfo = new Gson().fromJson(s, CFCAGetCrtInfo.class);
                // Delivered to onCFCADelay of the apply callback.
                mCfcaApplyCallBack.onCFCADelay(crtInfo);
                Disposable();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Keeps at most the first 18 characters. A 20-character input returns its first 18; an
     * 18-character or shorter input, an empty string and null come back unchanged.
     */
    public static String getIdCard(String idCard) {
        if (!TextUtils.isEmpty(idCard)) {
            if (idCard.length() > 17) {
                String num = idCard.substring(0, 18);
                return num;
            } else {
                return idCard;
            }
        } else {
            return idCard;
        }
    }


    /**
     * 个人证书重办
     */
    public static void RecoveryCert(String UserName, String SerialNumber, String Idcard, String password, String Email) {
        // Reissues a certificate through COCY_RecoveryCert with end time and days cleared. The raw
        // reply stays in the static RecoveryCert field, where ApplySupplement and
        // ApplySupplementDoubleCertificate later read it for the new serial number.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    CommonUser commonUser = new CommonUser();
                    commonUser.setCaOrg("CFCA");//CA机构编号
                    commonUser.setCertType("1");//待申请的证书类型
                    commonUser.setCertUserType("1");//证书用户类型
                    commonUser.setCertFlag(1);//证书介质类型
                    commonUser.setUserName(UserName);//用户名
                    commonUser.setUserIdenType("0");//证件类型
                    commonUser.setUserIdenNo(getIdCard(Idcard));//证件号码
                    commonUser.setUserOU("FJRS");//录用单位
                    commonUser.setUserO("接口测试");//所属机构/单位/组织
                    commonUser.setUserL("福建省");//地区
                    commonUser.setUserS("福州市");
                    commonUser.setSerialNo(SerialNumber);//待申请或重办或顺延的证书SN
                    commonUser.setEndTime("");
                    commonUser.setDays("");
                    commonUser.setUserEmail(Email);//邮箱
                    commonUser.setUserExtraInfos("[{\"name\":\"个人身份证号码\",\"oid\":\"\",\"value\":\"" + getIdCard(Idcard) + "\"},{\"name\":\"通讯地址\",\"oid\":\"\",\"value\":\"test\"}]");//扩展信息
                    RecoveryCert = "";
                    // This static field shares its name with the enclosing method. Java keeps
                    // fields and methods apart, so the assignment writes the field.
                    RecoveryCert = service.COCY_RecoveryCert(commonUser, password);
                } catch (Exception e) {
                    e.printStackTrace();
                    RecoveryCert = "";
                }
                if (TextUtils.isEmpty(RecoveryCert)) {
                    CFCAGetCrtInfo crtInfo = new CFCAGetCrtInfo();
                    crtInfo.setCode(500);
                    crtInfo.setMsg("");
                    RecoveryCert = new Gson().toJson(crtInfo);
                }
                emitter.onNext(RecoveryCert);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.getInstance().i("RecoveryCert=" + s);
                CFCAGetCrtInfo crtInfo = new Gson().fromJson(s, CFCAGetCrtInfo.class);
                // Delivered to onCFCARecoveryCert. The static RecoveryCert field still holds the
                // same string for the supplement flows.
                mCfcaApplyCallBack.onCFCARecoveryCert(crtInfo);
                Disposable();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 证书切换
     */
    public static void SwitchCertificate(String queryValue, String queryType) {
        // Looks up a certificate by queryValue and queryType. The dispatchers pass the cn and
        // "sign".
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    SwitchCertificateRequest = "";
                    SwitchCertificateRequest = service.ZAYK_GetCert(queryValue, queryType);
                    Log.i("httpResult", "SwitchCertificate=" + queryValue + "&&&" + queryType);
                } catch (Exception e) {
                    e.printStackTrace();
                    SwitchCertificateRequest = "";
                }
                if (TextUtils.isEmpty(SwitchCertificateRequest)) {
                    SwitchCertificateInfo crtInfo = new SwitchCertificateInfo();
                    crtInfo.setCode(500);
                    crtInfo.setMsg("");
                    SwitchCertificateRequest = new Gson().toJson(crtInfo);
                }
                emitter.onNext(SwitchCertificateRequest);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Log.i("httpResult", "SwitchCertificate=" + s);
                SwitchCertificateInfo crtInfo = new Gson().fromJson(s, SwitchCertificateInfo.class);
                // On code 200 the serial number is parsed only for the log. The callback receives
                // the certificate string itself.
                if (crtInfo.getCode() == 200) {
                    String serial = CertParseUtil.getSerialNumber(crtInfo.getCert());
                    Log.i("httpResult", "serialNumber=" + serial);
                    mCfcaApplyCallBack.onCFCASwitchCertificate(crtInfo.getCert());
                } else if (!TextUtils.isEmpty(crtInfo.getMsg())) {
                    mCfcaApplyCallBack.onCFCAResponseFaied(crtInfo.getMsg());
                } else {
                    mCfcaApplyCallBack.onCFCAResponseFaied("");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 数字信封加密
     *
     * @param certEncryptedCertificate  KEY
     * @param plain                     明文
     * @param userID                    未使用
     */
    private static void Encryption(String certEncryptedCertificate, String plain, String userID) {
        Observable<SM2Cipher> observable = Observable.create(new ObservableOnSubscribe<SM2Cipher>() {
            @Override
            public void subscribe(ObservableEmitter<SM2Cipher> emitter) throws Exception {
                try {
                    mSm2Cipher = service.ZAYK_SM2Encrypt(certEncryptedCertificate, plain.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onNext(mSm2Cipher);
            }
        });
        Observer<SM2Cipher> observer = new Observer<SM2Cipher>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(SM2Cipher s) {
                mSm2Cipher = s;
                mCfcaFunctionCallback.CFCASM2CipherRequest(mSm2Cipher);
                Disposable();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private static SM2Cipher mSm2Cipher;//密文。

    /**
     * 数字信封解密
     */
    public static void Decrypt(String userID, SM2Cipher sm2Cipher) {
        // Decrypts an SM2Cipher for userID. The SDK reply is JSON whose "plain" field
        // PeltavioUtils.baseConvertStr turns into the text passed to CFCARequest.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // On an exception Decrypt keeps its earlier value, and that value is emitted.
                    // If no earlier value exists, a null reaches emitter.onNext and ends in the
                    // empty onError.
                    Decrypt = service.ZAYK_SM2Decrypt(userID, sm2Cipher);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onNext(Decrypt);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    Decrypt = PeltavioUtils.baseConvertStr(object.getString("plain"));
                    mCfcaFunctionCallback.CFCARequest(Decrypt);
                    Disposable();
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 证书的P7签名
     */
    public static void P7_detached(String UserName, String data, String password) {
        // Signs the default-charset bytes of data as a detached P7 for UserName. On success it
        // hands the sign value to CFCARequest and then starts a verification of the same data.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    P7_detached = "";
                    P7_detached = service.ZAYK_SignDataByP7_Detach(UserName, data.getBytes(), password);
                    Log.i("httpResult", "ZAYK_SignDataByP7_Detach=" + UserName + "&&&" + data);
                } catch (Exception e) {
                    LogUtils.getInstance().e(e.toString());
                    e.printStackTrace();
                    P7_detached = "";
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                }
                // The fallback here uses code 404, not 500, and onNext treats it as a failure
                // because it is not 200.
                if (TextUtils.isEmpty(P7_detached)) {
                    P7DetachedInfo crtInfo = new P7DetachedInfo();
                    crtInfo.setCode(404);
                    crtInfo.setMsg("");
                    P7_detached = new Gson().toJson(crtInfo);
                }
                emitter.onNext(P7_detached);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.getInstance().i("P7_detached=" + s);
                // The whole SDK JSON is stored, not just the sign value.
                P7_detached = s;
                P7DetachedInfo crtInfo = new Gson().fromJson(s, P7DetachedInfo.class);
                if (crtInfo.getCode() == 200) {
                    mCfcaFunctionCallback.CFCARequest(crtInfo.getSignValue());
                    // The whole SDK JSON is passed, because P7_verify reads its "signValue" field
                    // itself.
                    P7_verify(data, s);
                    Disposable();
                } else {
                    if (!TextUtils.isEmpty(crtInfo.getMsg())) {
                        // A failure sends the SDK message, or a fixed default text when the
                        // message is empty, to CFCAResponseFaied.
                        mCfcaFunctionCallback.CFCAResponseFaied(crtInfo.getMsg());
                    } else {
                        mCfcaFunctionCallback.CFCAResponseFaied("P7加密失败");
                    }
                    Disposable();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Wraps a result in ReturnResultsInfo and serialises it with Gson. The P7 overload below
     * passes 0 for success with the sign value, and 1 for failure with a message and empty data.
     * For example, (1, "P7加密失败", "") yields a JSON object with code 1, that message and empty
     * data.
     */
    public static String returnResultJSON(int result, String message, String signValue) {
        ReturnResultsInfo returnResultsInfo = new ReturnResultsInfo();
        returnResultsInfo.setCode(result);
        returnResultsInfo.setMessage(message);
        returnResultsInfo.setData(signValue);
        String retuls = new Gson().toJson(returnResultsInfo);
        LogUtils.getInstance().i("httpResult", "returnResultJSON=" + retuls);
        return retuls;
    }

    /**
     * 证书的P7签名
     */
    public static void P7_detached(String UserName, String data,
                                   String password, ReturnCallback returnCallback) {
        // Works like the overload above, but reports to the per-call ReturnCallback through
        // returnResultJSON instead of the shared function callback, so concurrent callers each get
        // their own answer.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    P7_detached = "";
                    P7_detached = service.ZAYK_SignDataByP7_Detach(UserName, data.getBytes(), password);
                    Log.i("httpResult", "ZAYK_SignDataByP7_Detach=" + UserName + "&&&" + data);
                } catch (Exception e) {
                    LogUtils.getInstance().e(e.toString());
                    e.printStackTrace();
                    P7_detached = "";
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                }
                if (TextUtils.isEmpty(P7_detached)) {
                    P7DetachedInfo crtInfo = new P7DetachedInfo();
                    crtInfo.setCode(404);
                    crtInfo.setMsg("");
                    P7_detached = new Gson().toJson(crtInfo);
                }
                emitter.onNext(P7_detached);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.getInstance().i("P7_detached=" + s);
                P7DetachedInfo crtInfo = new Gson().fromJson(s, P7DetachedInfo.class);
                if (crtInfo.getCode() == 200) {

                    // Success maps to code 0 with the SDK message and sign value. Verification
                    // then starts with the full JSON.
                    returnCallback.setReturnCallback(returnResultJSON(0, crtInfo.getMsg(), crtInfo.getSignValue()));
                    P7_verify(data, s);
                    Disposable();
                } else {
                    if (!TextUtils.isEmpty(crtInfo.getMsg())) {
                        returnCallback.setReturnCallback(returnResultJSON(1, crtInfo.getMsg(), ""));
                    } else {
                        returnCallback.setReturnCallback(returnResultJSON(1, "P7加密失败", ""));
                    }
                    Disposable();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * P7签名验证
     */
    public static void P7_verify(String original, String P7detached) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    JSONObject object = new JSONObject(P7detached);
                    // Throws when the input has no "signValue". The earlier P7_verify value is
                    // then emitted, and null ends in the empty onError.
                    P7_verify = service.ZAYK_verifyP7Signature_Detach(object.getString("signValue"), original);
                    LogUtils.getInstance().i("P7_decrypt=" + original + " &&& " + P7detached);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onNext(P7_verify);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The verification result is kept only here, where later code can read it.
                P7_verify = s;
                LogUtils.getInstance().i("P7_decrypt.onNext=" + P7_verify);
                Disposable();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 证书申请P10
     */
    public static void P10_detached(EffectiveTimeDataInfo.OperationBean bean, String userPin) {
        // Builds a P10 certificate request on a worker thread. The subject fields are fixed apart
        // from the name, and the PIN is passed to the SDK. The raw result goes to p10Request.
        String json = new Gson().toJson(bean);
        LogUtils.getInstance().i("P10_detached=" + json);
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    P10_detached = "";

                    String name = bean.getCn();
                    String operation = bean.getOperationType();
                    // The same rule as AlterCert: operation "1" uses the person's name, others use
                    // cn.
                    if (TextUtils.equals(operation, "1")) {
                        name = bean.getName();
                    }
                    P10_detached = service.EncodeReqInfo("CN", "福州市", "福建省", "接口测试", "FJRS", name, userPin, true);
                } catch (Exception e) {
                    LogUtils.getInstance().e(e.toString());
                    e.printStackTrace();
                    P10_detached = "";
                    StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                }
                // Empty or failed results become code 500 with a readable message.
                if (TextUtils.isEmpty(P10_detached)) {
                    P10DetachedInfo crtInfo = new P10DetachedInfo();
                    crtInfo.setCode(500);
                    crtInfo.setMsg("服务器无返回数据");
                    P10_detached = new Gson().toJson(crtInfo);
                }
                emitter.onNext(P10_detached);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.getInstance().i("P10_detached=" + s);
                P10_detached = s;
                // Delivered unparsed to the callback set through setCAFunctionCallBack. The caller
                // reads the request out of it.
                mCAFunctionCallBack.p10Request(s);
                Disposable();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 证书密码修改
     */
    public static void RestPin(String UserName, String password) {
        LogUtils.getInstance().i("RestPin= UserName=" + UserName);
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    RestPin = "";
                    RestPin = service.ZAYK_ResetPin(password, UserName);
                } catch (Exception e) {
                    e.printStackTrace();
                    RestPin = "";
                }
                if (TextUtils.isEmpty(RestPin)) {
                    RestPinInfo crtInfo = new RestPinInfo();
                    crtInfo.setCode(500);
                    crtInfo.setMsg("");
                    RestPin = new Gson().toJson(crtInfo);
                }
                emitter.onNext(RestPin);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.getInstance().i("RestPin=" + s);
                RestPinInfo crtInfo = new Gson().fromJson(s, RestPinInfo.class);
                // On success the callback receives the string "200"; on failure, the SDK message
                // or a fixed default text.
                if (crtInfo.getCode() == 200) {
                    RestPin = Integer.toString(crtInfo.getCode());
                    mCfcaFunctionCallback.CFCARequest(RestPin);
                } else {
                    if (!TextUtils.isEmpty(crtInfo.getMsg())) {
                        mCfcaFunctionCallback.CFCAResponseFaied(crtInfo.getMsg());
                    } else {
                        mCfcaFunctionCallback.CFCAResponseFaied("证书密码修改失败");
                    }
                }

                Disposable();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 证书删除
     */
    public static void Delete(String UserName) {
        // Deletes UserName's certificate through the SDK. The stored personal certificate
        // preferences are cleared only under the conditions given below.
        LogUtils.getInstance().i("Delete=" + UserName);
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    Delete = "";
                    Delete = service.ZAYK_DelCertByUser(UserName);
                } catch (Exception e) {
                    e.printStackTrace();
                    Delete = "";
                }
                if (TextUtils.isEmpty(Delete)) {
                    RestPinInfo crtInfo = new RestPinInfo();
                    crtInfo.setCode(500);
                    crtInfo.setMsg("");
                    Delete = new Gson().toJson(crtInfo);
                }
                emitter.onNext(Delete);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.getInstance().i("Delete=" + s);
                RestPinInfo crtInfo = new Gson().fromJson(s, RestPinInfo.class);
                // A callback fires only when the reply's message is non-empty. A reply with an
                // empty message, including the code-500 fallback built above, reaches no callback.
                if (!TextUtils.isEmpty(crtInfo.getMsg())) {
                    Delete = Integer.toString(crtInfo.getCode());
                    // Stored personal certificate data is cleared only when the delete returned
                    // code 200 and the deleted name equals the stored personal name. Corporate
                    // entries are never touched here.
                    if (Delete.equals("200") && TextUtils.equals(UserName, SPUtils.get(RSUtils.context, "personalCAname", "").toString())) {
                        SPUtils.put(RSUtils.context, "personalCA", false);
                        SPUtils.put(RSUtils.context, "personalCASN", "");
                        SPUtils.put(RSUtils.context, "personalCAname", "");
                    }
                    mCfcaFunctionCallback.CFCADelete(Delete);
                    Disposable();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 电子签章签名
     */
    public static void SDZM_SignData(String UserName, String data, String password) {
        // Produces a seal signature over data's default-charset bytes. The result is only kept in
        // the static SDZM_SignData field and logged, and no callback receives it.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    SDZM_SignData = "";
                    SDZM_SignData = service.SDZM_SignData(data.getBytes(), UserName, password);
                } catch (Exception e) {
                    e.printStackTrace();
                    SDZM_SignData = "";
                }
                if (TextUtils.isEmpty(SDZM_SignData)) {
                    // The fallback borrows the RestPinInfo shape, code 500 with an empty message,
                    // since only the string is kept.
                    RestPinInfo crtInfo = new RestPinInfo();
                    crtInfo.setCode(500);
                    crtInfo.setMsg("");
                    SDZM_SignData = new Gson().toJson(crtInfo);
                }
                emitter.onNext(SDZM_SignData);
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                LogUtils.getInstance().i("SDZM_SignData=" + SDZM_SignData);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Receives results from start, Apply, Delay, RecoveryCert and SwitchCertificate. Each callback
     * is a single static slot, so a new registration replaces the previous listener.
     */
    static CFCAApplyCallBack mCfcaApplyCallBack;
    /**
     * Receives the raw strings from AlterCert and P10_detached.
     */
    static CAFunctionCallBack mCAFunctionCallBack;
    static Disposable disposable;
    /**
     * Receives results from Encryption, Decrypt, the P7 signing overload without ReturnCallback,
     * RestPin and Delete.
     */
    static CFCAFunctionCallback mCfcaFunctionCallback;


    public static void Disposable() {
    }

    public static void setOnClickListener(CFCAApplyCallBack clickListener) {
        mCfcaApplyCallBack = clickListener;
    }

    public static void setOnFunctionClickListener(CFCAFunctionCallback functionCallback) {
        mCfcaFunctionCallback = functionCallback;
    }

    public static void setCAFunctionCallBack(CAFunctionCallBack callBack) {
        CFCAApplyHelper.mCAFunctionCallBack = callBack;
    }

    /**
     * Returns the static flag. The Context is not consulted.
     */
    public static boolean Supplement(Context context) {
        return supplement;
    }

    /**
     * Scratch values that each dispatcher overwrites on every call. Other methods do not read
     * them.
     */
    private static String operationType, serialNumber;

    private static int date;

    /**
     * Acts on the first operation only; an empty list throws on the caller's thread. Type 1
     * applies, 2 switches to the "sign" certificate, 3 reissues or deletes, 4 requests activation
     * and 5 sets the supplement flag. Other types do nothing.
     */
    public static void ApplyPersonalCA(Context context, String password, EffectiveTimeDataInfo info) {
        operationType = info.getOperation().get(0).getOperationType();
        if (operationType.equals("1")) {
            date = PeltavioUtils.getGapCount(info.getOperation().get(0).getBeginTime(), info.getOperation().get(0).getEndTime());
            Apply(info.getOperation().get(0).getName(), info.getOperation().get(0).getIdCard(), info.getOperation().get(0).getBeginTime(), info.getOperation().get(0).getEndTime(), password, info.getOperation().get(0).getEmail());
        } else if (operationType.equals("2")) {
            //证书切换
            SwitchCertificate(info.getOperation().get(0).getCn(), "sign");
        } else if (operationType.equals("3")) {
            //重办(1.删除证书重新申请-2.重办证书)
            serialNumber = info.getOperation().get(0).getSerialNumber();
            // A serial number starting with "33" is reissued through RecoveryCert. Any other
            // serial makes the server delete the certificate for the stored user id, with 3 as the
            // last argument. A null serial, or one shorter than two characters, throws here.
            if (serialNumber.substring(0, 2).equals("33")) {
                //个人重办证书
                RecoveryCert(info.getOperation().get(0).getCn(), serialNumber, info.getOperation().get(0).getIdCard(), password, info.getOperation().get(0).getEmail());
            } else {
                NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 3);
            }
        } else if (operationType.equals("5")) {
            //补充资料
            supplement = true;
        } else if (operationType.equals("4")) {
            //唯一编码激活
            if (SPUtils.get(context, "actType", "").toString().equals("2")) {
                NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), SPUtils.get(context, "wid", "").toString());
            } else {
                NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), "1");
            }
        }
    }

    /**
     * Extends the personal certificate using the serial number stored under "personalCASN", with
     * cn, end time, ID and email from the first operation.
     */
    public static void PersonalCADelay(Context context, String password, EffectiveTimeDataInfo info) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String signDate = simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
        Delay(info.getOperation().get(0).getCn(), signDate, info.getOperation().get(0).getEndTime(), SPUtils.get(context, "personalCASN", "").toString(), info.getOperation().get(0).getIdCard(), password, info.getOperation().get(0).getEmail());
    }

    /**
     * The same mapping as ApplyPersonalCA in a different order. The first operation is required
     * here too, and the day gap is not computed.
     */
    public static void ApplyCorporateCA(Context context, String password, EffectiveTimeDataInfo info) {
        operationType = info.getOperation().get(0).getOperationType();
        if (operationType.equals("1")) {
            Apply(info.getOperation().get(0).getName(), info.getOperation().get(0).getIdCard(), info.getOperation().get(0).getBeginTime(), info.getOperation().get(0).getEndTime(), password, info.getOperation().get(0).getEmail());
        } else if (operationType.equals("3")) {
            serialNumber = info.getOperation().get(0).getSerialNumber();
            if (serialNumber.substring(0, 2).equals("33")) {
                //重办证书
                RecoveryCert(info.getOperation().get(0).getCn(), serialNumber, info.getOperation().get(0).getIdCard(), password, info.getOperation().get(0).getEmail());
            } else {
                NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 3);
            }
        } else if (operationType.equals("5")) {
            //补充资料
            supplement = true;
        } else if (operationType.equals("2")) {
            //证书切换
            SwitchCertificate(info.getOperation().get(0).getCn(), "sign");
        } else if (operationType.equals("4")) {
            //唯一编码激活
            if (SPUtils.get(context, "actType", "").toString().equals("2")) {
                NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), SPUtils.get(context, "wid", "").toString());
            } else {
                NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), "1");
            }
        }
    }

    /**
     * Like PersonalCADelay, but the serial number comes from "corporateCASN".
     */
    public static void CorporateCADelay(Context context, String password, EffectiveTimeDataInfo info) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String signDate = simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
        Delay(info.getOperation().get(0).getCn(), signDate, info.getOperation().get(0).getEndTime(), SPUtils.get(context, "corporateCASN", "").toString(), info.getOperation().get(0).getIdCard(), password, info.getOperation().get(0).getEmail());
    }

    //双证书用到
    public static void ApplyDoubleCertificate(Context context, String password, boolean corporate, EffectiveTimeDataInfo info) {
        // For the corporate case, every operation with certificate type "2" starts its own
        // request. Two matching "1" entries therefore run two Apply calls at once, both writing
        // ApplyRequset.
        if (corporate) {
            for (int i = 0; i < info.getOperation().size(); i++) {
                if (info.getOperation().get(i).getCertificateType().equals("2")) {
                    operationType = info.getOperation().get(i).getOperationType();
                    if (operationType.equals("1")) {
                        Apply(info.getOperation().get(i).getName(), info.getOperation().get(i).getIdCard(), info.getOperation().get(i).getBeginTime(), info.getOperation().get(i).getEndTime(), password, info.getOperation().get(i).getEmail());
                    } else if (operationType.equals("2")) {
                        //证书切换
                        SwitchCertificate(info.getOperation().get(i).getCn(), "sign");
                    } else if (operationType.equals("3")) {
                        serialNumber = info.getOperation().get(i).getSerialNumber();
                        if (serialNumber.substring(0, 2).equals("33")) {
                            //重办证书
                            RecoveryCert(info.getOperation().get(i).getCn(), serialNumber, info.getOperation().get(i).getIdCard(), password, info.getOperation().get(i).getEmail());
                        } else {
                            NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 3);
                        }
                    } else if (operationType.equals("4")) {
                        //唯一编码激活
                        if (SPUtils.get(context, "actType", "").toString().equals("2")) {
                            NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), SPUtils.get(context, "wid", "").toString());
                        } else {
                            NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), "1");
                        }
                    } else if (operationType.equals("5")) {
                        supplement = true;
                    }
                }
            }
        } else {
            // The personal branch clears the flag before it looks at operations, so only a
            // type-"5" first entry leaves it set. The corporate branch never clears it.
            supplement = false;
            if (info.getOperation().size() > 0) {
                // Only the first operation is examined, and only when its certificate type is "1".
                // An empty list does nothing.
                if (info.getOperation().get(0).getCertificateType().equals("1")) {
                    operationType = info.getOperation().get(0).getOperationType();
                    if (operationType.equals("1")) {
                        Apply(info.getOperation().get(0).getName(), info.getOperation().get(0).getIdCard(), info.getOperation().get(0).getBeginTime(), info.getOperation().get(0).getEndTime(), password, info.getOperation().get(0).getEmail());
                    } else if (operationType.equals("2")) {
                        //证书切换
                        SwitchCertificate(info.getOperation().get(0).getCn(), "sign");
                    } else if (operationType.equals("3")) {
                        serialNumber = info.getOperation().get(0).getSerialNumber();
                        if (serialNumber.substring(0, 2).equals("33")) {
                            //个人重办证书
                            RecoveryCert(info.getOperation().get(0).getCn(), serialNumber, info.getOperation().get(0).getIdCard(), password, info.getOperation().get(0).getEmail());
                        } else {
                            NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 3);
                        }
                    } else if (operationType.equals("4")) {
                        //唯一编码激活
                        start(context);
                        SPUtils.put(context, "frequency", true);
                    } else if (operationType.equals("5")) {
                        supplement = true;
                    }
                }
            }

        }
    }

    /**
     * Extends certificates only for operations whose type is "2", here the delay case. Every
     * matching entry reuses the single serial number stored under "corporateCASN" or
     * "personalCASN", whichever matches the corporate flag.
     */
    public static void DoubleDelay(Context context, String password, boolean corporate, EffectiveTimeDataInfo info) {
        if (corporate) {
            for (int i = 0; i < info.getOperation().size(); i++) {
                if (info.getOperation().get(i).getCertificateType().equals("2")) {
                    operationType = info.getOperation().get(i).getOperationType();
                    if (operationType.equals("2")) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String signDate = simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
                        Delay(info.getOperation().get(i).getCn(), signDate, info.getOperation().get(i).getEndTime(), SPUtils.get(context, "corporateCASN", "").toString(), info.getOperation().get(i).getIdCard(), password, info.getOperation().get(i).getEmail());
                    }
                }
            }
        } else {
            for (int i = 0; i < info.getOperation().size(); i++) {
                if (info.getOperation().get(i).getCertificateType().equals("1")) {
                    operationType = info.getOperation().get(i).getOperationType();
                    if (operationType.equals("2")) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String signDate = simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
                        Delay(info.getOperation().get(i).getCn(), signDate, info.getOperation().get(i).getEndTime(), SPUtils.get(context, "personalCASN", "").toString(), info.getOperation().get(i).getIdCard(), password, info.getOperation().get(i).getEmail());
                    }
                }
            }
        }
    }

    /**
     * A two-step flow. With personal false it starts a reissue, or a delete, for the first
     * operation. With personal true it reads the stored RecoveryCert reply and, when its code is
     * 200, extends the certificate using the returned serial number. The reissue reply must have
     * arrived before the second call.
     */
    public static void ApplySupplement(Context context, String password, boolean personal, EffectiveTimeDataInfo info) {
        if (personal) {
            // An empty or null stored result means no reissue has finished yet, and nothing
            // happens.
            if (!TextUtils.isEmpty(RecoveryCert)) {
                CFCAGetCrtInfo crtInfo = new Gson().fromJson(RecoveryCert, CFCAGetCrtInfo.class);
                if (crtInfo.getCode() == 200) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String signDate = simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
                    Delay(info.getOperation().get(0).getCn(), signDate, info.getOperation().get(0).getEndTime(), crtInfo.getData().getSerialNo(), info.getOperation().get(0).getIdCard(), password, info.getOperation().get(0).getEmail());
                }
                // The stored reply is cleared whether or not it held code 200, so repeating the
                // call does nothing until another reissue completes.
                RecoveryCert = null;
            }
        } else {
            serialNumber = info.getOperation().get(0).getSerialNumber();
            if (serialNumber.substring(0, 2).equals("33")) {
                //个人重办证书
                RecoveryCert(info.getOperation().get(0).getCn(), serialNumber, info.getOperation().get(0).getIdCard(), password, info.getOperation().get(0).getEmail());
            } else {
                NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 3);
            }
        }
    }

    /**
     * For each operation matching the certificate type, a stored recovery result with code 200
     * leads to a delay. A missing or failed result falls back to a full ApplyDoubleCertificate.
     * That fallback walks all operations again, so it runs once and ends the loop.
     */
    public static void ApplySupplementDoubleCertificate(Context context, String password, boolean corporate, boolean personal, EffectiveTimeDataInfo info) {
        // With personal true, the first matching entry consumes the stored reply. For two type-"2"
        // entries and a code-200 reply, entry 0 extends with the returned serial and RecoveryCert
        // becomes null. Entry 1 then finds it empty and falls back to ApplyDoubleCertificate(…,
        // true).
        if (corporate) {
            for (int i = 0; i < info.getOperation().size(); i++) {
                if (info.getOperation().get(i).getCertificateType().equals("2")) {
                    if (personal) {
                        if (!TextUtils.isEmpty(RecoveryCert)) {
                            CFCAGetCrtInfo crtInfo = new Gson().fromJson(RecoveryCert, CFCAGetCrtInfo.class);
                            if (crtInfo.getCode() == 200) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String signDate = simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
                                Delay(info.getOperation().get(i).getCn(), signDate, info.getOperation().get(i).getEndTime(), crtInfo.getData().getSerialNo(), info.getOperation().get(i).getIdCard(), password, info.getOperation().get(i).getEmail());
                            } else {
                                RecoveryCert = null;
                                ApplyDoubleCertificate(context, password, true, info);
                                return;
                            }
                            RecoveryCert = null;
                        } else {
                            ApplyDoubleCertificate(context, password, true, info);
                            return;
                        }
                    } else {
                        // With personal false, each matching entry starts its own reissue or
                        // delete by serial prefix, so several entries can overwrite the shared
                        // RecoveryCert reply.
                        serialNumber = info.getOperation().get(i).getSerialNumber();
                        if (serialNumber.substring(0, 2).equals("33")) {
                            //重办证书
                            RecoveryCert(info.getOperation().get(i).getCn(), serialNumber, info.getOperation().get(i).getIdCard(), password, info.getOperation().get(i).getEmail());
                        } else {
                            NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 3);
                        }
                    }
                }
            }
        } else {
            // Mirrors the corporate branch for certificate type "1" and passes false to the
            // fallback, so ApplyDoubleCertificate only looks at the first operation there.
            for (int i = 0; i < info.getOperation().size(); i++) {
                if (info.getOperation().get(i).getCertificateType().equals("1")) {
                    if (personal) {
                        if (!TextUtils.isEmpty(RecoveryCert)) {
                            CFCAGetCrtInfo crtInfo = new Gson().fromJson(RecoveryCert, CFCAGetCrtInfo.class);
                            if (crtInfo.getCode() == 200) {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String signDate = simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
                                Delay(info.getOperation().get(i).getCn(), signDate, info.getOperation().get(i).getEndTime(), crtInfo.getData().getSerialNo(), info.getOperation().get(i).getIdCard(), password, info.getOperation().get(i).getEmail());
                            } else {
                                RecoveryCert = null;
                                ApplyDoubleCertificate(context, password, false, info);
                                return;
                            }
                            RecoveryCert = null;
                        } else {
                            ApplyDoubleCertificate(context, password, false, info);
                            return;
                        }
                    } else {
                        serialNumber = info.getOperation().get(i).getSerialNumber();
                        if (serialNumber.substring(0, 2).equals("33")) {
                            //个人重办证书
                            RecoveryCert(info.getOperation().get(i).getCn(), serialNumber, info.getOperation().get(i).getIdCard(), password, info.getOperation().get(i).getEmail());
                        } else {
                            NetworkRequestUtil.requestDeleteCertificate(context, SPUtils.get(context, "userId", "").toString(), 3);
                        }
                    }
                }
            }
        }
    }
}
