/*
 * Private-key decryption and public-key encryption entry points that pass every call through to
 * AsymDecryptor. The two asynchronous methods hand the parent a wrapper callback that relays each
 * AsymdencryptResultVo to the caller's callback untouched. netApi is fetched from the
 * ServiceFactoryImpl singleton when the object is created.
 */
package com.renlelio.mkey.sof.cert.apply;

import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.entity.AsymdencryptResultVo;
import com.renlelio.mkey.sof.interfaces.PriKeyDecryptCallBack;

/**
 * 私钥解密类
 *
 */
public class PriKeyDecryptor extends AsymDecryptor {
	private NetworkApi netApi = ServiceFactoryImpl.getInstance().getNetworkApi();

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void decryptPriKeyAsync(final String encryptData, final PriKeyDecryptCallBack callBack) {
		// The wrapper relays the result without inspecting it, so every success or failure code
		// the caller sees is the one AsymDecryptor produced.
		super.decryptPriKeyAsync(encryptData, new PriKeyDecryptCallBack() {

			@Override
			public void priKeyDecryptCallBack(AsymdencryptResultVo resultVo) {
				callBack.priKeyDecryptCallBack(resultVo);
			}
		});
	}

	@Override
	public String priKeyDecrypt(String encData, String pin) {
		return super.priKeyDecrypt(encData, pin);
	}

	@Override
	public void decryptPriKeyCallBack(final String encryptData, final PriKeyDecryptCallBack callBack) {
		super.decryptPriKeyCallBack(encryptData, new PriKeyDecryptCallBack() {

			@Override
			public void priKeyDecryptCallBack(AsymdencryptResultVo resultVo) {
				callBack.priKeyDecryptCallBack(resultVo);
			}
		});
	}

	/**
	 * This forwards straight to the parent. The returned string and any failure handling come
	 * entirely from AsymDecryptor.
	 */
	@Override
	public String pubKeyEncrypt(String cert, String plainText) {
		return super.pubKeyEncrypt(cert, plainText);
	}

}
