/*
 * Symmetric variant in which the caller binds a Context first and then imports a session key,
 * supplying the PIN itself.
 */
package com.renlelio.mkey.sof.symmetric;

import android.content.Context;

/**
 * 对称加密算法接口（调用方提供PIN码）
 */
public interface SymmetricWithPin extends Symmetric {

	public SymmetricWithPin setContext(Context context);

	/**
	 * 导入会话密钥
	 */
	public boolean exportSessionKey(String sessionKey, String pin);

}
