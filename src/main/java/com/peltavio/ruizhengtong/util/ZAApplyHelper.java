/*
 * Wraps a security SDK's certificate, SM2 and detached P7 signing calls in one static helper. Each
 * public operation builds a request and runs the blocking SDK call on a new thread through an
 * RxJava Observable, then hands the parsed JSON result to a registered callback on the Android
 * main thread. start creates and initializes the shared ISecurityService, so it has to run before
 * any other SDK-backed operation. Results of start, apply, delay, reissue and certificate query go
 * to the ZAApplyCallBack; delete, decrypt, sign, verify and PIN reset go to the
 * ZAFunctionCallback. The Apply, Delay and Supplement entry points read the operation list of an
 * EffectiveTimeDataInfo and pick which of these operations to launch from its operationType and
 * certificateType codes.
 */
package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.peltavio.ruizhengtong.Info.EffectiveTimeDataInfo;
import com.peltavio.ruizhengtong.Info.GetCrtInfo;
import com.peltavio.ruizhengtong.Info.P7DetachedInfo;
import com.peltavio.ruizhengtong.Info.RestPinInfo;
import com.peltavio.ruizhengtong.Info.StarInfo;
import com.peltavio.ruizhengtong.Info.SwitchCertificateInfo;
import com.google.gson.Gson;
import com.rentetia.security.bean.CertInfos;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so a process has one shared service, one pair of callbacks and one set
 * of result fields. Overlapping calls of the same operation write to the same field.
 */
public class ZAApplyHelper {

    /**
     * Raw JSON returned by ZAYK_Initialize, or the serialized code-500 StarInfo when it throws.
     * start's observer parses this value as a StarInfo.
     */
    private static String Request;

    /**
     * Receives the results of start, Apply, Delay, RecoveryCert and SwitchCertificate. Only start
     * checks it for null; the other four call it directly, so it must be registered through
     * setOnClickListener before their results arrive.
     */
    static  ZAApplyCallBack mzaApplyCallBack;


    /**
     * Created by start and used by every other SDK call in this class. It is null until start has
     * run.
     */
    private static ISecurityService service;

    /**
     * Last SM2Cipher produced by Encryption. It is written on the worker thread and again in the
     * observer on the main thread.
     */
    private static SM2Cipher mSm2Cipher;

    static Disposable disposable;

    /**
     * Service address passed to ZAYK_Initialize. setUrl replaces it, but the SDK only sees the
     * change on the next start.
     */
    private static String Url ="https://203.0.113.10:19000/SDK/";

    /**
     * Key passed to ZAYK_Initialize. Like Url, it is read when start's worker thread runs, so it
     * must be set before start is called.
     */
    private static String key ="YOUR_SDK_KEY";

    /**
     * Raw JSON from GDCA_ApplyCert, which Apply's observer parses as a GetCrtInfo.
     */
    private static String ApplyRequset;

    /**
     * Raw JSON from GDCA_DelayCert, which Delay's observer parses as a GetCrtInfo.
     */
    private static String DelayRequest ;

    /**
     * Raw JSON from GDCA_ReissueCert. It feeds RecoveryCert's observer and is also read by
     * ApplySupplement and ApplySupplementDoubleCertificate. Those methods take the new
     * sign-certificate serial from it and then set the field back to null, so one reissue drives
     * at most one delay.
     */
    private static String RecoveryCert;

    //设置服务地址
    public static void setUrl(String url){
        // Only changes the stored address. An SDK that is already initialized keeps the old
        // address until start runs again.
        Url = url;
    }

    //设置秘钥
    public static void setKey(String zakey){
        // Like setUrl, this takes effect on the next start.
        key = zakey;
    }

    /**
     * 对接
     *
     * @param context
     *
     */
    public static void start(final Context context){
        // Each start replaces the shared service with a fresh SecuritySdKImpl. Calls made after
        // this line use the new instance, even before initialization finishes on the worker
        // thread.
        service=new SecuritySdKImpl();
            Observable<String> result= Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    try {
                        // Initialization also needs the stored userId preference. When that
                        // preference is absent, the empty-string default is used.
                        Request = service.ZAYK_Initialize(key,  context ,"",
                                Url , SPUtils.get(context ,"userId" ,"").toString() );
                        Log.i("httpResult","GDSDK.start="+Url+"&&&"+SPUtils.get(context ,"userId" ,"").toString());
                    } catch (Exception e) {
                        // On failure the start answers code 500, as CFCAApplyHelper.start does.
                        e.printStackTrace();
                        StarInfo starInfo = new StarInfo();
                        starInfo.setCode(500);
                        Request = new Gson().toJson(starInfo);
                    }

                    // Exactly one value is emitted and onComplete is never called, so the observer
                    // reacts only to this onNext.
                    emitter.onNext(Request);
                }
            });

             // Errors and completion are ignored; all of the work happens in onNext.
             Observer<String> observer = new Observer<String>() {
                 @Override
                 public void onSubscribe(Disposable d) {

                 }

                 @Override
                 public void onNext(String s) {
                     LogUtils.getInstance().i("GDstart="+s);
                     // The JSON is mapped onto StarInfo and passed to onStar. The code-500 object
                     // built above reaches the callback the same way a real SDK response does.
                     StarInfo starInfo =new Gson().fromJson(s ,StarInfo.class);
                     if (mzaApplyCallBack!=null)
                         mzaApplyCallBack.onStar(starInfo);
                     Disposable();
                 }
                 @Override
                 public void onError(Throwable e) {
                 }
                 @Override
                 public void onComplete() {
                 }
             };
            // The SDK call runs on a newly created thread and the observer runs on the main
            // thread, so the callbacks may update the UI directly.
            result.subscribeOn(Schedulers.newThread())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(observer);

    }

    /**
     * 申请证书
     *
     * @param UserName
     * @param CardNum
     * @param starTime
     * @param endTime
     */
    public static void Apply(final String UserName,final String CardNum,final String starTime,final String endTime,final String password){

        LogUtils.getInstance().i("GDApply= UserName="+UserName+"&CardNum="+CardNum+"&starTime="+starTime+"&endTime="+endTime);
        Observable<String> result= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // The request carries the subject fields, three user extra-info entries and
                    // fixed contact fields. Only the name, ID number, dates and password come from
                    // the caller.
                    CertInfos certInfos =new CertInfos();
                    List<JSONObject> userExtraInfos=new ArrayList<>();
                    // Each entry is built by PeltavioUtils.getUserExtraInfos from a label, an
                    // empty second argument and a value. The ID number passes through getIdCard
                    // first, so at most 18 characters are sent.
                    JSONObject jsonObject1=PeltavioUtils.getUserExtraInfos("个人身份标识码国标",
                            "",
                            getIdCard(CardNum));
                    JSONObject jsonObject2=PeltavioUtils.getUserExtraInfos("通讯地址",
                            "",
                            "test");
                    // A new random UUID with its four hyphens removed, so each application gets a
                    // different 32-character value.
                    JSONObject jsonObject3=PeltavioUtils.getUserExtraInfos("瑞术证书唯一码",
                            "",
                            UUID.randomUUID().toString().replace("-",""));
                    userExtraInfos.add(jsonObject1);
                    userExtraInfos.add(jsonObject2);
                    userExtraInfos.add(jsonObject3);
                    // The three entries are serialized as one JSON array string, in the order they
                    // were added.
                    certInfos.setUserExtraInfos(new JSONArray(userExtraInfos).toString());
                    certInfos.setCn(UserName);
                    // Organisation, unit, province, city, email and country are fixed values, not
                    // taken from the caller.
                    certInfos.setO("示例科技");
                    certInfos.setOu("研发部");
                    certInfos.setS("福建省");
                    certInfos.setL("福州市");
                    certInfos.setE("");
                    certInfos.setC("CN");

                    // The contact name repeats the subject name. The contact certificate number is
                    // the same trimmed ID used in the first extra-info entry.
                    certInfos.setCtName(UserName);
                    certInfos.setCtEmail("test@test.com");
                    certInfos.setCtCertificate(getIdCard(CardNum));
                    certInfos.setCtMobile( "12345678911");
                    certInfos.setCtPhone("12345678911");
                    certInfos.setCtFax("123456");
                    // A fixed period string is sent along with the explicit custom start and end
                    // times below.
                    certInfos.setCircle("365D");
                    // The caller's dates are expected as day strings. The start gets midnight and
                    // the end gets the last second of its day, so both boundary days are fully
                    // covered: for a start day a and end day b the window is "a 00:00:00" to "b
                    // 23:59:59".
                    certInfos.setCustomStartTime(starTime+" 00:00:00");
                    certInfos.setCustomEndTime(endTime+" 23:59:59");
                    // The password goes to the SDK with the request. An exception is only printed,
                    // and the line below emits whatever the field then holds.
                    ApplyRequset  =service.GDCA_ApplyCert(certInfos, password);
                } catch (Exception e) {
                    e.printStackTrace();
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
                LogUtils.getInstance().i("GDApply="+s);
                // The response is parsed as GetCrtInfo and passed to onApply, so mzaApplyCallBack
                // must already be registered here.
                GetCrtInfo crtInfo =new Gson().fromJson(s ,GetCrtInfo.class);
                mzaApplyCallBack.onApply(crtInfo);
                Disposable();
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        };

        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 延期证书
     *
     * @param name
     * @param starTime
     * @param endTime
     */
    public static void Delay(final String name,final String starTime,final String endTime ,final String SerialNumber,final String idCard,final String password){

        LogUtils.getInstance().i("GDDelay= name="+name+"&starTime="+starTime+"&endTime="+endTime+"&SerialNumber="+SerialNumber+"&idCard="+idCard);

        Observable<String> result= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // Only the name, contact fields, period and time window are set, plus the
                    // serial of the signing certificate to extend. The organisation fields and
                    // extra-info entries that Apply sends are left unset.
                    CertInfos certInfos =new CertInfos();
                    certInfos.setCn(name);

                    certInfos.setCtName(name);
                    certInfos.setCtEmail("test@test.com");
                    certInfos.setCtCertificate(getIdCard(idCard));
                    certInfos.setCtMobile( "12345678911");
                    certInfos.setCtPhone("12345678911");
                    certInfos.setCtFax("123456");
                    certInfos.setCircle("365D");
                    certInfos.setCustomStartTime(starTime+" 00:00:00");
                    certInfos.setCustomEndTime(endTime+" 23:59:59");
                    // This serial selects which existing certificate is extended. Callers take it
                    // from a stored preference or from a reissue response.
                    certInfos.setSignCertSn(SerialNumber);

                    DelayRequest =service.GDCA_DelayCert(certInfos, password);
                } catch (Exception e) {
                    e.printStackTrace();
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
                LogUtils.getInstance().i("GDDelay="+s);
                // The result reaches onDelay as a GetCrtInfo.
                GetCrtInfo crtInfo =new Gson().fromJson(s ,GetCrtInfo.class);
                mzaApplyCallBack.onDelay(crtInfo);
                Disposable();
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        };

        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 补办证书
     * @param name
     * @param SerialNumber
     * @param Idcard
     * @param password
     */
    public static void RecoveryCert(final String name,final String SerialNumber,final String Idcard,final String password){
        LogUtils.getInstance().i("GDRecoveryCert= name="+name+"&SerialNumber="+SerialNumber);
        Observable<String> result= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // A reissue sends the identity and contact fields plus the old
                    // sign-certificate serial. No period or time window is included.
                    CertInfos certInfos =new CertInfos();
                    certInfos.setCn(name);

                    certInfos.setCtName(name);
                    certInfos.setCtEmail("test@test.com");
                    certInfos.setCtCertificate(getIdCard(Idcard));
                    certInfos.setCtMobile( "12345678911");
                    certInfos.setCtPhone("12345678911");
                    certInfos.setCtFax("123456");
                    certInfos.setSignCertSn(SerialNumber);
                    // The response stays in the RecoveryCert field after the callback; the
                    // supplement methods read it from there later.
                    RecoveryCert =service.GDCA_ReissueCert(certInfos, password);
                } catch (Exception e) {
                    e.printStackTrace();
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
                LogUtils.getInstance().i("GDRecoveryCert="+s);
                // The result reaches onRecoveryCert as a GetCrtInfo.
                GetCrtInfo crtInfo =new Gson().fromJson(s ,GetCrtInfo.class);
                mzaApplyCallBack.onRecoveryCert(crtInfo);
                Disposable();
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        };

        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Raw JSON from ZAYK_GetCert.
     */
    private static String SwitchCertificateRequest;
    /**
     * 查询证书
     * @param UserName
     * @param type
     */
    public static void SwitchCertificate(final String UserName,final String type){
        Observable<String> result= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // type selects which of the user's certificates is fetched; every caller in
                    // this class passes "sign".
                    SwitchCertificateRequest = service.ZAYK_GetCert(UserName ,type);
                } catch (Exception e) {
                    e.printStackTrace();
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
                SwitchCertificateInfo certificateInfo =new Gson().fromJson(s ,SwitchCertificateInfo.class);
                // Only a code of 200 reaches onSwitchCertificate, and then only the certificate
                // text. Any other code ends with no callback and no Disposable call.
                if (certificateInfo.getCode()==200){
                    mzaApplyCallBack.onSwitchCertificate(certificateInfo.getCert());
                }
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        };

        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * First holds the raw JSON from ZAYK_DelCertByUser, then the observer overwrites it with the
     * result code as a string.
     */
    private static String Delete;
    /**
     * 删除证书
     * @param UserName
     *
     */
    public static void Delete(final String UserName){
        Observable<String> result= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    Delete = service.ZAYK_DelCertByUser(UserName);
                } catch (Exception e) {
                    e.printStackTrace();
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
                // The delete response is parsed with RestPinInfo, which supplies the code and msg
                // fields read below.
                RestPinInfo resetPinInfo =new Gson().fromJson(s ,RestPinInfo.class);
                // A response without a message is ignored entirely: no preference changes and no
                // callback.
                if (!TextUtils.isEmpty(resetPinInfo.getMsg())){
                    // The numeric code becomes text, for example 200 becomes "200". This text is
                    // what the callback receives.
                    Delete=Integer.toString(resetPinInfo.getCode());

                    // The locally stored personal-certificate state is cleared only when the
                    // deletion returned "200" and the deleted user matches the stored certificate
                    // name. Deleting some other user's certificate leaves that state intact.
                    if (Delete.equals("200")&&TextUtils.equals(UserName,
                            SPUtils.get(RSUtils.context ,"GDCApersonalCAname","").toString())) {
                        // These three preferences hold a flag for a personal certificate, its
                        // serial and its name. PersonalCADelay and DoubleDelay later read the
                        // serial.
                        SPUtils.put(RSUtils.context, "GDCApersonalCA", false);
                        SPUtils.put(RSUtils.context, "GDCApersonalCASN", "");
                        SPUtils.put(RSUtils.context, "GDCApersonalCAname", "");
                    }

                    mzaFunctionCallback.Delete(Delete);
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

        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * 加密
     * @param certEncryptedCertificate 证书编号
     * @param text 加密信息
     */
    private static void Encryption(final String certEncryptedCertificate,final String text,final String extra){

        Observable<SM2Cipher> result= Observable.create(new ObservableOnSubscribe<SM2Cipher>() {
            @Override
            public void subscribe(ObservableEmitter<SM2Cipher> emitter) throws Exception {
                try {
                    // The text is turned into bytes using the platform default charset, then
                    // SM2-encrypted with the given certificate.
                    mSm2Cipher = service.ZAYK_SM2Encrypt(certEncryptedCertificate ,text.getBytes());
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
                // The delivered cipher is stored again on the main thread.
                mSm2Cipher =s;
                // The cipher object itself, not JSON, goes to SM2CipherRequest.
                mzaFunctionCallback.SM2CipherRequest(s);
                Disposable();
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        };

        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static String Decrypt;
    /**
     * 解密
     * @param sm2Cipher
     * @param UserName
     *
     */
    public static void Decrypt(final String UserName,final SM2Cipher sm2Cipher){
        Observable<String> result= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // The SDK looks up the key by user name and returns JSON; the observer reads
                    // its "plain" field.
                    Decrypt  = service.ZAYK_SM2Decrypt(UserName ,sm2Cipher);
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
                    JSONObject jsonObject=new JSONObject(s);
                    // The "plain" value is converted by PeltavioUtils.baseConvertStr before
                    // delivery. A missing field or a non-JSON response throws JSONException, which
                    // is printed, and no callback fires.
                    Decrypt= PeltavioUtils.baseConvertStr(jsonObject.getString("plain"));
                    mzaFunctionCallback.Request(Decrypt);
                    Disposable();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        };
        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Holds the last raw signing response. P7_verify expects this whole JSON text, not just its
     * signValue.
     */
    private static String P7_detached;
    /**
     * p7分离签名
     * @param data 原文(明文)
     * @param UserName 账号
     * @param password 密码
     *
     */
    public static void P7_detached(final String UserName,final String data,final String password){

        Observable<String> result= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // data is signed as bytes in the platform default charset. The signature is
                    // detached, so the verifier must be given the same plain text again.
                    P7_detached = service.ZAYK_SignDataByP7_Detach(UserName ,data.getBytes(), password);
                    Log.i("httpResult","P7_detached="+UserName+"&&&"+data);
                } catch (Exception e) {
                    e.printStackTrace();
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
                LogUtils.getInstance().i("GDP7_detached="+s);
                // Kept as the full JSON so it can be passed to P7_verify unchanged.
                P7_detached=s;
                P7DetachedInfo p7DetachedInfo =new Gson().fromJson(s ,P7DetachedInfo.class);
                // Code 200 sends only the signValue to Request. Any other code sends the message
                // to ResponseFaied, or an empty string when there is no message.
                if (p7DetachedInfo.getCode()==200){
                    mzaFunctionCallback.Request(p7DetachedInfo.getSignValue());
                    Disposable();
                }else {
                    if (!TextUtils.isEmpty(p7DetachedInfo.getMsg())){
                        mzaFunctionCallback.ResponseFaied(p7DetachedInfo.getMsg());
                    }else{
                        mzaFunctionCallback.ResponseFaied("");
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

        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static String P7_verify;
    /**
     * p7验签
     * @param data 原文(明文)
     * @param P7_detached 签名数据
     */
    public static void P7_verify(final String data,final String P7_detached){

        Observable<String> result= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // The second argument must be a full signing response like the one P7_detached
                    // stores. Only its signValue is sent, together with the original text.
                    JSONObject jsonObject=new JSONObject(P7_detached);
                    P7_verify = service.ZAYK_verifyP7Signature_Detach(jsonObject.getString("signValue") ,data);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                    return;
                }
                // If the argument is not JSON, or lacks "signValue", the error is passed on and
                // reported through ResponseFaied.
                emitter.onNext(P7_verify);
            }
        });
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(String s) {
                P7_verify =s;
                // The SDK's verification response goes to Request unparsed, so the caller must
                // read the outcome from it.
                mzaFunctionCallback.Request(P7_verify);
                Disposable();
            }
            @Override
            public void onError(Throwable e) {
                // Every error reports an empty message, whatever its cause.
                mzaFunctionCallback.ResponseFaied("");
                Disposable();
            }
            @Override
            public void onComplete() {
            }
        };

        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    private static String RestPin;
    /**
     * 重置pin密码
     * @param UserName 账号
     * @param password 密码
     *
     */
    public static void RestPin(final String UserName,final String password){

        Observable<String> result= Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // The SDK takes the password first and the user name second, the reverse of
                    // this method's parameter order.
                    RestPin = service.ZAYK_ResetPin(password ,UserName);
                } catch (Exception e) {
                    e.printStackTrace();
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
               RestPinInfo resetPinInfo =new Gson().fromJson(s ,RestPinInfo.class);
                // With a non-empty message, the code is forwarded as text (200 becomes "200")
                // whether or not it marks success. With an empty message, ResponseFaied receives
                // an empty string.
                if (!TextUtils.isEmpty(resetPinInfo.getMsg())){
                    RestPin=Integer.toString(resetPinInfo.getCode());
                    mzaFunctionCallback.Request(RestPin);
                    Disposable();
                }else{
                    if (!TextUtils.isEmpty(resetPinInfo.getMsg())){
                        mzaFunctionCallback.ResponseFaied(resetPinInfo.getMsg());
                    }else{
                        mzaFunctionCallback.ResponseFaied("");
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

        result.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    public static void Disposable(){
    }











    /**
     * Registers the receiver for certificate lifecycle results. There is one static slot, so a
     * later call replaces the earlier receiver.
     */
    public static void setOnClickListener(ZAApplyCallBack mzaApplyCallBack) {
        ZAApplyHelper.mzaApplyCallBack = mzaApplyCallBack;
    }

    /**
     * Receives the results of Delete, Encryption, Decrypt, P7_detached, P7_verify and RestPin.
     * These call it directly, so it must be registered before their results arrive.
     */
    static  ZAFunctionCallback mzaFunctionCallback;

    public static void setOnFunctionClickListener(ZAFunctionCallback mzaFunctionCallback) {
        ZAApplyHelper.mzaFunctionCallback = mzaFunctionCallback;
    }


    /**
     * Last operationType read by a dispatch method; each dispatch overwrites it before comparing.
     */
    private static String operationType;
    private static int date;
    /**
     * Serial from the last dispatch that reached a reissue-or-delete decision.
     */
    private static String serialNumber;

    /**
     * 补录完成
     */
    public static boolean supplement =false;
    /**
     * Returns the flag. It becomes true when a dispatch meets operation type "5", and within this
     * class only ApplyDoubleCertificate's personal-certificate branch resets it to false.
     */
    public static boolean Supplement(Context  context){
        return supplement ;
    }

    /**
     * 个人证书申请
     * @param context
     * @param password
     * @param mactivationCodeDataInfo
     */
    public static void ApplyPersonalCA(Context  context ,String password ,EffectiveTimeDataInfo mactivationCodeDataInfo ){
        // Only the first entry of the operation list is used, so the list must not be empty. Its
        // operationType string picks the action; codes other than "1" to "5" do nothing.
        operationType=   mactivationCodeDataInfo.getOperation().get(0).getOperationType();
        // Type "1" applies for a new certificate using the entry's name, ID number and begin and
        // end days.
        if (operationType.equals("1")){
            date =PeltavioUtils.getGapCount(
                    mactivationCodeDataInfo.getOperation().get(0).getBeginTime(),
                    mactivationCodeDataInfo.getOperation().get(0).getEndTime());
            Apply(mactivationCodeDataInfo.getOperation().get(0).getName(),
                    mactivationCodeDataInfo.getOperation().get(0).getIdCard(),
                    mactivationCodeDataInfo.getOperation().get(0).getBeginTime(),
                    mactivationCodeDataInfo.getOperation().get(0).getEndTime(),
                    password );
        }else if (operationType.equals("2")){
            // Type "2" only queries the user's sign certificate; the result comes back through
            // onSwitchCertificate.
            SwitchCertificate( mactivationCodeDataInfo.getOperation().get(0).getCn(),"sign");
        }else if (operationType.equals("3")){
            serialNumber=mactivationCodeDataInfo.getOperation().get(0).getSerialNumber();
            // The first two characters of the serial are compared, so the serial needs at least
            // two. "07" leads to a reissue with the caller's password; any other prefix asks the
            // server to delete the certificate for the stored userId, with argument 3.
            if (serialNumber.substring(0, 2).equals("07")){
                //补办
                RecoveryCert(
                        mactivationCodeDataInfo.getOperation().get(0).getCn(),
                        serialNumber,
                        mactivationCodeDataInfo.getOperation().get(0).getIdCard(),
                        password);
            }else{
                NetworkRequestUtil.requestDeleteCertificate(context , SPUtils.get(context ,"userId" ,"").toString() ,3);
            }
        }else if (operationType.equals("5")){
            //补录完成
            supplement=true;
        } else if (operationType.equals("4")) {
            // Type "4" requests activation. When the stored actType is "2", the stored wid is
            // sent; otherwise the fixed value "1" is sent.
            if (SPUtils.get(context ,"actType" ,"").toString().equals("2")){
                NetworkRequestUtil.requstAuthorizationActivation(context ,
                        SPUtils.get(context ,"userId" ,"").toString() ,
                        SPUtils.get(context ,"wid" ,"").toString());
            }else{
                NetworkRequestUtil.requstAuthorizationActivation(context ,
                        SPUtils.get(context ,"userId" ,"").toString() ,
                        "1");
            }
        }

    }

    /**
     * 个人证书延期
     * @param context
     * @param password
     * @param mactivationCodeDataInfo
     */
    public static void PersonalCADelay(Context  context ,String password ,EffectiveTimeDataInfo mactivationCodeDataInfo ){

        // The new validity starts today in the device's local time zone and ends on the entry's
        // end day. The serial comes from the GDCApersonalCASN preference, which Delete clears.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String nowdata = sdf.format(new Date(System.currentTimeMillis()));
        Delay(
                mactivationCodeDataInfo.getOperation().get(0).getCn() ,
                nowdata ,
                mactivationCodeDataInfo.getOperation().get(0).getEndTime() ,
                SPUtils.get(context ,"GDCApersonalCASN","").toString() ,
                mactivationCodeDataInfo.getOperation().get(0).getIdCard(),
                password);

    }

    /**
     * 企业证书申请
     * @param context
     * @param password
     * @param mactivationCodeDataInfo
     */
    public static void ApplyCorporateCA(Context  context ,String password ,EffectiveTimeDataInfo mactivationCodeDataInfo ){
        // Same dispatch as ApplyPersonalCA on the first entry, except that type "1" skips the
        // day-gap computation. The checks come in a different order, but each code reaches the
        // same action.
        operationType=   mactivationCodeDataInfo.getOperation().get(0).getOperationType();
        if (operationType.equals("1")){
            Apply(mactivationCodeDataInfo.getOperation().get(0).getName(),
                    mactivationCodeDataInfo.getOperation().get(0).getIdCard(),
                    mactivationCodeDataInfo.getOperation().get(0).getBeginTime(),
                    mactivationCodeDataInfo.getOperation().get(0).getEndTime(),
                    password );
        }else if (operationType.equals("3")){
            serialNumber=  mactivationCodeDataInfo.getOperation().get(0).getSerialNumber();
            // Same "07" prefix rule as in ApplyPersonalCA; the serial needs at least two
            // characters.
            if (serialNumber.substring(0, 2).equals("07")){
                //补办
                RecoveryCert(
                        mactivationCodeDataInfo.getOperation().get(0).getCn(),
                        serialNumber,
                        mactivationCodeDataInfo.getOperation().get(0).getIdCard(),
                        password);
            }else{
                NetworkRequestUtil.requestDeleteCertificate(context , SPUtils.get(context ,"userId" ,"").toString() ,3);
            }

        }else if (operationType.equals("5")){
            //补录完成
            supplement=true;
        }else if (operationType.equals("2")){
            SwitchCertificate( mactivationCodeDataInfo.getOperation().get(0).getCn(),"sign"); }
else if (operationType.equals("4")) {
    if (SPUtils.get(context ,"actType" ,"").toString().equals("2")){
            NetworkRequestUtil.requstAuthorizationActivation(context ,
                    SPUtils.get(context ,"userId" ,"").toString() ,
                    SPUtils.get(context ,"wid" ,"").toString());
        }else{
            NetworkRequestUtil.requstAuthorizationActivation(context ,
                    SPUtils.get(context ,"userId" ,"").toString() ,
                    "1");
        }
        }

    }

    /**
     * 企业证书延期
     * @param context
     * @param password
     * @param mactivationCodeDataInfo
     */
    public static void CorporateCADelay(Context  context ,String password ,EffectiveTimeDataInfo mactivationCodeDataInfo ){

        // Same as PersonalCADelay, except that the serial is read from the corporateCASN
        // preference.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String nowdata = sdf.format(new Date(System.currentTimeMillis()));
        Delay(
                mactivationCodeDataInfo.getOperation().get(0).getCn() ,
                nowdata ,
                mactivationCodeDataInfo.getOperation().get(0).getEndTime() ,
                SPUtils.get(context ,"corporateCASN","").toString() ,
                mactivationCodeDataInfo.getOperation().get(0).getIdCard(),
                password);
    }

    /**
     * 双证申请
     * @param context
     * @param password
     * @param hasCorporateCA
     * @param mactivationCodeDataInfo
     */
    public static void ApplyDoubleCertificate( Context  context ,String password ,boolean hasCorporateCA,
                                              EffectiveTimeDataInfo mactivationCodeDataInfo){

        // With a corporate certificate, every entry whose certificateType is "2" is dispatched.
        // Several asynchronous operations may therefore start at once and write the shared result
        // fields.
        if (hasCorporateCA){
            for (int i = 0; i < mactivationCodeDataInfo.getOperation().size(); i++) {
                if (mactivationCodeDataInfo.getOperation().get(i).getCertificateType().equals("2")) {
                    operationType = mactivationCodeDataInfo.getOperation().get(i).getOperationType();
                    if (operationType.equals("1")) {
                        Apply(mactivationCodeDataInfo.getOperation().get(i).getName(),
                                mactivationCodeDataInfo.getOperation().get(i).getIdCard(),
                                mactivationCodeDataInfo.getOperation().get(i).getBeginTime(),
                                mactivationCodeDataInfo.getOperation().get(i).getEndTime(),
                                password);
                    } else if (operationType.equals("2")) {
                        SwitchCertificate(mactivationCodeDataInfo.getOperation().get(i).getCn(),"sign");
                    } else if (operationType.equals("3")) {
                        serialNumber=mactivationCodeDataInfo.getOperation().get(i).getSerialNumber();
                        if (serialNumber.substring(0, 2).equals("07")){
                            //补办
                            RecoveryCert(
                                    mactivationCodeDataInfo.getOperation().get(i).getCn(),
                                    serialNumber,
                                    mactivationCodeDataInfo.getOperation().get(i).getIdCard(),
                                    password);
                        }else{
                            NetworkRequestUtil.requestDeleteCertificate(context , SPUtils.get(context ,"userId" ,"").toString() ,3);
                        }
                    } else if (operationType.equals("4")) {
                        if (SPUtils.get(context ,"actType" ,"").toString().equals("2")){
                            NetworkRequestUtil.requstAuthorizationActivation(context ,
                                    SPUtils.get(context ,"userId" ,"").toString() ,
                                    SPUtils.get(context ,"wid" ,"").toString());
                        }else{
                            NetworkRequestUtil.requstAuthorizationActivation(context ,
                                    SPUtils.get(context ,"userId" ,"").toString() ,
                                    "1");
                        }
                    }else if (operationType.equals("5")) {
                        supplement=true;
                    }

                }
            }
        }else{

            // The personal branch clears the supplement flag first. It then looks only at the
            // first entry, and only when that entry's certificateType is "1"; an empty list or
            // another type does nothing further.
            supplement=false;
            if (mactivationCodeDataInfo.getOperation().size() > 0) {
                if (mactivationCodeDataInfo.getOperation().get(0).getCertificateType().equals("1")) {
                    operationType = mactivationCodeDataInfo.getOperation().get(0).getOperationType();
                    if (operationType.equals("1")) {
                        Apply(mactivationCodeDataInfo.getOperation().get(0).getName(),
                                mactivationCodeDataInfo.getOperation().get(0).getIdCard(),
                                mactivationCodeDataInfo.getOperation().get(0).getBeginTime(),
                                mactivationCodeDataInfo.getOperation().get(0).getEndTime(),
                                password);
                    } else if (operationType.equals("2")) {
                        SwitchCertificate(mactivationCodeDataInfo.getOperation().get(0).getCn(),"sign");
                    } else if (operationType.equals("3")) {
                        serialNumber=mactivationCodeDataInfo.getOperation().get(0).getSerialNumber();
                        if (serialNumber.substring(0, 2).equals("07")){
                            //补办
                            RecoveryCert(
                                    mactivationCodeDataInfo.getOperation().get(0).getCn(),
                                    serialNumber,
                                    mactivationCodeDataInfo.getOperation().get(0).getIdCard(),
                                    password);
                        }else{
                            NetworkRequestUtil.requestDeleteCertificate(context , SPUtils.get(context ,"userId" ,"").toString() ,3);
                        }
                    } else if (operationType.equals("4")) {
                        // Here type "4" runs start again instead of sending the activation
                        // request, and sets the frequency preference to true.
                        start(context ) ;
                        SPUtils.put(context , "frequency" , true);
                    }else if (operationType.equals("5")) {
                        supplement=true;
                    }


                }
            }
        }
    }

    /**
     * 双证延期
     * @param context
     * @param password
     * @param hasCorporateCA
     * @param mactivationCodeDataInfo
     */
    public static void DoubleDelay(Context  context ,String password ,boolean hasCorporateCA,
                                   EffectiveTimeDataInfo mactivationCodeDataInfo){
        // Only entries with operationType "2" and the matching certificate type are extended: "2"
        // with a corporate certificate, "1" without. Each gets today as its start, its own end
        // day, and the serial from the corporate or the personal preference.
        if (hasCorporateCA) {
            //延期
            for (int i = 0; i < mactivationCodeDataInfo.getOperation().size(); i++) {
                if (mactivationCodeDataInfo.getOperation().get(i).getCertificateType().equals("2")) {
                    operationType = mactivationCodeDataInfo.getOperation().get(i).getOperationType();
                    if (operationType.equals("2")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        final String nowdata = sdf.format(new Date(System.currentTimeMillis()));
                        Delay(
                                mactivationCodeDataInfo.getOperation().get(i).getCn() ,
                               nowdata,
                                mactivationCodeDataInfo.getOperation().get(i).getEndTime() ,
                                SPUtils.get(context ,"corporateCASN","").toString() ,
                                mactivationCodeDataInfo.getOperation().get(i).getIdCard(),
                                password);
                    }

                }
            }
        }else{
            for (int i = 0; i < mactivationCodeDataInfo.getOperation().size(); i++) {
                if (mactivationCodeDataInfo.getOperation().get(i).getCertificateType().equals("1")) {
                    operationType = mactivationCodeDataInfo.getOperation().get(i).getOperationType();
                    if (operationType.equals("2")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        final String nowdata = sdf.format(new Date(System.currentTimeMillis()));
                        Delay(
                                mactivationCodeDataInfo.getOperation().get(i).getCn() ,
                                nowdata,
                                mactivationCodeDataInfo.getOperation().get(i).getEndTime() ,
                                SPUtils.get(context ,"GDCApersonalCASN","").toString() ,
                                mactivationCodeDataInfo.getOperation().get(i).getIdCard(),
                                password);
                    }

                }
            }
        }

    }

    /**
     * 补录申请
     * @param context
     * @param password
     * @param corporateCA
     * @param mactivationCodeDataInfo
     */
    public static void ApplySupplement( Context  context ,String password ,boolean corporateCA,
                                        EffectiveTimeDataInfo mactivationCodeDataInfo){

        // With corporateCA, this is the second step after a reissue. The stored reissue response,
        // if any, is parsed, and on code 200 its new sign-certificate serial is extended from
        // today to the entry's end day.
        if (corporateCA) {
            if (!TextUtils.isEmpty(RecoveryCert)){
                GetCrtInfo crtInfo=new Gson().fromJson(RecoveryCert ,GetCrtInfo.class);
                if (crtInfo.getCode()==200){
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    final String nowdata = sdf.format(new Date(System.currentTimeMillis()));
                    Delay(
                            mactivationCodeDataInfo.getOperation().get(0).getCn() ,
                            nowdata ,
                            mactivationCodeDataInfo.getOperation().get(0).getEndTime() ,
                            crtInfo.getData().getSignCertSerial() ,
                            mactivationCodeDataInfo.getOperation().get(0).getIdCard(),
                            password);
                }
                // The field is cleared whether or not the code was 200, so the same response is
                // never processed twice. Calling again before a new reissue result arrives does
                // nothing.
                RecoveryCert=null;
            }

        }else{

            // Without corporateCA, this is the first step: a serial starting with "07" is
            // reissued; otherwise deletion is requested for the stored userId.
            serialNumber=mactivationCodeDataInfo.getOperation().get(0).getSerialNumber();
            if (serialNumber.substring(0, 2).equals("07")){
                //补办
                RecoveryCert(
                        mactivationCodeDataInfo.getOperation().get(0).getCn(),
                        serialNumber,
                        mactivationCodeDataInfo.getOperation().get(0).getIdCard(),
                        password);
            }else{
                NetworkRequestUtil.requestDeleteCertificate(context , SPUtils.get(context ,"userId" ,"").toString() ,3);
            }
        }
    }

    /**
     * 双证补录申请
     * @param context
     * @param password
     * @param hasCorporateCA
     * @param corporateCA
     * @param mactivationCodeDataInfo
     */
    public static void ApplySupplementDoubleCertificate( Context  context ,String password ,boolean hasCorporateCA,
                                                        boolean corporateCA,
                                              EffectiveTimeDataInfo mactivationCodeDataInfo){

        // Applies ApplySupplement's two-step logic to every entry of the matching certificate
        // type: "2" with a corporate certificate, "1" without.
        if (hasCorporateCA){
            for (int i = 0; i < mactivationCodeDataInfo.getOperation().size(); i++) {
                if (mactivationCodeDataInfo.getOperation().get(i).getCertificateType().equals("2")) {
                    if (corporateCA) {
                        if (!TextUtils.isEmpty(RecoveryCert)){
                            GetCrtInfo crtInfo=new Gson().fromJson(RecoveryCert ,GetCrtInfo.class);
                            if (crtInfo.getCode()==200){
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                final String nowdata = sdf.format(new Date(System.currentTimeMillis()));
                                Delay(
                                        mactivationCodeDataInfo.getOperation().get(i).getCn() ,
                                        nowdata ,
                                        mactivationCodeDataInfo.getOperation().get(i).getEndTime() ,
                                        crtInfo.getData().getSignCertSerial() ,
                                        mactivationCodeDataInfo.getOperation().get(i).getIdCard(),
                                        password);
                            }
                            // The field is cleared after the first matching entry, so later
                            // matching entries in the same loop find it empty and are skipped in
                            // this step.
                            RecoveryCert=null;
                        }

                    }else{

                        serialNumber=mactivationCodeDataInfo.getOperation().get(i).getSerialNumber();
                        if (serialNumber.substring(0, 2).equals("07")){
                            //补办
                            RecoveryCert(
                                    mactivationCodeDataInfo.getOperation().get(i).getCn(),
                                    serialNumber,
                                    mactivationCodeDataInfo.getOperation().get(i).getIdCard(),
                                    password);
                        }else{
                            NetworkRequestUtil.requestDeleteCertificate(context , SPUtils.get(context ,"userId" ,"").toString() ,3);
                        }
                    }

                }
            }
        }else{
            for (int i = 0; i < mactivationCodeDataInfo.getOperation().size(); i++) {
                if (mactivationCodeDataInfo.getOperation().get(i).getCertificateType().equals("1")) {
                    if (corporateCA) {
                        if (!TextUtils.isEmpty(RecoveryCert)){
                            GetCrtInfo crtInfo=new Gson().fromJson(RecoveryCert ,GetCrtInfo.class);
                            if (crtInfo.getCode()==200){
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                final String nowdata = sdf.format(new Date(System.currentTimeMillis()));
                                Delay(
                                        mactivationCodeDataInfo.getOperation().get(i).getCn() ,
                                        nowdata ,
                                        mactivationCodeDataInfo.getOperation().get(i).getEndTime() ,
                                        crtInfo.getData().getSignCertSerial() ,
                                        mactivationCodeDataInfo.getOperation().get(i).getIdCard(),
                                        password);
                            }
                            // Same one-time use as above: only the first matching entry can
                            // consume the stored reissue response.
                            RecoveryCert=null;
                        }

                    }else{

                        serialNumber=mactivationCodeDataInfo.getOperation().get(i).getSerialNumber();
                        if (serialNumber.substring(0, 2).equals("07")){
                            //补办
                            RecoveryCert(
                                    mactivationCodeDataInfo.getOperation().get(i).getCn(),
                                    serialNumber,
                                    mactivationCodeDataInfo.getOperation().get(i).getIdCard(),
                                    password);
                        }else{
                            NetworkRequestUtil.requestDeleteCertificate(context , SPUtils.get(context ,"userId" ,"").toString() ,3);
                        }
                    }

                }
            }
        }

    }

    /**
     * 去掉升位数字
     * @param id
     * @return
     */
    private static String getIdCard(String id) {
        // A value longer than 17 characters is cut to its first 18; a 20-character value, for
        // example, keeps characters 0 to 17. Values of 18 characters or fewer, empty strings and
        // null come back unchanged.
        if (!TextUtils.isEmpty(id) && id.length() > 17) {
            id= id.substring(0, 18);
        }
        return id;
    }


}
