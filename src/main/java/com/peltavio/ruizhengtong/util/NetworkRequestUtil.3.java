package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.text.TextUtils;
import com.peltavio.ruizhengtong.Info.AuthorizationActivationInfo;
import com.peltavio.ruizhengtong.Info.BusinessCardDataBean;
import com.peltavio.ruizhengtong.Info.BusinessCardInfo;
import com.peltavio.ruizhengtong.Info.DeleteCertificateInfo;
import com.peltavio.ruizhengtong.Info.RequestAuthorizationActivationInfo;
import com.peltavio.ruizhengtong.Info.RequestBusinCardBean;
import com.peltavio.ruizhengtong.Info.RequestDeleteCertificateInfo;
import com.peltavio.ruizhengtong.Info.RequestEffectiveTimeInfo;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkRequestUtil {

    /* 授权激活 */
    public static void requstAuthorizationActivation(Context context, String userId, String wid) {
        Observable<String> mA = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // A new OkHttpClient is created for every call, so no connection pool or settings
                // are shared between requests.
                OkHttpClient mOkHttpClient = new OkHttpClient();
                RequestAuthorizationActivationInfo mRequestAuthorizationActivationInfo = new RequestAuthorizationActivationInfo();
                mRequestAuthorizationActivationInfo.setHead(new RequestAuthorizationActivationInfo.HeadBean("BIZ.ACTAUTH", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, new RequestAuthorizationActivationInfo.HeadBean.SafetyBean("", "")));
                // A wid of "1" means there is no wid, so the body is built without it; wid must
                // not be null here or equals throws.
                if(wid.equals("1")){ //1表示没有wid
                    mRequestAuthorizationActivationInfo.setBody(RequestUtils.setDataAuthorizationActivationNotWid(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), userId));
                }else {
                    mRequestAuthorizationActivationInfo.setBody(RequestUtils.setDataAuthorizationActivation(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), userId, wid));
                }
                Gson gson = new Gson();
                String mResultRequestPin = gson.toJson(mRequestAuthorizationActivationInfo);
                LogUtils.getInstance().i("httpResult", mResultRequestPin);
                // The body is sent as JSON, and the same head layout (business code, SYSID, UNIT,
                // sdkVersion, empty safety pair) is used by every request in this class.
                RequestBody mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), mResultRequestPin);
                // Every request in this class posts to the same URL; the operation is chosen only
                // by the business code in the head.
                Request mRequestData = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(mBody).build();
                Call mCall = mOkHttpClient.newCall(mRequestData);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure is only logged; nothing is emitted, so the observer
                        // and the caller receive no result at all in this case.
                        LogUtils.getInstance().i("httpResult", "requstAuthorizationActivation.post.result=" + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // success is not checked: the body of a non-2xx reply is still emitted and
                        // parsed as if it were a normal reply.
                        boolean success = response.isSuccessful();
                        String result = response.body().string();
                        // The result is emitted from OkHttp's callback thread, after subscribe has
                        // already returned; onComplete and onError are never called, so the
                        // observer only ever sees zero or one onNext.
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
                Gson gson = new Gson();
                // If the body is not valid JSON or has no head, this throws inside onNext and no
                // result is returned.
                AuthorizationActivationInfo mAuthorizationActivationInfo = gson.fromJson(requstAuthorizationActivationResult, AuthorizationActivationInfo.class);
                // Code "0000" is success, "0302" means the token is no longer authorized and sends
                // the user back to login, and any other code is reported as failure 1. The same
                // three-way split is used by every request in this class.
                if(mAuthorizationActivationInfo.getHead().getCode().equals("0000")){
                    // These three preference flags are written before returnResults, so anything
                    // reacting to result 0 already sees the device as authorized.
                    SPUtils.put(context, "agree", true);
                    SPUtils.put(context,"authorize",true);
                    SPUtils.put(context,"isTip",false);
                    returnResults(0, mAuthorizationActivationInfo.getHead().getMessage());
                }else if(mAuthorizationActivationInfo.getHead().getCode().equals("0302")){
                    /*未经授权访问*/
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnResults(2, mAuthorizationActivationInfo.getHead().getMessage());
                }else{
                    returnResults(1, mAuthorizationActivationInfo.getHead().getMessage());
                }
                LogUtils.getInstance().i("httpResult", "requstAuthorizationActivation.onNext.result=" + requstAuthorizationActivationResult);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        // The request is built and sent on a new thread, and the reply is handled on the main
        // thread, so the preference writes and callbacks below run on the UI thread.
        mA.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(mO);
    }

    /*删除个人证书*/
    public static void requestDeleteCertificate(Context context, String aid, int operateType) {
        Observable<String> mA = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                RequestDeleteCertificateInfo mRequestDeleteCertificateInfo = new RequestDeleteCertificateInfo();
                // The head type comes from RequestEffectiveTimeInfo, but it is set on a
                // RequestDeleteCertificateInfo with the same structure.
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
                    public void onFailure(Call call, IOException e) {
                        LogUtils.getInstance().i("httpResult", "requestDeleteCertificate.post.result=" + e.toString());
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
                Gson gson = new Gson();
                DeleteCertificateInfo mDeleteCertificateInfo = gson.fromJson(deleteCertificateResult, DeleteCertificateInfo.class);
                if(mDeleteCertificateInfo.getHead().getCode().equals("0000")){
                    // On successful deletion every local record of the personal certificate is
                    // cleared, both the plain keys and the GDCA-prefixed ones.
                    SPUtils.put(context, "personalCA", false);
                    SPUtils.put(context, "personalCASN", "");
                    SPUtils.put(context, "DeletePersonal", false);
                    SPUtils.put(context, "GDCApersonalCA", false);
                    SPUtils.put(context, "GDCApersonalCASN", "");
                    // caMarks holds a comma-separated list of marks, each one prefixing its own
                    // personalCA and personalCASN keys. For example, "A,B" clears Apersonalca,
                    // ApersonalCASN, BpersonalCA and BpersonalCASN. An empty value clears nothing.
                    String caMark = SPUtils.get(context, "caMarks", "").toString();
                    if (!TextUtils.isEmpty(caMark)) {
                        // A single mark with no comma is cleared directly. split(",") would give
                        // the same single element, so both branches have the same effect.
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
                    // Only this overload clears the stored UserNames; the overload taking caType
                    // and orderId leaves it unchanged.
                    SPUtils.put(context, "UserNames", "");
                    // Success does not call returnResults here. The outcome is reported by the
                    // requestEffectiveTime call that follows, which uses the stored pin, or "" if
                    // none is stored.
                    DownCertificateUtils.delete = true;
                    requestEffectiveTime(context, SPUtils.get(context, "pin", "").toString());
                }else if(mDeleteCertificateInfo.getHead().getCode().equals("0302")){
                    /*未经授权访问*/
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnResults(2, mDeleteCertificateInfo.getHead().getMessage());
                }else{
                    returnResults(1, mDeleteCertificateInfo.getHead().getMessage());
                }
                LogUtils.getInstance().i("httpResult", "requestDeleteCertificate.onNext.result=" + deleteCertificateResult);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        mA.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(mO);
    }

    /*删除个人证书*/
    public static void requestDeleteCertificate(Context context, String aid, int operateType, String caType, String orderId) {
        Observable<String> mA = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                RequestDeleteCertificateInfo mRequestDeleteCertificateInfo = new RequestDeleteCertificateInfo();
                mRequestDeleteCertificateInfo.setHead(new RequestEffectiveTimeInfo.HeadBean("BIZ.DELREMOTEMOBILECER", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, new RequestEffectiveTimeInfo.HeadBean.SafetyBean("", "")));
                // This request goes to the same endpoint and uses the same BIZ.DELREMOTEMOBILECER
                // head as the other delete calls; only the body differs.
                mRequestDeleteCertificateInfo.setBody(RequestUtils.setDeleteCertificate(PeltavioUtils.getUnToken(context), PeltavioUtils.getDeviceId(context), aid, operateType, caType, orderId));
                Gson gson = new Gson();
                String mResultRequestPin = gson.toJson(mRequestDeleteCertificateInfo);
                LogUtils.getInstance().i("httpResult", mResultRequestPin);
                RequestBody mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), mResultRequestPin);
                Request mRequestData = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(mBody).build();
                Call mCall = mOkHttpClient.newCall(mRequestData);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.getInstance().i("httpResult", "requestDeleteCertificate.post.result=" + e.toString());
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
                    requestEffectiveTime(context, SPUtils.get(context, "pin", "").toString());
                }else if(mDeleteCertificateInfo.getHead().getCode().equals("0302")){
                    /*未经授权访问*/
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnResults(2, mDeleteCertificateInfo.getHead().getMessage());
                }else{
                    returnResults(1, mDeleteCertificateInfo.getHead().getMessage());
                }
                LogUtils.getInstance().i("httpResult", "requestDeleteCertificate.onNext.result=" + deleteCertificateResult);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        mA.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(mO);
    }

    /*删除个人证书，成功时不清除本地记录*/
    public static void requestDeleteCertificateNoDownCert(Context context, String aid, int operateType) {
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
                    public void onFailure(Call call, IOException e) {
                        LogUtils.getInstance().i("httpResult", "requestDeleteCertificateNoDownCert.post.result=" + e.toString());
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
                Gson gson = new Gson();
                DeleteCertificateInfo mDeleteCertificateInfo = gson.fromJson(deleteCertificateResult, DeleteCertificateInfo.class);
                // This branch is left empty on purpose: local certificate records and flags are
                // kept after a successful deletion.
                if(mDeleteCertificateInfo.getHead().getCode().equals("0000")){

                }else if(mDeleteCertificateInfo.getHead().getCode().equals("0302")){
                    /*未经授权访问*/
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnResults(2, mDeleteCertificateInfo.getHead().getMessage());
                }else{
                    returnResults(1, mDeleteCertificateInfo.getHead().getMessage());
                }
                LogUtils.getInstance().i("httpResult", "requestDeleteCertificateNoDownCert.onNext.result=" + deleteCertificateResult);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        mA.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(mO);
    }

    //获取营业执照和信息
    public static void requestBusinessCard(Context context, String token, String sim, String userId, ReturnCallback returnCallback) {
        Observable<String> mA = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                RequestBusinCardBean mRequestBusinCardBean = new RequestBusinCardBean();
                mRequestBusinCardBean.setHead(new RequestBusinCardBean.HeadBean("BIZ.GETCOMPANYCERTINFO", PeltavioUtils.SYSID, PeltavioUtils.UNIT, RSUtils.sdkVersion, new RequestBusinCardBean.HeadBean.SafetyBean("", "")));
                // The body is built from the token and sim passed in, not from the stored untoken
                // and device id used by the other requests.
                mRequestBusinCardBean.setBody(RequestUtils.setDataToCertificateDetails(token, sim, userId));
                Gson gson = new Gson();
                String mResultRequestPin = gson.toJson(mRequestBusinCardBean);
                LogUtils.getInstance().i("httpResult", mResultRequestPin);
                RequestBody mBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), mResultRequestPin);
                Request mRequestData = new Request.Builder().url(LoginService.Url + LoginService.Person_url).post(mBody).build();
                Call mCall = mOkHttpClient.newCall(mRequestData);
                mCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.getInstance().i("httpResult", "requestBusinessCard.post.result=" + e.toString());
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
                Gson gson = new Gson();
                BusinessCardInfo mBusinessCardInfo = gson.fromJson(requestBusinessCardResult, BusinessCardInfo.class);
                if(mBusinessCardInfo.getHead().getCode().equals("0000")){
                    // The body is itself a JSON string and is parsed a second time; when it is
                    // null or has no ca list, the bean is passed on unfiltered.
                    BusinessCardDataBean mBusinessCardDataBean = gson.fromJson(mBusinessCardInfo.getBody(), BusinessCardDataBean.class);
                    if (mBusinessCardDataBean != null && mBusinessCardDataBean.getCa() != null && mBusinessCardDataBean.getCa().size() > 0) {
                        List<BusinessCardDataBean.CaBean> mCa = mBusinessCardDataBean.getCa();
                        // Iterates from the end so that mCa.remove(i) does not shift the indexes
                        // still to be visited; a forward loop would skip the entry after each
                        // removal.
                        for (int i = mCa.size() - 1; i >= 0; i--) {
                            BusinessCardDataBean.CaBean mCaBean = mCa.get(i);
                            // Entries of type "3", "2" or "1" are kept only when the stored flag
                            // caMark + "personalCA" is true; entries with an empty or any other
                            // type are always kept. The three checks can each remove index i;
                            // after one removal a second match would remove a different element,
                            // but the three types are mutually exclusive, so at most one fires per
                            // entry.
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
                    // Success returns code 0 through the caller's callback together with the
                    // filtered card data; the other methods in this class report through
                    // returnResults instead.
                    returnCallback.setReturnCallback(returnResultJSON(0, mBusinessCardInfo.getHead().getMessage(), mBusinessCardDataBean));
                }else if(mBusinessCardInfo.getHead().getCode().equals("0302")){
                    /*未经授权访问*/
                    DownCertificateUtils.UnTokenTOLogin(context);
                    // An unauthorized reply sends the user back to login and also reports code 2
                    // to the caller.
                    returnCallback.setReturnCallback(returnResultJSON(2, mBusinessCardInfo.getHead().getMessage()));
                }else{
                    returnCallback.setReturnCallback(returnResultJSON(1, mBusinessCardInfo.getHead().getMessage()));
                }
                LogUtils.getInstance().i("httpResult", "requestBusinessCard.onNext.result=" + requestBusinessCardResult);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        mA.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(mO);
    }
}
