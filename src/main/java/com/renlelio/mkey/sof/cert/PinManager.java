/*
 * Declares PIN handling for a bound container. The set, check, forget and reset calls report
 * through callbacks, while changePin, getPinResult and verifyPin return a PinResultVo directly.
 * initPinManager takes the Android Context. bindContainer takes the application handle as a
 * primitive long, so it cannot be null, unlike the boxed Long handles elsewhere.
 */
package com.renlelio.mkey.sof.cert;

import android.content.Context;

import com.renlelio.mkey.sof.entity.PinResultVo;
import com.renlelio.mkey.sof.interfaces.CheckPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ForgetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.ResetPinResultCallBack;
import com.renlelio.mkey.sof.interfaces.SetPinResultCallBack;

/**
 * PIN and certificate-PIN operations.
 */
public interface PinManager {

    void initPinManager(Context context);

    void setPin(SetPinResultCallBack setPinResultCallBack);

    void checkPin(CheckPinResultCallBack checkPinResultCallBack);

    void forgetPin(ForgetPinResultCallBack forgetPinResultCallBack);

    /**
     * Changes the PIN from oldPin to newPin without a dialog and returns the result.
     */
    PinResultVo changePin(String appName, Long appHandle, String containerName, String asyAlgName, String thresholdNo, String oldPin, String newPin);

    PinResultVo getPinResult(String pin);

    void resetPin(ResetPinResultCallBack resetPinResultCallBack);

    void forgetPinWithId(String label, ForgetPinResultCallBack forgetPinResultCallBack);

    void bindContainer(long appHandle, String appName, String businessUserName, String asyAlgName, String containerName);

    /**
     * index 0 first checks whether the PIN is locked.
     */
    PinResultVo verifyPin(String pin, int index);

    /**
     * These CallBack variants take the same callback types as checkPin, forgetPin and resetPin.
     */
    void checkPinCallBack(CheckPinResultCallBack checkPinResultCallBack);

    void forgetPinCallBack(ForgetPinResultCallBack forgetPinResultCallBack);

    void resetPinCallBack(ResetPinResultCallBack resetPinResultCallBack);

    void finalize();
}
