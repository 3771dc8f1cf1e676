/*
 * Callback that receives the ApplyCertResultVo result of an enterprise certificate application.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;

/**
 * 
 * 申请企业证书回调
 *
 */
public interface ApplyEnterpriseCertCallBack {
	
	void applyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo);
}
