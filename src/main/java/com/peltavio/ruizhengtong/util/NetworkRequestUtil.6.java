package com.peltavio.ruizhengtong.util;

import android.content.Context;
import com.peltavio.ruizhengtong.Info.AppSignatureListDataInfo;
import com.peltavio.ruizhengtong.Info.AppSignatureListInfo;
import com.peltavio.ruizhengtong.Info.BiddingDocumentsInfo;
import com.peltavio.ruizhengtong.Info.BusinessCardDataBean;
import com.peltavio.ruizhengtong.Info.PkiInfo;
import com.peltavio.ruizhengtong.Info.RequestAppSignatureListInfo;
import com.peltavio.ruizhengtong.Info.RequestAteinnerSignInfo;
import com.peltavio.ruizhengtong.Info.RequestBiddingDocumentsInfo;
import com.peltavio.ruizhengtong.Info.RequestPkiInfo;
import com.peltavio.ruizhengtong.Info.RequestUSSCodeInfo;
import com.peltavio.ruizhengtong.Info.SigTokenInfo;
import com.peltavio.ruizhengtong.Info.USSCodeInfo;
import com.peltavio.ruizhengtong.app.service.LoginService;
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
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkRequestUtil {

    /**
     * 招投标文件
     */
    public static void requestBiddingDocuments(final Context app, final String body, String encrypt, String Request, final ReturnCallback returnCallback) {

        // The work runs when the observer subscribes below, on a fresh thread from
        // Schedulers.newThread(). The HTTP call itself is then handed to OkHttp's own dispatcher,
        // so the value reaches the emitter from that dispatcher thread.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                OkHttpClient client = new OkHttpClient();

                RequestBiddingDocumentsInfo mRequestBiddingDocumentsInfo = new RequestBiddingDocumentsInfo();
                // The encrypted form of the request: the caller's ciphertext and signature go into
                // the SafetyBean, and the already prepared body is sent unchanged.
                mRequestBiddingDocumentsInfo.setHead(new RequestBiddingDocumentsInfo.HeadBean("BIZ.CREATEINNERTOKEN",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestBiddingDocumentsInfo.HeadBean.SafetyBean(encrypt, Request)));
                // This still refers to the String parameter, because the local RequestBody named
                // body is declared only on a later line. Moving that declaration above this one
                // would make the call resolve to the wrong variable.
                mRequestBiddingDocumentsInfo.setBody(body);
                String httpResult = new Gson().toJson(mRequestBiddingDocumentsInfo);
                // The whole request JSON is logged, including the encrypted body and the signature
                // values.
                LogUtils.getInstance().i("httpResult.encrypt", httpResult);

                // The request JSON is posted as the raw body with a JSON media type. Every method
                // in this class posts to the same address, and the server tells the operations
                // apart by the code in the head.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), httpResult);
                final Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();

                // enqueue returns at once, and the response arrives later on an OkHttp worker
                // thread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // Inside this callback, e is the IOException and shadows the emitter. A
                        // transport failure is only logged here, so the observer receives nothing
                        // for it.
                        LogUtils.getInstance().i("httpResult","requestBiddingDocuments.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (response.isSuccessful()) {

                        }
                        // string() reads the whole body into memory and closes it, so it can be
                        // called only once per response. The text is forwarded whatever the HTTP
                        // status is.
                        String httpResult = response.body().string();
                        // Here e is the ObservableEmitter of the enclosing subscribe. Emitting
                        // hands the text to observeOn, which delivers it to the observer on the
                        // main thread.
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

                // This runs on the Android main thread, so returnCallback may touch UI. Gson
                // parsing fails with an exception if the text is not the expected JSON or lacks a
                // head with a code.
                BiddingDocumentsInfo mBiddingDocumentsInfo = new Gson().fromJson(httpResult, BiddingDocumentsInfo.class);
                // Callers receive a status number: "0000" maps to 0 (success), "0302" maps to 2
                // (token expired), and any other code maps to 1. In every case the server's head
                // message is passed along.
                if(mBiddingDocumentsInfo.getHead().getCode().equals("0000")) {

                    returnCallback.setReturnCallback(returnResultJSON(0, mBiddingDocumentsInfo.getHead().getMessage()));
                }else if(mBiddingDocumentsInfo.getHead().getCode().equals("0302")){

                    //token失效
                    DownCertificateUtils.UnTokenTOLogin(app);
                    // UnTokenTOLogin is called before the callback, so the re-login handling has
                    // already started when the caller learns the status is 2.
                    returnCallback.setReturnCallback(returnResultJSON(2, mBiddingDocumentsInfo.getHead().getMessage()));
                } else {

                    returnCallback.setReturnCallback(returnResultJSON(1, mBiddingDocumentsInfo.getHead().getMessage()));
                }

                LogUtils.getInstance().i("httpResult","requestBiddingDocuments.onNext="+httpResult);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        };

        // Subscribing is what triggers the request. subscribeOn moves the request building off the
        // caller's thread, and observeOn brings the result back to the main thread.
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

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestUSSCodeInfo mRequestUSSCodeInfo = new RequestUSSCodeInfo();

                // The plain form of the request: the SafetyBean gets empty strings, and the body
                // is built here from the stored token, the device id and the arguments.
                mRequestUSSCodeInfo.setHead(new RequestUSSCodeInfo.HeadBean("BIZ.VERIFYCOMPANYCODE",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestUSSCodeInfo.HeadBean.SafetyBean("","")));
                // The token and device id are read from app storage at the moment of subscription,
                // not when this method is called.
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
                    public void onFailure(Call call, IOException e) {

                        LogUtils.getInstance().i("httpResult","requstUSSCode.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        // The status check is empty, so the handling below runs for every HTTP
                        // status.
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

                LogUtils.getInstance().i("httpResult","requstUSSCode.onNext="+httpResult);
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
     * 获取签章列表
     * @param app
     * @param AutoCode
     * @param returnCallback
     * @param tmpstring
     */
    public static void requestSignatureList(final Context app, final String AutoCode, final String sigentype, String tmpstring, final ReturnCallback returnCallback) {

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // Signature and certificate lists use explicit 30-second connect and read
                // timeouts. The other requests use the OkHttpClient defaults.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();

                RequestAppSignatureListInfo mRequestAppSignatureListInfo = new RequestAppSignatureListInfo();

                mRequestAppSignatureListInfo.setHead(new RequestAppSignatureListInfo.HeadBean("BIZ.SIGNLISTBYAUTHCODE",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT,RSUtils.sdkVersion,
                        new RequestAppSignatureListInfo.HeadBean.SafetyBean("","")));
                // Operation BIZ.SIGNLISTBYAUTHCODE looks up signatures by the auth code. The same
                // body builder is used for the certificate list below.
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
                    public void onFailure(Call call, IOException e) {

                        LogUtils.getInstance().i("httpResult","requestSignatureList.post.result="+e.toString());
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

                // One Gson instance is reused for both parses, because the body of the reply is
                // itself a JSON string.
                Gson mGson = new Gson();

                AppSignatureListInfo mAppSignatureListInfo = mGson.fromJson(httpResult, AppSignatureListInfo.class);
                if(mAppSignatureListInfo.getHead().getCode().equals("0000")) {

                    // On success, the body string is parsed a second time into the list type, and
                    // that object is passed to the callback as a third argument.
                    AppSignatureListDataInfo mAppSignatureListDataInfo = mGson.fromJson(mAppSignatureListInfo.getBody(), AppSignatureListDataInfo.class);
                    returnCallback.setReturnCallback(returnResultJSON(0, mAppSignatureListInfo.getHead().getMessage(),mAppSignatureListDataInfo));
                }else if(mAppSignatureListInfo.getHead().getCode().equals("0302")){

                    //token失效
                    DownCertificateUtils.UnTokenTOLogin(app);
                    returnCallback.setReturnCallback(returnResultJSON(2, mAppSignatureListInfo.getHead().getMessage()));
                } else {

                    returnCallback.setReturnCallback(returnResultJSON(1, mAppSignatureListInfo.getHead().getMessage()));
                }

                LogUtils.getInstance().i("httpResult","requestSignatureList.onNext="+httpResult);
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
     * 获取证书列表
     * @param app
     * @param AutoCode
     * @param returnCallback
     * @param tmpstring
     */
    public static void requestEncryptionSignatureList(final Context app, final String AutoCode, final String sigentype, String tmpstring, final ReturnCallback returnCallback) {

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();

                RequestAppSignatureListInfo mRequestAppSignatureListInfo = new RequestAppSignatureListInfo();

                // This uses the same request type and the same body builder as
                // requestSignatureList, but a different operation code. Only the reply parsing
                // differs.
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
                    public void onFailure(Call call, IOException e) {

                        // These log tags repeat the ones in requestSignatureList, so the log lines
                        // of the two methods cannot be told apart by tag.
                        LogUtils.getInstance().i("httpResult","requestSignatureList.post.result="+e.toString());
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

                Gson mGson = new Gson();

                AppSignatureListInfo mAppSignatureListInfo = mGson.fromJson(httpResult, AppSignatureListInfo.class);
                if(mAppSignatureListInfo.getHead().getCode().equals("0000")) {
                    // On success, the certificate list body is parsed into BusinessCardDataBean
                    // rather than AppSignatureListDataInfo.
                    BusinessCardDataBean mAppSignatureListDataInfo = mGson.fromJson(mAppSignatureListInfo.getBody(), BusinessCardDataBean.class);
                    returnCallback.setReturnCallback(returnResultJSON(0, mAppSignatureListInfo.getHead().getMessage(),mAppSignatureListDataInfo));
                }else if(mAppSignatureListInfo.getHead().getCode().equals("0302")){
                    //token失效
                    DownCertificateUtils.UnTokenTOLogin(app);
                    returnCallback.setReturnCallback(returnResultJSON(2, mAppSignatureListInfo.getHead().getMessage()));
                } else {
                    returnCallback.setReturnCallback(returnResultJSON(1, mAppSignatureListInfo.getHead().getMessage()));
                }

                LogUtils.getInstance().i("httpResult","requestSignatureList.onNext="+httpResult);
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
     * 基于凭证的签章登录
     */
    public static void requestAuthorizeSigLogin(final Context app, final String authIdent, final String action,
                                                final String mobile, final String certBase64, final String keySn,
                                                final String signSn, final String encryBase64, final ReturnCallback returnCallback) {

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {

                OkHttpClient client = new OkHttpClient();
                RequestAteinnerSignInfo mRequestAteinnerSignInfo = new RequestAteinnerSignInfo();

                // The same operation code, BIZ.CREATEINNERTOKEN, is shared by the bidding
                // documents request, both login forms and the PKI request. The body contents
                // distinguish them.
                mRequestAteinnerSignInfo.setHead(new RequestAteinnerSignInfo.HeadBean("BIZ.CREATEINNERTOKEN",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestAteinnerSignInfo.HeadBean.SafetyBean("","")));
                // The argument order here differs from the method's parameter order: keySn and
                // signSn are placed before certBase64 and encryBase64, and the type from RSUtils
                // is appended.
                mRequestAteinnerSignInfo.setBody(RequestUtils.setDataAteinnerSign(PeltavioUtils.getUnToken(app), PeltavioUtils.getDeviceId(app),
                        authIdent, action, mobile, keySn, signSn, certBase64, encryBase64, RSUtils.getType()));

                String httpResult = new Gson().toJson(mRequestAteinnerSignInfo);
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

                // The reply is parsed as a SigTokenInfo. On success its body is handed to the
                // callback unchanged.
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

                LogUtils.getInstance().i("httpResult","requestAuthorizeSigLogin.onNext="+httpResult);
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
     * 基于凭证的签章登录（加密请求）
     */
    public static void requestAuthorizeSigLogin(final Context app, final String Body,
                                                final String encryData,
                                                final String sign, final ReturnCallback returnCallback) {

        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestAteinnerSignInfo mRequestAteinnerSignInfo = new RequestAteinnerSignInfo();

                // Like requestBiddingDocuments, this form sends a caller-supplied body and puts
                // encryData and sign into the SafetyBean.
                mRequestAteinnerSignInfo.setHead(new RequestAteinnerSignInfo.HeadBean("BIZ.CREATEINNERTOKEN",
                        PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestAteinnerSignInfo.HeadBean.SafetyBean(encryData,sign)));
                mRequestAteinnerSignInfo.setBody(Body);

                String httpResult = new Gson().toJson(mRequestAteinnerSignInfo);
                // The encrypted request, including the signature, is written to the log.
                LogUtils.getInstance().i("httpResult.encrypt",httpResult);

                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), httpResult);
                final Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        LogUtils.getInstance().i("httpResult","requestAuthorizeSigLogin.post.result="+e.toString());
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

                LogUtils.getInstance().i("httpResult","requestAuthorizeSigLogin.onNext="+httpResult);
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
                // The body is built from the token, device id, auth identity, action, mobile
                // number, key serial and certificate.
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

                // On success, the PKI reply body goes to the callback as the third argument. The
                // status mapping is the same as in the other requests.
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
}
