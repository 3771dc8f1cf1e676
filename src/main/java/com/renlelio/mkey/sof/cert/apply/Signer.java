/*
 * Signs data through SofSigner, then handles each successful signature in one of two ways. Without
 * a network, the parent's SignResultVo is returned unchanged after a local user-log entry. With a
 * network, signOnline looks up the app's business and application numbers, posts the signature
 * with syncSignRecord on a worker thread and waits for it, then builds a fresh result from the
 * server reply. Failed signatures from the parent are passed through with no logging and no server
 * call. The verify methods go straight to the parent.
 */
package com.renlelio.mkey.sof.cert.apply;

import android.content.Context;

import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ParamConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.cert.store.AppContainerApi;
import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.SignResultVo;
import com.renlelio.mkey.sof.interfaces.SignDataCallBack;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.log.UserLogManager;

/**
 * 信息签名类
 *
 */
public class Signer extends SofSigner {
	/**
	 * Both clients come from the ServiceFactoryImpl singleton in the constructor: netClient posts
	 * sign records, and appInfoStore resolves appName to its AppInfo.
	 */
	private NetworkApi netClient = null;
	private AppContainerApi appInfoStore = null;
	private int signMode2;
	private int signTimeout;
	private String signerId;

	public Signer(Context context) {
		super(context);
		ServiceFactory serviceFactoryImpl = ServiceFactoryImpl.getInstance();
		netClient = serviceFactoryImpl.getNetworkApi();
		appInfoStore = serviceFactoryImpl.getAppContainerApi();
	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public void signDataAsync(final String inputData, final SignDataCallBack callBack) {
		super.signDataAsync(inputData, new SignDataCallBack() {

			@Override
			public void signDataCallBack(SignResultVo signResultVo) {
				// 这里对结果进行处理，存储结果信息
				if (signResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
					final int resultCode = signResultVo.getResultCode();
					final String resultDesc = signResultVo.getResultDesc();
					if (!NetworkUtils.isNetworkAvailable(context)) {// 网络不可用
						// Offline, the parent's result goes back unchanged. The log entry records
						// status 1 and the result code in hexadecimal, so a code of 255 would be
						// written as "ff".
						UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 1,
								Integer.toString(resultCode, 16), resultDesc);
					} else {
						final String signData = signResultVo.getSignData();
						final String cert = signResultVo.getCert();
						LogHelper.e("-------签名结果------------>>", "签名值");
						// signOnline blocks the thread that delivered this callback until the
						// server sync finishes. Its result then replaces the parent's, so a
						// rejected sync turns a local success into SAR_SIGNATURE_FAILED with no
						// signature data.
						signResultVo = signOnline(cert, signData);
					}
				}
				// callBack is invoked once per parent result. It receives the parent's own object
				// when signing failed or the device is offline, and signOnline's new object
				// otherwise.
				callBack.signDataCallBack(signResultVo);
			}

		});
	}

	@Override
	public void signDataWithCachedPin(final String inputData, final SignDataCallBack callBack) {
		super.signDataWithCachedPin(inputData, new SignDataCallBack() {

			@Override
			public void signDataCallBack(SignResultVo signResultVo) {
				// 这里对结果进行处理，存储结果信息
				if (signResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
					final int resultCode = signResultVo.getResultCode();
					final String resultDesc = signResultVo.getResultDesc();
					if (!NetworkUtils.isNetworkAvailable(context)) {// 网络不可用
						// The cached-PIN variants clear the PIN cache on the offline path when
						// pinType is PIN_TYPE_WITHOUT_CACHE. Online, signOnline clears it, but
						// only after a successful sync.
						if (pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)) {
							// 把缓存的签名密码置空
							clearPinCache();
						}
						UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 1,
								Integer.toString(resultCode, 16), resultDesc);
					} else {
						final String signData = signResultVo.getSignData();
						final String cert = signResultVo.getCert();
						signResultVo = signOnline(cert, signData);
					}
				}
				callBack.signDataCallBack(signResultVo);
			}

		});
	}

	@Override
	public SignResultVo signData(String inputData, String pin) {
		SignResultVo signData2 = super.signData(inputData, pin);
		// The synchronous variant applies the same success-only handling on the caller's thread.
		// An online signData call therefore returns only after the network round trip completes.
		if (signData2.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {// 签名成功
			if (!NetworkUtils.isNetworkAvailable(context)) {// 网络不可用
				final int resultCode = signData2.getResultCode();
				final String resultDesc = signData2.getResultDesc();
				UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 1,
						Integer.toString(resultCode, 16), resultDesc);
			} else {
				final String signData = signData2.getSignData();
				final String cert = signData2.getCert();
				signData2 = signOnline(cert, signData);
			}
		}
		return signData2;
	}

	@Override
	public void signP7AttachedAsync(String inputData, final SignDataCallBack callBack) {
		// The P7 attached and detached variants repeat the same post-processing; only the parent
		// signing call differs.
		super.signP7AttachedAsync(inputData, new SignDataCallBack() {

			@Override
			public void signDataCallBack(SignResultVo signResultVo) {
				// 这里对结果进行处理，存储结果信息
				if (signResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
					final int resultCode = signResultVo.getResultCode();
					final String resultDesc = signResultVo.getResultDesc();
					if (!NetworkUtils.isNetworkAvailable(context)) {// 网络不可用
						UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 1,
								Integer.toString(resultCode, 16), resultDesc);
					} else {
						final String signData = signResultVo.getSignData();
						final String cert = signResultVo.getCert();
						signResultVo = signOnline(cert, signData);
					}
				}
				callBack.signDataCallBack(signResultVo);
			}

		});
	}

	@Override
	public void signP7AttachedWithCachedPin(final String inputData, final SignDataCallBack callBack) {
		super.signP7AttachedWithCachedPin(inputData, new SignDataCallBack() {

			@Override
			public void signDataCallBack(SignResultVo signResultVo) {
				// 这里对结果进行处理，存储结果信息
				if (signResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
					final int resultCode = signResultVo.getResultCode();
					final String resultDesc = signResultVo.getResultDesc();
					if (!NetworkUtils.isNetworkAvailable(context)) {// 网络不可用
						if (pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)) {
							// 把缓存的签名密码置空
							clearPinCache();
						}

						UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 1,
								Integer.toString(resultCode, 16), resultDesc);
					} else {
						final String signData = signResultVo.getSignData();
						final String cert = signResultVo.getCert();
						signResultVo = signOnline(cert, signData);
					}
				}
				callBack.signDataCallBack(signResultVo);
			}

		});
	}

	@Override
	public SignResultVo signP7Attached(String inputData, String pin) {
		SignResultVo signData2 = super.signP7Attached(inputData, pin);
		if (signData2.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {// 签名成功
			if (!NetworkUtils.isNetworkAvailable(context)) {// 网络不可用
				final int resultCode = signData2.getResultCode();
				final String resultDesc = signData2.getResultDesc();
				UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 1,
						Integer.toString(resultCode, 16), resultDesc);
			} else {
				final String signData = signData2.getSignData();
				final String cert = signData2.getCert();
				signData2 = signOnline(cert, signData);
			}
		}
		return signData2;
	}

	@Override
	public void signP7DetachedAsync(final String inputData, final SignDataCallBack callBack) {

		super.signP7DetachedAsync(inputData, new SignDataCallBack() {

			@Override
			public void signDataCallBack(SignResultVo signResultVo) {
				// 这里对结果进行处理，存储结果信息
				if (signResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
					final int resultCode = signResultVo.getResultCode();
					final String resultDesc = signResultVo.getResultDesc();

					if (!NetworkUtils.isNetworkAvailable(context)) {// 网络不可用
						UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 1,
								Integer.toString(resultCode, 16), resultDesc);
					} else {
						final String signData = signResultVo.getSignData();
						final String cert = signResultVo.getCert();
						signResultVo = signOnline(cert, signData);
					}
				}
				callBack.signDataCallBack(signResultVo);
			}

		});
	}

	@Override
	public void signP7DetachedWithCachedPin(final String inputData, final SignDataCallBack callBack) {

		super.signP7DetachedWithCachedPin(inputData, new SignDataCallBack() {

			@Override
			public void signDataCallBack(SignResultVo signResultVo) {
				// 这里对结果进行处理，存储结果信息
				if (signResultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
					final int resultCode = signResultVo.getResultCode();
					final String resultDesc = signResultVo.getResultDesc();
					if (!NetworkUtils.isNetworkAvailable(context)) {// 网络不可用
						if (pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)) {
							// 把缓存的签名密码置空
							clearPinCache();
						}
						UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 1,
								Integer.toString(resultCode, 16), resultDesc);
					} else {
						final String signData = signResultVo.getSignData();
						final String cert = signResultVo.getCert();
						signResultVo = signOnline(cert, signData);
					}
				}
				callBack.signDataCallBack(signResultVo);
			}

		});
	}

	@Override
	public SignResultVo signP7Detached(String inputData, String pin) {
		// signData2 is final here, so the online branch returns signOnline's result directly
		// instead of reassigning. The outcome is the same as in signData and signP7Attached.
		final SignResultVo signData2 = super.signP7Detached(inputData, pin);
		if (signData2.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {// 签名成功
			if (!NetworkUtils.isNetworkAvailable(context)) {// 网络不可用
				final int resultCode = signData2.getResultCode();
				final String resultDesc = signData2.getResultDesc();
				UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 1,
						Integer.toString(resultCode, 16), resultDesc);
			} else {
				final String signData = signData2.getSignData();
				final String cert = signData2.getCert();
				final SignResultVo signOnline = signOnline(cert, signData);
				return signOnline;
			}
		}
		return signData2;
	}

	/**
	 * This uses the AppInfo stored under appName. If getApp returns null, the getBusinessNo
	 * call throws NullPointerException.
	 */
	private SignResultVo signOnline(final String cert, final String signData) {
		// result is filled by the worker thread and read only after join. Thread.join guarantees
		// that the worker's writes are visible to this thread.
		final SignResultVo result = new SignResultVo();

		// 网络可用时将签名值提交到网络
		AppInfo app = appInfoStore.getApp(appName);

		final String businessNo = app.getBusinessNo();
		LogHelper.e("--------busiNo--------->>", "结果" + businessNo);
		final String applicationNo = app.getApplicationNo();
		LogHelper.e("--------applicationNo--------->>", "结果" + applicationNo);
		LogHelper.e("---appInfo---->>", app + "....");
		// 开启线程同步签名结果
		Thread handleSyncStatus = new Thread(new Runnable() {

			@Override
			public void run() {
				// syncSignRecord runs synchronously inside the worker. Its reply code alone
				// decides the outcome, and only NET_SUCCESS keeps the signature and certificate in
				// the result.
				NetResultVo netResultVo = netClient.syncSignRecord(businessNo, applicationNo, containerName, signData, businessUserName);
				if (netResultVo.getResultCode().equals(NetResultConstant.NET_SUCCESS.getResultCode())) {
					result.setResultCode(ResultCodeConstant.SAR_OK.getResultCode());
					result.setResultDesc(ResultCodeConstant.SAR_OK.getResultDesc());
					result.setSignData(signData);
					result.setCert(cert);
					// The PIN cache is cleared only after a successful sync, so a failed sync
					// leaves any cached PIN in place.
					if (pinType.equals(ParamConstant.PIN_TYPE_WITHOUT_CACHE)) {
						// 把缓存的签名密码置空
						clearPinCache();
					}
					// Unlike the offline branches, which log the code in hexadecimal, this entry
					// writes the SAR_OK code in decimal through string concatenation.
					UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 1,
							ResultCodeConstant.SAR_OK.getResultCode() + "", ResultCodeConstant.SAR_OK.getResultDesc());
					LogHelper.e("---netResultVo.getResultCode()---->>", netResultVo.getResultCode() + "....");
				} else {
					// 签名失败，记录日志
					result.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
					result.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
					// On this path only the signature is explicitly cleared. setCert is never
					// called, so the cert is not set.
					result.setSignData(null);
					UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
							ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode() + "",
							ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
				}
			}
		});
		handleSyncStatus.start();

		try {
			// join makes signOnline synchronous despite the separate thread. If the wait throws,
			// the catch below marks the result SAR_SIGNATURE_FAILED and logs status 2.
			LogHelper.e("---门限签名---->>>", "---门限生成部分签名值线程---->>等待");
			// 等待线程执行完成
			handleSyncStatus.join();
		} catch (Exception e) {
			e.printStackTrace();

			// 签名失败，记录日志
			result.setResultCode(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode());
			result.setResultDesc(ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
			UserLogManager.addUserLog(appName, containerName, businessUserName, operationType, 2,
					ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultCode() + "",
					ResultCodeConstant.SAR_SIGNATURE_FAILED.getResultDesc());
		}
		return result;
	}

	/**
	 * The verify methods add no logging or network step; they return the parent's boolean
	 * directly.
	 */
	@Override
	public boolean verifySignWithData(String base64SignedData, String signedData, String base64Cert) {
		return super.verifySignWithData(base64SignedData, signedData, base64Cert);
	}

	@Override
	public boolean verifySign(String base64SignedString) {
		return super.verifySign(base64SignedString);
	}

	@Override
	public boolean verifyP7Detached(String base64SignedString, String originData) {
		return super.verifyP7Detached(base64SignedString, originData);
	}
}
