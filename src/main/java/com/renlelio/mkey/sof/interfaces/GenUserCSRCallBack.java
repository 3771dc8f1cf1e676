/*
 * Callback that receives the GenCSRResultVo for a user certificate signing request.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.GenCSRResultVo;

public interface GenUserCSRCallBack {
	void genUserCSRCallBack(GenCSRResultVo genCSRResultVo);
}
