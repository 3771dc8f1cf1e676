/*
 * Wraps each backend operation in a one-shot RxJava Observable. On a new thread it builds a
 * head/body request bean, serializes it with Gson and enqueues a JSON POST to LoginService.Url
 * plus Person_url; the OkHttp callback then emits the raw reply or the IOException. Observers run
 * on the Android main thread. They map head code "0000" to status 0, "0302" to
 * DownCertificateUtils.UnTokenTOLogin plus status 2, and other codes to 1. They report JSON from
 * the returnResultJSON overloads to a per-call ReturnCallback or, through returnResults, to the
 * static one. Many handlers also write user and certificate state to SPUtils keys that later calls
 * in this class read back.
 */
package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.text.TextUtils;
import com.peltavio.ruizhengtong.Info.AddAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.AppSignatureListDataInfo;
import com.peltavio.ruizhengtong.Info.AppSignatureListInfo;
import com.peltavio.ruizhengtong.Info.AppTokenDataInfo;
import com.peltavio.ruizhengtong.Info.AppTokenInfo;
import com.peltavio.ruizhengtong.Info.ApplyRequestInfo;
import com.peltavio.ruizhengtong.Info.AteinnerTokenInfo;
import com.peltavio.ruizhengtong.Info.AuthorizationActivationInfo;
import com.peltavio.ruizhengtong.Info.AuthorizedInfo;
import com.peltavio.ruizhengtong.Info.BiddingDocumentsInfo;
import com.peltavio.ruizhengtong.Info.BiddingFileEncryptionInfo;
import com.peltavio.ruizhengtong.Info.BusinessCardDataBean;
import com.peltavio.ruizhengtong.Info.BusinessCardInfo;
import com.peltavio.ruizhengtong.Info.DeleteAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.DeleteCertificateInfo;
import com.peltavio.ruizhengtong.Info.DeleteInfo;
import com.peltavio.ruizhengtong.Info.DetachedVerify;
import com.peltavio.ruizhengtong.Info.DetailsListInfo;
import com.peltavio.ruizhengtong.Info.DownCertFailurelRecordInfo;
import com.peltavio.ruizhengtong.Info.EffectiveTimeDataInfo;
import com.peltavio.ruizhengtong.Info.EffectiveTimeInfo;
import com.peltavio.ruizhengtong.Info.FiveInfo;
import com.peltavio.ruizhengtong.Info.FourInfo;
import com.peltavio.ruizhengtong.Info.IsExistCertBean;
import com.peltavio.ruizhengtong.Info.IsNeedInfo;
import com.peltavio.ruizhengtong.Info.KeySNInfo;
import com.peltavio.ruizhengtong.Info.LoginInfo;
import com.peltavio.ruizhengtong.Info.LoginTokenInfo;
import com.peltavio.ruizhengtong.Info.Loginbean;
import com.peltavio.ruizhengtong.Info.MobilePhoneSignBean;
import com.peltavio.ruizhengtong.Info.MobilePhoneSignDataInfo;
import com.peltavio.ruizhengtong.Info.MobilePhoneSignInfo;
import com.peltavio.ruizhengtong.Info.ModificationAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.NeedDownloadCertificate;
import com.peltavio.ruizhengtong.Info.OneInfo;
import com.peltavio.ruizhengtong.Info.PkiInfo;
import com.peltavio.ruizhengtong.Info.ProjectSealInfo;
import com.peltavio.ruizhengtong.Info.RecordInfo;
import com.peltavio.ruizhengtong.Info.RequestAddAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.RequestAppSignatureListInfo;
import com.peltavio.ruizhengtong.Info.RequestAppToken;
import com.peltavio.ruizhengtong.Info.RequestApplyBean;
import com.peltavio.ruizhengtong.Info.RequestAteinnerSignInfo;
import com.peltavio.ruizhengtong.Info.RequestAteinnerTokenInfo;
import com.peltavio.ruizhengtong.Info.RequestAuthorizationActivationInfo;
import com.peltavio.ruizhengtong.Info.RequestAuthorizedInfo;
import com.peltavio.ruizhengtong.Info.RequestBiddingDocumentsInfo;
import com.peltavio.ruizhengtong.Info.RequestBiddingFileEncryptionInfo;
import com.peltavio.ruizhengtong.Info.RequestBusinCardBean;
import com.peltavio.ruizhengtong.Info.RequestDeleteAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.RequestDeleteCertificateInfo;
import com.peltavio.ruizhengtong.Info.RequestDeleteInfo;
import com.peltavio.ruizhengtong.Info.RequestDetailsListInfo;
import com.peltavio.ruizhengtong.Info.RequestDownCertFailurelRecordInfo;
import com.peltavio.ruizhengtong.Info.RequestEffectiveTimeInfo;
import com.peltavio.ruizhengtong.Info.RequestKeySNInfo;
import com.peltavio.ruizhengtong.Info.RequestModificationAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.RequestPkiInfo;
import com.peltavio.ruizhengtong.Info.RequestProjectSealInfo;
import com.peltavio.ruizhengtong.Info.RequestRecordInfo;
import com.peltavio.ruizhengtong.Info.RequestSealListBean;
import com.peltavio.ruizhengtong.Info.RequestSetMealInfo;
import com.peltavio.ruizhengtong.Info.RequestUSSCodeInfo;
import com.peltavio.ruizhengtong.Info.RequestWithdrawalChapterInfo;
import com.peltavio.ruizhengtong.Info.ReturnResultsInfo;
import com.peltavio.ruizhengtong.Info.SealListInfo;
import com.peltavio.ruizhengtong.Info.SealSuccessInfo;
import com.peltavio.ruizhengtong.Info.SetMealInfo;
import com.peltavio.ruizhengtong.Info.SevenInfo;
import com.peltavio.ruizhengtong.Info.SigTokenInfo;
import com.peltavio.ruizhengtong.Info.SignatureListDataInfo;
import com.peltavio.ruizhengtong.Info.SixInfo;
import com.peltavio.ruizhengtong.Info.ThreeInfo;
import com.peltavio.ruizhengtong.Info.TwoInfo;
import com.peltavio.ruizhengtong.Info.USSCodeInfo;
import com.peltavio.ruizhengtong.Info.WithdrawalChapterInfo;
import com.peltavio.ruizhengtong.R;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.simple.eventbus.EventBus;

/**
 * Every public method is static and returns before its network exchange finishes; results arrive
 * later on the main thread. Each method creates its own OkHttpClient, so calls share no connection
 * pool or dispatcher. Only the two signature-list methods set timeouts explicitly; the rest rely
 * on OkHttp defaults. No observer keeps the Disposable it receives, so a started request runs to
 * its end even if the screen that started it is gone.
 */
public class NetworkRequestUtil {

    /**
     * Shared callback that both returnResults overloads report to. Requests that report this way
     * must find it set before their reply arrives, or the report throws a NullPointerException on
     * the main thread. These are the seven-argument requestEffectiveTime, both requestRecord
     * overloads, requstAuthorizationActivation and the certificate deletions. Methods that take a
     * ReturnCallback parameter report to that parameter instead and do not read this field; in
     * requestLogin and getRequestAppToken the parameter even has the same name and shadows it.
     */
    public static ReturnCallback returnCallback;
    /**
     * Static flag shared by the login flow. requestLogin and getRequestAppToken set it to false.
     * Only the certificate-list callback inside requestLogin sets it to true, when a certificate
     * id listed by the server resolves to a certificate on the device. It is read in that same
     * callback to decide whether DownCertificateUtils.deleteCertificate runs.
     */
    private static boolean isDelete;

    /**
     * Replaces any earlier callback. The most recent caller therefore receives every later
     * returnResults report, including the result of a request that someone else started before the
     * swap.
     */
    public static void setReturnCallback(ReturnCallback rc) {
        returnCallback = rc;
    }

    /**
     * Both returnResults overloads call this at report time rather than capturing the callback
     * when a request starts. A callback installed while a request is in flight receives that
     * request's outcome.
     */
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
        // subscribe only builds the request and enqueues it, then returns. The emitter is fed
        // later from OkHttp's callback thread. The scheduler chosen at the bottom of the method
        // therefore governs only the request building, not the network wait.
        observable2 = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // Each call creates its own client with OkHttp defaults. Nothing configured here
                // carries over to the follow-up certificate-list request, which makes its own
                // client.
                OkHttpClient okHttpClient = new OkHttpClient();
                Loginbean loginbean = new Loginbean();

                String type = "BIZ.CLOGIN";

                // The head holds the operation type, the SYSID and UNIT constants, the SDK version
                // and a SafetyBean. The SafetyBean gets two empty strings in the plain requests.
                // The encrypted-input overloads further down fill it from their encrypt and
                // Request arguments instead.
                loginbean.setHead(new Loginbean.HeadBean(type, PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new Loginbean.HeadBean.SafetyBean("", "")));
                loginbean.setBody(RequestUtils.setLoginData(loginName, mobile, password, sim));
                Gson gson = new Gson();
                // Unlike every other request in this class, this outgoing JSON is not written to
                // the log before sending, because it is built from the password argument. Only the
                // reply and the outcome are logged.
                final String json = gson.toJson(loginbean);

                // Java resolves the UTF8 alias to UTF-8, so the JSON is sent as UTF-8 bytes with
                // that content type. Every method here creates its body the same way.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), json);
                // All requests in this class post to this one URL. They differ only in the head
                // type string, here BIZ.CLOGIN, and in the body content, so changing the endpoint
                // affects every operation at once.
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body).build();

                // enqueue returns at once. onFailure and onResponse run later on an OkHttp
                // dispatcher thread, which is neither the newThread scheduler nor the main thread.
                // That is why the emitter and observeOn carry the result back to the UI side.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Connection errors and timeouts arrive here as an IOException.
                        // emitter.onError turns them into the observer's onError, which reports
                        // status 1 with the exception text as the message.
                        emitter.onError(e);
                        LogUtils.getInstance().i("requestLogin.httpResult", "post.result=" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                        }
                        // The body is read whatever the HTTP status, so a non-2xx reply is passed
                        // on like a normal one. If that reply is not the expected JSON, Gson
                        // throws in onNext and the catch there reports status 1 with the parse
                        // error text.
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

            // Runs on the main thread. On "0000" it stores the profile, starts the apply helpers,
            // and launches a separate certificate-list request. It then reports login success at
            // once, without waiting for that second request or for any certificate deletion it may
            // trigger.
            @Override
            public void onNext(final String resultJson) {
                try {
                    Gson gson2 = new Gson();
                    // Gson returns null for an empty reply and leaves head null when the JSON has
                    // no head object. Both cases throw a NullPointerException on the next line,
                    // which the catch below reports as status 1 with the exception text.
                    LoginInfo lgBen = gson2.fromJson(resultJson, LoginInfo.class);
                    if (lgBen.getHead().getCode().equals("0000")) {
                        // The body field of the outer reply is parsed a second time, into
                        // LoginTokenInfo. A missing or empty body gives null, and the first getter
                        // call then throws into the catch.
                        LoginTokenInfo loginBody = gson2.fromJson(lgBen.getBody(), LoginTokenInfo.class);

                        // Only UserName, idcard, idType, wid, beginTime and endTime are skipped
                        // when empty. companyName, ceo, email, manageName, ceoIdno, companyCode,
                        // cid, acceptStatus, mobilePhone, unToken, type and authStatus are written
                        // whatever the reply holds, so an omitted field replaces the previously
                        // stored value.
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

                        // Cleared before this login's certificate check. The certificate-list
                        // callback below is the only place that sets it to true.
                        isDelete = false;
                        // A stored userId marks an earlier session. If the same user logs in
                        // again, deleteKey stays false. If a different user logs in, deleteKey
                        // becomes true and the stored pin is cleared. On a first login with no
                        // stored userId, the new id is simply recorded. In every branch the stored
                        // userId ends up equal to loginBody's userId.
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
                        // The session token from the reply is stored here unconditionally.
                        // getRequestAppToken later sends getUnToken(context) for refresh, so a
                        // login reply without a token leaves that refresh with whatever getUnToken
                        // then yields.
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

                        // getIsAct and getCertAllStauts are compared without null checks. A reply
                        // lacking either field throws here, after the earlier fields have already
                        // been written to SPUtils. The catch then reports status 1 although part
                        // of the profile is already stored.
                        if (loginBody.getIsAct().equals("1")) {
                            SPUtils.put(context, "actType", loginBody.getActType());
                        }
                        // certMessage is stored only when certAllStauts is not "0". Otherwise the
                        // previously stored certMessage is left in place and not cleared.
                        if (!loginBody.getCertAllStauts().equals("0")) {
                            SPUtils.put(context, "certMessage", loginBody.getCertMessage());
                        }
                        SPUtils.put(context, "resume", true);
                        SPUtils.put(context, "isact", loginBody.getIsAct());
                        // Both apply helpers are started with this context and their click
                        // listeners reset to null before the certificate list is fetched. The list
                        // callback below then calls the first helper's GetCert for each id, so
                        // this start has to come first.
                        CFCAApplyHelper.start(context);
                        CFCAApplyHelper.setOnClickListener(null);
                        ZAApplyHelper.start(context);
                        ZAApplyHelper.setOnClickListener(null);

                        //获取多证书
                        requestMultipleCertifcateInfo(context, loginBody.getUserId(), new ReturnCallback() {
                            @Override
                            public void setReturnCallback(String certJson) {
                                // certJson comes from requestMultipleCertifcateInfo through
                                // returnResultJSON. A fetched list arrives as code 0 with data. A
                                // failure arrives as code 1 or 2 with no data field, which parses
                                // to a null data, so the checks below skip the scan and isDelete
                                // keeps its current value.
                                SevenInfo sevenInfo = new Gson().fromJson(certJson, SevenInfo.class);
                                if (sevenInfo.getCode() == 0 && sevenInfo.getData() != null) {
                                    if (sevenInfo.getData().getCertInfo() != null) {
                                        if (sevenInfo.getData().getCertInfo().size() > 0) {
                                            // A non-empty GetCert result is taken to mean the
                                            // certificate id exists on the device, and one match
                                            // is enough. Example: the server lists [A, B] and only
                                            // B is found locally, so isDelete becomes true and
                                            // local certificates are deleted below.
                                            for (String certId : sevenInfo.getData().getCertInfo()) {
                                                //判断本地是否证书
                                                if (!TextUtils.isEmpty(CFCAApplyHelper.GetCert(certId))) {
                                                    isDelete = true;
                                                }
                                            }
                                        }
                                    }

                                }
                                // The block above has already stored loginBody's userId in every
                                // branch, so this comparison runs against the new value. In either
                                // branch, DownCertificateUtils.deleteCertificate runs only if the
                                // scan above set isDelete.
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
                        // Sent before the certificate-list reply arrives. A caller that sees code
                        // 0 cannot assume the certificate check or the deletion has finished;
                        // those complete later on the main thread.
                        returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(0, "登录成功"));
                    } else {
                        // Every head code other than "0000" gets this fixed failure message,
                        // including "0302". The server's own message is not passed on, and no
                        // re-login call is made in this method.
                        returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, "登录失败"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Catches parse failures and missing-field errors from the success branch.
                    // SPUtils writes made before the throw stay in place, and the exception text
                    // becomes the message.
                    returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("requestLogin.httpResult", "onNext.result=" + resultJson);
            }

            @Override
            public void onError(Throwable e) {
                // Reached only through emitter.onError from OkHttp's onFailure. A reply that
                // arrived but failed to parse is handled by the catch in onNext instead.
                returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, e.toString()));

            }

            @Override
            public void onComplete() {
            }
        };

        // subscribeOn moves only the building and enqueueing of the request to a new thread.
        // observeOn makes onNext and onError run on the main thread, so the SPUtils writes,
        // EventBus posts and callback calls above all happen there.
        observable2.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Refreshes the session with the stored token and device id under head type
     * BIZ.VERIFICATIONTOKEN, and stores profile and certificate-status fields from the reply. On
     * "0000" it reports status 0 with data "true" when isAct or modify is "1", and "false"
     * otherwise. "0302" leads to UnTokenTOLogin and status 2; other codes and failures lead to
     * status 1.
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
                // The body holds no user input, only getUnToken and getDeviceId for this context.
                // The request therefore depends entirely on state that an earlier login stored.
                requestAppToken.setBody(RequestUtils.setDataAppToken(PeltavioUtils.getUnToken(context),
                        PeltavioUtils.getDeviceId(context)));
                Gson gson = new Gson();
                final String json = gson.toJson(requestAppToken);
                LogUtils.getInstance().i("httpResult", json);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), json);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body).build();

                // Same delivery as the login request. The reply text or the IOException is pushed
                // into the emitter from OkHttp's thread, and onComplete is not called.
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
                    // Unlike requestLogin, most fields are written only when the reply value is
                    // non-empty, so values from an earlier login survive an omission. login, cid,
                    // acceptStatus, existCert, isFirst, whiteListState, isAudit, isact and modify
                    // are written unconditionally.
                    if (lgBen.getHead().getCode().equals("0000")) {
                        AppTokenDataInfo loginBody = gson2.fromJson(lgBen.getBody(), AppTokenDataInfo.class);
                        SPUtils.put(context, "login", true);
                        SPUtils.put(context, "cid", loginBody.getCid());
                        SPUtils.put(context, "acceptStatus", loginBody.getAcceptStatus());
                        // acceptMsg and msgAlert are never cleared here. An empty value in this
                        // reply leaves the text from an earlier refresh in SPUtils for whoever
                        // reads it.
                        if (!TextUtils.isEmpty(loginBody.getAcceptMsg())) {
                            SPUtils.put(context, "acceptMsg", loginBody.getAcceptMsg());
                        }
                        if (!TextUtils.isEmpty(loginBody.getMsgAlert())) {
                            SPUtils.put(context, "msgAlert", loginBody.getMsgAlert());
                        }
                        // existCert is written as received, with no emptiness check, so a reply
                        // without it replaces the stored value.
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

                        // Reset at the start of each successful refresh. Nothing in this method
                        // sets it to true; only the certificate-list callback in requestLogin
                        // does.
                        isDelete = false;

                        // Unlike requestLogin, a stored userId here leads to the deleteKey event
                        // and DownCertificateUtils.deleteCertificate, whether the reply's user is
                        // the same one or a different one. The two branches differ only in the
                        // deleteKey flag and in clearing pin. With no stored userId, the id is
                        // just recorded and nothing is deleted.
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

                        // Posted on every successful refresh after acceptStatus has been stored
                        // above. Subscribers tagged acceptStatus that read SPUtils therefore see
                        // the new value.
                        EventBus.getDefault().post(new MessageEvent("acceptStatus"), "acceptStatus");

                        // isBlock is stored and announced only when the reply carries a non-empty
                        // value. A reply without it leaves the earlier stored isBlock in place and
                        // posts no isBlock event.
                        if (!TextUtils.isEmpty(loginBody.getIsBlock())) {
                            SPUtils.put(context, "isBlock", loginBody.getIsBlock());
                            EventBus.getDefault().post(new MessageEvent("isBlock"), "isBlock");
                        }

                        SPUtils.put(context, "isFirst", loginBody.getIsFirst());

                        // Reset to false before the check, so each refresh recomputes the flag.
                        // Example: isFirst "2" stores true; isFirst "1", empty or missing stores
                        // false.
                        SPUtils.put(context, "whiteListState", false);
                        if (!TextUtils.isEmpty(loginBody.getIsFirst()) && loginBody.getIsFirst().equals("2")) {
                            SPUtils.put(context, "whiteListState", true);
                        }

                        // Written whatever the reply holds, so a reply without audit replaces the
                        // earlier isAudit value.
                        SPUtils.put(context, "isAudit", loginBody.getAudit());
                        SPUtils.put(context, "isact", loginBody.getIsAct());

                        // getIsAct has no null check. A reply without isAct throws here after all
                        // the fields above are stored, and the catch reports status 1 with the
                        // exception text.
                        if (loginBody.getIsAct().equals("1")) {

                            if (!TextUtils.isEmpty(loginBody.getWid())) {
                                SPUtils.put(context, "wid", loginBody.getWid());
                            }

                            if (!TextUtils.isEmpty(loginBody.getActType())) {
                                SPUtils.put(context, "actType", loginBody.getActType());
                            }

                            // isDownCert is cleared in both branches. It is set to true only when
                            // isAct is "1" and modify is "1"; the else branch never sets it to
                            // true, even when modify is "1".
                            DownCertificateUtils.isDownCert = false;
                            SPUtils.put(context, "modify", loginBody.getModify());
                            // modify "1" sets deleteKey to true without comparing users, deletes
                            // local certificates, and posts the deleteKey event. This is in
                            // addition to any deletion already done by the userId block above.
                            if (!TextUtils.isEmpty(loginBody.getModify()) && loginBody.getModify().equals("1")) {
                                SPUtils.put(context, "deleteKey", true);
                                DownCertificateUtils.deleteCertificate(context);
                                EventBus.getDefault().post(new MessageEvent("deleteKey"), "deleteKey");
                                DownCertificateUtils.isDownCert = true;
                            }
                            // When isAct is "1", the data is "true" whatever modify holds, so the
                            // caller cannot tell from the data alone whether certificates were
                            // just deleted.
                            returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(0, lgBen.getHead().getMessage(),"true"));
                        } else {
                            DownCertificateUtils.isDownCert = false;
                            SPUtils.put(context, "modify", loginBody.getModify());
                            // When isAct is not "1", only modify "1" produces data "true", after
                            // the same deletion and event as the other branch. Example: isAct "0"
                            // with modify "0" reports data "false" and deletes nothing here.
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
                        // UnTokenTOLogin runs before the callback is told, so the caller gets
                        // status 2 only after that call has returned.
                        DownCertificateUtils.UnTokenTOLogin(context);
                        returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(2, lgBen.getHead().getMessage()));
                    } else {
                        returnCallback.setReturnCallback(NetworkRequestUtil.returnResultJSON(1, lgBen.getHead().getMessage()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse and missing-field failures end here as status 1 with the exception
                    // text. SPUtils writes, EventBus posts and deletions already done are not
                    // undone.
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

        // Same threading as login: the request is built on a new thread and the reply is handled
        // on the main thread. No Disposable is kept.
        observable2.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Sends id_number with the stored token and device id under head type BIZ.ISALLDOWNLOADCER.
     * The reply body's isDownCert picks between status 0 and status 4. "0302" leads to
     * UnTokenTOLogin and status 2, and other codes or failures lead to status 1.
     */
    public static void requestApply(final Context context,String id_number, final ReturnCallback callback){//是否申请证书

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient=new OkHttpClient();
                RequestApplyBean info=new RequestApplyBean();
                RequestApplyBean.HeadBean head=new RequestApplyBean.HeadBean("BIZ.ISALLDOWNLOADCER",PeltavioUtils.SYSID,PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,new RequestApplyBean.HeadBean.SafetyBean("",""));
                info.setHead(head);
                // setDataApply is also used by requestMultipleCertifcateInfo, which passes a user
                // id in the third position instead of an id number.
                String body=RequestUtils.setDataApply(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),id_number);
                info.setBody(body);
                String json=new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult",json);
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), json);
                Request request=new Request.Builder().url(LoginService.Url+LoginService.Person_url).post(formBody).build();
                Call call= okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult","requestApply.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.isSuccessful()){
                        }
                        String result=response.body().string();
                        // onComplete is never emitted, so each subscription delivers at most
                        // one reply or one error.
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult","requestApply.post.result="+result);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        try {
                        Gson gson=new Gson();
                        // getHead() and getCode() are used without null checks; a reply without a
                        // head with a code is reported as code 1 by the catch below.
                        AppTokenInfo infos= gson.fromJson(json, AppTokenInfo.class);
                       if(infos.getHead().getCode().equals("0000")){
                           // getIsDownCert has no null check. A body without that field throws
                           // into the catch below and is reported as status 1 rather than status
                           // 4.
                           ApplyRequestInfo applyInfo=gson.fromJson(infos.getBody(),ApplyRequestInfo.class);
                           if(applyInfo.getIsDownCert().equals("1")){
                               // Only the exact string "1" counts as status 0. Example: "0", an
                               // empty string or "true" all lead to status 4 with the fixed
                               // message.
                               callback.setReturnCallback(returnResultJSON(0,infos.getHead().getMessage()));
                           }else{
                               // Status 4 occurs nowhere else in this class, so callers of this
                               // method must handle it in addition to 0, 1 and 2.
                               callback.setReturnCallback(returnResultJSON(4,"尚无证书或证书已过期"));
                           }

                       }else  if(infos.getHead().getCode().equals("0302")){//重新登录
                           DownCertificateUtils.UnTokenTOLogin(context);
                           callback.setReturnCallback(returnResultJSON(2,infos.getHead().getMessage()));
                       }else{
                           callback.setReturnCallback(returnResultJSON(1,infos.getHead().getMessage()));
                       }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.setReturnCallback(returnResultJSON(1, e.toString()));
                        }
                        LogUtils.getInstance().i("httpResult","requestApply.onNext.result="+json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.setReturnCallback(returnResultJSON(1, e.toString()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the personal and corporate certificate flags and serial lists under head type
     * BIZ.APPLYMOBILECERT2. On "0000" it passes the password and the parsed body to
     * DownCertificateUtils.downMultipleCertifcate. It takes no callback: failures and re-login go
     * to the static callback through returnResults. The two-argument overload further down
     * computes the arguments and calls this one.
     */
    public static void requestEffectiveTime(final Context context, final String userId, final String personalCA,
                                            final String personalCASN, final String corporateCA, final String corporateCASN, final String password){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient=new OkHttpClient();
                RequestEffectiveTimeInfo info=new RequestEffectiveTimeInfo();
                RequestEffectiveTimeInfo.HeadBean head=new RequestEffectiveTimeInfo.HeadBean("BIZ.APPLYMOBILECERT2", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,new RequestEffectiveTimeInfo.HeadBean.SafetyBean("",""));
                info.setHead(head);
                // personalCA and corporateCA arrive as "0" or "1" and the serial numbers
                // comma-joined. corporateCASN is null when no corporate certificate was flagged.
                // All are passed to setDataEffectiveTime unchanged.
                String body=RequestUtils.setDataEffectiveTime(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),
                        userId,personalCA,personalCASN,corporateCA,corporateCASN);
                info.setBody(body);
                String json=new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult",json);
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), json);
                Request request=new Request.Builder().url(LoginService.Url+LoginService.Person_url).post(formBody).build();
                Call call= okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);

                        LogUtils.getInstance().i("httpResult","requestEffectiveTime.requestRecord.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.isSuccessful()){
                        }
                        String result=response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult","requestEffectiveTime.requestRecord.post.result="+result);

                    }
                });

            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        try {
                        Gson gson=new Gson();
                        EffectiveTimeInfo info= gson.fromJson(json, EffectiveTimeInfo.class);
                        if(info.getHead().getCode().equals("0000")){
                            EffectiveTimeDataInfo bodyInfo=gson.fromJson(info.getBody(),EffectiveTimeDataInfo.class);
                            // Nothing is reported from this method on success. Whatever the caller
                            // learns about the download comes from downMultipleCertifcate or from
                            // later calls.
                            DownCertificateUtils.downMultipleCertifcate(context,password,bodyInfo);
                        }else  if(info.getHead().getCode().equals("0302")){//重新登录
                            DownCertificateUtils.UnTokenTOLogin(context);
                                // The static callback receives status 2 after UnTokenTOLogin. The
                                // cached certificate markers are left as they are in this branch.
                                returnResults(2,info.getHead().getMessage());
                        } else{
                            // On a failure code, every cached certificate marker is cleared: the
                            // UserNames list, the unprefixed and prefixed personal keys, the
                            // corporate keys, and one personal set per caMarks entry. The report
                            // to the static callback follows the clearing.
                            SPUtils.put(context, "UserNames", "");
                            SPUtils.put(context, "personalCA", false);
                            SPUtils.put(context, "personalCASN", "");
                            SPUtils.put(context, "personalCAname", "");
                            SPUtils.put(context, "GDCApersonalCA", false);
                            SPUtils.put(context, "GDCApersonalCASN", "");
                            SPUtils.put(context, "GDCApersonalCAname", "");
                            SPUtils.put(context, "corporateCA", false);
                            SPUtils.put(context, "corporateCASN", "");
                            SPUtils.put(context, "corporateCAname", "");
                            // caMarks is the comma-joined certificate list that
                            // requestMultipleCertifcateInfo stores. Each entry prefixes the
                            // personalCA, personalCASN and personalCAname keys. Example: "A,B"
                            // clears ApersonalCA, ApersonalCASN, ApersonalCAname and the same
                            // three for B. A value without a comma, such as "A", takes the
                            // single-entry branch.
                            String caOrgStr=SPUtils.get(context, "caMarks", "").toString();//缓存其他多证书
                            if(!TextUtils.isEmpty(caOrgStr)){
                                if(caOrgStr.contains(",")){
                                    String[] caOrgs = caOrgStr.split(",");
                                    for(String caOrg:caOrgs){
                                        SPUtils.put(context, caOrg+"personalCA", false);
                                        SPUtils.put(context, caOrg+"personalCASN", "");
                                        SPUtils.put(context, caOrg+"personalCAname", "");
                                    }
                                }else{
                                    String caOrg=caOrgStr;
                                    SPUtils.put(context, caOrg+"personalCA", false);
                                    SPUtils.put(context, caOrg+"personalCASN", "");
                                    SPUtils.put(context, caOrg+"personalCAname", "");
                                }
                            }
                            returnResults(1,info.getHead().getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Parse errors, including a missing head, report status 1 but skip the
                            // clearing above, so the cached markers survive.
                            returnResults(1, e.toString());
                        }
                        LogUtils.getInstance().i("httpResult","requestEffectiveTime.onNext.result="+"=="+json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures also skip the clearing and only report status 1 with
                        // the exception text to the static callback.
                        returnResults(1, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * 同步证书记录
     * */
    public static void requestRecord(final Context context, final String userId, final String ser_number, final String certificateType,
                                     final String keySn, final String username, final String start_time, final String end_time,
                                     final String status, final String accecptCode, final String images, final String type,
                                     final String caOrg,
                                     final HandleCertificateUtils.ReturnRcordCallback returnRcordCallback){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient=new OkHttpClient();
                RequestRecordInfo info=new RequestRecordInfo();
                // Both requestRecord overloads use head type BIZ.SYNCERTTORZT and reply parsing
                // into RecordInfo. They differ in the body builder overload and in how they handle
                // failures.
                RequestRecordInfo.HeadBean head=new RequestRecordInfo.HeadBean("BIZ.SYNCERTTORZT", PeltavioUtils.SYSID,PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,new RequestRecordInfo.HeadBean.SafetyBean("",""));
                info.setHead(head);
                // This setDataRcord overload takes the full record: serial number, type, key
                // serial, user name, validity times, status, accept code, images, type and caOrg.
                // The other overload takes caOrg, expand, orderId and the base64 certificate
                // instead.
                String body=RequestUtils.setDataRcord(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),userId,
                        ser_number,certificateType,keySn,username,start_time,end_time,status,accecptCode,images,type,caOrg);
                info.setBody(body);
                String json=new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult",json);
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), json);
                Request request=new Request.Builder().url(LoginService.Url+LoginService.Person_url).post(formBody).build();
                Call call= okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);

                        LogUtils.getInstance().i("httpResult","requestRecord.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.isSuccessful()){
                        }
                        String result=response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult","requestRecord.post.result="+result);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        try {
                        Gson gson=new Gson();
                        RecordInfo info= gson.fromJson(json, RecordInfo.class);
                        // The caller's certificateType is copied into the parsed reply before the
                        // code check, whatever the reply held, so setRcord receives that type. An
                        // empty reply makes info null and this line throws into the catch.
                        info.setCertificateType(certificateType);
                        if(info.getHead().getCode().equals("0000")){
                            // Success goes only to returnRcordCallback, while "0302", other codes
                            // and failures go to the static callback. A caller needs both set. A
                            // null returnRcordCallback makes this call throw, and the catch
                            // reports status 1 to the static callback.
                            returnRcordCallback.setRcord(info);
                        }else  if(info.getHead().getCode().equals("0302")){//重新登录
                            DownCertificateUtils.UnTokenTOLogin(context);
                            returnResults(2,info.getHead().getMessage());
                        }else{
                            // No cached certificate state is cleared on failure in this overload,
                            // unlike the overload below.
                            returnResults(1,info.getHead().getMessage());
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            returnResults(1, e.toString());
                        }
                        LogUtils.getInstance().i("httpResult","requestRecord.onNext.result="+json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnResults(1, e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void requestRecord(final Context context, final String userId, final String certificateType, final String keySn, final String type,
                                     final String caOrg, final String expand, final String orderId, final String cerBsae64,
                                     final DownCertificateUtils.ReturnRcordCallback returnRcordCallback){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient=new OkHttpClient();
                RequestRecordInfo info=new RequestRecordInfo();
                // Builds the same head as the overload above. The difference is the setDataRcord
                // overload called next and the failure handling in onNext.
                RequestRecordInfo.HeadBean head=new RequestRecordInfo.HeadBean("BIZ.SYNCERTTORZT", PeltavioUtils.SYSID,PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,new RequestRecordInfo.HeadBean.SafetyBean("",""));
                info.setHead(head);
                String body=RequestUtils.setDataRcord(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),userId, certificateType,
                        keySn,type, caOrg, expand,orderId,cerBsae64);
                info.setBody(body);
                String json=new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult",json);
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), json);
                Request request=new Request.Builder().url(LoginService.Url+LoginService.Person_url).post(formBody).build();
                Call call= okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);

                        LogUtils.getInstance().i("httpResult","requestRecord.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.isSuccessful()){
                        }
                        String result=response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult","requestRecord.post.result="+result);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        try {
                        Gson gson=new Gson();
                        RecordInfo info= gson.fromJson(json, RecordInfo.class);
                        // Set before the null check on returnRcordCallback, so it runs even when
                        // nothing will be reported. An empty reply makes info null and throws into
                        // the catch.
                        info.setCertificateType(certificateType);
                        // A null returnRcordCallback makes this a fire-and-forget sync: no branch
                        // reports anything, and the failure-time clearing below is skipped too.
                        if( returnRcordCallback!=null){
                            if(info.getHead().getCode().equals("0000")){
                                returnRcordCallback.setRcord(info);
                            }else  if(info.getHead().getCode().equals("0302")){//重新登录
                                DownCertificateUtils.UnTokenTOLogin(context);
                                returnResults(2,info.getHead().getMessage());
                            }else{
                                //失败时，法人个人都清空
                                if(caOrg.equals("1")){
                                    // Reached for caOrg "1". caOrg "2" clears the unprefixed
                                    // personal keys, and any other value clears keys prefixed by
                                    // caOrg itself; for example caOrg "5" clears 5personalCA,
                                    // 5personalCASN and 5personalCAname. A null caOrg throws on
                                    // the comparison and ends in the catch as status 1.
                                    SPUtils.put(context, "GDCApersonalCA", false);
                                    SPUtils.put(context, "GDCApersonalCASN", "");
                                    SPUtils.put(context, "GDCApersonalCAname", "");
                                }else if(caOrg.equals("2")){
                                    SPUtils.put(context, "personalCA", false);
                                    SPUtils.put(context, "personalCASN", "");
                                    SPUtils.put(context, "personalCAname", "");
                                }else{
                                    SPUtils.put(context, caOrg+"personalCA", false);
                                    SPUtils.put(context, caOrg+"personalCASN", "");
                                    SPUtils.put(context, caOrg+"personalCAname", "");
                                }
                                // The corporate keys are cleared on every failure code, whichever
                                // caOrg branch ran above.
                                SPUtils.put(context, "corporateCA", false);
                                SPUtils.put(context, "corporateCASN", "");
                                SPUtils.put(context, "corporateCAname", "");
                                returnResults(1,info.getHead().getMessage());
                            }
                        }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Like the success path, the failure report depends on
                            // returnRcordCallback being set, even though the report goes to the
                            // static callback.
                            if (returnRcordCallback != null) {
                                returnResults(1, e.toString());
                            }
                        }

                        LogUtils.getInstance().i("httpResult","requestRecord.onNext.result="+json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (returnRcordCallback != null) {
                            returnResults(1, e.toString());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * 下载证书失败，传送记录
     * */
    public static void uploadDownCertFailRecord(String userId,String equipment,  String model,String versions
            ,String appName,String appVersion,String operationType){
        // Sends a download-failure log entry under head type BIZ.SAVEMOBILEERRORLOG. No callback
        // is involved and no SPUtils state changes, so the caller learns nothing about the
        // outcome.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient=new OkHttpClient();
                RequestDownCertFailurelRecordInfo info=new RequestDownCertFailurelRecordInfo();
                RequestDownCertFailurelRecordInfo.HeadBean head=new RequestDownCertFailurelRecordInfo.HeadBean("BIZ.SAVEMOBILEERRORLOG", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,new RequestDownCertFailurelRecordInfo.HeadBean.SafetyBean("",""));
                info.setHead(head);
                // The body is built from the arguments alone; unlike the other requests, no stored
                // token or device id is added.
                String body=RequestUtils.setDataToDownCertificateFailurelRecord(userId, equipment, model, versions, appName,
                        appVersion, operationType);
                info.setBody(body);
                String json=new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult",json);
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), json);
                Request request=new Request.Builder().url(LoginService.Url+LoginService.Person_url).post(formBody).build();
                Call call= okHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        LogUtils.getInstance().i("httpResult","uploadDownCertFailRecord.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.isSuccessful()){
                        }
                        String result=response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult","uploadDownCertFailRecord.post.result="+result);
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String json) {
                        Gson gson=new Gson();
                        DownCertFailurelRecordInfo info= gson.fromJson(json, DownCertFailurelRecordInfo.class);
                        // The head code is read but drives nothing. The outcome shows up only in
                        // the log line that follows.
                        if(info.getHead().getCode().equals("0000")){
                        }
                        LogUtils.getInstance().i("httpResult","uploadDownCertFailRecord.onNext.result="+json);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /* 授权激活 */
    public static void requstAuthorizationActivation(Context context, String userId, String wid) {
        // Sends an activation request for userId under head type BIZ.ACTAUTH and reports through
        // returnResults to the static callback, since there is no callback parameter.
        Observable<String> mA = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                RequestAuthorizationActivationInfo mRequestAuthorizationActivationInfo = new RequestAuthorizationActivationInfo();
                mRequestAuthorizationActivationInfo.setHead(new RequestAuthorizationActivationInfo.HeadBean("BIZ.ACTAUTH", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, new RequestAuthorizationActivationInfo.HeadBean.SafetyBean("", "")));
                // The string "1" selects the body builder that leaves out wid; any other value,
                // including an empty one, is sent as the wid. A null wid throws here inside
                // subscribe. Observable.create passes that exception to onError, which reports
                // status 1.
                if(wid.equals("1")){ //1表示没有wid
                    mRequestAuthorizationActivationInfo.setBody(RequestUtils.setDataAuthorizationActivationNotWid(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), userId));
                }else {
                    mRequestAuthorizationActivationInfo.setBody(RequestUtils.setDataAuthorizationActivation(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), userId, wid));
                }
                Gson gson = new Gson();
                String mResultRequestPin = gson.toJson(mRequestAuthorizationActivationInfo);
                LogUtils.getInstance().i("httpResult", mResultRequestPin);
                RequestBody mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), mResultRequestPin);
                Request mRequestData = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(mBody).build();
                Call mCall = mOkHttpClient.newCall(mRequestData);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);
                        LogUtils.getInstance().i("httpResult", "requstAuthorizationActivation.post.result=" + ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        boolean success = response.isSuccessful();
                        String result = response.body().string();
                        // The result is emitted from OkHttp's callback thread, after subscribe has
                        // already returned; onComplete is never called, so the observer sees
                        // one onNext, or one onError from onFailure.
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requstAuthorizationActivation.post.result=" + result);
                    }
                });
            }
        });

        Observer<String> mO = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String requstAuthorizationActivationResult) {
                try {
                Gson gson = new Gson();
                // If the body is not valid JSON or has no head, this throws inside onNext and the
                // catch below returns result 1.
                AuthorizationActivationInfo mAuthorizationActivationInfo = gson.fromJson(requstAuthorizationActivationResult, AuthorizationActivationInfo.class);
                if(mAuthorizationActivationInfo.getHead().getCode().equals("0000")){
                    // agree and authorize become true and isTip false only on "0000". "0302",
                    // other codes and failures leave all three unchanged.
                    SPUtils.put(context, "agree", true);
                    SPUtils.put(context,"authorize",true);
                    SPUtils.put(context,"isTip",false);
                    returnResults(0, mAuthorizationActivationInfo.getHead().getMessage());
                }else if(mAuthorizationActivationInfo.getHead().getCode().equals("0302")){
                    /*未经授权访问*/
                    DownCertificateUtils.UnTokenTOLogin(context);
                    // The static callback receives status 2 only after UnTokenTOLogin has
                    // returned.
                    returnResults(2, mAuthorizationActivationInfo.getHead().getMessage());
                }else{
                    returnResults(1, mAuthorizationActivationInfo.getHead().getMessage());
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnResults(1, e.toString());
                }
                LogUtils.getInstance().i("httpResult", "requstAuthorizationActivation.onNext.result=" + requstAuthorizationActivationResult);
            }

            @Override
            public void onError(Throwable e) {
                returnResults(1, e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        mA.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(mO);
    }

    /*删除个人证书*/
    public static void requestDeleteCertificate(Context context, String aid, int operateType) {
        // Deletes the remote certificate aid with the given operateType under head type
        // BIZ.DELREMOTEMOBILECER. On success it clears cached personal markers and reruns the
        // effective-time chain with the stored pin. "0302" and other codes report 2 or 1 to the
        // static callback.
        Observable<String> mA = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                RequestDeleteCertificateInfo mRequestDeleteCertificateInfo = new RequestDeleteCertificateInfo();
                mRequestDeleteCertificateInfo.setHead(new RequestEffectiveTimeInfo.HeadBean("BIZ.DELREMOTEMOBILECER", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, new RequestEffectiveTimeInfo.HeadBean.SafetyBean("", "")));
                mRequestDeleteCertificateInfo.setBody(RequestUtils.setDeleteCertificate(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), aid, operateType));
                Gson gson = new Gson();
                String mResultRequestPin = gson.toJson(mRequestDeleteCertificateInfo);
                LogUtils.getInstance().i("httpResult", mResultRequestPin);
                RequestBody mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), mResultRequestPin);
                Request mRequestData = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(mBody).build();
                Call mCall = mOkHttpClient.newCall(mRequestData);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);
                        LogUtils.getInstance().i("httpResult", "requestDeleteCertificate.post.result=" + ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        boolean success = response.isSuccessful();
                        String result = response.body().string();
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestDeleteCertificate.post.result=" + result);
                    }
                });
            }
        });

        Observer<String> mO = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String deleteCertificateResult) {
                try {
                Gson gson = new Gson();
                DeleteCertificateInfo mDeleteCertificateInfo = gson.fromJson(deleteCertificateResult, DeleteCertificateInfo.class);
                if(mDeleteCertificateInfo.getHead().getCode().equals("0000")){
                    // Clears the personal flags and serials in three forms: unprefixed, prefixed,
                    // and one pair per caMarks entry. It also sets DeletePersonal to false and
                    // empties UserNames. The personalCAname keys and the corporate keys are not
                    // touched here.
                    SPUtils.put(context, "personalCA", false);
                    SPUtils.put(context, "personalCASN", "");
                    SPUtils.put(context, "DeletePersonal", false);
                    SPUtils.put(context, "GDCApersonalCA", false);
                    SPUtils.put(context, "GDCApersonalCASN", "");
                    // Same comma rule as elsewhere. Example: "A,B" clears ApersonalCA,
                    // ApersonalCASN, BpersonalCA and BpersonalCASN; "A" clears only the A pair.
                    String caMark = SPUtils.get(context, "caMarks", "").toString();
                    if (!TextUtils.isEmpty(caMark)) {
                        if(caMark.contains(",")){
                            String[] caMarks = caMark.split(",");
                            for (int i = 0; i < caMarks.length; i++) {
                                SPUtils.put(context, caMarks[i] + "personalCA", false);
                                SPUtils.put(context, caMarks[i] + "personalCASN", "");
                            }
                        }else {
                            SPUtils.put(context, caMark + "personalCA", false);
                            SPUtils.put(context, caMark + "personalCASN", "");
                        }
                    }
                    SPUtils.put(context, "UserNames", "");
                    // DownCertificateUtils.delete is set to true before the chain restarts. It is
                    // not reset anywhere in this class.
                    DownCertificateUtils.delete = true;
                    // Success is not reported directly. The two-argument requestEffectiveTime
                    // fetches the certificate list again and then calls the seven-argument
                    // overload, whose outcome reaches the static callback. The pin sent is
                    // whatever was stored, possibly an empty string.
                    requestEffectiveTime(context, SPUtils.get(context, "pin", "").toString());
                }else if(mDeleteCertificateInfo.getHead().getCode().equals("0302")){
                    /*未经授权访问*/
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnResults(2, mDeleteCertificateInfo.getHead().getMessage());
                }else{
                    returnResults(1, mDeleteCertificateInfo.getHead().getMessage());
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnResults(1, e.toString());
                }
                LogUtils.getInstance().i("httpResult", "requestDeleteCertificate.onNext.result=" + deleteCertificateResult);
            }

            @Override
            public void onError(Throwable e) {
                returnResults(1, e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        mA.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(mO);
    }

    /*删除个人证书*/
    public static void requestDeleteCertificate(Context context, String aid, int operateType, String caType, String orderId) {
        // Same as the three-argument overload, except that caType and orderId go into the body and
        // UserNames is left unchanged on success.
        Observable<String> mA = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                RequestDeleteCertificateInfo mRequestDeleteCertificateInfo = new RequestDeleteCertificateInfo();
                mRequestDeleteCertificateInfo.setHead(new RequestEffectiveTimeInfo.HeadBean("BIZ.DELREMOTEMOBILECER", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, new RequestEffectiveTimeInfo.HeadBean.SafetyBean("", "")));
                mRequestDeleteCertificateInfo.setBody(RequestUtils.setDeleteCertificate(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), aid, operateType, caType, orderId));
                Gson gson = new Gson();
                String mResultRequestPin = gson.toJson(mRequestDeleteCertificateInfo);
                LogUtils.getInstance().i("httpResult", mResultRequestPin);
                RequestBody mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), mResultRequestPin);
                Request mRequestData = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(mBody).build();
                Call mCall = mOkHttpClient.newCall(mRequestData);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);
                        LogUtils.getInstance().i("httpResult", "requestDeleteCertificate.post.result=" + ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        boolean success = response.isSuccessful();
                        String result = response.body().string();
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestDeleteCertificate.post.result=" + result);
                    }
                });
            }
        });

        Observer<String> mO = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String deleteCertificateResult) {
                try {
                Gson gson = new Gson();
                DeleteCertificateInfo mDeleteCertificateInfo = gson.fromJson(deleteCertificateResult, DeleteCertificateInfo.class);
                if(mDeleteCertificateInfo.getHead().getCode().equals("0000")){
                    SPUtils.put(context,"personalCA",false);
                    SPUtils.put(context,"personalCASN","");
                    SPUtils.put(context, "DeletePersonal", false);
                    SPUtils.put(context, "GDCApersonalCA", false);
                    SPUtils.put(context, "GDCApersonalCASN", "");
                    String caMark = SPUtils.get(context, "caMarks", "").toString();
                    if (!TextUtils.isEmpty(caMark)) {
                        if(caMark.contains(",")){
                            String[] caMarks = caMark.split(",");
                            for (int i = 0; i < caMarks.length; i++) {
                                SPUtils.put(context, caMarks[i] + "personalCA", false);
                                SPUtils.put(context, caMarks[i] + "personalCASN", "");
                            }
                        }else {
                            SPUtils.put(context, caMark + "personalCA", false);
                            SPUtils.put(context, caMark + "personalCASN", "");
                        }
                    }
                    DownCertificateUtils.delete = true;
                    // As in the shorter overload, the success report comes later from the
                    // effective-time chain, not from this handler.
                    requestEffectiveTime(context, SPUtils.get(context, "pin", "").toString());
                }else if(mDeleteCertificateInfo.getHead().getCode().equals("0302")){
                    /*未经授权访问*/
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnResults(2, mDeleteCertificateInfo.getHead().getMessage());
                }else{
                    returnResults(1, mDeleteCertificateInfo.getHead().getMessage());
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnResults(1, e.toString());
                }
                LogUtils.getInstance().i("httpResult", "requestDeleteCertificate.onNext.result=" + deleteCertificateResult);
            }

            @Override
            public void onError(Throwable e) {
                returnResults(1, e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        mA.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(mO);
    }

    /*删除个人证书，成功时不清除本地记录*/
    public static void requestDeleteCertificateNoDownCert(Context context, String aid, int operateType) {
        // Sends the same deletion request as the three-argument overload but touches no local
        // state. "0000" reports nothing and changes nothing; "0302" and other codes still report 2
        // or 1 to the static callback.
        Observable<String> mA = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                RequestDeleteCertificateInfo mRequestDeleteCertificateInfo = new RequestDeleteCertificateInfo();
                mRequestDeleteCertificateInfo.setHead(new RequestEffectiveTimeInfo.HeadBean("BIZ.DELREMOTEMOBILECER", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, new RequestEffectiveTimeInfo.HeadBean.SafetyBean("", "")));
                mRequestDeleteCertificateInfo.setBody(RequestUtils.setDeleteCertificate(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), aid, operateType));
                Gson gson = new Gson();
                String mResultRequestPin = gson.toJson(mRequestDeleteCertificateInfo);
                LogUtils.getInstance().i("httpResult", mResultRequestPin);
                RequestBody mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), mResultRequestPin);
                Request mRequestData = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(mBody).build();
                Call mCall = mOkHttpClient.newCall(mRequestData);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);
                        LogUtils.getInstance().i("httpResult", "requestDeleteCertificateNoDownCert.post.result=" + ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        boolean success = response.isSuccessful();
                        String result = response.body().string();
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestDeleteCertificateNoDownCert.post.result=" + result);
                    }
                });
            }
        });

        Observer<String> mO = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String deleteCertificateResult) {
                try {
                Gson gson = new Gson();
                DeleteCertificateInfo mDeleteCertificateInfo = gson.fromJson(deleteCertificateResult, DeleteCertificateInfo.class);
                if(mDeleteCertificateInfo.getHead().getCode().equals("0000")){

                }else if(mDeleteCertificateInfo.getHead().getCode().equals("0302")){
                    /*未经授权访问*/
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnResults(2, mDeleteCertificateInfo.getHead().getMessage());
                }else{
                    returnResults(1, mDeleteCertificateInfo.getHead().getMessage());
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnResults(1, e.toString());
                }
                LogUtils.getInstance().i("httpResult", "requestDeleteCertificateNoDownCert.onNext.result=" + deleteCertificateResult);
            }

            @Override
            public void onError(Throwable e) {
                returnResults(1, e.toString());
            }

            @Override
            public void onComplete() {
            }
        };

        mA.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(mO);
    }

    //获取营业执照和信息
    public static void requestBusinessCard(Context context, String token, String sim, String userId, ReturnCallback returnCallback) {
        // Fetches company certificate details under head type BIZ.GETCOMPANYCERTINFO, using the
        // caller-supplied token and sim instead of getUnToken and getDeviceId. It then drops
        // certificates that lack a local marker and reports the rest as OneInfo JSON to the given
        // callback.
        Observable<String> mA = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                RequestBusinCardBean mRequestBusinCardBean = new RequestBusinCardBean();
                mRequestBusinCardBean.setHead(new RequestBusinCardBean.HeadBean("BIZ.GETCOMPANYCERTINFO", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, new RequestBusinCardBean.HeadBean.SafetyBean("", "")));
                mRequestBusinCardBean.setBody(RequestUtils.setDataToCertificateDetails(token, sim, userId));
                Gson gson = new Gson();
                String mResultRequestPin = gson.toJson(mRequestBusinCardBean);
                LogUtils.getInstance().i("httpResult", mResultRequestPin);
                RequestBody mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), mResultRequestPin);
                Request mRequestData = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(mBody).build();
                Call mCall = mOkHttpClient.newCall(mRequestData);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);
                        LogUtils.getInstance().i("httpResult", "requestBusinessCard.post.result=" + ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        boolean success = response.isSuccessful();
                        String result = response.body().string();
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestBusinessCard.post.result=" + result);
                    }
                });
            }
        });

        Observer<String> mO = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String requestBusinessCardResult) {
                try {
                Gson gson = new Gson();
                BusinessCardInfo mBusinessCardInfo = gson.fromJson(requestBusinessCardResult, BusinessCardInfo.class);
                if(mBusinessCardInfo.getHead().getCode().equals("0000")){
                    BusinessCardDataBean mBusinessCardDataBean = gson.fromJson(mBusinessCardInfo.getBody(), BusinessCardDataBean.class);
                    // The list is walked from the end so that remove(i) only shifts entries
                    // already visited. An entry of type "1", "2" or "3" is dropped unless SPUtils
                    // holds true for its caMark plus personalCA. The three checks test different
                    // types, so at most one removes an entry. Example: [X type 1 flagged, Y type 2
                    // unflagged, Z type 4] leaves [X, Z].
                    if (mBusinessCardDataBean != null && mBusinessCardDataBean.getCa() != null && mBusinessCardDataBean.getCa().size() > 0) {
                        List<BusinessCardDataBean.CaBean> mCa = mBusinessCardDataBean.getCa();
                        for (int i = mCa.size() - 1; i >= 0; i--) {
                            BusinessCardDataBean.CaBean mCaBean = mCa.get(i);
                            if (!TextUtils.isEmpty(mCaBean.getType()) && mCaBean.getType().equals("3") && !SPUtils.get(context, mCaBean.getCaMark() + "personalCA", false).equals(true)) {
                                mCa.remove(i);
                            }
                            if (!TextUtils.isEmpty(mCaBean.getType()) && mCaBean.getType().equals("2") && !SPUtils.get(context, mCaBean.getCaMark() + "personalCA", false).equals(true)) {
                                mCa.remove(i);
                            }
                            if (!TextUtils.isEmpty(mCaBean.getType()) && mCaBean.getType().equals("1") && !SPUtils.get(context, mCaBean.getCaMark() + "personalCA", false).equals(true)) {
                                mCa.remove(i);
                            }
                        }
                    }
                    // An empty body leaves mBusinessCardDataBean null, which skips the filtering
                    // above and passes null as data to the BusinessCardDataBean overload.
                    returnCallback.setReturnCallback(returnResultJSON(0, mBusinessCardInfo.getHead().getMessage(), mBusinessCardDataBean));
                }else if(mBusinessCardInfo.getHead().getCode().equals("0302")){
                    /*未经授权访问*/
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, mBusinessCardInfo.getHead().getMessage()));
                }else{
                    returnCallback.setReturnCallback(returnResultJSON(1, mBusinessCardInfo.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestBusinessCard.onNext.result=" + requestBusinessCardResult);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }
        };

        mA.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(mO);
    }



    //印章列表查询
    public static void requestSealView(final Context context, final String idcard, final ReturnCallback callback) {
        // Lists seals for idcard under head type BIZ.GETSEALLIST. The body comes from
        // setDataSetMeal, the same builder used by the package-list and authorization-list
        // requests, so all three send the token, device id and idcard.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestSealListBean info = new RequestSealListBean();
                info.setHead(new RequestSealListBean.HeadBean("BIZ.GETSEALLIST", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion, new RequestSealListBean.HeadBean.SafetyBean("", "")));
                info.setBody(RequestUtils.setDataSetMeal(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), idcard));
                String json = new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult", json);
                MediaType JSON = MediaType.parse("application/json;charset=UTF8");
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();
                okhttp3.Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException error) {
                        e.onError(error);
                        LogUtils.getInstance().i("httpResult", "requestSealView.post.result=" + error.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestSealView.post.result=" + result);
                    }
                });
            }
        });

        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override

            public void onNext(String result) {
                try {
                //    获取印章列表接口
                Gson gson = new Gson();
                SealListInfo sealListJSON = gson.fromJson(result, SealListInfo.class);

                if (sealListJSON.getHead().getCode().equals("0000")) {
                    SignatureListDataInfo sealInfo = gson.fromJson(sealListJSON.getBody(), SignatureListDataInfo.class);
                    // The body is parsed a second time, into SignatureListDataInfo, and wrapped by
                    // the TwoInfo overload. An empty body gives null data with status 0.
                    callback.setReturnCallback(returnResultJSON(0, sealListJSON.getHead().getMessage(), sealInfo));
                } else if (sealListJSON.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    callback.setReturnCallback(returnResultJSON(2, sealListJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, sealListJSON.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestSealView.onNext.result=" + result);
            }

            @Override
            public void onError(Throwable e) {
                callback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {


            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    //套餐列表
    public static void requestSetMeal(final Context context, final String idcard, final ReturnCallback callback) {
        // Lists packages for idcard under head type BIZ.PACKAGELIST. On "0000" it passes getBody()
        // to returnResultJSON without a second parse, so the declared type of getBody decides
        // which overload builds the reply.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestSetMealInfo info = new RequestSetMealInfo();
                info.setHead(new RequestSetMealInfo.HeadBean("BIZ.PACKAGELIST", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion, new RequestSetMealInfo.HeadBean.SafetyBean("", "")));
                info.setBody(RequestUtils.setDataSetMeal(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), idcard));
                String json = new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult", json);
                MediaType JSON = MediaType.parse("application/json;charset=UTF8");
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();
                okhttp3.Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException error) {
                        e.onError(error);
                        LogUtils.getInstance().i("httpResult", "requestSetMeal.post.result=" + error.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestSetMeal.post.result=" + result);
                    }
                });
            }
        });

        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                //    获取套餐列表接口

                Gson gson = new Gson();
                SetMealInfo setMealJSON = gson.fromJson(result, SetMealInfo.class);

                if (setMealJSON.getHead().getCode().equals("0000")) {

                    // The body is handed on as received. If it is a String, the String overload
                    // embeds it as an escaped string value inside the result JSON, and the caller
                    // has to parse it again.
                    callback.setReturnCallback(returnResultJSON(0, setMealJSON.getHead().getMessage(), setMealJSON.getBody()));
                } else if (setMealJSON.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    callback.setReturnCallback(returnResultJSON(2, setMealJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, setMealJSON.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestSetMeal.onNext,result=" + result);
            }

            @Override
            public void onError(Throwable e) {
                callback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    //我的授权列表查询
    public static void requestAuthorized(final Context context, final String idcard, final ReturnCallback callback) {
        // Lists the user's authorizations under head type BIZ.AUTHLIST. It has the same request
        // shape and result mapping as requestSetMeal, with AuthorizedInfo parsing the reply and
        // the body passed on unparsed.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestAuthorizedInfo info = new RequestAuthorizedInfo();
                info.setHead(new RequestAuthorizedInfo.HeadBean("BIZ.AUTHLIST", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion, new RequestAuthorizedInfo.HeadBean.SafetyBean("", "")));
                info.setBody(RequestUtils.setDataSetMeal(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), idcard));
                String json = new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult", json);
                MediaType JSON = MediaType.parse("application/json;charset=UTF8");
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();
                okhttp3.Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException error) {
                        e.onError(error);
                        LogUtils.getInstance().i("httpResult", "requestAuthorized.post.result=" + error.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestAuthorized.post.result=" + result);
                    }
                });
            }
        });

        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                //    我的授权列表查询

                Gson gson = new Gson();
                AuthorizedInfo authorizedJSON = gson.fromJson(result, AuthorizedInfo.class);

                if (authorizedJSON.getHead().getCode().equals("0000")) {

                    callback.setReturnCallback(returnResultJSON(0, authorizedJSON.getHead().getMessage(), authorizedJSON.getBody()));
                } else if (authorizedJSON.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    callback.setReturnCallback(returnResultJSON(2, authorizedJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, authorizedJSON.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.setReturnCallback(returnResultJSON(1, e.toString()));
                }

                LogUtils.getInstance().i("httpResult", "requestAuthorized.onNext=" + result);
            }

            @Override
            public void onError(Throwable e) {
                callback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    //删除授权
    public static void requestDeleteAuthorization(final Context context, final String id, final ReturnCallback callback) {
        // Deletes authorization id under head type BIZ.DELAUTH, with setDataDetele building the
        // body from the stored token, device id and id. On "0000" the reply body is passed back
        // unparsed.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestDeleteAuthorizationInfo info = new RequestDeleteAuthorizationInfo();
                info.setHead(new RequestDeleteAuthorizationInfo.HeadBean("BIZ.DELAUTH", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion, new RequestDeleteAuthorizationInfo.HeadBean.SafetyBean("", "")));
                info.setBody(RequestUtils.setDataDetele(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), id));

                String json = new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult", json);
                MediaType JSON = MediaType.parse("application/json;charset=UTF8");
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();
                okhttp3.Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException error) {
                        e.onError(error);
                        LogUtils.getInstance().i("httpResult", "requestDeleteAuthorization.post.result=" + error.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestDeleteAuthorization.post.result=" + result);
                    }
                });
            }
        });
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                //    删除授权

                Gson gson = new Gson();
                DeleteAuthorizationInfo deleteAuthorizationJSON = gson.fromJson(result, DeleteAuthorizationInfo.class);

                if (deleteAuthorizationJSON.getHead().getCode().equals("0000")) {

                    callback.setReturnCallback(returnResultJSON(0, deleteAuthorizationJSON.getHead().getMessage(), deleteAuthorizationJSON.getBody()));
                } else if (deleteAuthorizationJSON.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    callback.setReturnCallback(returnResultJSON(2, deleteAuthorizationJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, deleteAuthorizationJSON.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.setReturnCallback(returnResultJSON(1, e.toString()));
                }

                LogUtils.getInstance().i("httpResult", "requestDeleteAuthorization.onNext=" + result);
            }

            @Override
            public void onError(Throwable e) {
                callback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    //查询个人章下指定项目下的签名列表
    public static void requestList(final Context context, final String id, final ReturnCallback callback) {
        // Queries the signature list under one project id, using head type BIZ.SIGNLISTBYPROJECT
        // and a body from setProjectSeal. The body comes back unparsed on "0000".
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestProjectSealInfo info = new RequestProjectSealInfo();
                info.setHead(new RequestProjectSealInfo.HeadBean("BIZ.SIGNLISTBYPROJECT", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion, new RequestProjectSealInfo.HeadBean.SafetyBean("", "")));
                info.setBody(RequestUtils.setProjectSeal(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), id));

                String json = new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult", json);
                MediaType JSON = MediaType.parse("application/json;charset=UTF8");
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();
                okhttp3.Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException error) {
                        e.onError(error);
                        LogUtils.getInstance().i("httpResult", "requestList.post.result=" + error.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestList.post.result=" + result);
                    }
                });
            }
        });
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                //    查询个人章下指定项目下的签名列表

                Gson gson = new Gson();
                ProjectSealInfo projectSealJSON = gson.fromJson(result, ProjectSealInfo.class);

                if (projectSealJSON.getHead().getCode().equals("0000")) {

                    callback.setReturnCallback(returnResultJSON(0, projectSealJSON.getHead().getMessage(), projectSealJSON.getBody()));
                } else if (projectSealJSON.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    callback.setReturnCallback(returnResultJSON(2, projectSealJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, projectSealJSON.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.setReturnCallback(returnResultJSON(1, e.toString()));
                }

                LogUtils.getInstance().i("httpResult", "requestList.onNext=" + result);
            }

            @Override
            public void onError(Throwable e) {
                callback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    //添加授权
    public static void requestAddAuthorization(final Context context, final String name, final String idCard,
                                               final String phone, final String signatureId, final ReturnCallback callback) {
        // Adds an authorization for the named person's idCard and phone against signatureId under
        // head type BIZ.ADDAUTH. The values go to setDateAddAuthorization without validation, so
        // empty strings are sent as they are and any checking is left to the server's reply code.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestAddAuthorizationInfo info = new RequestAddAuthorizationInfo();
                info.setHead(new RequestAddAuthorizationInfo.HeadBean("BIZ.ADDAUTH", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion, new RequestAddAuthorizationInfo.HeadBean.SafetyBean("", "")));
                info.setBody(RequestUtils.setDateAddAuthorization(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), name, idCard, phone, signatureId));

                String json = new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult", json);
                MediaType JSON = MediaType.parse("application/json;charset=UTF8");
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();
                okhttp3.Call call = client.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException error) {
                        e.onError(error);
                        LogUtils.getInstance().i("httpResult", "requestAddAuthorization.post.result=" + error.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        e.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestAddAuthorization.post.result=" + result);
                    }
                });
            }
        });
        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                //    添加授权

                Gson gson = new Gson();
                AddAuthorizationInfo addAuthorizationJSON = gson.fromJson(result, AddAuthorizationInfo.class);

                if (addAuthorizationJSON.getHead().getCode().equals("0000")) {

                    callback.setReturnCallback(returnResultJSON(0, addAuthorizationJSON.getHead().getMessage(), addAuthorizationJSON.getBody()));
                } else if (addAuthorizationJSON.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);

                    callback.setReturnCallback(returnResultJSON(2, addAuthorizationJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, addAuthorizationJSON.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.setReturnCallback(returnResultJSON(1, e.toString()));
                }

                LogUtils.getInstance().i("httpResult", "requestAddAuthorization.onNext=" + result);
            }

            @Override
            public void onError(Throwable e) {
                callback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * 查询授权信息
     *
     * @param context
     * @param authId
     * @param userId
     * @param returnCallback
     */
    public static void requeatDetailsList(final Context context,
                                          String authId, String userId, ReturnCallback returnCallback) {

        // Declared with raw Observable and Observer types. The source still emits only the reply
        // String, which matches onNext(String).
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestDetailsListInfo requestDeleteInfo = new RequestDetailsListInfo();
                requestDeleteInfo.setHead(new RequestDetailsListInfo.HeadBean("BIZ.AUTHINFO", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestDetailsListInfo.HeadBean.SafetyBean("","")));
                // Sends authId and userId with the stored token and device id under head type
                // BIZ.AUTHINFO. On "0000" the reply body is passed on unparsed.
                requestDeleteInfo.setBody(RequestUtils.setDetailsList(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), authId, userId));

                String postString = new Gson().toJson(requestDeleteInfo);
                LogUtils.getInstance().i("httpResult", postString);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), postString);
                Request httpRequest = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                Call realCall = okHttpClient.newCall(httpRequest);
                realCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult", "requeatDetailsList.post.result=" + e.toString());
                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requeatDetailsList.post.result=" + result);
                    }
                });
            }
        });
        Observer observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                try {
                // A response without a head, or a head without a code, throws here on the main
                // thread, and the catch below reports it to the callback as status 1.
                DetailsListInfo info = new Gson().fromJson(s, DetailsListInfo.class);
                if (info.getHead().getCode().equals("0000")) {
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage(), info.getBody()));

                } else if (info.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requeatDetailsList.onNext=" + s);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 修改授权
     *
     * @param context
     * @param authId
     * @param signId
     * @param returnCallback
     */
    public static void requstModificationAuthorization(final Context context,
                                                       String authId, String signId, ReturnCallback returnCallback) {

        // Sends authId and signId with the stored token and device id under head type
        // BIZ.UPDATEAUTH, using the same raw-typed source and observer layout as
        // requeatDetailsList.
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestModificationAuthorizationInfo requestDeleteInfo = new RequestModificationAuthorizationInfo();
                requestDeleteInfo.setHead(new RequestModificationAuthorizationInfo.HeadBean("BIZ.UPDATEAUTH", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestModificationAuthorizationInfo.HeadBean.SafetyBean("","")));
                requestDeleteInfo.setBody(RequestUtils.setModification(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), authId, signId));

                String postString = new Gson().toJson(requestDeleteInfo);
                LogUtils.getInstance().i("httpResult", postString);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), postString);
                Request httpRequest = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                Call realCall = okHttpClient.newCall(httpRequest);
                realCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult", "requstModificationAuthorization.post.result=" + e.toString());
                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requstModificationAuthorization.post.result=" + result);
                    }
                });
            }
        });
        Observer observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                try {
                // Parsing and code mapping are the same as in requeatDetailsList. A missing head
                // throws here and is reported as status 1 by the catch below.
                ModificationAuthorizationInfo info = new Gson().fromJson(s, ModificationAuthorizationInfo.class);
                if (info.getHead().getCode().equals("0000")) {
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage(), info.getBody()));

                } else if (info.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requstModificationAuthorization.onNext=" + s);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 删除信息
     *
     * @param context
     * @param ser_number
     */
    public static void requestDelete(final Context context, String ser_number, ReturnCallback returnCallback) {

        // Sends ser_number with the stored token and device id under head type BIZ.EXISTMOBILECA.
        // On "0000" the reply body is passed on unparsed; nothing is deleted locally here.
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestDeleteInfo requestDeleteInfo = new RequestDeleteInfo();
                requestDeleteInfo.setHead(new RequestDeleteInfo.HeadBean("BIZ.EXISTMOBILECA", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestDeleteInfo.HeadBean.SafetyBean("","")));
                requestDeleteInfo.setBody(RequestUtils.setDataDelete(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), ser_number));

                String postString = new Gson().toJson(requestDeleteInfo);
                LogUtils.getInstance().i("httpResult", postString);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), postString);
                Request httpRequest = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                Call realCall = okHttpClient.newCall(httpRequest);
                realCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult", "requestDelete.post.result=" + e.toString());
                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestDelete.post.result=" + result);
                    }
                });
            }
        });
        Observer observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                try {
                DeleteInfo info = new Gson().fromJson(s, DeleteInfo.class);
                if (info.getHead().getCode().equals("0000")) {
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage(), info.getBody()));

                } else if (info.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestDelete.onNext=" + s);

            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 授权登录
     *
     * @param context
     * @param authldent
     * @param action
     * @param userId
     * @param keySn
     * @param returnCallback
     */
    public static void requestAuthorizedLogin(final Context context,
                                              String authldent, String action, String userId, String keySn, ReturnCallback returnCallback) {

        // Requests an inner token for authldent, action, userId and keySn under head type
        // BIZ.CREATEINNERTOKEN. Several methods below share that head type and differ only in body
        // and SafetyBean.
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestAteinnerTokenInfo requestDeleteInfo = new RequestAteinnerTokenInfo();
                requestDeleteInfo.setHead(new RequestAteinnerTokenInfo.HeadBean("BIZ.CREATEINNERTOKEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestAteinnerTokenInfo.HeadBean.SafetyBean("","")));
                requestDeleteInfo.setBody(RequestUtils.setDataAuthorizedLogin(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), authldent, action, userId, keySn));

                String postString = new Gson().toJson(requestDeleteInfo);
                LogUtils.getInstance().i("httpResult", postString);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), postString);
                Request httpRequest = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                Call realCall = okHttpClient.newCall(httpRequest);
                realCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult", "requestAuthorizedLogin.post.result=" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestAuthorizedLogin.post.result=" + result);
                    }
                });
            }
        });
        Observer observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                try {
                AteinnerTokenInfo info = new Gson().fromJson(s, AteinnerTokenInfo.class);
                if (info.getHead().getCode().equals("0000")) {
                    // Only the head message is reported on success. The reply body is not passed
                    // on, so a caller needing token data must use another overload.
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage()));

                } else if (info.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestAuthorizedLogin.onNext=" + s);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }    /**
     * 查看投标文件
     *
     * @param context
     * @param authldent
     * @param action
     * @param userId
     * @param certBase64
     * @param returnCallback
     */
    public static void requestBiddingFileEncryption(final Context context,
                                                    String authldent, String action, String userId, String certBase64, ReturnCallback returnCallback) {

        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The request is built but never sent
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBiddingFileEncryptionInfo requestDeleteInfo = new RequestBiddingFileEncryptionInfo();
                requestDeleteInfo.setHead(new RequestBiddingFileEncryptionInfo.HeadBean("BIZ.CREATEINNERTOKEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestBiddingFileEncryptionInfo.HeadBean.SafetyBean("","")));
                requestDeleteInfo.setBody(RequestUtils.setDataBiddingFileEncryPtion(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), authldent, action, userId, certBase64));

                String postString = new Gson().toJson(requestDeleteInfo);
                LogUtils.getInstance().i("httpResult", postString);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), postString);
                Request httpRequest = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
            }
        });
        Observer observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BiddingFileEncryptionInfo info = new Gson().fromJson(s, BiddingFileEncryptionInfo.class);
                if (info.getHead().getCode().equals("0000")) {
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage()));

                } else if (info.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                LogUtils.getInstance().i("httpResult", "requestBiddingFileEncryption.onNext=" + s);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }    /**
     * 查看投标文件
     *
     * @param context
     * @param returnCallback
     */
    public static void requestBiddingFileEncryption(final Context context,
                                                    String json, String encrypt, String Request, ReturnCallback returnCallback) {


        // Final copies of the parameters for the anonymous source below. The encrypt and Request
        // values go into the SafetyBean, and the json text becomes the body unchanged.
        final String encrypt1 = encrypt;
        final String encrypt2 = Request;
        final String json_mBiddingFileEncryption = json;


        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBiddingFileEncryptionInfo requestDeleteInfo = new RequestBiddingFileEncryptionInfo();
                // Here the SafetyBean carries the caller's encrypt and Request values, and the
                // body is the caller's prepared string. This method adds no token or device id of
                // its own.
                requestDeleteInfo.setHead(new RequestBiddingFileEncryptionInfo.HeadBean("BIZ.CREATEINNERTOKEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestBiddingFileEncryptionInfo.HeadBean.SafetyBean(encrypt1, encrypt2)));
                requestDeleteInfo.setBody(json_mBiddingFileEncryption);

                String postString = new Gson().toJson(requestDeleteInfo);
                // Logged under the httpResult.encrypt tag, which some encrypted-input overloads
                // use instead of httpResult.
                LogUtils.getInstance().i("httpResult.encrypt", postString);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), postString);
                Request httpRequest = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                Call realCall = okHttpClient.newCall(httpRequest);
                realCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult", "requestBiddingFileEncryption.post.result=" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        String result = response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult", "requestBiddingFileEncryption.post.result=" + result);
                    }
                });
            }
        });
        Observer observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                try {
                BiddingFileEncryptionInfo info = new Gson().fromJson(s, BiddingFileEncryptionInfo.class);
                if (info.getHead().getCode().equals("0000")) {
                    // Only the head message is reported on success, not the reply body.
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage()));

                } else if (info.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestBiddingFileEncryption.onNext=" + s);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    //查询投标文件列表
    public static void requestBiddingDocuments(final Context context,
                                               String authldent, String action, String userId, String certBase64, ReturnCallback returnCallback) {

        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The request is built but never sent
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBiddingDocumentsInfo requestDeleteInfo = new RequestBiddingDocumentsInfo();
                requestDeleteInfo.setHead(new RequestBiddingDocumentsInfo.HeadBean("BIZ.CREATEINNERTOKEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestBiddingDocumentsInfo.HeadBean.SafetyBean("","")));
                requestDeleteInfo.setBody(RequestUtils.setDataBiddingFileEncryPtion(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), authldent, action, userId, certBase64));

                String postString = new Gson().toJson(requestDeleteInfo);
                LogUtils.getInstance().i("httpResult", postString);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), postString);
                Request httpRequest = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
            }
        });
        Observer observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                BiddingDocumentsInfo info = new Gson().fromJson(s, BiddingDocumentsInfo.class);
                if (info.getHead().getCode().equals("0000")) {
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage()));

                } else if (info.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                LogUtils.getInstance().i("httpResult", "requestBiddingDocuments.onNext=" + s);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 招投标文件
     */
    public static void requestBiddingDocuments(final Context app, final String body, String encrypt, String Request, final ReturnCallback returnCallback) {

        // Posts a prepared body under head type BIZ.CREATEINNERTOKEN, with encrypt and Request in
        // the SafetyBean. On "0000" it reports only the head message.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                OkHttpClient client = new OkHttpClient();

                RequestBiddingDocumentsInfo mRequestBiddingDocumentsInfo = new RequestBiddingDocumentsInfo();
                mRequestBiddingDocumentsInfo.setHead(new RequestBiddingDocumentsInfo.HeadBean("BIZ.CREATEINNERTOKEN",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestBiddingDocumentsInfo.HeadBean.SafetyBean(encrypt, Request)));
                mRequestBiddingDocumentsInfo.setBody(body);
                String httpResult = new Gson().toJson(mRequestBiddingDocumentsInfo);
                LogUtils.getInstance().i("httpResult.encrypt", httpResult);

                // From here on, body names this RequestBody, which shadows the String parameter of
                // the same name used just above. setBody must stay before this declaration to keep
                // receiving the caller's string.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), httpResult);
                final Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);
                        LogUtils.getInstance().i("httpResult","requestBiddingDocuments.post.result="+ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (response.isSuccessful()) {

                        }
                        String httpResult = response.body().string();
                        e.onNext(httpResult);
                        LogUtils.getInstance().i("httpResult","requestBiddingDocuments.post.result="+httpResult);
                    }
                });
            }
        });

        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String httpResult) {
                try {

                // This runs on the Android main thread, so returnCallback may touch UI. Gson
                // parsing fails with an exception if the text is not the expected JSON or lacks a
                // head with a code; the catch below reports that as status 1.
                BiddingDocumentsInfo mBiddingDocumentsInfo = new Gson().fromJson(httpResult, BiddingDocumentsInfo.class);
                // Only "0000" counts as success. "0302" also calls UnTokenTOLogin with the app
                // context before status 2 is reported.
                if(mBiddingDocumentsInfo.getHead().getCode().equals("0000")) {

                    returnCallback.setReturnCallback(returnResultJSON(0, mBiddingDocumentsInfo.getHead().getMessage()));
                }else if(mBiddingDocumentsInfo.getHead().getCode().equals("0302")){

                    //token失效
                    DownCertificateUtils.UnTokenTOLogin(app);
                    returnCallback.setReturnCallback(returnResultJSON(2, mBiddingDocumentsInfo.getHead().getMessage()));
                } else {

                    returnCallback.setReturnCallback(returnResultJSON(1, mBiddingDocumentsInfo.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }

                LogUtils.getInstance().i("httpResult","requestBiddingDocuments.onNext="+httpResult);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 匹配统一社会信用代码
     * @param app
     * @param USSCode
     * @param returnCallback
     */
    public static void requstUSSCode(final Context app, final String userId, final String USSCode, final ReturnCallback returnCallback) {

        // Sends USSCode for userId, with the stored token and device id, under head type
        // BIZ.VERIFYCOMPANYCODE. Only a status and the head message come back; the reply body is
        // ignored.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestUSSCodeInfo mRequestUSSCodeInfo = new RequestUSSCodeInfo();

                mRequestUSSCodeInfo.setHead(new RequestUSSCodeInfo.HeadBean("BIZ.VERIFYCOMPANYCODE",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestUSSCodeInfo.HeadBean.SafetyBean("","")));
                mRequestUSSCodeInfo.setBody(RequestUtils.setUSSCode(PeltavioUtils.getUnToken(app),PeltavioUtils.getDeviceId(app),
                        userId, USSCode));
                String httpResult = new Gson().toJson(mRequestUSSCodeInfo);
                LogUtils.getInstance().i("httpResult",httpResult);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), httpResult);
                final Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);

                        LogUtils.getInstance().i("httpResult","requstUSSCode.post.result="+ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (response.isSuccessful()) {

                        }
                        String httpResult = response.body().string();
                        e.onNext(httpResult);
                        LogUtils.getInstance().i("httpResult","requstUSSCode.post.result="+httpResult);
                    }
                });
            }
        });

        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String httpResult) {
                try {

                USSCodeInfo mUSSCodeInfo = new Gson().fromJson(httpResult, USSCodeInfo.class);
                if(mUSSCodeInfo.getHead().getCode().equals("0000")) {

                    returnCallback.setReturnCallback(returnResultJSON(0, mUSSCodeInfo.getHead().getMessage()));
                }else if(mUSSCodeInfo.getHead().getCode().equals("0302")){

                    //token失效
                    DownCertificateUtils.UnTokenTOLogin(app);
                    returnCallback.setReturnCallback(returnResultJSON(2, mUSSCodeInfo.getHead().getMessage()));
                } else {

                    returnCallback.setReturnCallback(returnResultJSON(1, mUSSCodeInfo.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }

                LogUtils.getInstance().i("httpResult","requstUSSCode.onNext="+httpResult);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取签章列表
     * @param app
     * @param AutoCode
     * @param returnCallback
     * @param tmpstring
     */
    public static void requestSignatureList(final Context app, final String AutoCode, final String sigentype, String tmpstring, final ReturnCallback returnCallback) {

        // Fetches signatures for AutoCode, sigentype and tmpstring under head type
        // BIZ.SIGNLISTBYAUTHCODE. The body is parsed into AppSignatureListDataInfo and reported
        // through the ThreeInfo overload.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // One of only two methods here with explicit thirty-second connect and read
                // timeouts; the other is requestEncryptionSignatureList. A slower server makes
                // onFailure fire with the timeout exception, which is reported as status 1.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();

                RequestAppSignatureListInfo mRequestAppSignatureListInfo = new RequestAppSignatureListInfo();

                mRequestAppSignatureListInfo.setHead(new RequestAppSignatureListInfo.HeadBean("BIZ.SIGNLISTBYAUTHCODE",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT,RSUtils.sdkVersion,
                        new RequestAppSignatureListInfo.HeadBean.SafetyBean("","")));
                mRequestAppSignatureListInfo.setBody(RequestUtils.setDateAppSignatureList(PeltavioUtils.getUnToken(app),PeltavioUtils.getDeviceId(app),
                        AutoCode, sigentype,tmpstring));
                String httpResult = new Gson().toJson(mRequestAppSignatureListInfo);
                LogUtils.getInstance().i("httpResult",httpResult);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), httpResult);
                final Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();


                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);

                        LogUtils.getInstance().i("httpResult","requestSignatureList.post.result="+ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (response.isSuccessful()) {

                        }
                        String httpResult = response.body().string();
                        e.onNext(httpResult);
                        LogUtils.getInstance().i("httpResult","requestSignatureList.post.result="+httpResult);
                    }
                });
            }
        });

        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String httpResult) {
                try {

                Gson mGson = new Gson();

                AppSignatureListInfo mAppSignatureListInfo = mGson.fromJson(httpResult, AppSignatureListInfo.class);
                if(mAppSignatureListInfo.getHead().getCode().equals("0000")) {

                    // The inner body is parsed a second time. An empty body gives null data
                    // together with status 0.
                    AppSignatureListDataInfo mAppSignatureListDataInfo = mGson.fromJson(mAppSignatureListInfo.getBody(), AppSignatureListDataInfo.class);
                    returnCallback.setReturnCallback(returnResultJSON(0, mAppSignatureListInfo.getHead().getMessage(),mAppSignatureListDataInfo));
                }else if(mAppSignatureListInfo.getHead().getCode().equals("0302")){

                    //token失效
                    DownCertificateUtils.UnTokenTOLogin(app);
                    returnCallback.setReturnCallback(returnResultJSON(2, mAppSignatureListInfo.getHead().getMessage()));
                } else {

                    returnCallback.setReturnCallback(returnResultJSON(1, mAppSignatureListInfo.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }

                LogUtils.getInstance().i("httpResult","requestSignatureList.onNext="+httpResult);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * 获取证书列表
     * @param app
     * @param AutoCode
     * @param returnCallback
     * @param tmpstring
     */
    public static void requestEncryptionSignatureList(final Context app, final String AutoCode, final String sigentype, String tmpstring, final ReturnCallback returnCallback) {

        // Uses the same body builder and arguments as requestSignatureList, but head type
        // BIZ.GETCERTLIST. The body is parsed into BusinessCardDataBean and reported as OneInfo,
        // without the local-marker filtering that requestBusinessCard applies.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();

                RequestAppSignatureListInfo mRequestAppSignatureListInfo = new RequestAppSignatureListInfo();

                mRequestAppSignatureListInfo.setHead(new RequestAppSignatureListInfo.HeadBean("BIZ.GETCERTLIST",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT,RSUtils.sdkVersion,
                        new RequestAppSignatureListInfo.HeadBean.SafetyBean("","")));
                mRequestAppSignatureListInfo.setBody(RequestUtils.setDateAppSignatureList(PeltavioUtils.getUnToken(app),PeltavioUtils.getDeviceId(app),
                        AutoCode, sigentype,tmpstring));
                String httpResult = new Gson().toJson(mRequestAppSignatureListInfo);
                LogUtils.getInstance().i("httpResult",httpResult);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), httpResult);
                final Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();


                client.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);

                        LogUtils.getInstance().i("httpResult","requestSignatureList.post.result="+ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (response.isSuccessful()) {

                        }
                        String httpResult = response.body().string();
                        e.onNext(httpResult);
                        LogUtils.getInstance().i("httpResult","requestSignatureList.post.result="+httpResult);
                    }
                });
            }
        });

        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String httpResult) {
                try {

                Gson mGson = new Gson();

                AppSignatureListInfo mAppSignatureListInfo = mGson.fromJson(httpResult, AppSignatureListInfo.class);
                if(mAppSignatureListInfo.getHead().getCode().equals("0000")) {
                    // The certificate list is passed to the caller unfiltered, so entries without
                    // a local personalCA marker stay in it.
                    BusinessCardDataBean mAppSignatureListDataInfo = mGson.fromJson(mAppSignatureListInfo.getBody(), BusinessCardDataBean.class);
                    returnCallback.setReturnCallback(returnResultJSON(0, mAppSignatureListInfo.getHead().getMessage(),mAppSignatureListDataInfo));
                }else if(mAppSignatureListInfo.getHead().getCode().equals("0302")){
                    //token失效
                    DownCertificateUtils.UnTokenTOLogin(app);
                    returnCallback.setReturnCallback(returnResultJSON(2, mAppSignatureListInfo.getHead().getMessage()));
                } else {
                    returnCallback.setReturnCallback(returnResultJSON(1, mAppSignatureListInfo.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }

                LogUtils.getInstance().i("httpResult","requestSignatureList.onNext="+httpResult);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * 基于凭证的签章登录
     */
    public static void requestAuthorizeSigLogin(final Context app, final String authIdent, final String action,
                                                final String mobile, final String certBase64, final String keySn,
                                                final String signSn, final String encryBase64, final ReturnCallback returnCallback) {

        // Requests an inner token under BIZ.CREATEINNERTOKEN from authIdent, action, mobile, the
        // key and sign serials, certBase64, encryBase64 and RSUtils.getType(). On success the
        // reply body is passed to the caller as data.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                OkHttpClient client = new OkHttpClient();
                RequestAteinnerSignInfo mRequestAteinnerSignInfo = new RequestAteinnerSignInfo();

                mRequestAteinnerSignInfo.setHead(new RequestAteinnerSignInfo.HeadBean("BIZ.CREATEINNERTOKEN",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestAteinnerSignInfo.HeadBean.SafetyBean("","")));
                // The builder takes keySn and signSn before certBase64, which is a different order
                // from this method's own parameters. Keep that order when changing either side.
                mRequestAteinnerSignInfo.setBody(RequestUtils.setDataAteinnerSign(PeltavioUtils.getUnToken(app), PeltavioUtils.getDeviceId(app),
                        authIdent, action, mobile, keySn, signSn, certBase64, encryBase64, RSUtils.getType()));

                String httpResult = new Gson().toJson(mRequestAteinnerSignInfo);
                LogUtils.getInstance().i("httpResult",httpResult);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), httpResult);
                final Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);
                        LogUtils.getInstance().i("httpResult","requestAuthorizeSigLogin.post.result="+ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String httpResult = response.body().string();
                        e.onNext(httpResult);
                        LogUtils.getInstance().i("httpResult","requestAuthorizeSigLogin.post.result="+httpResult);
                    }
                });

            }
        });

        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String httpResult) {
                try {

                SigTokenInfo mSigTokenInfo = new Gson().fromJson(httpResult, SigTokenInfo.class);
                if(mSigTokenInfo.getHead().getCode().equals("0000")) {

                    // The body goes through getBody() unchanged, so its declared type picks the
                    // returnResultJSON overload.
                    returnCallback.setReturnCallback(returnResultJSON(0, mSigTokenInfo.getHead().getMessage(),
                            mSigTokenInfo.getBody()));
                }else if(mSigTokenInfo.getHead().getCode().equals("0302")){

                    //token失效
                    DownCertificateUtils.UnTokenTOLogin(app);
                    returnCallback.setReturnCallback(returnResultJSON(2, mSigTokenInfo.getHead().getMessage()));
                } else {

                    returnCallback.setReturnCallback(returnResultJSON(1, mSigTokenInfo.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }

                LogUtils.getInstance().i("httpResult","requestAuthorizeSigLogin.onNext="+httpResult);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 基于凭证的签章登录（加密请求）
     */
    public static void requestAuthorizeSigLogin(final Context app, final String Body,
                                                final String encryData,
                                                final String sign, final ReturnCallback returnCallback) {

        // Encrypted variant. encryData and sign fill the SafetyBean, and Body is sent as prepared,
        // with no token or device id added. Reply handling matches the plain overload.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestAteinnerSignInfo mRequestAteinnerSignInfo = new RequestAteinnerSignInfo();

                mRequestAteinnerSignInfo.setHead(new RequestAteinnerSignInfo.HeadBean("BIZ.CREATEINNERTOKEN",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestAteinnerSignInfo.HeadBean.SafetyBean(encryData,sign)));
                mRequestAteinnerSignInfo.setBody(Body);

                String httpResult = new Gson().toJson(mRequestAteinnerSignInfo);
                LogUtils.getInstance().i("httpResult.encrypt",httpResult);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), httpResult);
                final Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        e.onError(ex);

                        LogUtils.getInstance().i("httpResult","requestAuthorizeSigLogin.post.result="+ex.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (response.isSuccessful()) {

                        }
                        String httpResult = response.body().string();
                        e.onNext(httpResult);
                        LogUtils.getInstance().i("httpResult","requestAuthorizeSigLogin.post.result="+httpResult);
                    }
                });
            }
        });

        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String httpResult) {
                try {

                SigTokenInfo mSigTokenInfo = new Gson().fromJson(httpResult, SigTokenInfo.class);
                if(mSigTokenInfo.getHead().getCode().equals("0000")) {

                    returnCallback.setReturnCallback(returnResultJSON(0, mSigTokenInfo.getHead().getMessage(),
                            mSigTokenInfo.getBody()));
                }else if(mSigTokenInfo.getHead().getCode().equals("0302")){

                    //token失效
                    DownCertificateUtils.UnTokenTOLogin(app);
                    returnCallback.setReturnCallback(returnResultJSON(2, mSigTokenInfo.getHead().getMessage()));
                } else {

                    returnCallback.setReturnCallback(returnResultJSON(1, mSigTokenInfo.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }

                LogUtils.getInstance().i("httpResult","requestAuthorizeSigLogin.onNext="+httpResult);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 基于凭证的签章PKI
     * @param app
     * @param authIdent
     * @param action
     * @param mobile
     * @param keySn
     * @param certBase64
     * @param returnCallback
     */
    public static void requstPki(final Context app, final String authIdent, final String action, final String mobile, final String keySn, final String certBase64, final ReturnCallback returnCallback) {

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                OkHttpClient client = new OkHttpClient();
                RequestPkiInfo mRequestPkiInfo = new RequestPkiInfo();

                mRequestPkiInfo.setHead(new RequestPkiInfo.HeadBean("BIZ.CREATEINNERTOKEN",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT,RSUtils.sdkVersion,
                        new RequestPkiInfo.HeadBean.SafetyBean("","")));
                mRequestPkiInfo.setBody(RequestUtils.setDataPkl(PeltavioUtils.getUnToken(app), PeltavioUtils.getDeviceId(app),
                        authIdent, action, mobile, keySn, certBase64));
                String httpResult = new Gson().toJson(mRequestPkiInfo);
                LogUtils.getInstance().i("httpResult",httpResult);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), httpResult);
                final Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();


            }
        });

        Observer<String> observer = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String httpResult) {

                PkiInfo mPkiInfo = new Gson().fromJson(httpResult, PkiInfo.class);
                if(mPkiInfo.getHead().getCode().equals("0000")) {

                    returnCallback.setReturnCallback(returnResultJSON(0, mPkiInfo.getHead().getMessage(),mPkiInfo.getBody()));
                }else if(mPkiInfo.getHead().getCode().equals("0302")){

                    //token失效
                    DownCertificateUtils.UnTokenTOLogin(app);
                    returnCallback.setReturnCallback(returnResultJSON(2, mPkiInfo.getHead().getMessage()));
                } else {

                    returnCallback.setReturnCallback(returnResultJSON(1, mPkiInfo.getHead().getMessage()));
                }

                LogUtils.getInstance().i("httpResult","requstPki.onNext="+httpResult);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Posts a prepared json body under BIZ.CREATEINNERTOKEN, with encrypt and Request in the
     * SafetyBean. On "0000" it passes the reply body to the caller as data.
     */
    public static void requstPki(final Context context, final String json, final String encrypt, final String Request, final ReturnCallback returnCallback) {
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestPkiInfo.HeadBean.SafetyBean safetyBean = new RequestPkiInfo.HeadBean.SafetyBean(encrypt, Request);
                RequestPkiInfo.HeadBean headBean = new RequestPkiInfo.HeadBean("BIZ.CREATEINNERTOKEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestPkiInfo requestPki = new RequestPkiInfo();
                requestPki.setHead(headBean);
                requestPki.setBody(json);
                // The whole envelope is logged under the plain httpResult tag, not the
                // httpResult.encrypt tag used by the other encrypted overloads.
                String Mobile = new Gson().toJson(requestPki);
                LogUtils.getInstance().i("httpResult", Mobile);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), Mobile);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body)
                        .build();

                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult", "requstPki.post.result=" + e.toString());

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        response.isSuccessful();
                        String info = response.body().string();
                        // onComplete is never emitted, so the observer sees one value, or
                        // one error from onFailure, per call.
                        emitter.onNext(info);
                        LogUtils.getInstance().i("httpResult", "requstPki.post.result=" + info);
                    }
                });

            }
        });
        Observer observer = new Observer<String>() {


            @Override
            public void onNext(String o) {
                try {
                Gson gson = new Gson();
                // The reply is parsed with Gson, so a non-JSON or empty reply will fail here in
                // onNext; onError is not reached, and the catch below reports it as status 1.
                PkiInfo pkiInfo =gson.fromJson(o,PkiInfo.class);

                    // The nested if/else maps codes the same way as the flat chains elsewhere:
                    // "0000" gives 0, "0302" gives 2 after UnTokenTOLogin, and anything else gives
                    // 1.
                    if(pkiInfo.getHead().getCode().equals("0000")){
                         returnCallback.setReturnCallback(returnResultJSON(0,pkiInfo.getHead().getMessage(),pkiInfo.getBody()));
                    }else {
                        if (pkiInfo.getHead().getCode().equals("0302")) {
                            DownCertificateUtils.UnTokenTOLogin(context);
                            returnCallback.setReturnCallback(returnResultJSON(2,pkiInfo.getHead().getMessage()));
                        }else {
                            returnCallback.setReturnCallback(returnResultJSON(1, pkiInfo.getHead().getMessage()));

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requstPki.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);


    }
    //    0、执行成功；1、执行失败；2、Token失效
    public static void requestToResult(final Context context, final String signId, final String transid, final String signdMsg, final String certBase64, final ReturnCallback returnCallback){
        // Sends signId, transid, signdMsg and certBase64 under head type
        // BIZ.RECEIVESIGNRESULTMOBILE. It reuses the RequestSetMealInfo bean type for the
        // envelope, and on "0000" returns the SealSuccessInfo body as data.
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestSetMealInfo.HeadBean.SafetyBean safetyBean = new RequestSetMealInfo.HeadBean.SafetyBean("", "");
                RequestSetMealInfo.HeadBean headBean = new RequestSetMealInfo.HeadBean("BIZ.RECEIVESIGNRESULTMOBILE", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestSetMealInfo requestPki = new RequestSetMealInfo();
                requestPki.setHead(headBean);
                // setDataMolibe builds the body from the stored token and device id plus the four
                // signing values, in the order the method receives them.
                requestPki.setBody(RequestUtils.setDataMolibe(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),signId,transid,signdMsg,certBase64));
                String Mobile = new Gson().toJson(requestPki);
                LogUtils.getInstance().i("httpResult", Mobile);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), Mobile);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body)
                        .build();

                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);

                        LogUtils.getInstance().i("httpResult", "requestToResult.post.result=" + e.toString());

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        response.isSuccessful();
                        String info = response.body().string();
                        emitter.onNext(info);
                        LogUtils.getInstance().i("httpResult", "requestToResult.post.result=" + info);
                    }
                });

            }
        });
        Observer observer = new Observer<String>() {


            @Override
            public void onNext(String o) {
                try {
                Gson gson = new Gson();
                SealSuccessInfo sealSuccessInfo =gson.fromJson(o,SealSuccessInfo.class);
                if(sealSuccessInfo.getHead().getCode().equals("0000")){
                    returnCallback.setReturnCallback(returnResultJSON(0,sealSuccessInfo.getHead().getMessage(),sealSuccessInfo.getBody()));
                }else {
                    if (sealSuccessInfo.getHead().getCode().equals("0302")) {
                        DownCertificateUtils.UnTokenTOLogin(context);
                         returnCallback.setReturnCallback(returnResultJSON(2,sealSuccessInfo.getHead().getMessage()));
                    }else {
                        returnCallback.setReturnCallback(returnResultJSON(1, sealSuccessInfo.getHead().getMessage()));

                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestToResult.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Plain variant of requestToActionResult. The body is built from keySn, transid and signdMsg
     * with an empty SafetyBean under head type BIZ.RECEIVESIGNRESULT. Its onNext log line uses the
     * requestToActionResult tag.
     */
    public static void requestToActionResultOriginal(final Context context, final String keySn, final String transid, final String signdMsg, final ReturnCallback returnCallback){
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestSetMealInfo.HeadBean.SafetyBean safetyBean = new RequestSetMealInfo.HeadBean.SafetyBean("", "");
                RequestSetMealInfo.HeadBean headBean = new RequestSetMealInfo.HeadBean("BIZ.RECEIVESIGNRESULT", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestSetMealInfo requestPki = new RequestSetMealInfo();
                requestPki.setHead(headBean);
                // The body carries the key serial instead of the signature id and certificate that
                // requestToResult sends.
                requestPki.setBody(RequestUtils.setDataActionMolibe(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),keySn,transid,signdMsg));
                String Mobile = new Gson().toJson(requestPki);
                LogUtils.getInstance().i("httpResult", Mobile);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), Mobile);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body)
                        .build();
                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult", "requestToActionResultOriginal.post.result=" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        String info = response.body().string();
                        emitter.onNext(info);
                        LogUtils.getInstance().i("httpResult", "requestToActionResultOriginal.post.result=" + info);
                    }
                });

            }
        });
        Observer observer = new Observer<String>() {


            @Override
            public void onNext(String o) {
                try {
                Gson gson = new Gson();
                SealSuccessInfo sealSuccessInfo =gson.fromJson(o,SealSuccessInfo.class);
                if(sealSuccessInfo.getHead().getCode().equals("0000")){
                    returnCallback.setReturnCallback(returnResultJSON(0,sealSuccessInfo.getHead().getMessage(),sealSuccessInfo.getBody()));
                }else {
                    if (sealSuccessInfo.getHead().getCode().equals("0302")) {
                        DownCertificateUtils.UnTokenTOLogin(context);
                        returnCallback.setReturnCallback(returnResultJSON(2,sealSuccessInfo.getHead().getMessage()));
                    }else {
                        returnCallback.setReturnCallback(returnResultJSON(1, sealSuccessInfo.getHead().getMessage()));

                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestToActionResult.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }


    /**
     * Encrypted variant of the action result. json, encrypt and Request arrive prepared from the
     * caller, and the head type is the same BIZ.RECEIVESIGNRESULT as the plain overload.
     */
    public static void requestToActionResult(final Context context, final String json, final String encrypt, final String Request, final ReturnCallback returnCallback){
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestSetMealInfo.HeadBean.SafetyBean safetyBean = new RequestSetMealInfo.HeadBean.SafetyBean(encrypt, Request);
                RequestSetMealInfo.HeadBean headBean = new RequestSetMealInfo.HeadBean("BIZ.RECEIVESIGNRESULT", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestSetMealInfo requestPki = new RequestSetMealInfo();
                requestPki.setHead(headBean);
                requestPki.setBody(json);
                String Mobile = new Gson().toJson(requestPki);
                LogUtils.getInstance().i("httpResult.encrypt", Mobile);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), Mobile);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body)
                        .build();

                Call call = httpClient.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);

                        LogUtils.getInstance().i("httpResult", "requestToActionResult.post.result=" + e.toString());

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        response.isSuccessful();
                        String info = response.body().string();
                        emitter.onNext(info);
                        LogUtils.getInstance().i("httpResult", "requestToActionResult.post.result=" + info);
                    }
                });

            }
        });
        Observer observer = new Observer<String>() {


            @Override
            public void onNext(String o) {
                try {
                Gson gson = new Gson();
                SealSuccessInfo sealSuccessInfo =gson.fromJson(o,SealSuccessInfo.class);
                // A "0000" reply returns the SealSuccessInfo body as data, so both action-result
                // overloads give callers the same result shape.
                if(sealSuccessInfo.getHead().getCode().equals("0000")){
                    returnCallback.setReturnCallback(returnResultJSON(0,sealSuccessInfo.getHead().getMessage(),sealSuccessInfo.getBody()));
                }else {
                    if (sealSuccessInfo.getHead().getCode().equals("0302")) {
                        DownCertificateUtils.UnTokenTOLogin(context);
                        returnCallback.setReturnCallback(returnResultJSON(2,sealSuccessInfo.getHead().getMessage()));
                    }else {
                        returnCallback.setReturnCallback(returnResultJSON(1, sealSuccessInfo.getHead().getMessage()));

                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestToActionResult.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Requests an inner token under BIZ.CREATEINNERTOKEN for a seal withdrawal, from authIdent,
     * action and userId. The reply is parsed as KeySNInfo and its body passed on unparsed. Log
     * lines use the requestAuthorizeSigLogin tags.
     */
    public static void requestAuthorizeSigWithdrawSeal(final Context context, final String authIdent, final String action, final String userId, final ReturnCallback returnCallback){
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestKeySNInfo.HeadBean.SafetyBean safetyBean = new RequestKeySNInfo.HeadBean.SafetyBean("", "");
                RequestKeySNInfo.HeadBean headBean = new RequestKeySNInfo.HeadBean("BIZ.CREATEINNERTOKEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestKeySNInfo requestPki = new RequestKeySNInfo();
                requestPki.setHead(headBean);
                // setDataWithdrawalChapter receives the stored token and device id plus authIdent,
                // action and userId, in the method's own parameter order.
                requestPki.setBody(RequestUtils.setDataWithdrawalChapter(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),authIdent,action,userId));
                String Mobile = new Gson().toJson(requestPki);
                LogUtils.getInstance().i("httpResult", Mobile);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), Mobile);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body)
                        .build();

                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);

                        LogUtils.getInstance().i("httpResult", "requestAuthorizeSigLogin.post.result=" + e.toString());

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        response.isSuccessful();
                        String info = response.body().string();
                        emitter.onNext(info);
                        LogUtils.getInstance().i("httpResult", "requestAuthorizeSigLogin.post.result=" + info);
                    }
                });

            }
        });
        Observer observer = new Observer<String>() {


            @Override
            public void onNext(String o) {
                try {
                Gson gson = new Gson();
                KeySNInfo keySNInfo =gson.fromJson(o,KeySNInfo.class);
                if(keySNInfo.getHead().getCode().equals("0000")){
                    returnCallback.setReturnCallback(returnResultJSON(0,keySNInfo.getHead().getMessage(),keySNInfo.getBody()));
                }else {
                    if (keySNInfo.getHead().getCode().equals("0302")) {
                        DownCertificateUtils.UnTokenTOLogin(context);
                        returnCallback.setReturnCallback(returnResultJSON(2,keySNInfo.getHead().getMessage()));
                    }else {
                        returnCallback.setReturnCallback(returnResultJSON(1, keySNInfo.getHead().getMessage()));

                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestAuthorizeSigLogin.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);


    }
    //    AUTHIDEN	认证标识号
    public static void requestConfirauthiden(final Context context, final String authIdent, final String userId, final String action, final ReturnCallback returnCallback){
        // Sends authIdent, userId and action under head type BIZ.CONFIRAUTHIDEN. On "0000" the
        // WithdrawalChapterInfo body is passed on unparsed.
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestWithdrawalChapterInfo.HeadBean.SafetyBean safetyBean = new RequestWithdrawalChapterInfo.HeadBean.SafetyBean("", "");
                RequestWithdrawalChapterInfo.HeadBean headBean = new RequestWithdrawalChapterInfo.HeadBean("BIZ.CONFIRAUTHIDEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestWithdrawalChapterInfo requestPki = new RequestWithdrawalChapterInfo();
                requestPki.setHead(headBean);
                // setDataChapterWithdrawalConfirmation takes userId before action, which matches
                // this method's parameter order but not the withdrawal request above.
                requestPki.setBody(RequestUtils.setDataChapterWithdrawalConfirmation(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),authIdent,userId,action));
                String Mobile = new Gson().toJson(requestPki);
                LogUtils.getInstance().i("httpResult", Mobile);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), Mobile);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body)
                        .build();

                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);

                        LogUtils.getInstance().i("httpResult", "requestConfirauthiden.post.result=" + e.toString());

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        response.isSuccessful();
                        String info = response.body().string();
                        emitter.onNext(info);
                        LogUtils.getInstance().i("httpResult", "requestConfirauthiden.post.result=" + info);
                    }
                });

            }
        });
        Observer observer = new Observer<String>() {


            @Override
            public void onNext(String o) {
                try {
                Gson gson = new Gson();
                WithdrawalChapterInfo withdrawalChapterInfo =gson.fromJson(o,WithdrawalChapterInfo.class);
                if(withdrawalChapterInfo.getHead().getCode().equals("0000")){
                     returnCallback.setReturnCallback(returnResultJSON(0,withdrawalChapterInfo.getHead().getMessage(),withdrawalChapterInfo.getBody()));
                }else {
                    if (withdrawalChapterInfo.getHead().getCode().equals("0302")) {
                        DownCertificateUtils.UnTokenTOLogin(context);
                        returnCallback.setReturnCallback(returnResultJSON(2,withdrawalChapterInfo.getHead().getMessage()));
                    }else {
                        returnCallback.setReturnCallback(returnResultJSON(1, withdrawalChapterInfo.getHead().getMessage()));

                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestConfirauthiden.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Sends keySn and dealData under head type BIZ.MOBILEPHONESIGN. On "0000" the body is parsed
     * into MobilePhoneSignBean and reported through the FourInfo overload.
     */
    public static void requestMobilePhoneSign(final Context context, final String keySn, final String dealData, final ReturnCallback returnCallback){
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestWithdrawalChapterInfo.HeadBean.SafetyBean safetyBean = new RequestWithdrawalChapterInfo.HeadBean.SafetyBean("", "");
                RequestWithdrawalChapterInfo.HeadBean headBean = new RequestWithdrawalChapterInfo.HeadBean("BIZ.MOBILEPHONESIGN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestWithdrawalChapterInfo requestPki = new RequestWithdrawalChapterInfo();
                requestPki.setHead(headBean);
                requestPki.setBody(RequestUtils.setDataActionSign(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),keySn,dealData));
                String Mobile = new Gson().toJson(requestPki);
                LogUtils.getInstance().i("httpResult", Mobile);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), Mobile);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body)
                        .build();

                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);

                        LogUtils.getInstance().i("httpResult", "requestMobilePhoneSign.post.result=" + e.toString());

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        response.isSuccessful();
                        String info = response.body().string();
                        emitter.onNext(info);
                        LogUtils.getInstance().i("httpResult", "requestMobilePhoneSign.post.result=" + info);
                    }
                });

            }
        });
        Observer observer = new Observer<String>() {


            @Override
            public void onNext(String o) {
                try {
                Gson gson = new Gson();
                MobilePhoneSignInfo mobilePhoneSignInfo =gson.fromJson(o,MobilePhoneSignInfo.class);
                if(mobilePhoneSignInfo.getHead().getCode().equals("0000")){
                    // The body is parsed a second time. An empty body yields null data with status
                    // 0.
                    MobilePhoneSignBean mobilePhoneSignBean =gson.fromJson(mobilePhoneSignInfo.getBody(),MobilePhoneSignBean.class);
                    returnCallback.setReturnCallback(returnResultJSON(0,mobilePhoneSignInfo.getHead().getMessage(),mobilePhoneSignBean));
                }else {
                    if (mobilePhoneSignInfo.getHead().getCode().equals("0302")) {
                        DownCertificateUtils.UnTokenTOLogin(context);
                        returnCallback.setReturnCallback(returnResultJSON(2,mobilePhoneSignInfo.getHead().getMessage()));
                    }else {
                        returnCallback.setReturnCallback(returnResultJSON(1, mobilePhoneSignInfo.getHead().getMessage()));

                    }
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult", "requestMobilePhoneSign.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }


    /**
     * Sends _msg and _signMsg under head type BIZ.DETACHEDVERIFY. A "0000" reply alone is not
     * success: status 0 also requires the body's verify field to equal "true". Otherwise status 1
     * is reported together with the detail object.
     */
    public static void requestDetachedVerify(final Context context,final String _msg,final String _signMsg, final ReturnCallback returnCallback){
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                //第一步 创建一个OkHttpClicent 对象
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestWithdrawalChapterInfo requestSignChapterInfo = new RequestWithdrawalChapterInfo();

                //创建头对象
                RequestWithdrawalChapterInfo.HeadBean headBean = new RequestWithdrawalChapterInfo.HeadBean(
                        "BIZ.DETACHEDVERIFY",
                        PeltavioUtils.SYSID,
                        PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,
                        new RequestWithdrawalChapterInfo.HeadBean.SafetyBean("",""));

                requestSignChapterInfo.setHead(headBean);

                String unTokenid = PeltavioUtils.getUnToken(context);
                String deviceID = PeltavioUtils.getDeviceId(context);

                //创建body请求对象
                String bodyBean = RequestUtils.setDataActionDetachedVerify(unTokenid,
                        deviceID,
                        _msg,
                        _signMsg);
                requestSignChapterInfo.setBody(bodyBean);

                String str  =  new Gson().toJson(requestSignChapterInfo);

                LogUtils.getInstance().i("httpResult",""+str);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"),str);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                //第三步 创建client 对象之后来创建一个Call对象
                Call call = okHttpClient.newCall(request);
                //第四步 将call加入队列
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult","requestDetachedVerify.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        boolean isTrue = response.isSuccessful();
                        String result = response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult","requestDetachedVerify.post.result="+result);
                    }
                });
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                try {
                Gson gson = new Gson();
                MobilePhoneSignInfo mobilePhoneSignInfo =gson.fromJson(result,MobilePhoneSignInfo.class);
                if (mobilePhoneSignInfo.getHead().getCode().equals("0000")) {
                    DetachedVerify detachedVerify = gson.fromJson(mobilePhoneSignInfo.getBody(), DetachedVerify.class);
                    // equals is case-sensitive. Example: verify "true" gives status 0, while
                    // "TRUE", "false" or a missing field gives status 1 with the same message and
                    // detail object. A body that parses to null throws here and is reported by the
                    // catch.
                    if (!TextUtils.isEmpty(detachedVerify.getVerify()) && detachedVerify.getVerify().equals("true")){
                        returnCallback.setReturnCallback(returnResultJSON(0,
                                mobilePhoneSignInfo.getHead().getMessage(),
                                detachedVerify));
                    }else {
                        returnCallback.setReturnCallback(returnResultJSON(1,
                                mobilePhoneSignInfo.getHead().getMessage(),
                                detachedVerify));
                    }
                }else if (mobilePhoneSignInfo.getHead().getCode().equals("0302")){ // token 无法使用
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, mobilePhoneSignInfo.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, mobilePhoneSignInfo.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult","requestDetachedVerify.onNext="+result);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).//多次指定上游的线程只有第一次指定的有效,也就是说多次调用subscribeOn() 只有第一次的有效, 其余的会被忽略.
                observeOn(AndroidSchedulers.mainThread()).//而多次指定下游的线程是可以的,也就是说每调用一次observeOn() , 下游的线程就会变化一次。
                subscribe(observer);
    }


    /**
     * 查询用户证书是否存在
     */
    public static void requestIsExistCert(final Context context,final String userId,final String project,final String area,final String caOrg,final ReturnCallback returnCallback){
        // Asks under head type BIZ.ISEXISTCERT whether a certificate exists for userId, project,
        // area and caOrg. The MobilePhoneSignInfo bean reads the head, and the body is parsed into
        // IsExistCertBean and reported through the FiveInfo overload.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                //第一步 创建一个OkHttpClicent 对象
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestWithdrawalChapterInfo requestSignChapterInfo = new RequestWithdrawalChapterInfo();

                //创建头对象
                RequestWithdrawalChapterInfo.HeadBean headBean = new RequestWithdrawalChapterInfo.HeadBean(
                        "BIZ.ISEXISTCERT",
                        PeltavioUtils.SYSID,
                        PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,
                        new RequestWithdrawalChapterInfo.HeadBean.SafetyBean("",""));

                requestSignChapterInfo.setHead(headBean);

                String unTokenid = PeltavioUtils.getUnToken(context);
                String deviceID = PeltavioUtils.getDeviceId(context);

                //创建body请求对象
                String bodyBean = RequestUtils.setDataActionIsExistCert(unTokenid,
                        deviceID,
                        userId,
                        project,
                        area,
                        caOrg);
                requestSignChapterInfo.setBody(bodyBean);

                String str  =  new Gson().toJson(requestSignChapterInfo);

                LogUtils.getInstance().i("httpResult",""+str);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"),str);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                //第三步 创建client 对象之后来创建一个Call对象
                Call call = okHttpClient.newCall(request);
                //第四步 将call加入队列
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult","requestIsExistCert.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        boolean isTrue = response.isSuccessful();
                        String result = response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult","requestIsExistCert.post.result="+result);
                    }
                });
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                try {
                Gson gson = new Gson();
                MobilePhoneSignInfo mobilePhoneSignInfo =gson.fromJson(result,MobilePhoneSignInfo.class);
                if (mobilePhoneSignInfo.getHead().getCode().equals("0000")) {
                    IsExistCertBean _resultBean = gson.fromJson(mobilePhoneSignInfo.getBody(), IsExistCertBean.class);
                    returnCallback.setReturnCallback(returnResultJSON(0,
                            mobilePhoneSignInfo.getHead().getMessage(),
                            _resultBean));
                } else if (mobilePhoneSignInfo.getHead().getCode().equals("0302")){ // token 无法使用
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, mobilePhoneSignInfo.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, mobilePhoneSignInfo.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult","requestIsExistCert.onNext="+result);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).//多次指定上游的线程只有第一次指定的有效,也就是说多次调用subscribeOn() 只有第一次的有效, 其余的会被忽略.
                observeOn(AndroidSchedulers.mainThread()).//而多次指定下游的线程是可以的,也就是说每调用一次observeOn() , 下游的线程就会变化一次。
                subscribe(observer);
    }



    /********************
     *获取用户证书列表信息
     *********************/
    public static void requestMultipleCertifcateInfo(final Context context,final String usrid,final ReturnCallback returnCallback){
        // Fetches the user's certificate id list under head type BIZ.GETUSERMOBILECERLIST. It
        // stores the list comma-joined under caMarks and UserNames and returns SevenInfo JSON.
        // requestLogin and the two-argument requestEffectiveTime parse that JSON back with Gson,
        // so its shape must stay compatible with SevenInfo.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                //第一步 创建一个OkHttpClicent 对象
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestWithdrawalChapterInfo requestSignChapterInfo = new RequestWithdrawalChapterInfo();

                //创建头对象
                RequestWithdrawalChapterInfo.HeadBean headBean = new RequestWithdrawalChapterInfo.HeadBean(
                        "BIZ.GETUSERMOBILECERLIST",
                        PeltavioUtils.SYSID,
                        PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,
                        new RequestWithdrawalChapterInfo.HeadBean.SafetyBean("",""));

                requestSignChapterInfo.setHead(headBean);

                String unTokenid = PeltavioUtils.getUnToken(context);
                String deviceID = PeltavioUtils.getDeviceId(context);

                //创建body请求对象
                String bodyBean = RequestUtils.setDataApply(unTokenid,
                        deviceID,
                        usrid);
                requestSignChapterInfo.setBody(bodyBean);

                String str  =  new Gson().toJson(requestSignChapterInfo);

                LogUtils.getInstance().i("httpResult",""+str);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"),str);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                //第三步 创建client 对象之后来创建一个Call对象
                Call call = okHttpClient.newCall(request);
                //第四步 将call加入队列
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        emitter.onError(e);
                        LogUtils.getInstance().i("httpResult","requestMultipleCertifcateInfo.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        boolean isTrue = response.isSuccessful();
                        String result = response.body().string();
                        emitter.onNext(result);
                        LogUtils.getInstance().i("httpResult","requestMultipleCertifcateInfo.post.result="+result);
                    }
                });
            }
        });
        Observer<String> observer = new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                try {
                Gson gson = new Gson();
                MobilePhoneSignInfo mobilePhoneSignInfo =gson.fromJson(result,MobilePhoneSignInfo.class);
                if (mobilePhoneSignInfo.getHead().getCode().equals("0000")) {
                    //添加sp 判断
                    MobilePhoneSignDataInfo mobilePhoneSignDataInfo = gson.fromJson(mobilePhoneSignInfo.getBody(),MobilePhoneSignDataInfo.class);
                    // An empty or missing list leaves caMarks and UserNames untouched, so values
                    // from an earlier fetch stay, while status 0 is still reported below.
                    if (mobilePhoneSignDataInfo != null && mobilePhoneSignDataInfo.getCertInfo()!= null && mobilePhoneSignDataInfo.getCertInfo().size() > 0){
                        ArrayList<String> list = mobilePhoneSignDataInfo.getCertInfo();
                        StringBuffer stringBuffer = new StringBuffer();
                        for(String str: list){
                            // A separator is added only after the buffer has content, so leading
                            // empty entries disappear. Example: [a, b, c] gives "a,b,c"; ["", b]
                            // gives "b"; [a, "", c] gives "a,,c".
                            if (!TextUtils.isEmpty(stringBuffer.toString())){
                                stringBuffer.append(",");
                            }
                            stringBuffer.append(str);
                        }
                        // caMarks and UserNames receive the same joined string. Other methods
                        // split caMarks on commas to build per-certificate key prefixes.
                        SPUtils.put(context,"caMarks",stringBuffer.toString());
                        SPUtils.put(context,"UserNames",stringBuffer.toString());
                    }
                    // Reported for every "0000" reply, with data null when the body is empty, so
                    // callers must check data before use.
                    returnCallback.setReturnCallback(returnResultJSON(0,
                            mobilePhoneSignInfo.getHead().getMessage(),
                            mobilePhoneSignDataInfo));

                } else if (mobilePhoneSignInfo.getHead().getCode().equals("0302")){ // token 无法使用
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, mobilePhoneSignInfo.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, mobilePhoneSignInfo.getHead().getMessage()));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
                }
                LogUtils.getInstance().i("httpResult","requestMultipleCertifcateInfo.onNext="+result);
            }

            @Override
            public void onError(Throwable e) {
                returnCallback.setReturnCallback(returnResultJSON(1, e.toString()));
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(Schedulers.newThread()).//多次指定上游的线程只有第一次指定的有效,也就是说多次调用subscribeOn() 只有第一次的有效, 其余的会被忽略.
                observeOn(AndroidSchedulers.mainThread()).//而多次指定下游的线程是可以的,也就是说每调用一次observeOn() , 下游的线程就会变化一次。
                subscribe(observer);
    }


    /********************
     *    查询证书列表后, 按个人证书和单位证书请求有效时间
     *********************/
    public static void requestEffectiveTime(final Context context, final String password) {
        StringBuffer stringBuffer  = new StringBuffer("");
        if (SPUtils.get(context,"personalCA",false).equals(true)){
            //添加个人证书
            stringBuffer.append(SPUtils.get(context,"personalCASN","").toString());

        }

        if (SPUtils.get(context,"GDCApersonalCA",false).equals(true)){
            //添加个人证书
            if (!TextUtils.isEmpty(stringBuffer)){
                stringBuffer.append(",");
            }
            stringBuffer.append(SPUtils.get(context,"GDCApersonalCASN","").toString());
        }

        // Fetches the certificate list first. It then takes the personal flag and serials from the
        // device and the corporate values from SPUtils, stores password as pin, and calls the
        // seven-argument overload. Results reach the static callback through that overload.
        requestMultipleCertifcateInfo(context,SPUtils.get(context,"userId","").toString(), new ReturnCallback() {
            @Override
            public void setReturnCallback(String result) {
                StringBuffer stringBuffer1 = new StringBuffer("");
                // result is SevenInfo-shaped JSON from requestMultipleCertifcateInfo. On a failed
                // fetch the code is non-zero and data is absent, so personalCA stays "0", the
                // serial list stays empty, and the effective-time request is still sent.
                SevenInfo sevenInfo=new Gson().fromJson(result,SevenInfo.class);
                String personalCA = "0";
                //个人证书
                if (sevenInfo.getCode()==0 && sevenInfo.getData() != null && sevenInfo.getData().getCertInfo() != null && sevenInfo.getData().getCertInfo().size() > 0 ){
                    ArrayList<String>  certNames = sevenInfo.getData().getCertInfo();
                    // Each id is looked up with the apply helper's GetCert, and only ids with a
                    // non-empty serial count. Example: ids [A, B, C] where B is not on the device
                    // give serials "sA,sC" and personalCA "1"; no match leaves "" and "0".
                    for (int i = 0; i < certNames.size(); i++) {
                        String serialNumber = CFCAApplyHelper.GetCert(certNames.get(i));
                        if (!TextUtils.isEmpty(serialNumber)){
                            if (!TextUtils.isEmpty(stringBuffer1)){
                                stringBuffer1.append(",");
                            }
                            stringBuffer1.append(serialNumber);
                            personalCA = "1";
                        }
                    }
                }
                String personalCASNs = stringBuffer1.toString();


                //单位证书
                String corporateCA = "0";
                String corporateCASN = null;
                // corporateCASN stays null and corporateCA "0" unless the corporateCA flag is
                // stored as true.
                if (SPUtils.get(context,"corporateCA",false).equals(true)){
                    corporateCASN = SPUtils.get(context,"corporateCASN","").toString();
                    corporateCA  = "1";
                }

                // Stored before the request is sent, whatever its outcome. The
                // certificate-deletion handlers read this pin later to rerun the chain.
                SPUtils.put(context,"pin",password);
                requestEffectiveTime(context,SPUtils.get(context,"userId","").toString(),personalCA,personalCASNs,corporateCA,corporateCASN,password);
            }
        });
    }


    /**
     * Reports a localized message by code: 0 uses download_success, 1 download_failed and 2
     * token_invalid. Any other code leaves the message unset, so it is null in the JSON. The
     * report goes to the static callback.
     */
    public static void returnResults(Context _context,int code){
        ReturnResultsInfo returnResultsInfo = new ReturnResultsInfo();
        returnResultsInfo.setCode(code);
        if (code == 0){
            returnResultsInfo.setMessage(_context.getResources().getString(R.string.download_success));
        }else if (code == 1){
            returnResultsInfo.setMessage(_context.getResources().getString(R.string.download_failed));
        }else if (code == 2){
            returnResultsInfo.setMessage(_context.getResources().getString(R.string.token_invalid));
        }
        String str  =  new Gson().toJson(returnResultsInfo);
        LogUtils.getInstance().i("httpResult","returnResults="+str);
        getReturnCallback().setReturnCallback(str);
    }


    /**
     * Wraps code and message as ReturnResultsInfo JSON and hands it to the static callback. It
     * throws a NullPointerException if setReturnCallback was never called.
     */
    public static void returnResults(int _code, String _message){
        ReturnResultsInfo returnResultsInfo = new ReturnResultsInfo();
        returnResultsInfo.setCode(_code);
        returnResultsInfo.setMessage(_message);
        String str  =  new Gson().toJson(returnResultsInfo);
        LogUtils.getInstance().i("httpResult","returnResults="+str);
        getReturnCallback().setReturnCallback(str);
    }

    /**
     * Builds ReturnResultsInfo JSON with only code and message. Most handlers use it for failures,
     * re-login and message-only success, and requestLogin parses its output back as SevenInfo.
     */
    public static String returnResultJSON(int _code, String _message){
        ReturnResultsInfo returnResultsInfo = new ReturnResultsInfo();
        returnResultsInfo.setCode(_code);
        returnResultsInfo.setMessage(_message);
        String str  =  new Gson().toJson(returnResultsInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    /**
     * Adds a String data field. Gson writes that string as a quoted, escaped value, so data that
     * itself holds JSON reaches the caller as text to be parsed again.
     */
    public static String returnResultJSON(int _code, String _message,String _data){
        ReturnResultsInfo returnResultsInfo = new ReturnResultsInfo();
        returnResultsInfo.setCode(_code);
        returnResultsInfo.setMessage(_message);
        returnResultsInfo.setData(_data);
        String str  =  new Gson().toJson(returnResultsInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    /**
     * The typed overloads wrap data in a different result class per data type: OneInfo here, then
     * TwoInfo, ThreeInfo, FourInfo, FiveInfo, SixInfo and SevenInfo. Java picks the overload from
     * the argument's static type, so a bare null data argument would not compile as ambiguous.
     */
    public static String returnResultJSON(int _code, String _message,BusinessCardDataBean _data){
        OneInfo oneInfo = new OneInfo();
        oneInfo.setCode(_code);
        oneInfo.setMessage(_message);
        oneInfo.setData(_data);
        String str  =  new Gson().toJson(oneInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    /**
     * Used by requestSealView, so that caller receives TwoInfo JSON with the seal list as a nested
     * object.
     */
    public static String returnResultJSON(int _code, String _message,SignatureListDataInfo _data){
        TwoInfo twoInfo = new TwoInfo();
        twoInfo.setCode(_code);
        twoInfo.setMessage(_message);
        twoInfo.setData(_data);
        String str  =  new Gson().toJson(twoInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    /**
     * Used by requestSignatureList, which wraps the parsed signature list in ThreeInfo.
     */
    public static String returnResultJSON(int _code, String _message, AppSignatureListDataInfo _data){
        ThreeInfo threeInfo = new ThreeInfo();
        threeInfo.setCode(_code);
        threeInfo.setMessage(_message);
        threeInfo.setData(_data);
        String str  =  new Gson().toJson(threeInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    /**
     * Unlike the other overloads, this one returns the IsNeedInfo object itself. The JSON string
     * is built only for the log line.
     */
    public static IsNeedInfo returnResultJSON(int _code, String _message, NeedDownloadCertificate _data){
        IsNeedInfo isNeedInfo = new IsNeedInfo();
        isNeedInfo.setCode(_code);
        isNeedInfo.setMessage(_message);
        isNeedInfo.setData(_data);
        String str  =  new Gson().toJson(isNeedInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return isNeedInfo;
    }

    /**
     * Used by requestMobilePhoneSign, which wraps the parsed signing bean in FourInfo.
     */
    public static String returnResultJSON(int _code, String _message, MobilePhoneSignBean _data){
        FourInfo fourInfo = new FourInfo();
        fourInfo.setCode(_code);
        fourInfo.setMessage(_message);
        fourInfo.setData(_data);
        String str  =  new Gson().toJson(fourInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    /**
     * Used by requestIsExistCert, which wraps the existence result in FiveInfo.
     */
    public static String returnResultJSON(int _code, String _message, IsExistCertBean _data){
        FiveInfo fiveInfo = new FiveInfo();
        fiveInfo.setCode(_code);
        fiveInfo.setMessage(_message);
        fiveInfo.setData(_data);
        String str  =  new Gson().toJson(fiveInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    /**
     * Used by requestDetachedVerify for both status 0 and status 1, so the detail object reaches
     * the caller even when verification did not pass.
     */
    public static String returnResultJSON(int _code, String _message, DetachedVerify _data){
        SixInfo sixInfo = new SixInfo();
        sixInfo.setCode(_code);
        sixInfo.setMessage(_message);
        sixInfo.setData(_data);
        String str  =  new Gson().toJson(sixInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    /**
     * Produces the SevenInfo JSON that requestLogin and the two-argument requestEffectiveTime
     * parse back with Gson. Changing this wrapper's fields changes what those callers read as code
     * and data.
     */
    public static String returnResultJSON(int _code, String _message, MobilePhoneSignDataInfo _data){
        SevenInfo sevenInfo = new SevenInfo();
        sevenInfo.setCode(_code);
        sevenInfo.setMessage(_message);
        sevenInfo.setData(_data);
        String str  =  new Gson().toJson(sevenInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

}
