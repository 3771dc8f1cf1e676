package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.text.TextUtils;
import com.peltavio.ruizhengtong.Info.AppSignatureListDataInfo;
import com.peltavio.ruizhengtong.Info.BusinessCardDataBean;
import com.peltavio.ruizhengtong.Info.DetachedVerify;
import com.peltavio.ruizhengtong.Info.FiveInfo;
import com.peltavio.ruizhengtong.Info.FourInfo;
import com.peltavio.ruizhengtong.Info.IsExistCertBean;
import com.peltavio.ruizhengtong.Info.IsNeedInfo;
import com.peltavio.ruizhengtong.Info.MobilePhoneSignBean;
import com.peltavio.ruizhengtong.Info.MobilePhoneSignDataInfo;
import com.peltavio.ruizhengtong.Info.MobilePhoneSignInfo;
import com.peltavio.ruizhengtong.Info.NeedDownloadCertificate;
import com.peltavio.ruizhengtong.Info.OneInfo;
import com.peltavio.ruizhengtong.Info.RequestWithdrawalChapterInfo;
import com.peltavio.ruizhengtong.Info.ReturnResultsInfo;
import com.peltavio.ruizhengtong.Info.SevenInfo;
import com.peltavio.ruizhengtong.Info.SignatureListDataInfo;
import com.peltavio.ruizhengtong.Info.SixInfo;
import com.peltavio.ruizhengtong.Info.ThreeInfo;
import com.peltavio.ruizhengtong.Info.TwoInfo;
import com.peltavio.ruizhengtong.R;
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
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkRequestUtil {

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
                RequestWithdrawalChapterInfo.BodyBean bodyBean = RequestUtils.setDataActionDetachedVerify(unTokenid,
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
                Gson gson = new Gson();
                MobilePhoneSignInfo mobilePhoneSignInfo =gson.fromJson(result,MobilePhoneSignInfo.class);
                if (mobilePhoneSignInfo.getHead().getCode().equals("0000")) {
                    DetachedVerify detachedVerify = gson.fromJson(mobilePhoneSignInfo.getBody(), DetachedVerify.class);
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
                LogUtils.getInstance().i("httpResult","requestDetachedVerify.onNext="+result);
            }

            @Override
            public void onError(Throwable e) {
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
                RequestWithdrawalChapterInfo.BodyBean bodyBean = RequestUtils.setDataActionIsExistCert(unTokenid,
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
                LogUtils.getInstance().i("httpResult","requestIsExistCert.onNext="+result);
            }

            @Override
            public void onError(Throwable e) {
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
                RequestWithdrawalChapterInfo.BodyBean bodyBean = RequestUtils.setDataApply(unTokenid,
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
                Gson gson = new Gson();
                MobilePhoneSignInfo mobilePhoneSignInfo =gson.fromJson(result,MobilePhoneSignInfo.class);
                if (mobilePhoneSignInfo.getHead().getCode().equals("0000")) {
                    //添加sp 判断
                    MobilePhoneSignDataInfo mobilePhoneSignDataInfo = gson.fromJson(mobilePhoneSignInfo.getBody(),MobilePhoneSignDataInfo.class);
                    if (mobilePhoneSignDataInfo != null && mobilePhoneSignDataInfo.getCertInfo()!= null && mobilePhoneSignDataInfo.getCertInfo().size() > 0){
                        ArrayList<String> list = mobilePhoneSignDataInfo.getCertInfo();
                        StringBuffer stringBuffer = new StringBuffer();
                        for(String str: list){
                            if (!TextUtils.isEmpty(stringBuffer.toString())){
                                stringBuffer.append(",");
                            }
                            stringBuffer.append(str);
                        }
                        SPUtils.put(context,"caMarks",stringBuffer.toString());
                        SPUtils.put(context,"UserNames",stringBuffer.toString());
                    }
                    returnCallback.setReturnCallback(returnResultJSON(0,
                            mobilePhoneSignInfo.getHead().getMessage(),
                            mobilePhoneSignDataInfo));

                } else if (mobilePhoneSignInfo.getHead().getCode().equals("0302")){ // token 无法使用
                    DownCertificateUtils.UnTokenTOLogin(context);
                    returnCallback.setReturnCallback(returnResultJSON(2, mobilePhoneSignInfo.getHead().getMessage()));
                }else {
                    returnCallback.setReturnCallback(returnResultJSON(1, mobilePhoneSignInfo.getHead().getMessage()));
                }
                LogUtils.getInstance().i("httpResult","requestMultipleCertifcateInfo.onNext="+result);
            }

            @Override
            public void onError(Throwable e) {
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

        requestMultipleCertifcateInfo(context,SPUtils.get(context,"userId","").toString(), new ReturnCallback() {
            @Override
            public void setReturnCallback(String result) {
                StringBuffer stringBuffer1 = new StringBuffer("");
                SevenInfo sevenInfo=new Gson().fromJson(result,SevenInfo.class);
                String personalCASN = "0";
                //个人证书
                if (sevenInfo.getCode()==0 && sevenInfo.getData() != null && sevenInfo.getData().getCertInfo() != null && sevenInfo.getData().getCertInfo().size() > 0 ){
                    ArrayList<String>  personalCA = sevenInfo.getData().getCertInfo();
                    for (int i = 0; i < personalCA.size(); i++) {
                        String caMark = CFCAApplyHelper.GetCert(personalCA.get(i));
                        if (!TextUtils.isEmpty(caMark)){
                            if (!TextUtils.isEmpty(stringBuffer1)){
                                stringBuffer1.append(",");
                            }
                            stringBuffer1.append(caMark);
                            personalCASN = "1";
                        }
                    }
                }
                String personalCASNs = stringBuffer1.toString();


                //单位证书
                String corporateCA = "0";
                String corporateCASN = null;
                if (SPUtils.get(context,"corporateCA",false).equals(true)){
                    corporateCASN = SPUtils.get(context,"corporateCASN","").toString();
                    corporateCA  = "1";
                }

                SPUtils.put(context,"pin",password);
                requestEffectiveTime(context,SPUtils.get(context,"userId","").toString(),personalCASN,personalCASNs,corporateCA,corporateCASN,password);
            }
        });
    }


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


    public static void returnResults(int _code, String _message){
        ReturnResultsInfo returnResultsInfo = new ReturnResultsInfo();
        returnResultsInfo.setCode(_code);
        returnResultsInfo.setMessage(_message);
        String str  =  new Gson().toJson(returnResultsInfo);
        LogUtils.getInstance().i("httpResult","returnResults="+str);
        getReturnCallback().setReturnCallback(str);
    }

    public static String returnResultJSON(int _code, String _message){
        ReturnResultsInfo returnResultsInfo = new ReturnResultsInfo();
        returnResultsInfo.setCode(_code);
        returnResultsInfo.setMessage(_message);
        String str  =  new Gson().toJson(returnResultsInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    public static String returnResultJSON(int _code, String _message,String _data){
        ReturnResultsInfo returnResultsInfo = new ReturnResultsInfo();
        returnResultsInfo.setCode(_code);
        returnResultsInfo.setMessage(_message);
        returnResultsInfo.setData(_data);
        String str  =  new Gson().toJson(returnResultsInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    public static String returnResultJSON(int _code, String _message,BusinessCardDataBean _data){
        OneInfo oneInfo = new OneInfo();
        oneInfo.setCode(_code);
        oneInfo.setMessage(_message);
        oneInfo.setData(_data);
        String str  =  new Gson().toJson(oneInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    public static String returnResultJSON(int _code, String _message,SignatureListDataInfo _data){
        TwoInfo twoInfo = new TwoInfo();
        twoInfo.setCode(_code);
        twoInfo.setMessage(_message);
        twoInfo.setData(_data);
        String str  =  new Gson().toJson(twoInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    public static String returnResultJSON(int _code, String _message, AppSignatureListDataInfo _data){
        ThreeInfo threeInfo = new ThreeInfo();
        threeInfo.setCode(_code);
        threeInfo.setMessage(_message);
        threeInfo.setData(_data);
        String str  =  new Gson().toJson(threeInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    public static IsNeedInfo returnResultJSON(int _code, String _message, NeedDownloadCertificate _data){
        IsNeedInfo isNeedInfo = new IsNeedInfo();
        isNeedInfo.setCode(_code);
        isNeedInfo.setMessage(_message);
        isNeedInfo.setData(_data);
        String str  =  new Gson().toJson(isNeedInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return isNeedInfo;
    }

    public static String returnResultJSON(int _code, String _message, MobilePhoneSignBean _data){
        FourInfo fourInfo = new FourInfo();
        fourInfo.setCode(_code);
        fourInfo.setMessage(_message);
        fourInfo.setData(_data);
        String str  =  new Gson().toJson(fourInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    public static String returnResultJSON(int _code, String _message, IsExistCertBean _data){
        FiveInfo fiveInfo = new FiveInfo();
        fiveInfo.setCode(_code);
        fiveInfo.setMessage(_message);
        fiveInfo.setData(_data);
        String str  =  new Gson().toJson(fiveInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

    public static String returnResultJSON(int _code, String _message, DetachedVerify _data){
        SixInfo sixInfo = new SixInfo();
        sixInfo.setCode(_code);
        sixInfo.setMessage(_message);
        sixInfo.setData(_data);
        String str  =  new Gson().toJson(sixInfo);
        LogUtils.getInstance().i("httpResult","returnResultJSON="+str);
        return str;
    }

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
