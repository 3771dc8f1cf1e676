/*
 * Adds context binding and a private-key decrypt that takes no PIN and returns nothing; setContext
 * returns this interface for chaining.
 */
package com.renlelio.mkey.sof.asymmetric;

import android.content.Context;

/**
 * 非对称加密算法接口
 */
public interface AsymmetricWithoutPin extends Asymmetric {

	public AsymmetricWithoutPin setContext(Context context);

	/**
	 * 使用私钥进行解密
	 * 需要提供异步调用的回调对象
	 */
	public void priKeyDecrypt(String encData);

	public void finalize();

}
