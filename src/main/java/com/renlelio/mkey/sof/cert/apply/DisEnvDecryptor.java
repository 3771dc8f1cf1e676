/*
 * Digital-envelope operations that forward every call to P7EnvelopeProcessor unchanged. The two
 * asynchronous methods give the parent an anonymous callback that passes each DisEnvResultVo
 * straight to the caller's callback, on whatever thread the parent delivers it. The synchronous
 * methods return the parent's string as is.
 */
package com.renlelio.mkey.sof.cert.apply;

import com.renlelio.mkey.sof.entity.DisEnvResultVo;
import com.renlelio.mkey.sof.interfaces.DisEnvDataCallBack;

/**
 * 数字信封解密类
 *
 */
public class DisEnvDecryptor extends P7EnvelopeProcessor {

	@Override
	public void disEnvDataAsync(final String digitalEnvelope, final DisEnvDataCallBack callBack) {
		// The wrapper adds no handling of its own. A null callBack is dereferenced only when the
		// parent delivers a result, so it fails then rather than at this call.
		super.disEnvDataAsync(digitalEnvelope, new DisEnvDataCallBack() {

			@Override
			public void disEnvDataCallBack(DisEnvResultVo disEnvResultVo) {
				callBack.disEnvDataCallBack(disEnvResultVo);
			}
		});
	}

	@Override
	public String envelopeDecrypt(String pin, String p7Data) {
		return super.envelopeDecrypt(pin, p7Data);
	}

	@Override
	public void disEnvDataCallBack2(final String digitalEnvelope, final DisEnvDataCallBack callBack) {
		super.disEnvDataCallBack2(digitalEnvelope, new DisEnvDataCallBack() {

			@Override
			public void disEnvDataCallBack(DisEnvResultVo disEnvResultVo) {
				callBack.disEnvDataCallBack(disEnvResultVo);
			}
		});
	}

	@Override
	public String envData(String cert, String symmAlg, String inputData) {
		return super.envData(cert, symmAlg, inputData);
	}

	/**
	 * returnType and signType are passed through unchecked. Their accepted values are defined by
	 * P7EnvelopeProcessor.
	 */
	@Override
	public String getP7SignDataInfo(String dataSigned, int returnType, int signType) {
		return super.getP7SignDataInfo(dataSigned, returnType, signType);
	}

}
