package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.text.TextUtils;
import com.peltavio.ruizhengtong.Info.AppTokenInfo;
import com.peltavio.ruizhengtong.Info.ApplyRequestInfo;
import com.peltavio.ruizhengtong.Info.DownCertFailurelRecordInfo;
import com.peltavio.ruizhengtong.Info.EffectiveTimeDataInfo;
import com.peltavio.ruizhengtong.Info.EffectiveTimeInfo;
import com.peltavio.ruizhengtong.Info.RecordInfo;
import com.peltavio.ruizhengtong.Info.RequestApplyBean;
import com.peltavio.ruizhengtong.Info.RequestDownCertFailurelRecordInfo;
import com.peltavio.ruizhengtong.Info.RequestEffectiveTimeInfo;
import com.peltavio.ruizhengtong.Info.RequestRecordInfo;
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

    public static void requestApply(final Context context,String id_number, final ReturnCallback callback){//是否申请证书

        // Each request follows the same pattern. The body is built and posted on a new thread, the
        // response body is emitted once, and the reply is parsed on the main thread. That lets the
        // callback touch UI.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient=new OkHttpClient();
                RequestApplyBean info=new RequestApplyBean();
                // The head carries the system id, unit and SDK version shared by all requests, and
                // an empty safety block.
                RequestApplyBean.HeadBean head=new RequestApplyBean.HeadBean("BIZ.ISALLDOWNLOADCER",PeltavioUtils.SYSID,PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,new RequestApplyBean.HeadBean.SafetyBean("",""));
                info.setHead(head);
                // The body carries the stored token and the device id from the context, and the
                // server checks them to identify the user.
                RequestApplyBean.BodyBean body=RequestUtils.setDataApply(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),id_number);
                info.setBody(body);
                String json=new Gson().toJson(info);
                LogUtils.getInstance().i("httpResult",json);
                // The header declares UTF-8 explicitly for the JSON body.
                RequestBody formBody = RequestBody.create(MediaType.parse("application/json;charset=UTF8"), json);
                // Every operation posts to the same endpoint. The first argument of the head
                // constructor names the operation, so the server tells them apart by that value.
                Request request=new Request.Builder().url(LoginService.Url+LoginService.Person_url).post(formBody).build();
                Call call= okHttpClient.newCall(request);
                // enqueue runs the call on OkHttp's own thread, so subscribe returns at once and
                // the emitter is fed later from that thread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtils.getInstance().i("httpResult","requestApply.post.result="+e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if(response.isSuccessful()){
                        }
                        // The body is read whatever the HTTP status is. An error page is therefore
                        // passed on and parsed like a normal reply. string() can be called only
                        // once per response.
                        String result=response.body().string();
                        // Only onNext is emitted and never onComplete, so each subscription
                        // delivers at most one reply.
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
                        Gson gson=new Gson();
                        // getHead() and getCode() are used without null checks, so the reply must
                        // contain a head with a code.
                        AppTokenInfo infos= gson.fromJson(json, AppTokenInfo.class);
                       // The server's head code decides the result. "0000" is success, "0302"
                       // means re-login, and anything else is reported as code 1 with the server's
                       // message.
                       if(infos.getHead().getCode().equals("0000")){
                           ApplyRequestInfo applyInfo=gson.fromJson(infos.getBody(),ApplyRequestInfo.class);
                           // Only an IsDownCert value of "1" counts as holding a valid
                           // certificate. Any other value is reported as code 4, meaning no
                           // certificate or an expired one.
                           if(applyInfo.getIsDownCert().equals("1")){
                               callback.setReturnCallback(returnResultJSON(0,infos.getHead().getMessage()));
                           }else{
                               callback.setReturnCallback(returnResultJSON(4,"尚无证书或证书已过期"));
                           }

                       }else  if(infos.getHead().getCode().equals("0302")){//重新登录
                           DownCertificateUtils.UnTokenTOLogin(context);
                           callback.setReturnCallback(returnResultJSON(2,infos.getHead().getMessage()));
                       }else{
                           callback.setReturnCallback(returnResultJSON(1,infos.getHead().getMessage()));
                       }
                        LogUtils.getInstance().i("httpResult","requestApply.onNext.result="+json);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the server for a new mobile certificate. On success it downloads the certificates with
     * the given password, and on failure it clears the local certificate cache.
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
                RequestEffectiveTimeInfo.BodyBean body=RequestUtils.setDataEffectiveTime(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),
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
                        Gson gson=new Gson();
                        EffectiveTimeInfo info= gson.fromJson(json, EffectiveTimeInfo.class);
                        if(info.getHead().getCode().equals("0000")){
                            EffectiveTimeDataInfo bodyInfo=gson.fromJson(info.getBody(),EffectiveTimeDataInfo.class);
                            // On success the decoded body is passed to the multi-certificate
                            // download together with the password given by the caller. This method
                            // reports nothing to a callback itself.
                            DownCertificateUtils.downMultipleCertifcate(context,password,bodyInfo);
                        }else  if(info.getHead().getCode().equals("0302")){//重新登录
                            DownCertificateUtils.UnTokenTOLogin(context);
                                // Results here go through returnResults rather than a caller's
                                // callback, since none is passed in.
                                returnResults(2,info.getHead().getMessage());
                        } else{
                            // Any code other than "0000" or "0302" wipes every cached certificate
                            // slot before reporting code 1. This covers personal, GDCA, corporate
                            // and each extra CA mark, plus the stored user name.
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
                            // The "caMarks" entry holds one CA mark or several separated by
                            // commas. Each mark prefixes its own "personalCA", "personalCASN" and
                            // "personalCAname" keys, so "A,B" clears "ApersonalCA" and
                            // "BpersonalCA". An empty entry skips this step.
                            String caOrgStr=SPUtils.get(context, "caMarks", "").toString();//缓存其他多证书
                            if(!TextUtils.isEmpty(caOrgStr)){
                                // A value with no comma is handled by the else branch as one mark.
                                // split(",") drops trailing empty pieces, so "A," clears only "A"
                                // keys.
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
                        LogUtils.getInstance().i("httpResult","requestEffectiveTime.onNext.result="+"=="+json);
                    }

                    @Override
                    public void onError(Throwable e) {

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
        // Syncs a certificate record to the server. The record reaches the callback only when the
        // code is "0000".
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient=new OkHttpClient();
                RequestRecordInfo info=new RequestRecordInfo();
                RequestRecordInfo.HeadBean head=new RequestRecordInfo.HeadBean("BIZ.SYNCERTTORZT", PeltavioUtils.SYSID,PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,new RequestRecordInfo.HeadBean.SafetyBean("",""));
                info.setHead(head);
                RequestRecordInfo.BodyBean body=RequestUtils.setDataRcord(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),userId,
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
                        Gson gson=new Gson();
                        RecordInfo info= gson.fromJson(json, RecordInfo.class);
                        // The certificate type is copied onto the parsed record because the caller
                        // reads it back from the record given to setRcord.
                        info.setCertificateType(certificateType);
                        if(info.getHead().getCode().equals("0000")){
                            returnRcordCallback.setRcord(info);
                        }else  if(info.getHead().getCode().equals("0302")){//重新登录
                            DownCertificateUtils.UnTokenTOLogin(context);
                            returnResults(2,info.getHead().getMessage());
                        }else{
                            returnResults(1,info.getHead().getMessage());
                        }
                        LogUtils.getInstance().i("httpResult","requestRecord.onNext.result="+json);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Overload that syncs by order id and certificate content. On failure it also clears the
     * matching cached certificate slots.
     */
    public static void requestRecord(final Context context, final String userId, final String certificateType, final String keySn, final String type,
                                     final String caOrg, final String expand, final String orderId, final String cerBsae64,
                                     final DownCertificateUtils.ReturnRcordCallback returnRcordCallback){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient=new OkHttpClient();
                RequestRecordInfo info=new RequestRecordInfo();
                RequestRecordInfo.HeadBean head=new RequestRecordInfo.HeadBean("BIZ.SYNCERTTORZT", PeltavioUtils.SYSID,PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,new RequestRecordInfo.HeadBean.SafetyBean("",""));
                info.setHead(head);
                RequestRecordInfo.BodyBean body=RequestUtils.setDataRcord(PeltavioUtils.getUnToken(context),PeltavioUtils.getDeviceId(context),userId, certificateType,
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
                        Gson gson=new Gson();
                        RecordInfo info= gson.fromJson(json, RecordInfo.class);
                        // The certificate type is copied onto the record before the callback sees
                        // it, for the same reason as in the other overload.
                        info.setCertificateType(certificateType);
                        // With a null callback, no response code is acted on, not even the
                        // re-login code; the reply is only logged.
                        if( returnRcordCallback!=null){
                            if(info.getHead().getCode().equals("0000")){
                                returnRcordCallback.setRcord(info);
                            }else  if(info.getHead().getCode().equals("0302")){//重新登录
                                DownCertificateUtils.UnTokenTOLogin(context);
                                returnResults(2,info.getHead().getMessage());
                            }else{
                                //失败时，法人个人都清空
                                if(caOrg.equals("1")){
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
                                // The corporate slot is cleared whatever caOrg is, so after a
                                // failed sync neither personal nor corporate certificate data is
                                // left.
                                SPUtils.put(context, "corporateCA", false);
                                SPUtils.put(context, "corporateCASN", "");
                                SPUtils.put(context, "corporateCAname", "");
                                returnResults(1,info.getHead().getMessage());
                            }
                        }

                        LogUtils.getInstance().i("httpResult","requestRecord.onNext.result="+json);
                    }

                    @Override
                    public void onError(Throwable e) {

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
        // Fire-and-forget report of a failed certificate download. The reply is parsed but nothing
        // is done with it beyond logging.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                OkHttpClient okHttpClient=new OkHttpClient();
                RequestDownCertFailurelRecordInfo info=new RequestDownCertFailurelRecordInfo();
                RequestDownCertFailurelRecordInfo.HeadBean head=new RequestDownCertFailurelRecordInfo.HeadBean("BIZ.SAVEMOBILEERRORLOG", PeltavioUtils.SYSID, PeltavioUtils.UNIT,
                        RSUtils.sdkVersion,new RequestDownCertFailurelRecordInfo.HeadBean.SafetyBean("",""));
                info.setHead(head);
                // Unlike the other requests, this body uses neither the token nor the device id,
                // so it can be sent without a login.
                RequestDownCertFailurelRecordInfo.BodyBean body=RequestUtils.setDataToDownCertificateFailurelRecord(userId, equipment, model, versions, appName,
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

}
