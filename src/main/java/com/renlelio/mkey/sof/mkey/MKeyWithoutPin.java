package com.renlelio.mkey.sof.mkey;

import android.content.Context;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;

public interface MKeyWithoutPin extends MKey {

	/**
	 * 获取不带密码保护的非对称运算实例
	 * 
	 * @param containerName 容器名称
	 * @param keyType 密钥类型 签名密钥对：CONST_KEY_TYPE_SIGN 加密/密钥交换密钥对：CONST_KEY_TYPE_CRYPT
	 * @param pin 保护口令
	 */
	AsymmetricWithoutPin getAsymmetricInstance(String containerName, String keyType, String pin);

	/**
	 * 获取不带密码保护的证书操作实例
	 * 
	 * @param containerName 容器名称
	 * @param certType 证书类型 签名证书：CONST_CERT_TYPE_SIGN 加密/密钥交换证书：CONST_CERT_TYPE_CRYPT
	 * @param pin 保护口令
	 * @param defaultCertSN 证书序列号
	 * @param containerModifiable 容器是否可更新
	 */
	CertOperWithoutPin getCertOperInstance(String containerName, String certType, String pin, int defaultCertSN,
			boolean containerModifiable);

	/**
	 * 获取不带密码保护的pkcs7对象
	 * 
	 * @param containerName 容器名称
	 * @param certType 证书类型 签名证书：CONST_CERT_TYPE_SIGN 加密/密钥交换证书：CONST_CERT_TYPE_CRYPT
	 * @param pin 保护口令
	 */
	PKCS7WithoutPin getPKCS7Instance(String containerName, String certType, String pin);

	/**
	 * 获取不带密码保护的签名/验签实例
	 * 
	 * @param containerName 容器名称
	 * @param certType 证书类型 签名证书：CONST_CERT_TYPE_SIGN 加密/密钥交换证书：CONST_CERT_TYPE_CRYPT
	 * @param pin 保护口令
	 * @param hashAlg hash算法
	 * "SHA256WITHRSA"
	 *  "SHA256WITHSM2" 
	 *  "SHA384WITHRSA"
	 *  "SHA512WITHRSA"
	 *  "MD4WITHRSA"
	 *  "NONEwithRSA"
	 *  "NONEwithSM2"
	 *  "SM3WITHSM2"
	 *  "SHA1WITHSM2" 
	 *  "SHA224WITHSM2"
	 *  "SHA1WITHRSA"
	 *  "SHA224WITHRSA"
	 */
	SignatureWithoutPin getSignatureInstance(String containerName, String certType, String pin, String hashAlg);

	/**
	 * 获取不带密码保护的对称实例
	 * 
	 * @param containerName 容器名称
	 * @param certType 证书类型 签名证书：CONST_CERT_TYPE_SIGN 加密/密钥交换证书：CONST_CERT_TYPE_CRYPT
	 * @param pin 保护口令
	 * @param oid 对称算法标识
	 * "SGD_SM4_ECB"
	 *  "SGD_SM4_CBC"
	 *  "SGD_SCB2_ECB"
	 *  "SGD_SCB2_CBC"
	 *  "SGD_SSF33_ECB"
	 *  "SGD_SSF33_CBC"
	 *  "SGD_SYN_ECB"
	 *  "SGD_SYN_CBC"
	 *  "SGD_AES_ECB"
	 *  "SGD_AES_CBC"
	 *  "SGD_SM1_ECB"
	 *  "SGD_SM1_CBC"
	 *  "SGD_DES_ECB
	 *  "SGD_DES_CBC"
	 *  "SGD_2DES_ECB"
	 *  "SGD_2DES_CBC"
	 *  "SGD_3DES_ECB"
	 *  "SGD_3DES_CBC"
	 */
	SymmetricWithoutPin getSymmetricInstance(String containerName, String certType, String pin, String oid);

	/**
	 * This is redeclared as public so callers can release the instance explicitly. The JVM may
	 * also call it during garbage collection, so it must stay safe to run more than once.
	 */
	@Override
	void finalize();
	
	/**
	 * Returns this same object typed as MKeyWithoutPin, so calls can be chained. Bind a context
	 * before calling any getter, because the operator and certificate store are only set during
	 * binding. A getter called on an unbound instance throws NullPointerException.
	 */
	MKeyWithoutPin setContext(Context context);

}
