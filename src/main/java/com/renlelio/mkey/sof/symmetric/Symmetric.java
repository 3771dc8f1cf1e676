/*
 * Contract for encrypting and decrypting strings with a session key managed elsewhere, plus an
 * explicit finalize hook.
 */
package com.renlelio.mkey.sof.symmetric;

/**
 * 对称加密算法操作接口
 */
public interface Symmetric {

	/**
	 * 使用会话密钥加密，返回Base64密文；失败返回null，原因见 getLastError
	 */
	public String encryptData(String plainText);

	/**
	 * 使用会话密钥解密，返回原文；失败返回null
	 */
	public String decryptData(String cipherText);

	public void finalize();

}
