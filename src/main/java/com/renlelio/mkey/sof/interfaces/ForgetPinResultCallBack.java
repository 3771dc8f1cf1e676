/*
 * Callback that receives the ForgetPinResultVo produced by the forgotten-PIN flow.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ForgetPinResultVo;

public interface ForgetPinResultCallBack {
	void forgetPinResultCallBack(ForgetPinResultVo forgetPinResultVo);
}
