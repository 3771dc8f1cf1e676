/*
 * Callback that receives the ApplyCertResultVo result of a user certificate application.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;

/**
 * 
 * 申请用户证书回调
 *
 */
public interface ApplyUserCertCallBack {
	void applyUserCertCallBack(ApplyCertResultVo applyCertResultVo);
}
