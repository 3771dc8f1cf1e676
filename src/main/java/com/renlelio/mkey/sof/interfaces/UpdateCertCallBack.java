/*
 * Callback that receives the ApplyCertResultVo of a certificate update.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ApplyCertResultVo;

public interface UpdateCertCallBack {
	void updateCertCallBack(ApplyCertResultVo applyCertResultVo);
}
