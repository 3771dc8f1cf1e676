/*
 * Runs the PIN flows for one bound application on a security device: cached and interactive PIN
 * checks, PIN change, forgotten-PIN recovery and first PIN setup. Dialog work goes through
 * pinCheckHelper, whose callbacks hand the entered values back to this class. Entered PINs are
 * hashed with MKeyManager.hashString before they reach secureAgent, while appInfoDao keeps the
 * cached PIN, its cache time and the PIN lock time. For threshold algorithms a PIN change is first
 * sent to the platform through netApi, and the device PIN is changed only when the platform
 * reports success. bindContainer comes first, because appHandle, appName and containerName feed
 * the device calls, record lookups and user logs.
 */
package com.renlelio.mkey.sof.cert.apply;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.renlelio.mkey.sof.activity.ChangePinActivity;
import com.renlelio.mkey.sof.activity.ForgetPinConfirmActivity;
import com.renlelio.mkey.sof.activity.InputPinActivity;
import com.renlelio.mkey.sof.constant.AlgorithmConstants;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.OperationConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.constant.SecureResultConstant;
import com.renlelio.mkey.sof.cert.ComponentFactory;
import com.renlelio.mkey.sof.cert.PinManager;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.DeviceCryptoApi;
import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.cert.store.PinCallbackApi;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.ForgetPinResultVo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;
import com.renlelio.mkey.sof.utils.DateUtil;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.StringUtil;
import com.renlelio.mkey.sof.utils.log.UserLogManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements PinManager over mutable instance state (appHandle, context, operationType, netResult,
 * resultCode), so flows running at the same time on one instance share these values.
 */
public class PinOperationHandler implements PinManager {
    /**
     * Operation code written into user logs; resetPinCallBack and changePin set it to
     * OperationConstant.MODIFY_PIN before changePinLocal logs with it.
     */
    private int operationType;//操作类型
    /**
     * Default application name used for appInfoDao lookups and logs until bindContainer replaces
     * it.
     */
    private String appName = "12544784";
    private Context context;
    /**
     * Device application handle; it is null until bindContainer or changePin stores one, and it is
     * passed to every secureAgent call here except openApplication.
     */
    private Long appHandle;
    private String containerName = "certApplyNOuserCNRSA";
    private String businessUserName;
    /**
     * Algorithm name from bindContainer; resetPinCallBack maps it through AlgorithmConstants to
     * asyName, where "THRESHOLD" selects the platform route.
     */
    private String asyAlgName;
    private String asyName;
    private DeviceCryptoApi secureAgent;
    /**
     * Result of the latest threshold network call, written on a worker thread and read afterwards
     * by onThresholdResult or changePin.
     */
    private NetResultVo netResult = null;
    /**
     * Written by checkPin and by verifyPin's pre-check; elsewhere verifyPin and checkPinCallBack
     * branch on locals of the same name.
     */
    private int resultCode;
    private int pinFlowStep = 0;
    /**
     * Shows the PIN dialogs and returns user input through callbacks.
     */
    private PinCallbackApi pinCheckHelper;
    /**
     * Reads and updates AppInfo, container and key records.
     */
    private AppContainerApi appInfoDao;
    private NetworkApi netApi;

    /**
     * Takes all four collaborators from the ServiceFactoryImpl singleton; context can later be
     * replaced by initPinManager and by the empty-PIN branch of checkPinCallBack.
     */
    public PinOperationHandler(Context context) {
        this.context = context;
        ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();
        this.pinCheckHelper = serviceFactory.getPinCallbackApi();
        this.appInfoDao = serviceFactory.getAppContainerApi();
        this.secureAgent = serviceFactory.getDeviceCryptoApi();
        this.netApi = serviceFactory.getNetworkApi();
    }


    /**
     * Empty override, so no cleanup runs when the instance is collected.
     */
    @Override
    public void finalize() {
    }

    /**
     * Must precede the PIN flows: appHandle goes to the device calls and the names to AppInfo
     * lookups and user logs. asyAlgName is read only when resetPinCallBack picks the change route.
     */
    @Override
    public void bindContainer(long appHandle, String appName, String businessUserName, String asyAlgName, String containerName) {
        this.appHandle = appHandle;
        this.appName = appName;
        this.asyAlgName = asyAlgName;
        this.businessUserName = businessUserName;
        this.containerName = containerName;
    }


    /**
     * Replaces the Context used for toasts, dialogs and callbacks.
     */
    @SuppressWarnings("unused")
    @Override
    public void initPinManager(Context context) {
        this.context = context;
    }

    /**
     * Reuses the cached PIN when it was cached less than a day ago, and otherwise falls back to
     * the interactive flow. A missing AppInfo record answers SAR_APPLICATION_NAME_NOT_EXISTS at
     * once. A present timestamp for which DateUtil.isOverOneDay is false sends the stored value
     * straight to the device. An empty or older timestamp hands over to checkPinCallBack, which
     * shows the dialog.
     */
    @Override
    public void checkPin(final CheckPinResultCallBack checkPinResultCallBack) {
        Integer retryCount = 201;
        AppInfo appInfo = appInfoDao.getApp(appName);
        if (appInfo == null) {
            PinResultVo pinResultVo = new PinResultVo();
            pinResultVo.setResultCode(ResultCodeConstant.SAR_APPLICATION_NAME_NOT_EXISTS.getResultCode());
            pinResultVo.setResultDesc(ResultCodeConstant.SAR_APPLICATION_NAME_NOT_EXISTS.getResultDesc());
            checkPinResultCallBack.checkPinResultCallBack(context, pinResultVo);
            return;
        }
        String timeST = appInfo.getPinCacheTimeST();
        String setPin = appInfo.getPin();
        LogHelper.e("-------从数据库里拿时间----------->>", "..." + timeST);
        // An empty cache time means there is no cached PIN, so the dialog path runs.
        if (!StringUtil.isEmpty(timeST)) {
            boolean isEffective = DateUtil.isOverOneDay(timeST);
            if (!isEffective) {
                //验证是否时效
                resultCode = secureAgent.verifyPin(appHandle, setPin, retryCount);
                PinResultVo pinResultVo = new PinResultVo();
                if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
                    pinResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                    pinResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                    pinResultVo.setSetPin(setPin);
                    pinResultVo.setRemainRetryCount(retryCount);
                    pinResultVo.setCacheEffective(true);
                } else if (resultCode == SecureResultConstant.SAR_PIN_INCORRECT.getResultCode()) {
                    pinResultVo.setResultCode(resultCode);
                    Toast.makeText(context, "Pin码输入错误,还可输入" + retryCount + "次", Toast.LENGTH_SHORT).show();
                } else if (resultCode == SecureResultConstant.SAR_PIN_LOCKED.getResultCode()) {
                    pinResultVo.setResultCode(ResultCodeConstant.SAR_PIN_LOCKED.getResultCode());
                    pinResultVo.setResultDesc(ResultCodeConstant.SAR_PIN_LOCKED.getResultDesc());
                } else {
                    pinResultVo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
                    pinResultVo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc());
                }
                // Every branch of the cached path answers the caller, whereas the dialog path
                // below answers only on some outcomes.
                checkPinResultCallBack.checkPinResultCallBack(context, pinResultVo);

            } else {
                checkPinCallBack(checkPinResultCallBack);
            }
        } else {
            checkPinCallBack(checkPinResultCallBack);
        }


    }


    /**
     * Interactive check. getPinResult first confirms or lifts a lock, then the input dialog runs,
     * and its callback dispatches on the returned setPin: an empty string switches to the
     * change-PIN flow, "1" does nothing, and anything else is verified on the device. The caller's
     * callback is not invoked when the device reports the PIN locked after entry or when
     * verification fails. In the failure case only a toast is shown and InputPinActivity stays
     * open.
     */
    @Override
    public void checkPinCallBack(final CheckPinResultCallBack checkPinResultCallBack) {
        LogHelper.e("------结果描述----->", "1");
        pinFlowStep = 1;

        // Compared against SecureResultConstant codes, because getPinResult returns device-level
        // codes.
        PinResultVo pinResultVo1 = getPinResult("");
        int resultCode = pinResultVo1.getResultCode();
        LogHelper.e("------isPinLock----->", "结果：" + resultCode);
        LogHelper.e("------remainRetryCount--------->", "remainRetryCount值为：" + pinResultVo1.getRemainRetryCount());
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            LogHelper.e("------结果描述----->", "2");
            //弹出pin输入框

            this.pinCheckHelper.checkPin(context, new CheckPinResultCallBack() {
                @Override
                public void checkPinResultCallBack(Context ctx, final PinResultVo pinResultVo) {
                    LogHelper.e("------结果描述----->", "3");
                    String setPin = pinResultVo.getSetPin();
                    // Results that come from the dialog are marked as not cached.
                    pinResultVo.setCacheEffective(false);
                    // An empty setPin from the dialog starts the change-PIN flow; context is first
                    // swapped to the dialog's context so the change dialog and toasts use it.
                    if (setPin.equals("")) {
                        context = ctx;
                        // 修改pin码
                        resetPinCallBack(new ResetPinResultCallBack() {

                            @Override
                            public void callBackResetPin(Context ctx, PinResultVo pinResultVo) {
                                if (pinResultVo.getResultCode() == 0) {
                                    Toast.makeText(ctx, "修改pin码成功", Toast.LENGTH_LONG).show();
                                    ChangePinActivity.closeActivity();
                                } else {
                                    Toast.makeText(ctx, pinResultVo.getResultDesc(), Toast.LENGTH_LONG).show();
                                }

                            }
                        });
                    } else if (!setPin.equals("1")) {
                        // Reached for any setPin other than "" and "1"; "1" itself ends the
                        // callback with nothing done.
                        LogHelper.e("------结果描述----->", "4");
                        // A dialog result other than SAR_OK is forwarded unchanged to the caller.
                        if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            // index 1 skips the lock pre-check in verifyPin, because
                            // checkPinCallBack has already run getPinResult.
                            PinResultVo pinResultVo1 = verifyPin(setPin, 1);
                            int resultCode = pinResultVo1.getResultCode();
                            LogHelper.e("------结果描述----->", "-->>" + resultCode);
                            // Locked: closes the input screen without answering the caller.
                            if (resultCode == ResultCodeConstant.SAR_PIN_LOCKED.getResultCode()) {
                                Toast.makeText(context, "证书密码已锁定，请在24小时后重试！", Toast.LENGTH_SHORT).show();
                                InputPinActivity.closeActivity();
                            } else if (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) {
                                // On success the caller gets verifyPin's result, whose setPin is
                                // the hash rather than the typed PIN, and only then does the input
                                // screen close.
                                LogHelper.e("------checkWithPin结果描述----->", "-->>成功");
                                checkPinResultCallBack.checkPinResultCallBack(context, pinResultVo1);//回调
                                InputPinActivity.closeActivity();
                            } else if (resultCode == ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode()) {
                                // A wrong PIN only toasts the description and leaves the input
                                // screen open.
                                Toast.makeText(ctx, pinResultVo1.getResultDesc(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            checkPinResultCallBack.checkPinResultCallBack(context, pinResultVo);//回调
                        }
                    }

                }
            });

        } else if (resultCode == SecureResultConstant.SAR_PIN_LOCKED.getResultCode()) {
            // Locked before any dialog: toast and close, with no callback.
            Toast.makeText(context, "证书密码已锁定，请在24小时后重试！", Toast.LENGTH_SHORT).show();
            InputPinActivity.closeActivity();
        } else {
            // Any other status from getPinResult is reported as SAR_PIN_VERIFY_FAILED without
            // showing the dialog.
            PinResultVo failed = new PinResultVo();
            failed.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
            failed.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc());
            checkPinResultCallBack.checkPinResultCallBack(context, failed);
        }
    }


    /**
     * Verifies one PIN on the device and maps the device code to a ResultCodeConstant code. Index
     * 0 first runs getPinResult, which may lift an expired lock. On success it returns the hash as
     * setPin together with remainRetryCount. On a lock it also records the lock time that
     * getPinResult later compares against the one-day limit.
     */
    @Override
    public PinResultVo verifyPin(String pin, @SuppressWarnings("unused") int index) {
        Integer retryCount = new Integer(200);
        PinResultVo pinResultVo = new PinResultVo();
        // Here the returned object is the one getPinResult built, so its remainRetryCount carries
        // into the result unless it is overwritten below; this branch also writes the resultCode
        // field.
        if (index == 0) {
            pinResultVo = getPinResult("");
            resultCode = pinResultVo.getResultCode();
            LogHelper.e("------isPinLock----->", "结果：" + resultCode);
            LogHelper.e("------remainRetryCount--------->", "remainRetryCount值为：" + pinResultVo.getRemainRetryCount());
            // Only a lock stops here; any other pre-check status goes on to the device check.
            if (resultCode == SecureResultConstant.SAR_PIN_LOCKED.getResultCode()) {
                pinResultVo.setResultCode(ResultCodeConstant.SAR_PIN_LOCKED.getResultCode());
                pinResultVo.setResultDesc(ResultCodeConstant.SAR_PIN_LOCKED.getResultDesc() + "，请在24小时后重试！");
                return pinResultVo;
            }

        }
        // The PIN is hashed together with the current appHandle, whereas changePinLocal and setPin
        // pass a null handle.
        String pinHash = MKeyManager.hashString(pin, appHandle);
        LogHelper.e("----pinHash--->>", "pinHash:" + "******");
        // The device writes the tries left into the boxed retryCount in place, so the "还可输入N次"
        // text below shows the count read back from the device.
        int resultCode = secureAgent.verifyPin(this.appHandle, pinHash, retryCount);
        LogHelper.e("----验pin--->>", "结果码:" + resultCode + "====>次数：" + retryCount);
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            pinResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            pinResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            pinResultVo.setSetPin(pinHash);
            pinResultVo.setRemainRetryCount(retryCount);
        } else if (resultCode == SecureResultConstant.SAR_PIN_INCORRECT.getResultCode()) {
            // A wrong PIN is reported as SAR_PIN_VERIFY_FAILED with the tries-left text appended
            // to the description.
            pinResultVo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
            pinResultVo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc() + "，还可输入" + retryCount + "次");
        } else if (resultCode == SecureResultConstant.SAR_PIN_LOCKED.getResultCode()) {
            pinResultVo.setResultCode(ResultCodeConstant.SAR_PIN_LOCKED.getResultCode());
            pinResultVo.setResultDesc(ResultCodeConstant.SAR_PIN_LOCKED.getResultDesc() + "，请在24小时后重试！");

            // 锁定时间存入数据库
            AppInfo appInfo = appInfoDao.getApp(appName);
            // The lock time is stored as a 14-digit year-to-second string of the current time, and
            // getPinResult reads it back for its one-day check.
            String lockTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            LogHelper.e("----获取到的系统时间------->>", lockTime);
            appInfo.setPinLockTimeST(lockTime);
            appInfoDao.updateApp(appInfo);
            LogHelper.e("--取出锁定时间--->>", "入参：" + appName);
            // The record is read back here only to log the stored time.
            LogHelper.e("----测试数据系统时间是否保存成功------->>", "结果：" + appInfoDao.getApp(appName).getPinLockTimeST());
        } else {
            // Any other device code maps to SAR_PIN_VERIFY_FAILED without a tries count.
            pinResultVo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
            pinResultVo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc());
        }
        return pinResultVo;
    }

    /**
     * Runs forgetPinCallBack with the stored context.
     */
    @SuppressWarnings("unused")
    @Override
    public void forgetPin(final ForgetPinResultCallBack forgetPinResultCallBack) {
        forgetPinCallBack(forgetPinResultCallBack);
    }

    /**
     * Delegates to forgetPinCallBack in the same way as forgetPin.
     */
    @SuppressWarnings("unused")
    @Override
    public void forgetPinWithId(String id, ForgetPinResultCallBack forgetPinCallBack) {
        forgetPinCallBack(forgetPinCallBack);
    }

    /**
     * Forgotten-PIN recovery runs in three steps, each gated on the one before: the forget dialog,
     * deleting the key through ComponentFactory, then the set-PIN dialog whose entry replaces the
     * default PIN. Each exit, success or failure, goes through answerForgetPin, so the outcome is
     * logged and the caller answered there.
     */
    @Override
    public void forgetPinCallBack(final ForgetPinResultCallBack forgetPinResultCallBack) {
        // 白名单和删除确认通过后：删除并重建应用（默认Pin码），再由设置密码界面设置新Pin码
        this.pinCheckHelper.forgetPin(context, new ForgetPinResultCallBack() {
            @Override
            public void forgetPinResultCallBack(final ForgetPinResultVo forgetPinResultVo) {
                // A confirmation result other than SAR_OK is reported with the dialog's own code.
                if (forgetPinResultVo.getResultCode() != ResultCodeConstant.SAR_OK.getResultCode()) {
                    answerForgetPin(forgetPinResultCallBack, forgetPinResultVo);
                    return;
                }
                ComponentFactory componentFactory = ServiceFactoryImpl.getInstance().getComponentFactory();
                // When deletion fails, the factory's latest result replaces the code and
                // description.
                if (!componentFactory.deleteKey()) {
                    ResultVo resultVo = componentFactory.getResult();
                    forgetPinResultVo.setResultCode(resultVo.getResultCode());
                    forgetPinResultVo.setResultDesc(resultVo.getResultDesc());
                    answerForgetPin(forgetPinResultCallBack, forgetPinResultVo);
                    return;
                }
                pinCheckHelper.setPin(context, new SetPinResultCallBack() {
                    @Override
                    public void setPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                        PinResultVo result = pinResultVo;
                        // If the user cancels the set-PIN dialog, result keeps the cancel code,
                        // which is not SAR_OK, so it is reported as a failure with that code.
                        if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultCode()) {
                            // 打开重建后的应用，把默认Pin码改为新Pin码
                            Long newAppHandle = 320L;
                            secureAgent.openApplication(appName, newAppHandle);
                            // Changes ParamConstant.MKeyDefultPin to the newly entered PIN through
                            // changePin, which verifies the default first and logs as MODIFY_PIN.
                            // The "SM2_1" name selects the local route unless AlgorithmConstants
                            // maps it to "THRESHOLD".
                            result = changePin(appName, newAppHandle, "", "SM2_1", "", ParamConstant.MKeyDefultPin, pinResultVo.getSetPin());
                        }
                        if (result.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                            // Marks the PIN as set for this app and turns success into
                            // SAR_FORGET_PIN_SUCESS, the only code answerForgetPin logs as a
                            // success.
                            appInfoDao.setPinSet(appName, 1);
                            forgetPinResultVo.setResultCode(ResultCodeConstant.SAR_FORGET_PIN_SUCESS.getResultCode());
                            forgetPinResultVo.setResultDesc(ResultCodeConstant.SAR_FORGET_PIN_SUCESS.getResultDesc());
                        } else {
                            forgetPinResultVo.setResultCode(result.getResultCode());
                            forgetPinResultVo.setResultDesc(result.getResultDesc());
                        }
                        answerForgetPin(forgetPinResultCallBack, forgetPinResultVo);
                    }
                });
            }
        });
    }

    /**
     * Logs the forget outcome, then answers and closes. logType is 1 only for
     * SAR_FORGET_PIN_SUCESS and 2 otherwise, and the code is logged in hex, so 255 becomes "ff".
     * The caller is answered before ForgetPinConfirmActivity closes.
     */
    private void answerForgetPin(ForgetPinResultCallBack forgetPinResultCallBack, ForgetPinResultVo forgetPinResultVo) {
        int logType = forgetPinResultVo.getResultCode() == ResultCodeConstant.SAR_FORGET_PIN_SUCESS.getResultCode() ? 1 : 2;
        UserLogManager.addUserLog(appName, containerName, businessUserName, OperationConstant.FORGET_PIN, logType,
                Integer.toString(forgetPinResultVo.getResultCode(), 16), forgetPinResultVo.getResultDesc());
        forgetPinResultCallBack.forgetPinResultCallBack(forgetPinResultVo);
        ForgetPinConfirmActivity.closeActivity();
    }

    /**
     * Runs the change-PIN flow and, on SAR_OK, clears the cached PIN in AppInfo before forwarding;
     * each result that resetPinCallBack delivers is forwarded unchanged.
     */
    @Override
    public void resetPin(final ResetPinResultCallBack changePinResultCallBack) {
        LogHelper.e("回调监听返回结果", "-----qizhegeyeman-----");
        this.resetPinCallBack(new ResetPinResultCallBack() {
            @Override
            public void callBackResetPin(Context ctx, PinResultVo pinResultVo) {//成功失败都会回调这里
                if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                    AppInfo appInfo = appInfoDao.getApp(appName);
                    appInfo.setPin(null);
                    appInfoDao.updateApp(appInfo);
                }
                changePinResultCallBack.callBackResetPin(ctx, pinResultVo);
            }
        });
    }

    /**
     * Shows the change-PIN dialog and applies the old/new pair. Threshold algorithms go through
     * the platform asynchronously via changePinWithThreshold; others change the device PIN at once
     * through changePinLocal. In the local route the caller is answered only on success. A lock
     * closes ChangePinActivity with a toast, and a failed check leaves it open with the
     * description shown.
     */
    @Override
    public void resetPinCallBack(final ResetPinResultCallBack changePinResultCallBack) {
        LogHelper.e("------结果描述----->", "4");
        // asyName must be set before the dialog returns, because the callback reads it.
        asyName = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        this.pinCheckHelper.resetPin(context, new ResetPinResultCallBack() {

            @Override
            public void callBackResetPin(Context ctx, PinResultVo pinResultVo) {
                LogHelper.e("------结果描述----->", "5");
                // Set before either route so that their user logs record MODIFY_PIN.
                operationType = OperationConstant.MODIFY_PIN;
                if (pinResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
                    String newPin = pinResultVo.getNewPin();
                    String oldPin = pinResultVo.getOldPin();
                    // 直接执行修改的策略：
                    if ("THRESHOLD".equals(asyName)) {//门限算法调用平台
                        LogHelper.e("------结果描述----->", "6");
                        changePinWithThreshold(newPin, oldPin, changePinResultCallBack);//回调里回调
                    } else {//改ukey里pin
                        LogHelper.e("------结果描述----->", "7");
                        PinResultVo pinResultVo1 = changePinLocal(oldPin, newPin);
                        int resultCode = pinResultVo1.getResultCode();
                        if (resultCode == ResultCodeConstant.SAR_PIN_LOCKED.getResultCode()) {
                            Toast.makeText(ctx, "证书密码已锁定，请在24小时后重试！", Toast.LENGTH_SHORT).show();
                            ChangePinActivity.closeActivity();
                        } else if (resultCode == ResultCodeConstant.SAR_OK.getResultCode()) {
                            LogHelper.e("------checkWithPin结果描述----->", "-->>成功");
                            changePinResultCallBack.callBackResetPin(ctx, pinResultVo1);
                            ChangePinActivity.closeActivity();
                        } else if (resultCode == ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode()) {
                            LogHelper.e("------checkWithPin结果描述----->", "-->>失败");
                            Toast.makeText(ctx, pinResultVo1.getResultDesc(), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // A dialog result other than SAR_OK is logged as a failure with its hex code
                    // and forwarded.
                    UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
                            Integer.toString(pinResultVo.getResultCode(), 16), pinResultVo.getResultDesc());
                    changePinResultCallBack.callBackResetPin(ctx, pinResultVo);
                }
            }
        });
    }

    //修改本地pin
    private PinResultVo changePinLocal(String oldPin, String newPin) {
        // Changes the device PIN from oldPin to newPin, both hashed with a null handle, and logs
        // the outcome with operationType: logType 1 on success, 2 on any failure.
        // SAR_PIN_INCORRECT maps to SAR_PIN_VERIFY_FAILED with the tries text, SAR_PIN_LOCKED to
        // SAR_PIN_LOCKED, and every other code to SAR_PIN_VERIFY_FAILED.
        Integer retryCount = 200;
        String newPinHash = MKeyManager.hashString(newPin, (Long) null);
        String oldPinHash = MKeyManager.hashString(oldPin, (Long) null);
        LogHelper.e("---oldPinHash-1-->>", "******");
        LogHelper.e("---newPinHash-2-->>", "******");
        // This asks the device to replace the old hash with the new one. The device writes the
        // tries left into the boxed retryCount in place.
        int resultCode = secureAgent.changePin(appHandle, oldPinHash, newPinHash, retryCount);
        PinResultVo pinResultVo = new PinResultVo();
        LogHelper.e("---------修改pin的结果--------->>", "..." + resultCode);
        LogHelper.e("---------剩余次数--------->>", "..." + retryCount);
        int logType = 1;
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode()) {
            // 成功
            LogHelper.e("---ChangePIN--->>", "结果：" + resultCode);
            pinResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
            pinResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
            // The returned setPin is the new hash.
            pinResultVo.setSetPin(newPinHash);
            pinResultVo.setRemainRetryCount(retryCount);
        } else {
            logType = 2; // 非成功的情况，记录日志的操作结果都是失败
            if (resultCode == SecureResultConstant.SAR_PIN_INCORRECT.getResultCode()) {
                // Pin输入错误
                pinResultVo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
                pinResultVo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc() + "，还可输入" + retryCount + "次");
            } else if (resultCode == SecureResultConstant.SAR_PIN_LOCKED.getResultCode()) {
                // Pin码已锁定
                pinResultVo.setResultCode(ResultCodeConstant.SAR_PIN_LOCKED.getResultCode());
                pinResultVo.setResultDesc(ResultCodeConstant.SAR_PIN_LOCKED.getResultDesc() + "，请在24小时后重试！");
            } else {
                // Pin码不符合规则或其他设备错误
                pinResultVo.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
                pinResultVo.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc());
            }
        }
        // Logging runs for every outcome after the mapping, so the logged hex code is the mapped
        // code, not the device's.
        UserLogManager
                .addUserLog(appName, containerName, businessUserName, operationType, logType, Integer.toString(pinResultVo.getResultCode(), 16),
                        pinResultVo.getResultDesc());
        return pinResultVo;
    }

    //门限算法修改pin
    private void changePinWithThreshold(final String newPin, final String oldPin, final ResetPinResultCallBack changePinResultCallBack) {
        // Threshold change: checks the old PIN on the device, then sends both hashes with the key
        // id and the container's threshold number to the platform on a worker thread. It returns
        // right away, and the caller is answered later from onThresholdResult on the main thread.
        AppContainerApi appInfoService = this.appInfoDao;
        ContainerInfo containerInfo = appInfoService.getContainer(appName, containerName);// 根据入参查询对应的卡里目标证书

        // Index 0 runs the lock pre-check as well, so an expired lock can be lifted here.
        PinResultVo setPinResultVo = verifyPin(oldPin, 0);

        int resultCode = setPinResultVo.getResultCode();
        // On failure the caller is answered before the failure is logged.
        if (resultCode != ResultCodeConstant.SAR_OK.getResultCode()) {
            changePinResultCallBack.callBackResetPin(context, setPinResultVo);
            UserLogManager
                    .addUserLog(appName, containerName, businessUserName, operationType, 2, Integer.toString(setPinResultVo.getResultCode(), 16),
                            setPinResultVo.getResultDesc());
            return;
        }

        MKeyInfo mKeyInfo = appInfoService.getMKeyInfo();
        // Read on the calling thread and captured as finals for the worker.
        final String thresholdNo = containerInfo.getThresholdNo();
        final String mKeyId = mKeyInfo.getmKeyId();

        // The network call runs on a worker thread, and its result is handled on the main
        // thread once it arrives, so the calling thread is never blocked.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread mKeyTh = new Thread(new Runnable() {

            @Override
            public void run() {
                String newPinHash = MKeyManager.hashString(newPin, (Long) null);
                String oldPinHash = MKeyManager.hashString(oldPin, (Long) null);
                // The result is kept in the shared netResult field that onThresholdResult reads.
                netResult = netApi.syncModifyThresholdPin(containerName, appName, mKeyId, newPinHash, oldPinHash, thresholdNo);
                // Posting to the main looper after the write puts onThresholdResult, its callback
                // and any toasts on the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onThresholdResult(oldPin, newPin, changePinResultCallBack);
                    }
                });
            }
        });
        mKeyTh.start();
        LogHelper.e("---门限修改pin---->>>", "---门限生成修改pin---->>等待");
    }

    /**
     * Runs on the main thread once the platform has answered. On success it changes the device PIN
     * as well, and changePinLocal logs that step. On failure the platform's string code becomes an
     * int through Integer.parseInt in decimal, so "12" becomes 12, and it is logged in hex as "c".
     */
    private void onThresholdResult(String oldPin, String newPin, ResetPinResultCallBack changePinResultCallBack) {
        String barBatchResultCode = netResult.getResultCode();
        if (NetResultConstant.NET_SUCCESS.getResultCode().equals(barBatchResultCode)) {
            // 只有成功了才去修改本地
            PinResultVo pinResultVo = changePinLocal(oldPin, newPin);
            changePinResultCallBack.callBackResetPin(context, pinResultVo);

        } else {
            // 失败
            String returnCode = netResult.getResultCode();
            String returnMessage = netResult.getResultDesc();
            PinResultVo pinResult = new PinResultVo();
            pinResult.setResultCode(Integer.parseInt(returnCode));
            pinResult.setResultDesc(returnMessage);

            changePinResultCallBack.callBackResetPin(context, pinResult);
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2, Integer.toString(pinResult.getResultCode(), 16), "门限算法-调用平台修改密码失败");
        }
    }


    /**
     * Synchronous change used by forgetPinCallBack. It stores appHandle in the field, checks
     * oldPin with the lock pre-check, then changes the PIN locally or through the platform, making
     * the calling thread wait for the network call in the threshold case. The parameters appName,
     * containerName and asyAlgName shadow the fields for this call, while the logs still use the
     * field businessUserName.
     */
    @SuppressWarnings("unused")
    @Override
    public PinResultVo changePin(final String appName, Long appHandle, final String containerName, String asyAlgName, final String thresholdNo, final String oldPin, final String newPin) {
        this.appHandle = appHandle;
        operationType = OperationConstant.MODIFY_PIN;
        PinResultVo pinResultVo;
        String asyName = AlgorithmConstants.getAsyNameByAsyAlgName(asyAlgName);
        pinResultVo = new PinResultVo();
        PinResultVo pinResultVo1 = verifyPin(oldPin, 0);
        // pinResultVo now refers to the same object as pinResultVo1, so the edits to pinResultVo1
        // in the failure branches below are what gets returned unless changePinLocal replaces it.
        pinResultVo = pinResultVo1;
        if (pinResultVo1.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
            if ("THRESHOLD".equals(asyName)) {
                // With no network it returns SAR_NET_CONNECT_TIMEOUT before any platform call,
                // after the old PIN has already been verified.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    pinResultVo1.setResultCode(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode());
                    pinResultVo1.setResultDesc(ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc());
                    UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2, Integer.toString(pinResultVo1.getResultCode(), 16),
                            "门限修改pin网络连接超时");
                    return pinResultVo1;
                }
                LogHelper.e("------结果描述----->", "6");
                final String mKeyId1 = appInfoDao.getMKeyInfo().getmKeyId();
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String newPinHash = MKeyManager.hashString(newPin, (Long) null);
                        String oldPinHash = MKeyManager.hashString(oldPin, (Long) null);
                        netResult = PinOperationHandler.this.netApi.syncModifyThresholdPin(containerName, appName, mKeyId1, newPinHash, oldPinHash, thresholdNo);
                    }
                });
                th.start();
                try {
                    LogHelper.e("---门限修改pin---->>>", "---门限生成修改pin---->>等待");
                    // join waits for the worker, so netResult is read after this call's write; if
                    // the wait is interrupted, the exception is only printed and the check below
                    // goes on.
                    th.join();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // There are three outcomes: NET_SUCCESS changes the device PIN, NET_OPR_FAILURE
                // becomes SAR_PIN_VERIFY_FAILED, and any other code is translated by
                // NetResultConstant.transferSOFResultVo. Only the first reaches the device.
                if (NetResultConstant.NET_SUCCESS.getResultCode().equals(netResult.getResultCode())) {
                    pinResultVo = changePinLocal(oldPin, newPin);
                } else if (NetResultConstant.NET_OPR_FAILURE.getResultCode().equals(netResult.getResultCode())) {// 门限算法--修改密码接口调用失败
                    pinResultVo1.setResultCode(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultCode());
                    pinResultVo1.setResultDesc(ResultCodeConstant.SAR_PIN_VERIFY_FAILED.getResultDesc());
                    UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2, Integer.toString(pinResultVo1.getResultCode(), 16),
                            "门限算法调用平台修改PIN接口失败");
                } else {
                    ResultVo resultVo = NetResultConstant.transferSOFResultVo(netResult);
                    pinResultVo1.setResultCode(resultVo.getResultCode());
                    pinResultVo1.setResultDesc(resultVo.getResultDesc());
                    UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2, Integer.toString(pinResultVo1.getResultCode(), 16),
                            "门限算法调用平台修改PIN接口失败");
                }
            } else {
                LogHelper.e("------结果描述----->", "7");
                // Non-threshold algorithms change the device PIN directly, and changePinLocal logs
                // the result.
                pinResultVo = changePinLocal(oldPin, newPin);
            }
        } else {
            // A failed old-PIN check is logged and returned as verifyPin reported it.
            UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2, Integer.toString(pinResultVo1.getResultCode(), 16),
                    pinResultVo1.getResultDesc());

        }
        return pinResultVo;
    }

    /**
     * Collects a new PIN through the dialog and returns its hash as setPin with SAR_OK, or
     * SAR_UNKNOWN_ERR if hashing gave an empty string. Nothing is written to the device or to
     * AppInfo here, and a cancel result is forwarded untouched.
     */
    @SuppressWarnings("unused")
    @Override
    public void setPin(final SetPinResultCallBack setPinResultCallBack) {
        this.pinCheckHelper.setPin(context, new SetPinResultCallBack() {

            @Override
            public void setPinResultCallBack(Context ctx, PinResultVo pinResultVo) {
                // 设置Pin码
                if (pinResultVo.getResultCode() != ResultCodeConstant.SAR_USER_CANCEL_OPERATION_RESULTCODE.getResultCode()) {
                    String setPin = pinResultVo.getSetPin();
                    LogHelper.e("设置的pin码", "******");
                    String pinhash = MKeyManager.hashString(setPin, (Long) null);
                    if (!StringUtil.isEmpty(pinhash)) {
                        // 加密后的Pin码
                        pinResultVo.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
                        pinResultVo.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
                        pinResultVo.setSetPin(pinhash);
                    } else {
                        pinResultVo.setResultCode(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode());
                        pinResultVo.setResultDesc(ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc());
                    }
                }

                setPinResultCallBack.setPinResultCallBack(ctx, pinResultVo);
            }
        });

    }

    /**
     * Reads the device's retry counters; when the query succeeds and retryCount is zero, it
     * decides the lock state from the stored lock time. No stored time gives locked. A stored time
     * for which DateUtil.isOverOneDay is true calls unlockPin and, on success, clears the time and
     * returns the unlock code; otherwise the result is locked. The codes set here are
     * SecureResultConstant codes. When the query fails or tries remain, no result code is set, so
     * callers see the code a new PinResultVo starts with.
     */
    @Override
    public PinResultVo getPinResult(String pin) {
        Integer retryCount = 260;
        Integer maxRetryCount = 261;
        LogHelper.e("----appHandle----->", "" + appHandle);
        // 260 and 261 are only initial values: the device writes the counts into both boxes in
        // place.
        int resultCode = secureAgent.getRemainRetryCount(appHandle, maxRetryCount, retryCount);
        LogHelper.e("----获取pin信息----->", "结果：" + resultCode);
        PinResultVo pinResultVo = new PinResultVo();
        // retryCount holds the tries left that the device wrote in place. "== 0" unboxes it, so
        // the lock-time branch is reached when no tries are left.
        if (resultCode == SecureResultConstant.SAR_OK.getResultCode() && retryCount == 0) {
            LogHelper.e("--取出锁定时间--->>", "入参：" + appName);
            AppInfo appinfo = appInfoDao.getApp(appName);
            @SuppressWarnings("UnnecessaryLocalVariable")
            String locktime = appinfo.getPinLockTimeST();
            // An empty lock time returns early, so remainRetryCount is not set on this path.
            if (StringUtil.isEmpty(locktime)) {
                LogHelper.e("--取出锁定时间--->>", "结果：" + locktime);
                //没查到锁定时间说明没有被锁过，置锁定状态
                pinResultVo.setResultCode(SecureResultConstant.SAR_PIN_LOCKED.getResultCode());
                return pinResultVo;
            } else {
                LogHelper.e("----时间locktime----->", "结果：" + locktime);
            }

            boolean isTimeNOK = DateUtil.isOverOneDay(locktime);
            LogHelper.e("----时间校验结果----->", "结果：" + isTimeNOK);
            if (isTimeNOK) {
                // 超过24小时，重置有效期
                int reset = secureAgent.unlockPin(appHandle, retryCount);
                LogHelper.e("----解锁结果----->", "结果：" + reset);
                if (reset == SecureResultConstant.SAR_OK.getResultCode()) {
                    appinfo.setPinLockTimeST("");
                    appInfoDao.updateApp(appinfo);
                    pinResultVo.setResultCode(reset); // 可以继续验Pin码了
                } else {
                    pinResultVo.setResultCode(SecureResultConstant.SAR_PIN_LOCKED.getResultCode());
                }

            } else {// 还没到有效时间
                pinResultVo.setResultCode(SecureResultConstant.SAR_PIN_LOCKED.getResultCode());
            }

        }
        // The remaining count reported is the one the device wrote.
        pinResultVo.setRemainRetryCount(retryCount);
        return pinResultVo;

    }


}
