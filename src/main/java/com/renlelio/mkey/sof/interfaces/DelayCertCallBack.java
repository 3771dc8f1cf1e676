/*
 * Callback that receives the ApplyCertResultVo result of a certificate delay request.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;

public interface DelayCertCallBack {
	void delayCertCallBack(ApplyCertResultVo applyCertResultVo);
}
