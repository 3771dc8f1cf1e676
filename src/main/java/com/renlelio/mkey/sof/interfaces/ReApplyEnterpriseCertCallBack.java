/*
 * Callback that receives the ApplyCertResultVo of an enterprise certificate reapplication.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;

public interface ReApplyEnterpriseCertCallBack {
	void reApplyEnterpriseCertCallBack(ApplyCertResultVo applyCertResultVo);
}
