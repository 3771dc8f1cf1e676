/*
 * Runs a queue of certificate operations held in an EffectiveTimeDataInfo through one of two SDK
 * helpers and records each outcome in the SPUtils store, on the server through NetworkRequestUtil,
 * and to listeners through EventBus. downMultipleCertifcate first registers every entry's mark and
 * name, then handles only the head entry. When its caId is "1" the work goes to ZAApplyHelper,
 * driven by zaApplyCallBack. Otherwise it goes to CFCAApplyHelper: onCFCAStar leads to
 * P10_detached, then mCAFunctionCallBack, then requestRecord. returnRcordCallback then drops the
 * head and re-enters downMultipleCertifcate until the list is empty, and then calls
 * authorizationActivation. All state is static and shared by these callbacks, so one flow must
 * finish before another starts; deleteCertificate is a separate path that revokes or removes
 * stored certificates.
 */
package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.peltavio.ruizhengtong.Info.CFCAGetCrtInfo;
import com.peltavio.ruizhengtong.Info.DeleteDataInfo;
import com.peltavio.ruizhengtong.Info.EffectiveTimeDataInfo;
import com.peltavio.ruizhengtong.Info.GetCrtInfo;
import com.peltavio.ruizhengtong.Info.P10DetachedInfo;
import com.peltavio.ruizhengtong.Info.RecordInfo;
import com.peltavio.ruizhengtong.Info.ReturnResultsInfo;
import com.peltavio.ruizhengtong.Info.StarInfo;
import com.peltavio.ruizhengtong.app.service.MessageEvent;
import com.peltavio.ruizhengtong.interfaces.ReturnCallback;
import com.google.gson.Gson;
import com.rentetia.security.bean.SM2Cipher;

import org.simple.eventbus.EventBus;

import java.util.Arrays;

public class DownCertificateUtils {
    private static final String TAG = "DownCertificateUtils";
    /**
     * Set in p10Request to the entry's expand value when it has one, otherwise to the SDK's P10
     * value. caApplyRequest later passes it to requestRecord for every operation type except "5".
     */
    private static String p10Value = "";
    /**
     * Application context stored by setContext from downMultipleCertifcate or deleteCertificate.
     * Every static callback here reads it, so it is null until one of those entry points has run.
     */
    public static Context context;
    /**
     * PIN passed to every helper apply, delay and reset call; set by downMultipleCertifcate.
     */
    public static String password;
    /**
     * Operation type of the head entry, copied in initGDCADialog; the ZAApplyHelper callbacks
     * branch on it ("4", "5" and so on).
     */
    public static String operationType = "";
    /**
     * Second operation type read alongside operationType in onStar, onApply and onDelay to decide
     * whether the second certificate of a pair is a "5" or another kind.
     */
    public static String operationTypeTwo = "";
    /**
     * Step counters that all start at 1 and are reset by initParameter. They are raised after
     * successful ZAApplyHelper steps. visit is tested in returnRcordCallback, delayCert in onStar
     * and onRecoveryCert, and cut in onSwitchCertificate; frequency is also reset to 1 by the
     * Delete callbacks.
     */
    public static int frequency = 1;
    public static int visit = 1;
    public static int delayCert = 1;
    public static int reApply = 1;
    public static int cut = 1;
    /**
     * ID card number of the head entry, cut to at most 18 characters by initGDCADialog. It is sent
     * as the record name in the ZAApplyHelper callbacks.
     */
    public static String ComonName = "";
    public static String ComonNameTwo = "";
    /**
     * Name chosen by initGDCADialog from the entry's name or cn, depending on the operation type;
     * also stored under "GDCApersonalCAname".
     */
    public static String userName = "";
    public static String userNameTwo = "";
    /**
     * Certificate type of the head entry; "1" selects the personal path in initGDCA and
     * onSwitchCertificate, and any other value selects the corporate path.
     */
    public static String certificateType = "";
    public static boolean automatic = false;
    /**
     * False before ZAApplyHelper.start is called from downMultipleCertifcate. The first onStar
     * sees false, sets it to true and runs initGDCA; later onStar calls take the apply branch
     * instead.
     */
    public static boolean first = false;
    /**
     * Organisation code sent in ZAApplyHelper records; downMultipleCertifcate sets it to "1" when
     * the head entry's caId is "1".
     */
    private static String CaOrg = "2";
    /**
     * Set in onApply and onDelay when double_certificate is on and operationTypeTwo is "5"; onStar
     * then passes true as the first flag of ApplySupplementDoubleCertificate. It is cleared by
     * initParameter.
     */
    public static boolean next = false;
    /**
     * While true, returnRcordCallback does nothing on a "0000" reply, so the queue does not
     * advance.
     */
    public static boolean invalid = false;
    public static boolean isDownCert = false;
    /**
     * Set to true when a delay or recovery fails and a server deletion is requested.
     */
    public static boolean delete = false;
    /**
     * Operation queue. Index 0 is always the entry being processed; deleteFirstDataAndToNest
     * removes it, and the same list object is handed back to downMultipleCertifcate.
     */
    private static EffectiveTimeDataInfo effectiveTimeDataInfo;
    /**
     * Head entry captured in onCFCAStar; mCAFunctionCallBack reads it, so P10_detached must not
     * report back before this assignment.
     */
    private static EffectiveTimeDataInfo.OperationBean operationBean;
    /**
     * When true, the ZAApplyHelper flow issues a personal and a corporate certificate in turn, and
     * returnRcordCallback waits for two records before finishing.
     */
    public static boolean double_certificate = false;


    public static String images = "/9j/4AAQSkZJRgABAQAAAQABAAD/2wBDAAEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQH/2wBDAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQEBAQH/wAARCAEYARgDASIAAhEBAxEB/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/8QAHwEAAwEBAQEBAQEBAQAAAAAAAAECAwQFBgcICQoL/8QAtREAAgECBAQDBAcFBAQAAQJ3AAECAxEEBSExBhJBUQdhcRMiMoEIFEKRobHBCSMzUvAVYnLRChYkNOEl8RcYGRomJygpKjU2Nzg5OkNERUZHSElKU1RVVldYWVpjZGVmZ2hpanN0dXZ3eHl6goOEhYaHiImKkpOUlZaXmJmaoqOkpaanqKmqsrO0tba3uLm6wsPExcbHyMnK0tPU1dbX2Nna4uPk5ebn6Onq8vP09fb3+Pn6/9oADAMBAAIRAxEAPwD7iRDjIJGQpbAAyMDGOccZzkEAk44wacq7nJA+9yrbiM7RyPfngjkAfjRGoY529OPm/g3AYJGMNnPA6ZHXHNTBAu3gknO0DAC59Qu045AY4Iz6ZFfmUH7sXbW2qTafTqtk7XS0snaKasl+lt3d0vd3e+607Oza7Ps99nAFlx9w/e4XdwCRg9Aenf8ALINLEBhiRk5OGPDNglc4OcYAGBwQQTz2UblO35iDk5ySPl5AwFUDI5GcDtkipEjwpXGQC3IJ+QHOcknr3yMYxxng1ai7LyerVrWvflTet979rJOz3E72e9tLbW0WvXRPr/wLBQMoBCkDHXLcc9jnpg5LYJP4mpAg5A6kZ6DIGAMnjPGBzj68inlWPQqDwOcchTyBjjJycMO464oUY6jC59QfU44H6AY6YJqlpzaaXclq3ql1Vr2vfRrr1smJ+ejVt767LbsrO/3CKmMn3+9wQDx6gZHPqPx5xKi4DE8HoB6++ccfl+fFPAyeQCBng56n2GD1Azg47twKTavAB28EHkY5598nbjjg54pq8uV2V09bW6312vu2+tm2nHcVl19NuuvW6tbTfvsR5ZSVLAgkHkBj1B4yNwHXHQ5HQilBJycAYyCTwfbPP07cemaOmeuB6cAdO38RGRnJ56GmvnIBzuPTtwc49uOpxnr3xSd79FZdtU/J93dqzvZvZJsHu0tb9d31/PfTy1HrgDO4Zxz2A45zzzjpnuBnoa4Txx438P8Ag3RbvXNd1RNMs9MSW9uboS7ZYoYImd3jt/KlS8EmCpgkAD4zGQ4RhznxV+M/hH4R+G9R8R+JReXun6fbySzR6SI5pFKOkI3vJtgjUySJEJHdsyMIlV5CEb8Dv2oP+Ckk3j2LUNC8FeFrODRobi+eHUfFFjBe3tuZXnW1GkhIbSKF7MT7t7x3PmSohCRrGYq0oUKuIqcsKcm7py1fKukm5Nuy17t+XQipUjCMpSeybSXWybsu2idvTsm19zeLP+CovwS0zW00bSr3xPqEMc8zXmp22hrcWU6OsixwmwmfS7hVEjCTzMeaWijUGRHkz+bn7Un7Ymt/H+GfwroyJovhib/kMQWSXem6f4igF9Fe6fZS216brUSto1nbz3RuroxpeRyw2kC2b+ZX536JPN4jv9QkRpZbxzbs8kwYqqSBvNuWbBKwx7woO1cyJhR3Orql/HZWb2kDTRT3klrDp0kUOUlhcSpIySkbluJAI3TG9tsrohzFX0uFyulHlm4xm1ZtvSN9/hUkuV31TTldWd78p5lTHSqp+zSjBpRT62bfW3bRbO8WnfpbS6tX1CW4kWTyNPjFrY2UUqrGzwQQLHIFjjDxxRvJczybnBlVY4lwCSuB/wAJB5uq6JM8kkBmuobmFxmSGOO8leNyxkZAqBQtu3yBlygC4BqxaWvlX1mjrJMZftn2xFZQ8LAzxxQtujklWUhYmVXwyjeSAWBCf2Emntp00Vyl/bppapJOrFhp8puCQN3kxq/2e3eOaVlAIKuxGCK9P2dNcqnGEXey5G+ZOKb5bKKsndq0Wm09G1qvMbd+dK9ldPmfMuVXTajo7SfL7jfNdu9kcrb6hZyaZGjzi2jhnMSCV2825jF3PcNIwOAsUIJSNeRulhOF3MK7DUrK48cWWmwFZWKanY3rIuZJ2trCa702dYogEVXmk1GKWQIMuGRwFXLHlL7QnsLTxVoWrWtxFfWFxZ2kTiNWuLCdp4lladhhQkizxuduYzbTxzBsjFereDNKnm8F63K0TG+8Mz2D20jIIby6OrQRJqNkzFmCxwy2kb7xK8ZkMTrgyAsWox3TW0Va3vWiuadpOVtE42lra99dURkqja933lb37ptJO0k7qUlu+Z2te6cXdHzjb2cqzRaTdlngknabUEtR5DSzQssUcN1clJWiWCKN3S1UcPM5yHyxTUNYvvD2oWtzpAfTEDs8csdxKyTzZk+0DDAb7cMDb4PCxoANrYx6FDpe7xJ4ovlhkn03SF04Fo03RtdXUbMizny9xkW6eO2ZVBwdrDPArD8Z6RNc+FNJ1yVAl0XvklhKfLCbGe0hkSKPI8mJVu43KDO4y72YyAk6wqRqLbZRu7Pld73tZPzercbX9612zlUJKStulTd7JQTTdpN7yXNeTdnrFystfTfC3iWbxHbWP2hZotVnuIN";

    //初始化相关参数
    public static void initParameter() {
        // Every counter goes back to 1 and next to false. The flow calls this before each fresh
        // ZAApplyHelper pass because onStar, onSwitchCertificate and returnRcordCallback branch on
        // these values.
        frequency = 1;
        visit = 1;
        delayCert = 1;
        reApply = 1;
        cut = 1;
        next = false;
    }

    /**
     * Receives the JSON replies of CFCAApplyHelper for P10 generation and for certificate
     * application. Both handlers read operationBean, which onCFCAStar must have set.
     */
    private static CAFunctionCallBack mCAFunctionCallBack = new CAFunctionCallBack() {
        @Override
        public void p10Request(String p10Detached) {
            P10DetachedInfo info = new Gson().fromJson(p10Detached, P10DetachedInfo.class);
            if (info.getCode() == 200) {
                // A non-empty expand on the entry overrides the P10 value the SDK produced. Either
                // way, p10Value keeps the string that AlterCert received, so the later record
                // carries the same value.
                if (!TextUtils.isEmpty(operationBean.getExpand())) {
                    p10Value = operationBean.getExpand();
                    CFCAApplyHelper.AlterCert(context, operationBean, password,operationBean.getExpand());
                } else {
                    p10Value = info.getP10Value();
                    CFCAApplyHelper.AlterCert(context, operationBean, password,info.getP10Value());
                }
            } else {
                // A failure uploads a failure log for the entry's type and reports result 1 with
                // the SDK code in brackets; the queue stays where it is.
                uploadDownCertFailRecord(operationBean.getOperationType());
                NetworkRequestUtil.returnResults(1,"【"+info.getCode()+"】证书申请失败");
            }
        }

        @Override
        public void caApplyRequest(String caCertificateApply) {
            CFCAGetCrtInfo getCrtInfo = new Gson().fromJson(caCertificateApply, CFCAGetCrtInfo.class);
            if (getCrtInfo.getCode() == 200) {
                String caMark = operationBean.getCaMark();
                String cn = operationBean.getCn();
                // For type "1" the entry's name replaces its cn as the key, the same choice
                // downMultipleCertifcate makes when filling "UserNames".
                if (TextUtils.equals(operationBean.getOperationType(),"1")){
                    cn = operationBean.getName();
                }
                // Type "5" sends the record with the fixed operation type "3" and the entry's
                // expand value. Other types send their own operation type and p10Value.
                if (operationBean.getOperationType().equals("5")){
                   String signCertificate = getCrtInfo.getData().getSignCertificate();
                    String serialNumber = CertParseUtil.getSerialNumber(signCertificate);//证书序列号
                    if (operationBean.getCertificateType().equals("1")) {//个人证书
                        // Keys are prefixed with the CA mark so each mark keeps its own flag, name
                        // and serial; for a mark "A" this writes "ApersonalCA", "ApersonalCAname"
                        // and "ApersonalCASN". The cn key itself maps straight to the serial.
                        SPUtils.put(context, caMark + "personalCA", true);
                        SPUtils.put(context, caMark + "personalCAname",cn );
                        SPUtils.put(context,caMark + "personalCASN",serialNumber);
                        SPUtils.put(context, cn,serialNumber);
                        String startTime = CertParseUtil.StartDate(signCertificate);//开始时间
                        String endTime = CertParseUtil.EndDate(signCertificate);//到期时间
                        String identifyInfo = CertParseUtil.getSerialNumber(signCertificate);//证书序列号
                        String orderCode = getCrtInfo.getData().getAcceptCode();
                        LogUtils.getInstance().i("startTime=" + startTime + "&&&endTime=" + endTime + "&&&serialNumber=" + identifyInfo);
                        // Only personal successes post "成功" under the "personalCA" tag; the
                        // corporate branch skips this event.
                        EventBus.getDefault().post(new MessageEvent("成功"), "personalCA");
                        // The server reply arrives in returnRcordCallback, which either moves the
                        // queue on or clears the stored flags.
                        NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), operationBean.getCertificateType(),
                                CFCAApplyHelper.getIdCard(operationBean.getIdCard()), "3", operationBean.getCaMark(), operationBean.getExpand(),
                                operationBean.getOrderId(), signCertificate, returnRcordCallback);
                    } else {//企业证书
                        SPUtils.put(context, caMark + "corporateCA", true);
                        SPUtils.put(context, caMark + "corporateCAname",cn );
                        SPUtils.put(context,caMark + "corporateCASN",serialNumber);
                        SPUtils.put(context, cn,serialNumber);
                        String startTime = CertParseUtil.StartDate(signCertificate);//开始时间
                        String endTime = CertParseUtil.EndDate(signCertificate);//到期时间
                        String identifyInfo = CertParseUtil.getSerialNumber(signCertificate);//证书序列号
                        String orderCode = getCrtInfo.getData().getAcceptCode();
                        LogUtils.getInstance().i("startTime=" + startTime + "&&&endTime=" + endTime + "&&&serialNumber=" + identifyInfo);
                        NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), operationBean.getCertificateType(),
                                CFCAApplyHelper.getIdCard(operationBean.getIdCard()), "3", operationBean.getCaMark(), operationBean.getExpand(),
                                operationBean.getOrderId(), signCertificate, returnRcordCallback);
                    }
                }else {
                    // Same storage as the type-"5" branch, except that the serial is read once
                    // into identifyInfo and used for both keys.
                    if (operationBean.getCertificateType().equals("1")) {//个人证书
                        String signCertificate = getCrtInfo.getData().getSignCertificate();
                        String startTime = CertParseUtil.StartDate(signCertificate);//开始时间
                        String endTime = CertParseUtil.EndDate(signCertificate);//到期时间
                        String identifyInfo = CertParseUtil.getSerialNumber(signCertificate);//证书序列号
                        String orderCode = getCrtInfo.getData().getAcceptCode();
                        SPUtils.put(context, caMark + "personalCA", true);
                        SPUtils.put(context, caMark + "personalCAname",cn );
                        SPUtils.put(context,caMark + "personalCASN",identifyInfo);
                        SPUtils.put(context, cn,identifyInfo);
                        LogUtils.getInstance().i("startTime=" + startTime + "&&&endTime=" + endTime + "&&&serialNumber=" + identifyInfo);
                        EventBus.getDefault().post(new MessageEvent("成功"), "personalCA");
                        NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), operationBean.getCertificateType(),
                                CFCAApplyHelper.getIdCard(operationBean.getIdCard()), operationBean.getOperationType(), operationBean.getCaMark(), p10Value,
                                operationBean.getOrderId(), signCertificate, returnRcordCallback);
                    } else {//企业证书
                        String signCertificate = getCrtInfo.getData().getSignCertificate();
                        String startTime = CertParseUtil.StartDate(signCertificate);//开始时间
                        String endTime = CertParseUtil.EndDate(signCertificate);//到期时间
                        String identifyInfo = CertParseUtil.getSerialNumber(signCertificate);//证书序列号
                        String orderCode = getCrtInfo.getData().getAcceptCode();
                        SPUtils.put(context, caMark + "corporateCA", true);
                        SPUtils.put(context, caMark + "corporateCAname",cn );
                        SPUtils.put(context,caMark + "corporateCASN",identifyInfo);
                        SPUtils.put(context, cn,identifyInfo);
                        NetworkRequestUtil.requestRecord(context, SPUtils.get(context, "userId", "").toString(), operationBean.getCertificateType(),
                                CFCAApplyHelper.getIdCard(operationBean.getIdCard()), operationBean.getOperationType(), operationBean.getCaMark(), p10Value,
                                operationBean.getOrderId(), signCertificate, returnRcordCallback);
                    }
                }
            } else {
               // Both caId branches do the same thing: upload a failure log for the entry's type,
               // then report the SDK message with result 1.
               String caId = operationBean.getCaId();
                if (caId.equals("4")||caId.equals("6")) {
                    uploadDownCertFailRecord(operationBean.getOperationType());
                    NetworkRequestUtil.returnResults(1,getCrtInfo.getMsg());
                }else {
                    uploadDownCertFailRecord(operationBean.getOperationType());
                    NetworkRequestUtil.returnResults(1,getCrtInfo.getMsg());
                }
            }
        }
    };

    /**
     * Entry point, and also the re-entry point used by deleteFirstDataAndToNest with the shortened
     * list. Only the head entry is acted on per call; the rest wait for the callbacks to bring
     * control back here.
     */
    public static void downMultipleCertifcate(Context activity, String pass, EffectiveTimeDataInfo effectiveTimeDataInfo) {
        // The application context is stored because the static callbacks use it long after this
        // call returns.
        setContext(activity.getApplicationContext());
        setPassword(pass);
        DownCertificateUtils.effectiveTimeDataInfo = effectiveTimeDataInfo;

        // With no data at all, every stored flag, serial and name is cleared, including the
        // per-mark personal keys for each mark listed in "caMarks". Failure is then reported and
        // nothing else runs.
        if (DownCertificateUtils.effectiveTimeDataInfo == null ||effectiveTimeDataInfo.getOperation() == null){
            SPUtils.put(activity, "UserNames", "");
            SPUtils.put(activity, "personalCA", false);
            SPUtils.put(activity, "personalCASN", "");
            SPUtils.put(activity, "personalCAname", "");
            SPUtils.put(activity, "GDCApersonalCA", false);
            SPUtils.put(activity, "GDCApersonalCASN", "");
            SPUtils.put(activity, "GDCApersonalCAname", "");
            SPUtils.put(activity, "corporateCA", false);
            SPUtils.put(activity, "corporateCASN", "");
            SPUtils.put(activity, "corporateCAname", "");
            String aLlCaMarks = SPUtils.get(activity, "caMarks", "").toString();
            if (!(TextUtils.isEmpty(aLlCaMarks))){
                if (aLlCaMarks.contains(",")){
                    for (String aLlCaMark : aLlCaMarks.split(",")){
                        SPUtils.put(activity, aLlCaMark + "personalCA", false);
                        SPUtils.put(activity, aLlCaMark + "personalCASN", "");
                        SPUtils.put(activity, aLlCaMark + "personalCAname","");
                    }
                }else {
                    SPUtils.put(activity, aLlCaMarks + "personalCA", false);
                    SPUtils.put(activity, aLlCaMarks + "personalCASN", "");
                    SPUtils.put(activity, aLlCaMarks + "personalCAname","");
                }
            }
            NetworkRequestUtil.returnResults(1,"下载证书失败，请重新下载证书");
            return;
        }

        // Each entry's caMark is added to the comma-separated "caMarks" list and its name to
        // "UserNames", each only if absent. For example, "A" plus mark "B" becomes "A,B", and a
        // second "B" leaves it unchanged. The deletion paths read these lists later.
        for (EffectiveTimeDataInfo.OperationBean operation:DownCertificateUtils.effectiveTimeDataInfo.getOperation()){
            String caMark = operation.getCaMark();
            String aLlCaMarks = SPUtils.get(activity, "caMarks", "").toString();
            if (!(TextUtils.isEmpty(aLlCaMarks))){
                // A mark is appended only when the list does not already hold it.
                if (!(Arrays.asList(aLlCaMarks.split(",")).contains(caMark))){
                    SPUtils.put(activity, "caMarks", aLlCaMarks + "," + caMark);
                }
            }else {
                SPUtils.put(activity, "caMarks", caMark);
            }
            // The caId key maps to the mark; when two entries share a caId, the later one's mark
            // wins.
            SPUtils.put(activity, operation.getCaId(), caMark);
            String commonName = operation.getCn();
            if (TextUtils.equals(operation.getOperationType(), "1")){//换证时获取
                commonName = operation.getName();
            }
            String aLlNames = SPUtils.get(activity, "UserNames", "").toString();
            if (!(TextUtils.isEmpty(aLlNames))){
                if (!(Arrays.asList(aLlNames.split(",")).contains(commonName))){
                    SPUtils.put(activity, "UserNames", aLlNames + "," + commonName);
                }
            }else {
                SPUtils.put(activity, "UserNames", commonName);
            }
        }
        // An empty list skips all SDK work and goes straight to activation; the get(0) calls below
        // rely on this check.
        if (effectiveTimeDataInfo.getOperation().isEmpty()){//全部处理完后进行实名认证激活
            authorizationActivation();
            return;
        }
        // Type and routing are taken from the head entry only; later entries are handled on later
        // passes.
        certificateType = effectiveTimeDataInfo.getOperation().get(0).getCertificateType();//证书类型
        if (TextUtils.equals(effectiveTimeDataInfo.getOperation().get(0).getCaId(),"1")){//走广东省CA
            // A head entry of type "4" gets no SDK call; it is removed and the next entry is
            // processed.
            if (effectiveTimeDataInfo.getOperation().get(0).getOperationType().equals("4")){//走广东省CA，第一个是吊销证书
                deleteFirstDataAndToNest();
            }else {
                // first is cleared so the coming onStar runs initGDCA, and both callbacks are
                // registered before start so its replies reach zaApplyCallBack and
                // zaFunctionCallback.
                CaOrg = "1";//广东省第三方机构
                first = false;
                initParameter();
                ZAApplyHelper.setOnClickListener(zaApplyCallBack);//注入（注意SDK为单例模式，若想重新走流程，只需重新注入即可）
                ZAApplyHelper.setOnFunctionClickListener(zaFunctionCallback);
                ZAApplyHelper.start(activity);//初始化(必须调用)
            }
            return;
        }
        //走中金公司
        if (effectiveTimeDataInfo.getOperation().get(0).getOperationType().equals("4")){//走中金公司，第一个是吊销证书
            deleteFirstDataAndToNest();
        }else {
            /**
             * 找出需要更新证书状态的证书
             */
            String validtime = effectiveTimeDataInfo.getOperation().get(0).getDefer();
            String operationType = effectiveTimeDataInfo.getOperation().get(0).getOperationType();
            if (TextUtils.equals(validtime,"1") && (operationType.equals("2") || operationType.equals("5"))){
                String caMark = effectiveTimeDataInfo.getOperation().get(0).getCaMark();
                String cn = effectiveTimeDataInfo.getOperation().get(0).getCn();
                if (!(TextUtils.isEmpty(CFCAApplyHelper.GetCert(cn)))){
                    // The function callback is registered first so the delete result reaches
                    // cfcaFunctionCallback.CFCADelete.
                    CFCAApplyHelper.setOnFunctionClickListener(cfcaFunctionCallback);
                    CFCAApplyHelper.Delete(cn);
                }
                NetworkRequestUtil.requestDeleteCertificate(activity,SPUtils.get(activity,"userId","").toString(),1,caMark,effectiveTimeDataInfo.getOperation().get(0).getOrderId());
                return;
            }

            // Only onCFCAStar does work; the certificate results come back through
            // mCAFunctionCallBack instead of the other methods of this listener.
            CFCAApplyHelper.setOnClickListener(new CFCAApplyCallBack() {
                @Override
                public void onCFCAStar(StarInfo starInfo) {
                    Gson gson =  new Gson();
                    LogUtils.getInstance().i("httpResult","onCFCAStar=" + gson.toJson(starInfo));
                    if (starInfo.getCode() == 200){
                        // The function callback has to be in place before P10_detached, whose
                        // reply goes to p10Request.
                        CFCAApplyHelper.setCAFunctionCallBack(mCAFunctionCallBack);
                        /**
                         * 生成P10信息
                         */
                        operationBean = DownCertificateUtils.effectiveTimeDataInfo.getOperation().get(0);//获取对应证书的信息
                        CFCAApplyHelper.P10_detached(operationBean, pass);
                    }else {
                        // An empty SDK message is replaced with a fixed init-failure text, and
                        // result 1 is reported.
                        NetworkRequestUtil.returnResults(1,TextUtils.isEmpty(starInfo.getMsg()) ? "SDK初始化失败" : starInfo.getMsg());
                    }
                }

                @Override
                public void onCFCAApply(CFCAGetCrtInfo cfcaGetCrtInfo) {

                }

                @Override
                public void onCFCASwitchCertificate(String s) {

                }

                @Override
                public void onCFCADelay(CFCAGetCrtInfo cfcaGetCrtInfo) {

                }

                @Override
                public void onCFCARecoveryCert(CFCAGetCrtInfo cfcaGetCrtInfo) {

                }

                @Override
                public void onCFCAResponseFaied(String msg) {

                }
            });
            // Nothing in this branch moves on until the helper calls onCFCAStar on the listener
            // registered above.
            CFCAApplyHelper.start(activity);//初始化(必须调用)
        }
    }


    /**
     * 注入各方法回调（必须）
     */
    private static CFCAFunctionCallback cfcaFunctionCallback = new CFCAFunctionCallback() {

        @Override
        public void CFCASM2CipherRequest(SM2Cipher sm2Cipher) {
        }

        @Override
        public void CFCARequest(String s) {
            // Any message is passed through as result 0, and a null message becomes "".
            NetworkRequestUtil.returnResults(0,s==null?"":s);
        }

        @Override
        public void CFCAResponseFaied(String s) {
            // Same mapping as CFCARequest but with result 1.
            NetworkRequestUtil.returnResults(1,s==null?"":s);
        }

        @Override
        public void CFCADelete(String s) {
            // deleteKey is cleared whatever the outcome. s must not be null, because equals is
            // called on it. Only "200" posts "finish" and resets frequency to 1.
            SPUtils.put(context, "deleteKey", false);
            if (s.equals("200")) {
                LogUtils.getInstance().i("httpResult", "个人删除证书成功");
                EventBus.getDefault().post(new MessageEvent("finish"), "finish");
                DownCertificateUtils.frequency = 1;
            }
        }
    };


    /**
     * Drives the ZAApplyHelper steps. onStar picks the next certificate to request; onApply,
     * onDelay and onRecoveryCert store the result, raise the counters and, in double mode, call
     * start again so that onStar can pick the second certificate.
     */
    private static ZAApplyCallBack zaApplyCallBack = new ZAApplyCallBack() {
        @Override
        public void onStar(StarInfo starInfo) {
            Gson gson = new Gson();
            LogUtils.getInstance().i("httpResult","onGDCAStar=" + gson.toJson(starInfo));
            if (first) {
                if (starInfo.getCode() == 200) {
                    // A stored personal certificate means the personal step is done, so this
                    // branch chooses the corporate or supplement request instead.
                    if (SPUtils.get(context, "GDCApersonalCA", false).equals(true)) {
                        if (double_certificate) {
                            // With first type "5", second type "3" and no corporate certificate
                            // yet, delayCert picks the flags: 1 gives (false, true), and any later
                            // value gives (true, false).
                            if (operationType.equals("5") && operationTypeTwo.equals("3") && SPUtils.get(context, "corporateCA", false).equals(false)) {
                                if (delayCert == 1) {
                                    ZAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, true, effectiveTimeDataInfo);
                                } else {
                                    ZAApplyHelper.ApplySupplementDoubleCertificate(context, password, true, false, effectiveTimeDataInfo);
                                }
                            } else if (operationType.equals("5") && operationTypeTwo.equals("1") && SPUtils.get(context, "corporateCA", false).equals(false)) {
                                if (delayCert == 1) {
                                    ZAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, true, effectiveTimeDataInfo);
                                } else {
                                    ZAApplyHelper.ApplyDoubleCertificate(context, password, true, effectiveTimeDataInfo);
                                }
                            } else {
                                if (operationTypeTwo.equals("5")) {
                                    if (SPUtils.get(context, "corporateCA", false).equals(true)) {
                                        ZAApplyHelper.ApplySupplementDoubleCertificate(context, password, true, true, effectiveTimeDataInfo);
                                    } else {
                                        if (next) {
                                            ZAApplyHelper.ApplySupplementDoubleCertificate(context, password, true, false, effectiveTimeDataInfo);
                                        } else {
                                            if (operationType.equals("4") || operationType.equals("3")) {
                                                ZAApplyHelper.ApplySupplementDoubleCertificate(context, password, true, false, effectiveTimeDataInfo);
                                            } else {
                                                ZAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, true, effectiveTimeDataInfo);
                                            }
                                        }
                                    }
                                } else {
                                    // For a first type "4" paired with a second type "1" or "3",
                                    // all four counters rise before the double apply. visit going
                                    // from 1 to 2, for example, lets the next record in
                                    // returnRcordCallback reach the activation step.
                                    if (operationType.equals("4")) {
                                        if (operationTypeTwo.equals("1")) {
                                            frequency++;
                                            delayCert++;
                                            reApply++;
                                            visit++;
                                        } else if (operationTypeTwo.equals("3")) {
                                            frequency++;
                                            delayCert++;
                                            reApply++;
                                            visit++;
                                        }
                                    }
                                    ZAApplyHelper.ApplyDoubleCertificate(context, password, true, effectiveTimeDataInfo);
                                }
                            }
                        } else {
                            if (operationTypeTwo.equals("5")) {
                                ZAApplyHelper.ApplySupplement(context, password, true, effectiveTimeDataInfo);
                            } else {
                                ZAApplyHelper.ApplyCorporateCA(context, password, effectiveTimeDataInfo);
                            }
                        }
                    } else {
                        // No personal certificate yet: a type "5" asks for a supplement, and
                        // anything else asks for a fresh personal or double certificate.
                        if (double_certificate) {
                            if (operationType.equals("5")) {
                                ZAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, true, effectiveTimeDataInfo);
                            } else {
                                ZAApplyHelper.ApplyDoubleCertificate(context, password, false, effectiveTimeDataInfo);
                            }
                        } else {
                            if (operationType.equals("5")) {
                                ZAApplyHelper.ApplySupplement(context, password, true, effectiveTimeDataInfo);
                            } else {
                                ZAApplyHelper.ApplyPersonalCA(context, password, effectiveTimeDataInfo);
                            }
                        }
                    }
                } else {
                    NetworkRequestUtil.returnResults(1,TextUtils.isEmpty(starInfo.getMsg()) ? "SDK初始化失败" : starInfo.getMsg());
                }
            } else {
                // First onStar of a pass: counters are reset and initGDCA issues the first
                // requests; first stays true for every later onStar.
                automatic = false;
                first = true;
                initParameter();
                initGDCA();
            }
        }

        @Override
        public void onApply(GetCrtInfo getCrtInfo) {
            Gson gson =  new Gson();
            LogUtils.getInstance().i("httpResult","onGDCAApply=" + gson.toJson(getCrtInfo));
            // Success marks the personal certificate as present and stores its serial. The record
            // is sent with type "1", ComonName, operationType and CaOrg, and its reply goes to
            // returnRcordCallback.
            if (getCrtInfo.getCode() == 200) {
                SPUtils.put(context, "GDCApersonalCA", true);
                String signCertificate = getCrtInfo.getData().getSignCertificate();
                SPUtils.put(context, "GDCAComonName", ComonName);
                String startTime = CertParseUtil.StartDate(signCertificate);//开始时间
                String endTime = CertParseUtil.EndDate(signCertificate);//到期时间
                String certNo = userName;
                String identifyInfo = getCrtInfo.getData().getSignCertSerial();//证书序列号
                String orderCode = getCrtInfo.getData().getAcceptCode();
                SPUtils.put(context, "GDCApersonalCASN",identifyInfo);
                EventBus.getDefault().post(new MessageEvent("成功"), "personalCA");
                NetworkRequestUtil.requestRecord(context, SPUtils.get(context,"userId","").toString(),"1",ComonName,operationType, CaOrg,"","","",returnRcordCallback);
                frequency++;
                delayCert++;
                reApply++;
                // In double mode the helper is started again so onStar can request the second
                // certificate; next tells it the second one is a supplement.
                if (double_certificate) {
                    if (operationTypeTwo.equals("5")) {
                        next = true;
                    }
                    ZAApplyHelper.start(context);
                }
            } else {
                // The uploaded failure type is "6" when "modify" is "1", and "1" otherwise.
                if (SPUtils.get(context,"modify","").equals("1")){
                    uploadDownCertFailRecord("6");
                }else {
                    uploadDownCertFailRecord("1");
                }
                NetworkRequestUtil.returnResults(1,"【"+getCrtInfo.getCode()+"】证书申请失败");
            }
        }

        @Override
        public void onDelay(GetCrtInfo getCrtInfo) {
            Gson gson =  new Gson();
            LogUtils.getInstance().i("httpResult","onGDCADelay=" + gson.toJson(getCrtInfo));
            if (getCrtInfo.getCode() == 200) {
                SPUtils.put(context, "GDCApersonalCA", true);
                String signCertificate = getCrtInfo.getData().getSignCertificate();
                SPUtils.put(context, "GDCAComonName", ComonName);
                String startTime = CertParseUtil.StartDate(signCertificate);//开始时间
                String endTime = CertParseUtil.EndDate(signCertificate);//到期时间
                String certNo = userName;
                String identifyInfo = getCrtInfo.getData().getSignCertSerial();//证书序列号
                String orderCode = getCrtInfo.getData().getAcceptCode();
                SPUtils.put(context, "GDCApersonalCASN",identifyInfo);
                // As in onApply, the helper restarts in double mode for the second certificate;
                // onDelay also raises cut, which onSwitchCertificate reads.
                if (double_certificate) {
                    ZAApplyHelper.start(context);
                    if (operationTypeTwo.equals("5")) {
                        next = true;
                    }
                }
                NetworkRequestUtil.requestRecord(context, SPUtils.get(context,"userId","").toString(),"1",ComonName,operationType,CaOrg, "", "","",returnRcordCallback);
                EventBus.getDefault().post(new MessageEvent("成功"), "personalCA");
                delayCert++;
                frequency++;
                reApply++;
                cut++;
            } else {
                // A failed type-"5" delay clears the stored personal certificate and asks the
                // server to delete it 200 ms later. new Handler() binds to the calling thread's
                // Looper, so this must run on a thread that has one.
                if (operationType.equals("5")){
                    uploadDownCertFailRecord(operationType);
                    delete = true;
                    SPUtils.put(context, "GDCApersonalCA", false);
                    SPUtils.put(context, "GDCApersonalCASN","");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            NetworkRequestUtil.requestDeleteCertificate(context,SPUtils.get(context,"userId","").toString(),3);
                        }
                    },200);
                }else {
                    // Other failed delays reset the PIN under the stored name and report result 1
                    // with the SDK code.
                    ZAApplyHelper.RestPin(SPUtils.get(context, "GDCApersonalCAname","").toString(),password);
                    uploadDownCertFailRecord(operationType);
                    LogUtils.getInstance().i(TAG,"个人延期"+getCrtInfo.getMsg());
                    NetworkRequestUtil.returnResults(1,"【"+getCrtInfo.getCode()+"】证书延期失败");
                }
            }
        }

        @Override
        public void onRecoveryCert(GetCrtInfo getCrtInfo) {
            Gson gson =  new Gson();
            LogUtils.getInstance().i("httpResult","onGDCARecoveryCert=" + gson.toJson(getCrtInfo));
            if (getCrtInfo.getCode() == 200) {
                SPUtils.put(context, "GDCApersonalCA", true);
                String signCertificate = getCrtInfo.getData().getSignCertificate();
                SPUtils.put(context, "GDCAComonName", ComonName);
                String startTime = CertParseUtil.StartDate(signCertificate);//开始时间
                String endTime = CertParseUtil.EndDate(signCertificate);//到期时间
                String certNo = userName;
                String identifyInfo = getCrtInfo.getData().getSignCertSerial();//证书序列号
                String orderCode = getCrtInfo.getData().getAcceptCode();
                SPUtils.put(context, "GDCApersonalCASN",identifyInfo);
                // Type "5" sets delayCert back to 1 so the next onStar takes its first-step flags;
                // other types raise it. The helper restarts in double mode, and also for type "5"
                // in single mode.
                if (double_certificate) {
                    if (operationType.equals("5")) {
                        ZAApplyHelper.start(context);
                        delayCert = 1;
                    } else {
                        SPUtils.put(context, "GDCApersonalCA", true);
                        ZAApplyHelper.start(context);
                        delayCert++;
                    }
                } else {
                    if (operationType.equals("5")) {
                        ZAApplyHelper.start(context);
                        delayCert = 1;
                    } else {
                        SPUtils.put(context, "GDCApersonalCA", true);
                        delayCert++;
                    }
                }
                EventBus.getDefault().post(new MessageEvent("成功"), "personalCA");
                // Type "5" recoveries send no record here, so returnRcordCallback is not reached
                // from this path.
                if (!operationType.equals("5")) {
                    NetworkRequestUtil.requestRecord(context, SPUtils.get(context,"userId","").toString(),"1",ComonName,operationType,CaOrg, "", "","",returnRcordCallback);
                }
                frequency++;
                reApply++;
            } else {
                // A failed recovery sets delete, uploads a failure log and asks the server to
                // delete the certificate.
                delete = true;
                uploadDownCertFailRecord(operationType);
                NetworkRequestUtil.requestDeleteCertificate(context,SPUtils.get(context,"userId","").toString(),3);
            }
        }

        @Override
        public void onSwitchCertificate(String modify) {
            // In double mode a type "4" always delays with true and raises delayCert and visit.
            // For other types, cut at 1 (no delay done yet) passes false, and once onDelay has
            // raised cut, true is passed. An empty modify skips the delay in every case except
            // type "4".
            if (double_certificate) {
                if (operationType.equals("4")){
                    ZAApplyHelper.DoubleDelay(context, password, true, effectiveTimeDataInfo);
                    delayCert++;
                    visit++;
                }else {
                    if (cut == 1){
                        if (!(TextUtils.isEmpty(modify))){
                            ZAApplyHelper.DoubleDelay(context, password, false, effectiveTimeDataInfo);
                        }
                    } else {
                        if (!(TextUtils.isEmpty(modify))){
                            ZAApplyHelper.DoubleDelay(context, password, true, effectiveTimeDataInfo);
                        }
                    }
                }
            } else {
                // Single mode picks the personal or corporate delay from certificateType, and only
                // when modify is non-empty.
                if (certificateType.equals("1")){
                    if (!(TextUtils.isEmpty(modify))){
                        ZAApplyHelper.PersonalCADelay(context, password, effectiveTimeDataInfo);
                    }
                }else {
                    if (!(TextUtils.isEmpty(modify))){
                        ZAApplyHelper.CorporateCADelay(context, password,effectiveTimeDataInfo);
                    }
                }
            }
        }
    };



    /**
     * Mirrors cfcaFunctionCallback for ZAApplyHelper; a successful Delete also clears the stored
     * personal flag and serial.
     */
    private static ZAFunctionCallback zaFunctionCallback = new ZAFunctionCallback() {

        @Override
        public void SM2CipherRequest(SM2Cipher sm2Cipher) {
        }

        @Override
        public void Request(String s) {
            NetworkRequestUtil.returnResults(0,s==null?"":s);
        }

        @Override
        public void ResponseFaied(String s) {
            NetworkRequestUtil.returnResults(1,s==null?"":s);
        }

        @Override
        public void Delete(String s) {
            SPUtils.put(context, "deleteKey", false);
            if (s.equals("200")) {
                LogUtils.getInstance().i("httpResult", "个人删除证书成功");
                SPUtils.put(context, "GDCApersonalCA", false);
                SPUtils.put(context, "GDCApersonalCASN","");
                EventBus.getDefault().post(new MessageEvent("finish"), "finish");
                DownCertificateUtils.frequency = 1;
            }
        }
    };

    public static void setContext(Context mcontext) {
        context = mcontext;
    }

    public static void setPassword(String mpassword) {
        password = mpassword;
    }

    /**
     * 初始化个人的参数
     */
    private static void initGDCADialog() {
        // Reads only the head entry; it must run before the first apply, since ComonName and
        // userName feed the records sent from the callbacks.
        operationType = effectiveTimeDataInfo.getOperation().get(0).getOperationType();
        String GDCAIdCard = effectiveTimeDataInfo.getOperation().get(0).getIdCard();
        if (!operationType.equals("4") && !(TextUtils.isEmpty(GDCAIdCard))){
            // IDs longer than 17 characters are cut to their first 18: a 20-character value keeps
            // 18, and a 15-character one stays whole. Type "4" or an empty ID gives "".
            ComonName =  GDCAIdCard.length()>17?(GDCAIdCard.substring(0,18)):GDCAIdCard;
        }else {
            ComonName = "";
        }
        // Type "1" uses the entry's name and types "2" to "5" use its cn; any other type leaves
        // userName as it was.
        if (operationType.equals("1")) {//换证
            userName = effectiveTimeDataInfo.getOperation().get(0).getName();
        } else if (operationType.equals("2")) {//新申请
            userName = effectiveTimeDataInfo.getOperation().get(0).getCn();
        } else if (operationType.equals("3")) {//配发
            userName = effectiveTimeDataInfo.getOperation().get(0).getCn();
        } else if (operationType.equals("5")) {//补发
            userName = effectiveTimeDataInfo.getOperation().get(0).getCn();
        } else if (operationType.equals("4")) {//吊销
            userName = effectiveTimeDataInfo.getOperation().get(0).getCn();
        }
        // A type-"4" entry does not overwrite the stored personal name.
        if (!operationType.equals("4")){
            SPUtils.put(context, "GDCApersonalCAname",userName);
        }
    }

    private static void initGDCA() {
        if (double_certificate) {//个人企业双证
            initGDCADialog();
            ZAApplyHelper.ApplyDoubleCertificate(context, password, false, effectiveTimeDataInfo);
            // The supplement request is only sent when the helper reports a pending supplement in
            // its storage.
            if (ZAApplyHelper.Supplement(context)) {//存储中才能够去判断是否还有双证需要申请
                ZAApplyHelper.ApplySupplementDoubleCertificate(context, password, false, false, effectiveTimeDataInfo);
            }
        } else {//单证
            if (certificateType.equals("1")) {//个人证书
                initGDCADialog();
                ZAApplyHelper.ApplyPersonalCA(context, password, effectiveTimeDataInfo);
                if (ZAApplyHelper.Supplement(context)) {//存储中才能够去判断是否还有双证需要申请
                    ZAApplyHelper.ApplySupplement(context, password, false, effectiveTimeDataInfo);
                }
            } else {//企业
                initGDCADialog();
                ZAApplyHelper.ApplyCorporateCA(context, password, effectiveTimeDataInfo);
                if (ZAApplyHelper.Supplement(context)) {//存储中才能够去判断是否还有双证需要申请
                    ZAApplyHelper.ApplySupplement(context, password, false, effectiveTimeDataInfo);
                }
                //企业不存在双证
                frequency = 2;
                // The corporate path starts its counters at 2, as if one step had already run, so
                // checks elsewhere such as visit > 1 or delayCert == 1 take their later-step arm.
                visit = 2;
                delayCert = 2;
                reApply = 2;
            }
        }
    }
    /**
     * 证书下载失败上传失败日志
     */
    private static void uploadDownCertFailRecord(String operationType){
        // Sends the user id, a platform label, device model, OS release, an app label and app
        // version, together with the operation type that failed.
        NetworkRequestUtil.uploadDownCertFailRecord(SPUtils.get(
                context,"userId","").toString(),"安卓",
                Build.MODEL,Build.VERSION.RELEASE,"公采签",
                SystemUtil.getAppVersionName(context),operationType);
    }

    /**
     * 删除第一个并将下一个往第一个挪移
     */
    private static void deleteFirstDataAndToNest(){
        // The list must not be empty here, since remove(0) throws on an empty list. After removal,
        // either activation runs or downMultipleCertifcate handles the new head; re-registering
        // marks and names adds no duplicates.
        effectiveTimeDataInfo.getOperation().remove(0);
        if (effectiveTimeDataInfo.getOperation().size() == 0){//全部处理完后进行实名认证激活
            authorizationActivation();
        }else {
            DownCertificateUtils.downMultipleCertifcate(context, password,effectiveTimeDataInfo);
        }

    }

    /**
     * 实名认证激活
     */
    private static void authorizationActivation(){
        // If the user is neither activated ("isact" is "1") nor on the white list, success is
        // reported at once, the agree and authorize flags are set, and "finish" is posted.
        // Otherwise activation is requested, with "wid" when "actType" is "2" and "1" in all other
        // cases.
        if (!SPUtils.get(context, "isact", "").toString().equals("1") && !SPUtils.get(context, "whiteListState", false).equals(true)) {
            NetworkRequestUtil.returnResults(context, 0);
            SPUtils.put(context, "agree", true);
            SPUtils.put(context, "authorize", true);
            SPUtils.put(context, "isTip", false);
            EventBus.getDefault().post(new MessageEvent("finish"), "finish");
        } else {
            if (SPUtils.get(context, "actType", "").toString().equals("2")) {
                NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), SPUtils.get(context, "wid", "").toString());
            } else {
                NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), "1");
            }
        }
    }

    /**
     * 当前token已过期，清除之前的认证信息，去登陆
     */
    public static void UnTokenTOLogin(Context context){
        // Clears only login and authorisation keys; stored certificate flags and serials are kept.
        SPUtils.put(context, "login", false);
        SPUtils.put(context, "isTip", false);
        SPUtils.put(context, "isAgreeAgreement", true);
        SPUtils.put(context, "isact", "");
        SPUtils.put(context, "unToken", "");
        SPUtils.put(context, "authStatus", "");
    }

    /**
     * 获取APP存储的需要吊销证书的标识符然后删除所有证书
     */
    public static void deleteCertificate(Context activity){
        // Both function callbacks are registered so that Delete results from either helper arrive.
        // deleteKey then selects the path: false asks the server to revoke each certificate, and
        // true removes the local copies.
        setContext(activity.getApplicationContext());
        CFCAApplyHelper.setOnFunctionClickListener(cfcaFunctionCallback);
        ZAApplyHelper.setOnFunctionClickListener(zaFunctionCallback);
        SPUtils.put(activity, "DeleteLegal", true);
        if (SPUtils.get(activity, "deleteKey", false).equals(false)) {
            initDelete();
        } else {
            initDeleteCF();
        }
    }

    /**
     * 查询中金公司证书并请求吊销
     */
    private static void initDelete() {
        // For each name in "UserNames" that has a local certificate serial, a server revocation is
        // requested; each reply goes to deleteReturnCallback. A list without commas is treated as
        // a single name.
        String aLlNames = SPUtils.get(context, "UserNames", "").toString();
        if (!(TextUtils.isEmpty(aLlNames))){
            if (aLlNames.contains(",")){
                for (String commonName : aLlNames.split(",")){
                    String sn = CFCAApplyHelper.GetCert(commonName);
                    if (!(TextUtils.isEmpty(sn))){
                        NetworkRequestUtil.requestDelete(context,sn,deleteReturnCallback);
                    }
                }
            }else {
                String sn = CFCAApplyHelper.GetCert(aLlNames);
                if (!(TextUtils.isEmpty(sn))){
                    NetworkRequestUtil.requestDelete(context,sn,deleteReturnCallback);
                }
            }
        }
        // The flag is written false after the requests are sent, whether or not any name had a
        // certificate.
        SPUtils.put(context, "deleteKey", false);//存储中是否需要删除，吊销证书
    }

    /**
     * 删除本地的中金公司证书
     */
    private static void initDeleteCF() {
        // Deletes each local certificate found for a name in "UserNames" and blanks that name's
        // serial key through RSUtils.context. deleteKey is not reset here; the Delete callbacks
        // set it to false.
        String aLlNames = SPUtils.get(context, "UserNames", "").toString();
        if (!(TextUtils.isEmpty(aLlNames))){
            if (aLlNames.contains(",")){
                for (String commonName : aLlNames.split(",")){
                    String sn = CFCAApplyHelper.GetCert(commonName);
                    if (!(TextUtils.isEmpty(sn))){
                        CFCAApplyHelper.Delete(commonName);
                        SPUtils.put(RSUtils.context, commonName, "");
                    }
                }
            }else {
                String sn = CFCAApplyHelper.GetCert(aLlNames);
                if (!(TextUtils.isEmpty(sn))){
                    CFCAApplyHelper.Delete(aLlNames);
                    SPUtils.put(RSUtils.context, aLlNames, "");
                }
            }
        }
    }


    /**
     * Receives the server reply to each requestRecord call made in this class.
     */
    public  interface ReturnRcordCallback{
        void setRcord(RecordInfo recordInfo);
    }

    public static  ReturnRcordCallback returnRcordCallback = new ReturnRcordCallback() {
            @Override
            public void setRcord(RecordInfo recordInfo) {
                // "0000" means the record was accepted and the flow may advance; "0302" means the
                // login token has expired; any other code is handled as a failure.
                if (recordInfo.getHead().getCode().equals("0000")) {
                    if (!invalid){
                        if (double_certificate){
                            // In double mode the first record only raises visit; a later record
                            // with visit above 1 finishes the flow. For example, personal then
                            // corporate: the first reply moves visit from 1 to 2, and the second
                            // sees 2 and activates.
                            if (visit > 1) {
                                if (SPUtils.get(context, "isact", "").toString().equals("1") || SPUtils.get(context, "whiteListState", false).equals(true)) {
                                    if (SPUtils.get(context, "actType", "").toString().equals("2")) {
                                        NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), SPUtils.get(context, "wid", "").toString());
                                    } else {
                                        NetworkRequestUtil.requstAuthorizationActivation(context, SPUtils.get(context, "userId", "").toString(), "1");
                                    }
                                } else {
                                    NetworkRequestUtil.returnResults(context, 0);
                                    SPUtils.put(context, "agree", true);
                                    SPUtils.put(context, "authorize", true);
                                    SPUtils.put(context, "isTip", false);
                                    EventBus.getDefault().post(new MessageEvent("finish"), "finish");
                                }
                            } else {
                                visit++;
                            }
                        }else {
                            // In single mode a head of type "5" asks for fresh effective-time data
                            // instead of advancing; other types drop the head and continue with
                            // the next entry.
                            if(TextUtils.equals(effectiveTimeDataInfo.getOperation().get(0).getOperationType(),"5")) {
                                NetworkRequestUtil.requestEffectiveTime(context,password);
                            }else {
                                deleteFirstDataAndToNest();
                            }
                        }
                    }
                }  else if (recordInfo.getHead().getCode().equals("0302")) {
                    //当前token已过期，清除之前的认证信息，去登陆
                    UnTokenTOLogin(context);
                    // Login state is cleared before result 2 is reported, so the receiver sees a
                    // logged-out store.
                    NetworkRequestUtil.returnResults(context,2);
                } else {
                    // A rejected record reports result 1 and clears the stored certificate flags
                    // for the head entry's CA, then posts "finish". The queue must still hold an
                    // entry here, because get(0) is read.
                    NetworkRequestUtil.returnResults(context,1);
                    String caId = effectiveTimeDataInfo.getOperation().get(0).getCaId();
                    if (recordInfo.getCertificateType().equals("1")){//个人证书
                        if (TextUtils.equals(caId, "1")){//广东省CA
                            SPUtils.put(context, "GDCApersonalCA" , false);
                            SPUtils.put(context,"GDCApersonalCASN","");
                        }else if (TextUtils.equals(caId,"2")){//中金公司CA
                            SPUtils.put(context, "personalCA" , false);
                            SPUtils.put(context,"personalCASN","");
                        }
                        String caMark = effectiveTimeDataInfo.getOperation().get(0).getCaMark();
                        SPUtils.put(context, caMark + "personalCA" , false);
                        SPUtils.put(context, caMark + "personalCASN" , "");
                    }else {//企业证书
                        SPUtils.put(context, "corporateCA" , false);
                        SPUtils.put(context, "corporateCASN","");
                    }
                    EventBus.getDefault().post(new MessageEvent("finish"), "finish");
                }
            }
    };

    /**
     * Parses the server reply to each revocation request and deletes every local certificate whose
     * serial matches a returned entry that is still present.
     */
    private static ReturnCallback deleteReturnCallback = new ReturnCallback() {
        @Override
        public void setReturnCallback(String json) {
            Gson gson = new Gson();
            ReturnResultsInfo instance = gson.fromJson(json, ReturnResultsInfo.class);
            // Replies with a non-zero code are ignored and nothing is deleted.
            if (instance.getCode() == 0){
                DeleteDataInfo deleteDataInfo = gson.fromJson(instance.getData(), DeleteDataInfo.class);
                if (deleteDataInfo.getOperation() != null && deleteDataInfo.getOperation().size()>0) {
                    for (int i = 0; i < deleteDataInfo.getOperation().size(); i++) {
                        DeleteDataInfo.OperationBean operationBean =  deleteDataInfo.getOperation().get(i);
                        if (operationBean.getExist().equals("0")){//exist当前节点下当前证书是否存在 0：存在 1：不存在
                            // The returned serial is compared with both stored personal serials,
                            // and a match deletes the certificate under its stored name in that
                            // helper.
                            if (TextUtils.equals(operationBean.getSn() ,SPUtils.get(context, "personalCASN","").toString())){
                                CFCAApplyHelper.Delete(SPUtils.get(context, "personalCAname","").toString());
                            }
                            if (TextUtils.equals(operationBean.getSn(),SPUtils.get(context, "GDCApersonalCASN","").toString())){
                                ZAApplyHelper.Delete(SPUtils.get(context, "GDCApersonalCAname", "").toString());
                            }
                            /**
                             * 多份证书走的流程（通过保存各各机构证书SN号码得到cfcaCN号来吊销证书）
                             */
                            String aLlNames = SPUtils.get(context, "UserNames", "").toString();
                            if (!(TextUtils.isEmpty(aLlNames))){//多人使用时，中金公司的吊销证书
                                if (aLlNames.contains(",")){
                                    for (String commonName : aLlNames.split(",")){
                                        // Each name's current local serial is compared with the
                                        // returned one, and a match deletes that certificate and
                                        // blanks the name's key.
                                        if (TextUtils.equals(operationBean.getSn(),CFCAApplyHelper.GetCert(commonName))){
                                            CFCAApplyHelper.Delete(commonName);
                                            SPUtils.put(RSUtils.context, commonName, "");
                                        }
                                    }
                                }else {
                                    if (TextUtils.equals(operationBean.getSn(),CFCAApplyHelper.GetCert(aLlNames))){
                                        CFCAApplyHelper.Delete(aLlNames);
                                        SPUtils.put(RSUtils.context, aLlNames, "");
                                    }
                                }
                            }

                        }

                    }
                }
            }
        }



    };

}
