package com.peltavio.ruizhengtong.util;

import android.content.Context;
import com.peltavio.ruizhengtong.Info.AteinnerTokenInfo;
import com.peltavio.ruizhengtong.Info.BiddingDocumentsInfo;
import com.peltavio.ruizhengtong.Info.BiddingFileEncryptionInfo;
import com.peltavio.ruizhengtong.Info.DeleteInfo;
import com.peltavio.ruizhengtong.Info.DetailsListInfo;
import com.peltavio.ruizhengtong.Info.ModificationAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.RequestAteinnerTokenInfo;
import com.peltavio.ruizhengtong.Info.RequestBiddingDocumentsInfo;
import com.peltavio.ruizhengtong.Info.RequestBiddingFileEncryptionInfo;
import com.peltavio.ruizhengtong.Info.RequestDeleteInfo;
import com.peltavio.ruizhengtong.Info.RequestDetailsListInfo;
import com.peltavio.ruizhengtong.Info.RequestModificationAuthorizationInfo;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkRequestUtil {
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

        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // A new OkHttpClient is created for each call, so no connection pool or settings
                // are shared between requests.
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestDetailsListInfo requestDeleteInfo = new RequestDetailsListInfo();
                // The head carries the operation name, system id, unit and SDK version. The safety
                // pair is left empty for this call.
                requestDeleteInfo.setHead(new RequestDetailsListInfo.HeadBean("BIZ.AUTHINFO", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestDetailsListInfo.HeadBean.SafetyBean("","")));
                // The token and device id are read from the context at subscribe time, so each
                // call uses the values current when it runs.
                requestDeleteInfo.setBody(RequestUtils.setDetailsList(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), authId, userId));

                // The full request, including the token, is written to the log under the tag
                // "httpResult".
                String postString = new Gson().toJson(requestDeleteInfo);
                LogUtils.getInstance().i("httpResult", postString);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), postString);
                // Every request in this class posts to the same endpoint. Which operation runs is
                // chosen only by the first HeadBean argument, for example "BIZ.AUTHINFO".
                Request httpRequest = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                Call realCall = okHttpClient.newCall(httpRequest);
                realCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a transport failure nothing is emitted, so returnCallback is never
                        // invoked for this request.
                        LogUtils.getInstance().i("httpResult", "requeatDetailsList.post.result=" + e.toString());
                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        response.isSuccessful();
                        // The body can be read only once. It is read into a string before it is
                        // emitted and logged, so both use the same text.
                        String result = response.body().string();
                        // The stream emits at most one value and never completes, so onComplete is
                        // never reached.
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
                // A response without a head, or a head without a code, throws here on the main
                // thread. Because onError is empty, the callback is not called in that case.
                DetailsListInfo info = new Gson().fromJson(s, DetailsListInfo.class);
                // Response code "0000" maps to status 0 with the body, "0302" to status 2 after
                // sending the user back to login, and any other code to status 1 with only the
                // server message.
                if (info.getHead().getCode().equals("0000")) {
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage(), info.getBody()));

                } else if (info.getHead().getCode().equals("0302")) {
                    // A "0302" code first triggers the return to login, then reports status 2, so
                    // the caller gets the callback after the navigation has started.
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                LogUtils.getInstance().i("httpResult", "requeatDetailsList.onNext=" + s);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };
        // The request is built on a new thread created for this subscription. Parsing and the
        // callback run on the Android main thread, so the callback may touch UI.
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

        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestModificationAuthorizationInfo requestDeleteInfo = new RequestModificationAuthorizationInfo();
                // This uses the operation name "BIZ.UPDATEAUTH". Otherwise the request is built
                // and handled the same way as in requeatDetailsList.
                requestDeleteInfo.setHead(new RequestModificationAuthorizationInfo.HeadBean("BIZ.UPDATEAUTH", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestModificationAuthorizationInfo.HeadBean.SafetyBean("","")));
                // The second identifier here is signId, not userId.
                requestDeleteInfo.setBody(RequestUtils.setModification(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), authId, signId));

                String postString = new Gson().toJson(requestDeleteInfo);
                LogUtils.getInstance().i("httpResult", postString);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), postString);
                Request httpRequest = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                Call realCall = okHttpClient.newCall(httpRequest);
                realCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.getInstance().i("httpResult", "requstModificationAuthorization.post.result=" + e.toString());
                    }


                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The HTTP status is not used to decide the outcome. Any response body is
                        // emitted and judged only by its head code.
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
                // Parsing and code mapping are the same as in requeatDetailsList. A missing head
                // throws here on the main thread.
                ModificationAuthorizationInfo info = new Gson().fromJson(s, ModificationAuthorizationInfo.class);
                if (info.getHead().getCode().equals("0000")) {
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage(), info.getBody()));

                } else if (info.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                LogUtils.getInstance().i("httpResult", "requstModificationAuthorization.onNext=" + s);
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
     * 删除信息
     *
     * @param context
     * @param ser_number
     */
    public static void requestDelete(final Context context, String ser_number, ReturnCallback returnCallback) {

        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestDeleteInfo requestDeleteInfo = new RequestDeleteInfo();
                // This uses the operation name "BIZ.EXISTMOBILECA", with only the serial number
                // added to the token and device id.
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
                // Deletion success also returns the body together with status 0.
                DeleteInfo info = new Gson().fromJson(s, DeleteInfo.class);
                if (info.getHead().getCode().equals("0000")) {
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage(), info.getBody()));

                } else if (info.getHead().getCode().equals("0302")) {
                    // "0302" sends the user back to login before status 2 is reported.
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                LogUtils.getInstance().i("httpResult", "requestDelete.onNext=" + s);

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

        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestAteinnerTokenInfo requestDeleteInfo = new RequestAteinnerTokenInfo();
                // This uses the operation name "BIZ.CREATEINNERTOKEN". It carries authldent,
                // action, userId and keySn in the body.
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
                AteinnerTokenInfo info = new Gson().fromJson(s, AteinnerTokenInfo.class);
                if (info.getHead().getCode().equals("0000")) {
                    // On success only the message is returned. The body of AteinnerTokenInfo is
                    // not passed to the callback.
                    returnCallback.setReturnCallback(returnResultJSON(0, info.getHead().getMessage()));

                } else if (info.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, info.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, info.getHead().getMessage()));
                }
                LogUtils.getInstance().i("httpResult", "requestAuthorizedLogin.onNext=" + s);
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
                // This builds the same body as requestBiddingDocuments below, through
                // setDataBiddingFileEncryPtion, under the operation name "BIZ.CREATEINNERTOKEN".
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
                // This is reached only if something is emitted. The subscriber above emits
                // nothing, so as written the callback is not invoked.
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
        // Subscribing runs the body above on a new thread. No value follows, so the Observer stays
        // idle.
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


        // The three parameters are copied into final locals so the anonymous subscriber below can
        // capture them; encrypt goes into the first SafetyBean slot and the parameter named
        // Request into the second.
        final String encrypt1 = encrypt;
        final String encrypt2 = Request;
        final String json_mBiddingFileEncryption = json;


        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBiddingFileEncryptionInfo requestDeleteInfo = new RequestBiddingFileEncryptionInfo();
                // This overload is the only one that fills SafetyBean with caller values; every
                // other request here sends two empty strings.
                requestDeleteInfo.setHead(new RequestBiddingFileEncryptionInfo.HeadBean("BIZ.CREATEINNERTOKEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion,
                        new RequestBiddingFileEncryptionInfo.HeadBean.SafetyBean(encrypt1, encrypt2)));
                // Here the body is the caller's JSON string passed through as is, not one built by
                // RequestUtils, so Gson serialises it as a quoted string field.
                requestDeleteInfo.setBody(json_mBiddingFileEncryption);

                String postString = new Gson().toJson(requestDeleteInfo);
                LogUtils.getInstance().i("httpResult.encrypt", postString);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), postString);
                Request httpRequest = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(requestBody).build();
                Call realCall = okHttpClient.newCall(httpRequest);
                // The callback runs on an OkHttp worker thread. emitter.onNext is called from
                // there, and observeOn moves delivery to the main thread before the Observer sees
                // it.
                realCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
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
                // Like the other bidding handlers, success passes only the message to the
                // callback, without the body.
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
                // This uses the same operation name and body builder as
                // requestBiddingFileEncryption with a certificate. Only the request and response
                // classes differ.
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
                // This handler only runs if a value is emitted. The subscriber above emits
                // nothing, so the callback is not invoked.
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
        // The threading is the same as for the other requests: a new thread for subscribe and the
        // main thread for the Observer.
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

}
