package com.renlelio.mkey.sof.symmetric;

import android.content.Context;

/**
 * 对称加密算法接口（无需提供PIN码）
 */
public interface SymmetricWithoutPin extends Symmetric {

	/**
	 * 绑定的 context 需实现 ExportSessionKeyCallBack
	 */
	public SymmetricWithoutPin setContext(Context context);

	/**
	 * 导入会话密钥，结果通过 ExportSessionKeyCallBack 异步返回
	 */
	public void exportSessionKey(String sessionKey);

}
