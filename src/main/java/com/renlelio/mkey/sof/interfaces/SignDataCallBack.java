/*
 * Callback that receives the SignResultVo of a data signing operation.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.SignResultVo;

public interface SignDataCallBack {
	/** 
	* 功能描述：返回签名结果
	*/
	void signDataCallBack(SignResultVo signResultVo);
}
