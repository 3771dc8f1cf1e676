package com.peltavio.ruizhengtong.util;

import android.content.Context;
import com.peltavio.ruizhengtong.Info.KeySNInfo;
import com.peltavio.ruizhengtong.Info.MobilePhoneSignBean;
import com.peltavio.ruizhengtong.Info.MobilePhoneSignInfo;
import com.peltavio.ruizhengtong.Info.PkiInfo;
import com.peltavio.ruizhengtong.Info.RequestKeySNInfo;
import com.peltavio.ruizhengtong.Info.RequestPkiInfo;
import com.peltavio.ruizhengtong.Info.RequestSetMealInfo;
import com.peltavio.ruizhengtong.Info.RequestWithdrawalChapterInfo;
import com.peltavio.ruizhengtong.Info.SealSuccessInfo;
import com.peltavio.ruizhengtong.Info.WithdrawalChapterInfo;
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

    public static void requstPki(final Context context, final String json, final String encrypt, final String Request, final ReturnCallback returnCallback) {
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                // A new OkHttpClient is created for every request, so no connection pool or
                // settings are shared between calls.
                OkHttpClient httpClient = new OkHttpClient();
                // The encrypt and Request arguments go into the head's safety block; the other
                // requests below send two empty strings here instead.
                RequestPkiInfo.HeadBean.SafetyBean safetyBean = new RequestPkiInfo.HeadBean.SafetyBean(encrypt, Request);
                // The business code selects the server operation; every method in this class posts
                // to the same URL and differs only by this code and the body.
                RequestPkiInfo.HeadBean headBean = new RequestPkiInfo.HeadBean("BIZ.CREATEINNERTOKEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestPkiInfo requestPki = new RequestPkiInfo();
                requestPki.setHead(headBean);
                requestPki.setBody(json);
                String Mobile = new Gson().toJson(requestPki);
                LogUtils.getInstance().i("httpResult", Mobile);
                // The body is the Gson form of the whole envelope: a head naming the business code
                // and a body holding the caller's json string as passed.
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), Mobile);
                // All requests target LoginService.Url joined with Person_url, so a change to
                // either field moves every call in this class.
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body)
                        .build();

                Call call = httpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // A transport failure is only logged; nothing is emitted, so
                        // returnCallback is never called for this request.
                        LogUtils.getInstance().i("httpResult", "requstPki.post.result=" + e.toString());

                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The result of isSuccessful is not used, so a non-2xx body is still read
                        // and passed on as if it were a normal reply.
                        response.isSuccessful();
                        // The body can be read only once, so the string is kept in info and used
                        // for both the emit and the log.
                        String info = response.body().string();
                        // Only onNext is ever emitted, never onComplete or onError, so the
                        // observer sees at most one value per call.
                        emitter.onNext(info);
                        LogUtils.getInstance().i("httpResult", "requstPki.post.result=" + info);
                    }
                });

            }
        });
        Observer observer = new Observer<String>() {


            @Override
            public void onNext(String o) {
                Gson gson = new Gson();
                // The reply is parsed with Gson, so a non-JSON or empty reply will fail here in
                // onNext, and onError below does nothing with it.
                PkiInfo pkiInfo =gson.fromJson(o,PkiInfo.class);

                    // Only the exact head code "0000" counts as success; any other code, including
                    // null-safe mismatches, falls through to the failure branches below.
                    if(pkiInfo.getHead().getCode().equals("0000")){
                         // Success passes status 0, the server message and the raw body through
                         // returnResultJSON to the caller.
                         returnCallback.setReturnCallback(returnResultJSON(0,pkiInfo.getHead().getMessage(),pkiInfo.getBody()));
                    }else {
                        // Code "0302" clears the session through
                        // DownCertificateUtils.UnTokenTOLogin before the caller hears status 2, so
                        // the caller's callback runs after that redirect has already been started.
                        if (pkiInfo.getHead().getCode().equals("0302")) {
                            DownCertificateUtils.UnTokenTOLogin(context);
                            returnCallback.setReturnCallback(returnResultJSON(2,pkiInfo.getHead().getMessage()));
                        }else {
                            returnCallback.setReturnCallback(returnResultJSON(1, pkiInfo.getHead().getMessage()));

                        }
                    }
                LogUtils.getInstance().i("httpResult", "requstPki.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        // The request is built on a new thread, while onNext is delivered on the Android main
        // thread, so returnCallback and UnTokenTOLogin always run on the UI thread.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);


    }
    //    0、执行成功；1、执行失败；2、Token失效
    public static void requestToResult(final Context context, final String signId, final String transid, final String signdMsg, final String certBase64, final ReturnCallback returnCallback){
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                // Unlike requstPki, this request carries an empty safety block.
                RequestSetMealInfo.HeadBean.SafetyBean safetyBean = new RequestSetMealInfo.HeadBean.SafetyBean("", "");
                // This call reports a mobile signing result with the business code
                // BIZ.RECEIVESIGNRESULTMOBILE.
                RequestSetMealInfo.HeadBean headBean = new RequestSetMealInfo.HeadBean("BIZ.RECEIVESIGNRESULTMOBILE", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestSetMealInfo requestPki = new RequestSetMealInfo();
                requestPki.setHead(headBean);
                // The body is built from the stored token and device id read at send time, plus
                // the sign id, transaction id, signed message and Base64 certificate.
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
                Gson gson = new Gson();
                SealSuccessInfo sealSuccessInfo =gson.fromJson(o,SealSuccessInfo.class);
                // Same status mapping as requstPki: "0000" gives 0, "0302" logs out and gives 2,
                // anything else gives 1.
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
                LogUtils.getInstance().i("httpResult", "requestToResult.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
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

    public static void requestToActionResultOriginal(final Context context, final String keySn, final String transid, final String signdMsg, final ReturnCallback returnCallback){
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestSetMealInfo.HeadBean.SafetyBean safetyBean = new RequestSetMealInfo.HeadBean.SafetyBean("", "");
                // Uses BIZ.RECEIVESIGNRESULT with a body built from key serial, transaction id and
                // signed message.
                RequestSetMealInfo.HeadBean headBean = new RequestSetMealInfo.HeadBean("BIZ.RECEIVESIGNRESULT", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestSetMealInfo requestPki = new RequestSetMealInfo();
                requestPki.setHead(headBean);
                // Token and device id are read from the context when the observable is subscribed,
                // not when this method is called.
                requestPki.setBody(RequestUtils.setDataActionMolibe(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),keySn,transid,signdMsg));
                String Mobile = new Gson().toJson(requestPki);
                LogUtils.getInstance().i("httpResult", Mobile);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), Mobile);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body)
                        .build();

            }
        });
        Observer observer = new Observer<String>() {


            @Override
            public void onNext(String o) {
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
                LogUtils.getInstance().i("httpResult", "requestToActionResult.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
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


    public static void requestToActionResult(final Context context, final String json, final String encrypt, final String Request, final ReturnCallback returnCallback){
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestSetMealInfo.HeadBean.SafetyBean safetyBean = new RequestSetMealInfo.HeadBean.SafetyBean(encrypt, Request);
                // Same business code as requestToActionResultOriginal, but the caller supplies the
                // body json and the safety values directly.
                RequestSetMealInfo.HeadBean headBean = new RequestSetMealInfo.HeadBean("BIZ.RECEIVESIGNRESULT", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestSetMealInfo requestPki = new RequestSetMealInfo();
                requestPki.setHead(headBean);
                requestPki.setBody(json);
                String Mobile = new Gson().toJson(requestPki);
                // This request is logged under its own tag, "httpResult.encrypt", separate from
                // the others.
                LogUtils.getInstance().i("httpResult.encrypt", Mobile);
                RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), Mobile);
                Request request = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(body)
                        .build();

                Call call = httpClient.newCall(request);

                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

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
                Gson gson = new Gson();
                SealSuccessInfo sealSuccessInfo =gson.fromJson(o,SealSuccessInfo.class);
                // Same status mapping as the other requests in this class, parsed as
                // SealSuccessInfo.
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
                LogUtils.getInstance().i("httpResult", "requestToActionResult.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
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

    public static void requestAuthorizeSigWithdrawSeal(final Context context, final String authIdent, final String action, final String userId, final ReturnCallback returnCallback){
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestKeySNInfo.HeadBean.SafetyBean safetyBean = new RequestKeySNInfo.HeadBean.SafetyBean("", "");
                // This request reuses the BIZ.CREATEINNERTOKEN business code that requstPki sends,
                // but with an empty safety block and a body built from authIdent, action and
                // userId.
                RequestKeySNInfo.HeadBean headBean = new RequestKeySNInfo.HeadBean("BIZ.CREATEINNERTOKEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestKeySNInfo requestPki = new RequestKeySNInfo();
                requestPki.setHead(headBean);
                // The body takes authIdent, action and userId in that order; requestConfirauthiden
                // takes userId before action, so the argument order differs between the two.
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

                        // The log tags here read requestAuthorizeSigLogin, which is the string to
                        // search for when tracing this method.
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
                Gson gson = new Gson();
                KeySNInfo keySNInfo =gson.fromJson(o,KeySNInfo.class);
                // The reply is parsed as KeySNInfo and its body is passed on unchanged on success.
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
                LogUtils.getInstance().i("httpResult", "requestAuthorizeSigLogin.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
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
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestWithdrawalChapterInfo.HeadBean.SafetyBean safetyBean = new RequestWithdrawalChapterInfo.HeadBean.SafetyBean("", "");
                // Confirms an authentication identifier with BIZ.CONFIRAUTHIDEN.
                RequestWithdrawalChapterInfo.HeadBean headBean = new RequestWithdrawalChapterInfo.HeadBean("BIZ.CONFIRAUTHIDEN", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, safetyBean);
                RequestWithdrawalChapterInfo requestPki = new RequestWithdrawalChapterInfo();
                requestPki.setHead(headBean);
                // Parameter order here is authIdent, userId, action, matching this method's own
                // signature.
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
                Gson gson = new Gson();
                WithdrawalChapterInfo withdrawalChapterInfo =gson.fromJson(o,WithdrawalChapterInfo.class);
                // Same status mapping, parsed as WithdrawalChapterInfo.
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
                LogUtils.getInstance().i("httpResult", "requestConfirauthiden.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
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

    public static void requestMobilePhoneSign(final Context context, final String keySn, final String dealData, final ReturnCallback returnCallback){
        Observable observable = Observable.create(new ObservableOnSubscribe<String>() {


            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient httpClient = new OkHttpClient();
                RequestWithdrawalChapterInfo.HeadBean.SafetyBean safetyBean = new RequestWithdrawalChapterInfo.HeadBean.SafetyBean("", "");
                // Requests a phone signature with BIZ.MOBILEPHONESIGN, built from key serial and
                // the data to be signed.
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
                Gson gson = new Gson();
                MobilePhoneSignInfo mobilePhoneSignInfo =gson.fromJson(o,MobilePhoneSignInfo.class);
                if(mobilePhoneSignInfo.getHead().getCode().equals("0000")){
                    // Only on success is the body parsed a second time into MobilePhoneSignBean,
                    // so the caller gets a typed object here and the raw body in every other
                    // method.
                    MobilePhoneSignBean mobilePhoneSignBean =gson.fromJson(mobilePhoneSignInfo.getBody(),MobilePhoneSignBean.class);
                    returnCallback.setReturnCallback(returnResultJSON(0,mobilePhoneSignInfo.getHead().getMessage(),mobilePhoneSignBean));
                }else {
                    if (mobilePhoneSignInfo.getHead().getCode().equals("0302")) {
                        DownCertificateUtils.UnTokenTOLogin(context);
                        // On "0302" or other failure no MobilePhoneSignBean is built; only the
                        // status and message are returned.
                        returnCallback.setReturnCallback(returnResultJSON(2,mobilePhoneSignInfo.getHead().getMessage()));
                    }else {
                        returnCallback.setReturnCallback(returnResultJSON(1, mobilePhoneSignInfo.getHead().getMessage()));

                    }
                }
                LogUtils.getInstance().i("httpResult", "requestMobilePhoneSign.onNext=" + o);

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }


            @Override
            public void onSubscribe(Disposable d) {

            }
        };
        // As in the other methods, the observer is not kept and the Disposable from onSubscribe is
        // dropped, so the request cannot be cancelled from here.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

}
