/*
 * Callback that receives the GenCSRResultVo for an enterprise certificate signing request.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.GenCSRResultVo;

public interface GenEnterpriseCSRCallBack {
	void genEnterpriseCSRCallBack(GenCSRResultVo genCSRResultVo);
}
