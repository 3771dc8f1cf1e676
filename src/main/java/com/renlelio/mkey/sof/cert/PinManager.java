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

    /**
     * Must run before the other PIN operations, which take no Context.
     */
    void initPinManager(Context context);

    void setPin(SetPinResultCallBack setPinResultCallBack);

    void checkPin(CheckPinResultCallBack checkPinResultCallBack);

    void forgetPin(ForgetPinResultCallBack forgetPinResultCallBack);

    /**
     * Packs the given fields into a PinResultVo. newPin is a Long while the other PIN fields are
     * strings.
     */
    PinResultVo buildPinResult(String setPin, Long newPin, String oldPin, String confirmPin, String type, String forgetFlag, String callbackKey);

    PinResultVo getPinResult(String keyLabel);

    void resetPin(ResetPinResultCallBack resetPinResultCallBack);

    void forgetPinWithId(String label, ForgetPinResultCallBack forgetPinResultCallBack);

    void recordPinEvent(long timestamp, String cmdId, String pinInfo, String result, String flag);

    /**
     * pinType selects which PIN's retry counter is returned.
     */
    PinResultVo getPinRetryCount(String keyLabel, int pinType);

    /**
     * These callback variants repeat the signatures of checkPin, forgetPin and resetPin.
     */
    void checkPinCallBack(CheckPinResultCallBack checkPinResultCallBack);

    void forgetPinCallBack(ForgetPinResultCallBack forgetPinResultCallBack);

    void resetPinCallBack(ResetPinResultCallBack resetPinResultCallBack);

    void finalize();
}
