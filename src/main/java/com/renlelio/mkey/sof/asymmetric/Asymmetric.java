/*
 * Contract for public-key encryption of text with a certificate, plus a finalize hook.
 */
package com.renlelio.mkey.sof.asymmetric;

/**
 * 非对称加密算法操作接口
 */
public interface Asymmetric {

	/**
	 * 使用公钥进行加密
	 */
	public String pubKeyEncrypt(String cert, String plainText);

	public void finalize();

}
