/*
 * Single-method listener, implemented by the caller, that is handed a DisEnvResultVo.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.DisEnvResultVo;

public interface DisEnvDataCallBack {
	/** 
	* 功能描述：分发消息解密回调
	* @param disEnvResultVo 分发解密获取的消息内容和数据结果
	*/
	void disEnvDataCallBack(DisEnvResultVo disEnvResultVo);
}
