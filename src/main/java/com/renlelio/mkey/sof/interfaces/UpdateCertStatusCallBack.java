/*
 * Callback that receives the ResultVo of a certificate status update.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ResultVo;

public interface UpdateCertStatusCallBack {
	void updateCertStatusCallBack(ResultVo resultVo);
}
