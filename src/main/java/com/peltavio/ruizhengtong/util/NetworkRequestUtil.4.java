package com.peltavio.ruizhengtong.util;

import android.content.Context;

import com.peltavio.ruizhengtong.Info.AddAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.AuthorizedInfo;
import com.peltavio.ruizhengtong.Info.DeleteAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.ProjectSealInfo;
import com.peltavio.ruizhengtong.Info.RequestAddAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.RequestAuthorizedInfo;
import com.peltavio.ruizhengtong.Info.RequestDeleteAuthorizationInfo;
import com.peltavio.ruizhengtong.Info.RequestProjectSealInfo;
import com.peltavio.ruizhengtong.Info.RequestSealListBean;
import com.peltavio.ruizhengtong.Info.RequestSetMealInfo;
import com.peltavio.ruizhengtong.Info.SealListInfo;
import com.peltavio.ruizhengtong.Info.SetMealInfo;
import com.peltavio.ruizhengtong.Info.SignatureListDataInfo;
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

/**
 * Each public method posts one request and reports back through ReturnCallback with status 0, 1 or
 * 2, plus the head message and, on 0 only, the body.
 */
public class NetworkRequestUtil {


    //印章列表查询
    public static void requestSealView(final Context context, final String idcard, final ReturnCallback callback) {
        // Each call creates its own OkHttpClient and Gson. No client or connection state is shared
        // between requests.
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestSealListBean info = new RequestSealListBean();
                // "BIZ.GETSEALLIST" selects the operation. All the methods here post to the same
                // URL, LoginService.Url + LoginService.Person_url, and differ only by this head
                // code and the body.
                info.setHead(new RequestSealListBean.HeadBean("BIZ.GETSEALLIST", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion, new RequestSealListBean.HeadBean.SafetyBean("", "")));
                // The body carries the stored token, the device id and the given idcard. The same
                // helper builds the body for the package list and the authorization list.
                info.setBody(RequestUtils.setDataSetMeal(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), idcard));
                String json = new Gson().toJson(info);
                // The full request JSON, including token and device id, is written to the
                // "httpResult" log.
                LogUtils.getInstance().i("httpResult", json);
                // Every request is sent as JSON with a UTF-8 charset.
                MediaType JSON = MediaType.parse("application/json;charset=UTF8");
                RequestBody body = RequestBody.create(JSON, json);

                Request request = new Request.Builder()
                        .url(LoginService.Url + LoginService.Person_url)
                        .post(body)
                        .build();
                okhttp3.Call call = client.newCall(request);
                // enqueue runs the call on OkHttp's own threads, so the callbacks below are not on
                // the thread subscribe ran on.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException error) {
                        LogUtils.getInstance().i("httpResult", "requestSealView.post.result=" + error.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // This result is not used. Any response that has a body is read and passed
                        // on, whatever its HTTP status.
                        response.isSuccessful();
                        // The body can be read only once, so the string is kept in result and
                        // reused for the log line below.
                        String result = response.body().string();
                        // This is the only place the observable emits. The value crosses to the
                        // main thread via observeOn before onNext below runs.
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
                //    获取印章列表接口
                Gson gson = new Gson();
                SealListInfo sealListJSON = gson.fromJson(result, SealListInfo.class);

                // A head code of "0000" is treated as success (status 0), and only this branch
                // passes body data to the callback.
                if (sealListJSON.getHead().getCode().equals("0000")) {
                    // For the seal list, the body is itself parsed again with Gson into
                    // SignatureListDataInfo. The other requests hand their body on as it is.
                    SignatureListDataInfo sealInfo = gson.fromJson(sealListJSON.getBody(), SignatureListDataInfo.class);
                    callback.setReturnCallback(returnResultJSON(0, sealListJSON.getHead().getMessage(), sealInfo));
                } else if (sealListJSON.getHead().getCode().equals("0302")) {
                    // Re-login is started before the callback fires, so the caller sees status 2
                    // with the login flow already under way.
                    DownCertificateUtils.UnTokenTOLogin(context);
                    callback.setReturnCallback(returnResultJSON(2, sealListJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, sealListJSON.getHead().getMessage()));
                }
                LogUtils.getInstance().i("httpResult", "requestSealView.onNext.result=" + result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {


            }
        };
        // The request is built and sent off a new thread. The parsing and the callback run on the
        // Android main thread, so the callback may touch views directly.
        observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    //套餐列表
    public static void requestSetMeal(final Context context, final String idcard, final ReturnCallback callback) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestSetMealInfo info = new RequestSetMealInfo();
                // "BIZ.PACKAGELIST" selects the package list. The body has the same shape as the
                // seal-list request.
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
                //    获取套餐列表接口

                Gson gson = new Gson();
                SetMealInfo setMealJSON = gson.fromJson(result, SetMealInfo.class);

                // The status mapping matches requestSealView: "0000" gives 0 with the body, "0302"
                // gives re-login and 2, and anything else gives 1.
                if (setMealJSON.getHead().getCode().equals("0000")) {

                    // The parsed SetMealInfo body is passed through without a second parse.
                    callback.setReturnCallback(returnResultJSON(0, setMealJSON.getHead().getMessage(), setMealJSON.getBody()));
                } else if (setMealJSON.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    callback.setReturnCallback(returnResultJSON(2, setMealJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, setMealJSON.getHead().getMessage()));
                }
                LogUtils.getInstance().i("httpResult", "requestSetMeal.onNext,result=" + result);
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

    //我的授权列表查询
    public static void requestAuthorized(final Context context, final String idcard, final ReturnCallback callback) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestAuthorizedInfo info = new RequestAuthorizedInfo();
                // "BIZ.AUTHLIST" selects the authorization list for the given idcard.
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
                //    我的授权列表查询

                Gson gson = new Gson();
                AuthorizedInfo authorizedJSON = gson.fromJson(result, AuthorizedInfo.class);

                // The same three-way mapping of head codes to statuses 0, 2 and 1 applies here.
                if (authorizedJSON.getHead().getCode().equals("0000")) {

                    callback.setReturnCallback(returnResultJSON(0, authorizedJSON.getHead().getMessage(), authorizedJSON.getBody()));
                } else if (authorizedJSON.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    callback.setReturnCallback(returnResultJSON(2, authorizedJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, authorizedJSON.getHead().getMessage()));
                }

                LogUtils.getInstance().i("httpResult", "requestAuthorized.onNext=" + result);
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

    //删除授权
    public static void requestDeleteAuthorization(final Context context, final String id, final ReturnCallback callback) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestDeleteAuthorizationInfo info = new RequestDeleteAuthorizationInfo();
                // "BIZ.DELAUTH" deletes one authorization. Here id is the identifier of the
                // authorization, not an idcard.
                info.setHead(new RequestDeleteAuthorizationInfo.HeadBean("BIZ.DELAUTH", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion, new RequestDeleteAuthorizationInfo.HeadBean.SafetyBean("", "")));
                // The body is built by setDataDetele from the token, the device id and id.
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
                //    删除授权

                Gson gson = new Gson();
                DeleteAuthorizationInfo deleteAuthorizationJSON = gson.fromJson(result, DeleteAuthorizationInfo.class);

                // The same three-way status mapping applies. On success the
                // DeleteAuthorizationInfo body is passed to the callback.
                if (deleteAuthorizationJSON.getHead().getCode().equals("0000")) {

                    callback.setReturnCallback(returnResultJSON(0, deleteAuthorizationJSON.getHead().getMessage(), deleteAuthorizationJSON.getBody()));
                } else if (deleteAuthorizationJSON.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    callback.setReturnCallback(returnResultJSON(2, deleteAuthorizationJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, deleteAuthorizationJSON.getHead().getMessage()));
                }

                LogUtils.getInstance().i("httpResult", "requestDeleteAuthorization.onNext=" + result);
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

    //查询个人章下指定项目下的签名列表
    public static void requestList(final Context context, final String id, final ReturnCallback callback) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestProjectSealInfo info = new RequestProjectSealInfo();
                // "BIZ.SIGNLISTBYPROJECT" lists signatures under one project. Here id selects the
                // project.
                info.setHead(new RequestProjectSealInfo.HeadBean("BIZ.SIGNLISTBYPROJECT", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion, new RequestProjectSealInfo.HeadBean.SafetyBean("", "")));
                // setProjectSeal builds the body from the token, the device id and id.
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
                //    查询个人章下指定项目下的签名列表

                Gson gson = new Gson();
                ProjectSealInfo projectSealJSON = gson.fromJson(result, ProjectSealInfo.class);

                // The same three-way status mapping applies, with the ProjectSealInfo body on
                // success.
                if (projectSealJSON.getHead().getCode().equals("0000")) {

                    callback.setReturnCallback(returnResultJSON(0, projectSealJSON.getHead().getMessage(), projectSealJSON.getBody()));
                } else if (projectSealJSON.getHead().getCode().equals("0302")) {
                    DownCertificateUtils.UnTokenTOLogin(context);
                    callback.setReturnCallback(returnResultJSON(2, projectSealJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, projectSealJSON.getHead().getMessage()));
                }

                LogUtils.getInstance().i("httpResult", "requestList.onNext=" + result);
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

    //添加授权
    public static void requestAddAuthorization(final Context context, final String name, final String idCard,
                                               final String phone, final String signatureId, final ReturnCallback callback) {
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                RequestAddAuthorizationInfo info = new RequestAddAuthorizationInfo();
                // "BIZ.ADDAUTH" adds an authorization for the person given by name, idCard and
                // phone, on the signature signatureId.
                info.setHead(new RequestAddAuthorizationInfo.HeadBean("BIZ.ADDAUTH", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion, new RequestAddAuthorizationInfo.HeadBean.SafetyBean("", "")));
                // All four personal fields go into the body along with the token and device id.
                // They also appear in the request log line below.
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
                //    添加授权

                Gson gson = new Gson();
                AddAuthorizationInfo addAuthorizationJSON = gson.fromJson(result, AddAuthorizationInfo.class);

                // The same three-way status mapping applies, with the AddAuthorizationInfo body on
                // success.
                if (addAuthorizationJSON.getHead().getCode().equals("0000")) {

                    callback.setReturnCallback(returnResultJSON(0, addAuthorizationJSON.getHead().getMessage(), addAuthorizationJSON.getBody()));
                } else if (addAuthorizationJSON.getHead().getCode().equals("0302")) {
                    // Re-login is started before status 2 is reported, as in the other requests.
                    DownCertificateUtils.UnTokenTOLogin(context);

                    callback.setReturnCallback(returnResultJSON(2, addAuthorizationJSON.getHead().getMessage()));
                } else {
                    callback.setReturnCallback(returnResultJSON(1, addAuthorizationJSON.getHead().getMessage()));
                }

                LogUtils.getInstance().i("httpResult", "requestAddAuthorization.onNext=" + result);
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

}
