package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.text.TextUtils;
import com.peltavio.ruizhengtong.Info.AppTokenDataInfo;
import com.peltavio.ruizhengtong.Info.AppTokenInfo;
import com.peltavio.ruizhengtong.Info.LoginInfo;
import com.peltavio.ruizhengtong.Info.LoginTokenInfo;
import com.peltavio.ruizhengtong.Info.Loginbean;
import com.peltavio.ruizhengtong.Info.RequestAppToken;
import com.peltavio.ruizhengtong.Info.SevenInfo;
import com.peltavio.ruizhengtong.app.service.LoginService;
import com.peltavio.ruizhengtong.app.service.MessageEvent;
import com.peltavio.ruizhengtong.interfaces.ReturnCallback;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

public class NetworkRequestUtil {

    /**
     * Shared static callback. Both request methods take a parameter of the same name, so inside
     * them `returnCallback` means the argument, not this field.
     */
    public static ReturnCallback returnCallback;
    /**
     * Shared between both requests and the certificate callback in requestLogin. Each success path
     * resets it to false; the certificate callback sets it to true when any certificate id from
     * the server is also found locally.
     */
    private static boolean isDelete;

    public static void setReturnCallback(ReturnCallback rc) {
        returnCallback = rc;
    }

    public static ReturnCallback getReturnCallback() {
        return returnCallback;
    }

    /**
     * Logs in on a background thread, stores the returned user data and reports the result
     * through the given callback.
     */
    public static void requestLogin(Context context, String loginName, String mobile,
                                    String password, String sim, boolean simCount,
                                    ReturnCallback returnCallback) {

        Observable<String> observable2;
        observable2 = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                Loginbean loginbean = new Loginbean();

                String type = "BIZ.CLOGIN";

                loginbean.setHead(new Loginbean.HeadBean(type, PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new Loginbean.HeadBean.SafetyBean("", "")));
                loginbean.setBody(RequestUtils.setLoginData(loginName, mobile, password, sim));
                Gson gson = new Gson();
                final String json = gson.toJson(loginbean);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), json);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body).build();

                // enqueue is asynchronous, so subscribe() returns before any reply arrives. The
                // emitter is then fed from OkHttp's callback thread. No onComplete is ever
                // emitted, so the stream delivers at most one onNext or one onError.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("requestLogin.httpResult", "post.result=" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is forwarded whatever the HTTP status. A non-2xx reply
                        // therefore reaches onNext and is judged by the head code in the JSON.
                        if (response.isSuccessful()) {
                        }
                        // string() consumes and closes the body, so it can be read only once. The
                        // same string is used for both the emit and the log.
                        String resultJson = response.body().string();
                        emitter.onNext(resultJson);
                        LogUtils.getInstance().i("requestLogin.httpResult", "post.result=" + resultJson);
                    }
                });
            }
        });

        Observer<String> observer;
        observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final String resultJson) {
                try {
                    Gson gson2 = new Gson();
                    LoginInfo lgBen = gson2.fromJson(resultJson, LoginInfo.class);
                    // Head code "0000" is the only success value. Any other code reports result 1
                    // with a fixed failure message.
                    if (lgBen.getHead().getCode().equals("0000")) {
                        // The body is a JSON string inside the envelope, so it is parsed a second
                        // time into its own type.
                        LoginTokenInfo loginBody = gson2.fromJson(lgBen.getBody(), LoginTokenInfo.class);

                        // UserName, and the fields guarded below, are written only when non-empty.
                        // An empty value leaves the earlier stored value in place.
                        if (!TextUtils.isEmpty(loginBody.getName())) {
                            SPUtils.put(context, "UserName", loginBody.getName());
                        }

                        SPUtils.put(context, "companyName", loginBody.getCompanyName());
                        SPUtils.put(context, "login", true);
                        SPUtils.put(context, "ceo", loginBody.getCeo());
                        SPUtils.put(context, "email", loginBody.getEmail());
                        SPUtils.put(context, "manageName", loginBody.getManageName());
                        SPUtils.put(context, "ceoIdno", loginBody.getCeoIdno());
                        SPUtils.put(context, "companyCode", loginBody.getCompanyCode());
                        SPUtils.put(context, "cid", loginBody.getCid());
                        SPUtils.put(context, "acceptStatus", loginBody.getAcceptStatus());

                        // Reset before this login's certificate check, so a flag left over from an
                        // earlier request cannot trigger a deletion.
                        isDelete = false;
                        // A stored userId that matches keeps deleteKey false. A different userId
                        // sets deleteKey true and clears the stored pin. When no userId is stored,
                        // as on the first login, the id is only saved.
                        if (!TextUtils.isEmpty(SPUtils.get(context, "userId", "").toString())) {
                            if (SPUtils.get(context, "userId", "").toString().equals(loginBody.getUserId())) {
                                SPUtils.put(context, "deleteKey", false);
                                SPUtils.put(context, "userId", loginBody.getUserId());
                                if (isDelete) {
                                    EventBus.getDefault().post(new MessageEvent("deleteKey"), "deleteKey");
                                }
                            } else {
                                SPUtils.put(context, "deleteKey", true);
                                SPUtils.put(context, "userId", loginBody.getUserId());
                                SPUtils.put(context, "pin", "");
                                if (isDelete) {
                                    EventBus.getDefault().post(new MessageEvent("deleteKey"), "deleteKey");
                                }
                            }
                        } else {
                            SPUtils.put(context, "userId", loginBody.getUserId());
                        }

                        SPUtils.put(context, "mobilePhone", loginBody.getMobilePhone());
                        if (!TextUtils.isEmpty(loginBody.getIdCard())) {
                            SPUtils.put(context, "idcard", loginBody.getIdCard());
                        }
                        SPUtils.put(context, "unToken", loginBody.getToken());
                        SPUtils.put(context, "type", loginBody.getType());
                        SPUtils.put(context, "authStatus", loginBody.getAuthStatus());
                        if (!TextUtils.isEmpty(loginBody.getIdType())) {
                            SPUtils.put(context, "idType", loginBody.getIdType());
                        }

                        if (!TextUtils.isEmpty(loginBody.getWid())) {
                            SPUtils.put(context, "wid", loginBody.getWid());
                        }
                        if (!TextUtils.isEmpty(loginBody.getBeginTime())) {
                            SPUtils.put(context, "beginTime", loginBody.getBeginTime());
                        }
                        if (!TextUtils.isEmpty(loginBody.getEndtime())) {
                            SPUtils.put(context, "endTime", loginBody.getEndtime());
                        }

                        // A null isAct or certAllStauts makes equals throw. That is caught below
                        // and reported as result 1 with the exception text, even though some
                        // fields have already been stored.
                        if (loginBody.getIsAct().equals("1")) {
                            SPUtils.put(context, "actType", loginBody.getActType());
                        }
                        if (!loginBody.getCertAllStauts().equals("0")) {
                            SPUtils.put(context, "certMessage", loginBody.getCertMessage());
                        }
                        SPUtils.put(context, "resume", true);
                        SPUtils.put(context, "isact", loginBody.getIsAct());
                        CFCAApplyHelper.start(context);
                        CFCAApplyHelper.setOnClickListener(null);
                        ZAApplyHelper.start(context);
                        ZAApplyHelper.setOnClickListener(null);

                        //获取多证书
                        requestMultipleCertifcateInfo(context, loginBody.getUserId(), new ReturnCallback() {
                            @Override
                            public void setReturnCallback(String certJson) {
                                SevenInfo sevenInfo = new Gson().fromJson(certJson, SevenInfo.class);
                                // Code 0 with non-null data is needed before the certificate list
                                // is read. Otherwise only the userId comparison runs.
                                if (sevenInfo.getCode() == 0 && sevenInfo.getData() != null) {
                                    if (sevenInfo.getData().getCertInfo() != null) {
                                        if (sevenInfo.getData().getCertInfo().size() > 0) {
                                            for (String certId : sevenInfo.getData().getCertInfo()) {
                                                //判断本地是否证书
                                                if (!TextUtils.isEmpty(CFCAApplyHelper.GetCert(certId))) {
                                                    isDelete = true;
                                                }
                                            }
                                        }
                                    }

                                }
                                if (!TextUtils.isEmpty(SPUtils.get(context, "userId", "").toString())) {
                                    if (SPUtils.get(context, "userId", "").toString().equals(loginBody.getUserId())) {
                                        SPUtils.put(context, "deleteKey", false);
                                        SPUtils.put(context, "userId", loginBody.getUserId());
                                        if (isDelete) {
                                            DownCertificateUtils.deleteCertificate(context);
                                        }
                                    } else {
                                        SPUtils.put(context, "deleteKey", true);
                                        SPUtils.put(context, "userId", loginBody.getUserId());
                                        SPUtils.put(context, "pin", "");
                                        if (isDelete) {
                                            DownCertificateUtils.deleteCertificate(context);
                                        }
                                    }
                                }

                            }
                        });
                        // Result 0 is sent right after the multi-certificate request is started,
                        // not after its callback.
                        returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(0, "登录成功"));
                    } else {
                        returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, "登录失败"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while parsing or storing ends as result 1 carrying the
                    // exception text.
                    returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("requestLogin.httpResult", "onNext.result=" + resultJson);
            }

            @Override
            public void onError(Throwable e) {
                // Network failures from onFailure arrive here on the main thread as result 1.
                returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, e.toString()));

            }

            @Override
            public void onComplete() {
            }
        };

        // The request is built on a new thread. onNext and onError run on the Android main thread,
        // so SPUtils writes, EventBus posts and the caller's callback all happen there.
        observable2.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Checks the stored unToken together with the device id and refreshes the stored user and
     * certificate state. The result goes to the given callback: code 0 on success, 2 when head
     * code is "0302", and 1 for anything else or on error.
     */
    public static void getRequestAppToken(Context context, ReturnCallback returnCallback) {

        Observable<String> observable2;
        observable2 = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                OkHttpClient okHttpClient = new OkHttpClient();
                RequestAppToken requestAppToken = new RequestAppToken();

                String type = "BIZ.VERIFICATIONTOKEN";

                requestAppToken.setHead(new RequestAppToken.HeadBean(type, PeltavioUtils.SYSID,
                        PeltavioUtils.UNIT, RSUtils.sdkVersion, new RequestAppToken.HeadBean.SafetyBean("", "")));
                requestAppToken.setBody(RequestUtils.setDataAppToken(PeltavioUtils.getUnToken(context),
                        PeltavioUtils.getDeviceId(context)));
                Gson gson = new Gson();
                final String json = gson.toJson(requestAppToken);
                LogUtils.getInstance().i("httpResult", json);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), json);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body).build();

                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult", ("getRequestAppToken.post.result=" + e.toString()));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                        }
                        String resultJson = response.body().string();
                        emitter.onNext(resultJson);
                        LogUtils.getInstance().i("httpResult", ("getRequestAppToken.post.result=" + resultJson));
                    }
                });
            }
        });

        Observer<String> observer;
        observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(final String resultJson) {
                try {
                    Gson gson2 = new Gson();
                    AppTokenInfo lgBen = gson2.fromJson(resultJson, AppTokenInfo.class);
                    // On "0000", the result's third field reports whether a certificate action
                    // applies ("true"/"false"). "0302" leads to UnTokenTOLogin and code 2.
                    if (lgBen.getHead().getCode().equals("0000")) {
                        AppTokenDataInfo loginBody = gson2.fromJson(lgBen.getBody(), AppTokenDataInfo.class);
                        SPUtils.put(context, "login", true);
                        SPUtils.put(context, "cid", loginBody.getCid());
                        SPUtils.put(context, "acceptStatus", loginBody.getAcceptStatus());
                        if (!TextUtils.isEmpty(loginBody.getAcceptMsg())) {
                            SPUtils.put(context, "acceptMsg", loginBody.getAcceptMsg());
                        }
                        if (!TextUtils.isEmpty(loginBody.getMsgAlert())) {
                            SPUtils.put(context, "msgAlert", loginBody.getMsgAlert());
                        }
                        SPUtils.put(context, "existCert", loginBody.getExistCert());
                        if (!TextUtils.isEmpty(loginBody.getCompanyName())) {
                            SPUtils.put(context, "companyName", loginBody.getCompanyName());
                        }
                        if (!TextUtils.isEmpty(loginBody.getAuthStatus())) {
                            SPUtils.put(context, "authStatus", loginBody.getAuthStatus());
                        }
                        if (!TextUtils.isEmpty(loginBody.getCeo())) {
                            SPUtils.put(context, "ceo", loginBody.getCeo());
                        }
                        if (!TextUtils.isEmpty(loginBody.getCeoIdno())) {
                            SPUtils.put(context, "ceoIdno", loginBody.getCeoIdno());
                        }
                        if (!TextUtils.isEmpty(loginBody.getCompanyCode())) {
                            SPUtils.put(context, "companyCode", loginBody.getCompanyCode());
                        }
                        if (!TextUtils.isEmpty(loginBody.getEmail())) {
                            SPUtils.put(context, "email", loginBody.getEmail());
                        }
                        if (!TextUtils.isEmpty(loginBody.getIdType())) {
                            SPUtils.put(context, "idType", loginBody.getIdType());
                        }
                        if (!TextUtils.isEmpty(loginBody.getIdCard())) {
                            SPUtils.put(context, "idcard", loginBody.getIdCard());
                        }
                        if (!TextUtils.isEmpty(loginBody.getName())) {
                            SPUtils.put(context, "UserName", loginBody.getName());
                        }

                        isDelete = false;

                        // When a userId is already stored, the deleteKey event is posted and the
                        // local certificate is deleted in both branches. Only a changed userId
                        // also sets deleteKey true and clears the pin.
                        if (!TextUtils.isEmpty(SPUtils.get(context, "userId", "").toString())) {
                            if (SPUtils.get(context, "userId", "").toString().equals(loginBody.getUserId())) {
                                SPUtils.put(context, "deleteKey", false);
                                SPUtils.put(context, "userId", loginBody.getUserId());
                                EventBus.getDefault().post(new MessageEvent("deleteKey"), "deleteKey");
                                DownCertificateUtils.deleteCertificate(context);
                            } else {
                                SPUtils.put(context, "deleteKey", true);
                                SPUtils.put(context, "userId", loginBody.getUserId());
                                SPUtils.put(context, "pin", "");
                                EventBus.getDefault().post(new MessageEvent("deleteKey"), "deleteKey");
                                DownCertificateUtils.deleteCertificate(context);
                            }
                        } else {
                            SPUtils.put(context, "userId", loginBody.getUserId());
                        }


                        if (!TextUtils.isEmpty(loginBody.getType())) {
                            SPUtils.put(context, "type", loginBody.getType());
                        }
                        if (!TextUtils.isEmpty(loginBody.getManageName())) {
                            SPUtils.put(context, "manageName", loginBody.getManageName());
                        }
                        if (!TextUtils.isEmpty(loginBody.getCertAllStauts())) {
                            SPUtils.put(context, "certAllStauts", loginBody.getCertAllStauts());
                        }
                        if (!TextUtils.isEmpty(loginBody.getReview())) {
                            SPUtils.put(context, "review", loginBody.getReview());
                        }

                        // Posted after acceptStatus and acceptMsg have been stored, so subscribers
                        // read the new values.
                        EventBus.getDefault().post(new MessageEvent("acceptStatus"), "acceptStatus");

                        if (!TextUtils.isEmpty(loginBody.getIsBlock())) {
                            SPUtils.put(context, "isBlock", loginBody.getIsBlock());
                            // The isBlock event is posted only when a non-empty value was stored.
                            EventBus.getDefault().post(new MessageEvent("isBlock"), "isBlock");
                        }

                        SPUtils.put(context, "isFirst", loginBody.getIsFirst());

                        // Reset on every success so that an earlier whitelist state does not
                        // persist. It becomes true only when isFirst is "2".
                        SPUtils.put(context, "whiteListState", false);
                        if (!TextUtils.isEmpty(loginBody.getIsFirst()) && loginBody.getIsFirst().equals("2")) {
                            SPUtils.put(context, "whiteListState", true);
                        }

                        SPUtils.put(context, "isAudit", loginBody.getAudit());
                        SPUtils.put(context, "isact", loginBody.getIsAct());

                        // A null isAct throws here, which is reported as result 1 after the
                        // earlier writes have already been made.
                        if (loginBody.getIsAct().equals("1")) {

                            if (!TextUtils.isEmpty(loginBody.getWid())) {
                                SPUtils.put(context, "wid", loginBody.getWid());
                            }

                            if (!TextUtils.isEmpty(loginBody.getActType())) {
                                SPUtils.put(context, "actType", loginBody.getActType());
                            }

                            // Reset first. It ends true only when isAct is "1" and modify is "1",
                            // in which case the certificate has just been deleted.
                            DownCertificateUtils.isDownCert = false;
                            SPUtils.put(context, "modify", loginBody.getModify());
                            if (!TextUtils.isEmpty(loginBody.getModify()) && loginBody.getModify().equals("1")) {
                                SPUtils.put(context, "deleteKey", true);
                                DownCertificateUtils.deleteCertificate(context);
                                EventBus.getDefault().post(new MessageEvent("deleteKey"), "deleteKey");
                                DownCertificateUtils.isDownCert = true;
                            }
                            // With isAct "1" the third field is always "true", whatever modify is.
                            returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(0, lgBen.getHead().getMessage(),"true"));
                        } else {
                            DownCertificateUtils.isDownCert = false;
                            SPUtils.put(context, "modify", loginBody.getModify());
                            // With isAct other than "1", the third field is "true" only when
                            // modify is "1". That case also sets deleteKey, deletes the
                            // certificate and posts the deleteKey event, but leaves isDownCert
                            // false.
                            if (!TextUtils.isEmpty(loginBody.getModify()) && loginBody.getModify().equals("1")) {
                                SPUtils.put(context, "deleteKey", true);
                                DownCertificateUtils.deleteCertificate(context);
                                EventBus.getDefault().post(new MessageEvent("deleteKey"), "deleteKey");
                                returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(0, lgBen.getHead().getMessage(),"true"));
                            }else {
                                returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(0, lgBen.getHead().getMessage(),"false"));
                            }
                        }

                    } else if (lgBen.getHead().getCode().equals("0302")) {
                        // Head code "0302" sends the user back to login before code 2 is returned.
                        DownCertificateUtils.UnTokenTOLogin(context);
                        returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(2, lgBen.getHead().getMessage()));
                    } else {
                        returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, lgBen.getHead().getMessage()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "getRequestAppToken.onNext.result=" + resultJson);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, e.toString()));

            }

            @Override
            public void onComplete() {
            }
        };

        observable2.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
