/*
 * Wraps SessionKeyHandler without changing its behaviour: every override forwards to the
 * superclass, and the asynchronous ones pass a new callback that relays each ResultVo to the
 * caller's callback, so callers see exactly the handler's results.
 */
package com.renlelio.mkey.sof.cert.apply;

import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.ExportSessionKeyCallBack;

public class SessionKeyDelegate extends SessionKeyHandler {

	/**
	 * Taken from the ServiceFactoryImpl singleton once, when the object is built.
	 */
	private NetworkApi netApi;

	public SessionKeyDelegate() {
		super();
		netApi = ServiceFactoryImpl.getInstance().getNetworkApi();
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public String decryptData(String encryptData) {
		return super.decryptData(encryptData);
	}

	@Override
	public String encryptData(String inputData) {
		return super.encryptData(inputData);
	}

	@Override
	public void deriveSessionKeyAsync(final String sessionKey, final ExportSessionKeyCallBack callBack) {
		// The wrapper forwards the result unchanged; a null callBack fails only when the handler
		// delivers a result.
		super.deriveSessionKeyAsync(sessionKey, new ExportSessionKeyCallBack() {
			@Override
			public void exportSessionKeyCallBack(ResultVo resultVo) {
				callBack.exportSessionKeyCallBack(resultVo);
			}
		});
	}

	@Override
	public boolean importSessionKey(String sessionKey, String pin) {
		return super.importSessionKey(sessionKey, pin);
	}

	@Override
	public void exportSessionKeyAsync(final String sessionKey, final ExportSessionKeyCallBack callBack) {
		// Same relay as above; the caller receives the result before the handler's optional PIN
		// caching step runs.
		super.exportSessionKeyAsync(sessionKey, new ExportSessionKeyCallBack() {
			@Override
			public void exportSessionKeyCallBack(ResultVo resultVo) {
				callBack.exportSessionKeyCallBack(resultVo);

			}
		});
	}
}
