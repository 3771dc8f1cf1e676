/*
 * Callback that receives the ApplyCertResultVo of a user certificate reapplication.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;

public interface ReApplyUserCertCallBack {
	void reApplyUserCertCallBack(ApplyCertResultVo applyCertResultVo);
}
