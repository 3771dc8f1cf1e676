/*
 * Adds context binding and a private-key decrypt that takes a PIN and returns its result directly.
 */
package com.renlelio.mkey.sof.asymmetric;

import android.content.Context;

/**
 * 非对称加密算法接口
 */
public interface AsymmetricWithPin extends Asymmetric {

	public AsymmetricWithPin setContext(Context context);

	/**
	 * 使用私钥进行解密
	 */
	public String priKeyDecrypt(String encData, String pin);

	public void finalize();

}
