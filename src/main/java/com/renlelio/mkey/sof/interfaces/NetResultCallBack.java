/*
 * Network request listener with separate success and failure methods, each of which receives a
 * NetResultVo.
 */
package com.renlelio.mkey.sof.interfaces;

import com.renlelio.mkey.sof.entity.NetResultVo;

public interface NetResultCallBack {
	/**
	 * 网络请求返回相关信息
	 */
	public abstract void getSuccessResult(NetResultVo netResultVo);
	/**
	 * 网络请求失败返回
	 */
	public abstract void getFailureResult(NetResultVo netResultVo);
}
