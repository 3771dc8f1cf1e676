/*
 * Callback that returns the ResultVo of the whitelist check made before a certificate application.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.ResultVo;

/**
 * 
 * 申请证书检测白名单回调
 *
 */
public interface CheckWhiteListCallBack {
	void checkWhiteListCallBack(ResultVo resultVo);
}
