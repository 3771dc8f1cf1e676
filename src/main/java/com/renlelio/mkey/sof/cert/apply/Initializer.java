/*
 * Runs SDK initialization, and forwards the factory and key-management calls to MKeyManager
 * unchanged. When the network is down it uses only the local path. When the network is up it saves
 * the business user and number, gets a local status from initBase, then calls asyncCheckApp and,
 * only if that succeeds, asyncInitMKey. The mkey and application states from the server reply go
 * to handleInitState together with the local status, and a SAR_OK outcome also starts the log
 * upload service. Server failures that are not reconciled are turned into a ResultVo for the
 * caller's InitializeCallBack.
 */
package com.renlelio.mkey.sof.cert.apply;

import android.content.Context;
import android.content.Intent;

import com.renlelio.mkey.sof.asymmetric.AsymmetricWithPin;
import com.renlelio.mkey.sof.asymmetric.AsymmetricWithoutPin;
import com.renlelio.mkey.sof.certoper.CertOperWithPin;
import com.renlelio.mkey.sof.certoper.CertOperWithoutPin;
import com.renlelio.mkey.sof.constant.NetResultConstant;
import com.renlelio.mkey.sof.constant.ResultCodeConstant;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.interfaces.InitializeCallBack;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.pkcs.PKCS7WithPin;
import com.renlelio.mkey.sof.pkcs.PKCS7WithoutPin;
import com.renlelio.mkey.sof.signature.SignatureWithPin;
import com.renlelio.mkey.sof.signature.SignatureWithoutPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithPin;
import com.renlelio.mkey.sof.symmetric.SymmetricWithoutPin;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.NetworkUtils;
import com.renlelio.mkey.sof.utils.log.LogTimeUploadService;

/**
 * 初始化类
 *
 */
public class Initializer extends MKeyManager {

	/**
	 * Network client taken from the ServiceFactoryImpl singleton in the constructor. It sends both
	 * chained server requests in initialize.
	 */
	private NetworkApi netApi = null;

	public Initializer(Context context) {
		super(context);
		netApi = ServiceFactoryImpl.getInstance().getNetworkApi();
	}

	@Override
	public void finalize() {
		super.finalize();
	}

	@Override
	public AsymmetricWithoutPin createAsymmetricWithoutPin(String certApplyNo, String userCN, String algorithm) {
		return super.createAsymmetricWithoutPin(certApplyNo, userCN, algorithm);
	}

	@Override
	public AsymmetricWithoutPin createAsymmetricWithoutPinAlt(String certApplyNo, String userCN, String algorithm) {
		return super.createAsymmetricWithoutPinAlt(certApplyNo, userCN, algorithm);
	}

	@Override
	public AsymmetricWithPin createAsymmetricWithPin(String certApplyNo, String userCN, String algorithm) {
		return super.createAsymmetricWithPin(certApplyNo, userCN, algorithm);
	}

	@Override
	public CertOperWithoutPin createCertOperWithoutPin(String certApplyNo, String userCN, String algorithm,
			int algKeyBits, boolean hasIssue) {
		return super.createCertOperWithoutPin(certApplyNo, userCN, algorithm, algKeyBits, hasIssue);
	}

	@Override
	public CertOperWithoutPin createCertOperWithoutPinAlt(String certApplyNo, String userCN, String algorithm,
			int algKeyBits, boolean hasIssue) {
		return super.createCertOperWithoutPinAlt(certApplyNo, userCN, algorithm, algKeyBits, hasIssue);
	}

	@Override
	public CertOperWithPin createCertOperWithPin(String certApplyNo, String userCN, String algorithm, int algKeyBits,
			boolean hasIssue) {
		return super.createCertOperWithPin(certApplyNo, userCN, algorithm, algKeyBits, hasIssue);
	}

	@Override
	public ResultVo getResult() {
		return super.getResult();
	}

	@Override
	public PKCS7WithoutPin createPkcs7WithoutPin(String certApplyNo, String userCN, String algorithm) {
		return super.createPkcs7WithoutPin(certApplyNo, userCN, algorithm);
	}

	@Override
	public PKCS7WithoutPin createPkcs7WithoutPinAlt(String certApplyNo, String userCN, String algorithm) {
		return super.createPkcs7WithoutPinAlt(certApplyNo, userCN, algorithm);
	}

	@Override
	public PKCS7WithPin createPkcs7WithPin(String certApplyNo, String userCN, String algorithm) {
		return super.createPkcs7WithPin(certApplyNo, userCN, algorithm);
	}

	@Override
	public SignatureWithoutPin createSignatureWithoutPin(String certApplyNo, String userCN, String algorithm,
			String signAlg) {
		return super.createSignatureWithoutPin(certApplyNo, userCN, algorithm, signAlg);
	}

	@Override
	public SignatureWithoutPin createSignatureWithoutPinAlt(String certApplyNo, String userCN, String algorithm,
			String signAlg) {
		return super.createSignatureWithoutPinAlt(certApplyNo, userCN, algorithm, signAlg);
	}

	@Override
	public SignatureWithPin createSignatureWithPin(String certApplyNo, String userCN, String algorithm,
			String signAlg) {
		return super.createSignatureWithPin(certApplyNo, userCN, algorithm, signAlg);
	}

	@Override
	public SymmetricWithoutPin createSymmetricWithoutPin(String certApplyNo, String userCN, String algorithm,
			String symAlg) {
		return super.createSymmetricWithoutPin(certApplyNo, userCN, algorithm, symAlg);
	}

	@Override
	public SymmetricWithoutPin createSymmetricWithoutPinAlt(String certApplyNo, String userCN, String algorithm,
			String symAlg) {
		return super.createSymmetricWithoutPinAlt(certApplyNo, userCN, algorithm, symAlg);
	}

	@Override
	public SymmetricWithPin createSymmetricWithPin(String certApplyNo, String userCN, String algorithm,
			String symAlg) {
		return super.createSymmetricWithPin(certApplyNo, userCN, algorithm, symAlg);
	}

	@Override
	public String getVersion() {
		return super.getVersion();
	}

	@Override
	public void initialize(final String businessUserName, final String businessNo, String appToken,
			final InitializeCallBack callBack) {
		// With no network, initialization is left wholly to MKeyManager.initialize. On that path
		// this method sends no server request and starts no upload service.
		if (!NetworkUtils.isNetworkAvailable(context)) {// 网络不可用
			super.initialize(businessUserName, businessNo, appToken, callBack);
		} else {// 网络可用
			// These fields are assigned before initBase runs and before any network call. The
			// later status callback reads instance fields rather than the method parameters.
			this.businessNo = businessNo;
			this.businessUserName = businessUserName;
			// initBase also receives callBack. Its status is kept final so that the nested
			// anonymous callbacks can hand it to handleInitState after the server replies.
			final int status = super.initBase(businessUserName, businessNo, appToken, callBack);
			LogHelper.e("----应用状态检测--->>>", "---->>>" + status);
			// A status of -2 ends initialization here, with no network request. This method itself
			// never calls callBack for that status; only initBase, which was handed the
			// callback, could report it.
			if (status == abortCode) {
				return;
			}
			// The requests are chained: asyncInitMKey is sent only from this success callback, so
			// a failed app check never reaches the mkey init step.
			netApi.asyncCheckApp(businessNo, businessUserName, appToken, new NetResultCallBack() {

				@Override
				public void getSuccessResult(NetResultVo netResultVo) {
					// This reads Initializer.this.mKeyId and Initializer.this.appName, the inherited
					// fields, not the parameters. It relies on those fields already holding the
					// intended values.
					netApi.asyncInitMKey(businessNo, Initializer.this.mKeyId, Initializer.this.appName,
							new NetResultCallBack() {

						// Both states arrive as strings and are parsed with Integer.parseInt,
						// which throws NumberFormatException for a null or non-decimal value.
						// Nothing in this callback catches that, so in that case callBack would
						// not be invoked.
						@Override
						public void getSuccessResult(NetResultVo netResultVo2) {

							// 获取返回值，逐就行处理
							int mkeyState = Integer.parseInt(netResultVo2.getMkeyState());// 用户 mkey

							int applicationState = Integer.parseInt(netResultVo2.getApplicationState());// 应用状态

							// 处理本地的用户状态和应用状态
							Initializer.this.handleInitState(mkeyState, applicationState, status,
									new InitializeCallBack() {

										@Override
										public void initializeCallBack(ResultVo resultVo) {
											// 操作成功后启动日志上传服务
											if (resultVo.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
												// Reached only when handleInitState reports SAR_OK.
												// Any other code goes to the caller without starting
												// the upload service.
												startUploadService();
											}
											// The caller's callback runs for every handleInitState
											// result, success or not, after the upload service has
											// been started where it applies.
											callBack.initializeCallBack(resultVo);
										}
									});
						}

						// A failed asyncInitMKey takes one of two branches. The deferred-effect
						// code is reconciled like a success, and any other code is converted to a
						// ResultVo for the caller.
						@Override
						public void getFailureResult(NetResultVo netResultVo2) {
							// 如果错误时应用没有生效
							if (netResultVo2.getResultCode()
									.equals(NetResultConstant.NET_APP_TO_BE_EFFECTIVE.getResultCode())) {

								// 获取返回值，逐就行处理
								int mkeyState = Integer.parseInt(netResultVo2.getMkeyState());// 用户 mkey

								// The "application not yet effective" failure code is not treated
								// as an error. The states it carries go through the same
								// handleInitState path as a successful check.
								int applicationState = Integer.parseInt(netResultVo2.getApplicationState());// 应用状态

								// 处理本地的用户状态和应用状态
								Initializer.this.handleInitState(mkeyState, applicationState, status,
										new InitializeCallBack() {

											@Override
											public void initializeCallBack(ResultVo resultVo) {
												// 操作成功后启动日志上传服务
												if (resultVo
														.getResultCode() == ResultCodeConstant.SAR_OK.getResultCode()) {
													startUploadService();
												}
												callBack.initializeCallBack(resultVo);
											}
										});

							} else {
								// If transferSOFResultVo yields null, the fallback builds a
								// SAR_NOT_INITIALIZE result with its standard description, so the
								// caller still receives a non-null ResultVo.
								ResultVo transferSOFResultVo = NetResultConstant.transferSOFResultVo(netResultVo2);
								if (transferSOFResultVo != null) {
									callBack.initializeCallBack(transferSOFResultVo);
								} else {
									transferSOFResultVo = new ResultVo();
									transferSOFResultVo
											.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
									transferSOFResultVo
											.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());

									callBack.initializeCallBack(transferSOFResultVo);
								}
							}
						}
					});
				}

				@Override
				public void getFailureResult(NetResultVo netResultVo) {
					// A failed asyncCheckApp is mapped the same way as the non-deferral
					// asyncInitMKey failure. In this case asyncInitMKey is never sent and
					// handleInitState is never reached.
					ResultVo transferSOFResultVo = NetResultConstant.transferSOFResultVo(netResultVo);
					if (transferSOFResultVo != null) {
						callBack.initializeCallBack(transferSOFResultVo);
					} else {
						transferSOFResultVo = new ResultVo();
						transferSOFResultVo.setResultCode(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultCode());
						transferSOFResultVo.setResultDesc(ResultCodeConstant.SAR_NOT_INITIALIZE.getResultDesc());

						callBack.initializeCallBack(transferSOFResultVo);
					}
				}
			});
		}
	}

	/**
	 * Starts LogTimeUploadService through the inherited context with an explicit Intent. It is
	 * called only from the SAR_OK branches of the online initialize path.
	 */
	private void startUploadService() {
		Intent intent = new Intent(context, LogTimeUploadService.class);
		context.startService(intent);
	}

	/**
	 * 删除密钥：删除应用并以默认Pin码重建
	 * 
	 * @return true：删除成功；false：删除失败
	 */
	@Override
	public boolean deleteKey() {
		return super.deleteKey();
	}

	@Override
	protected int reservedCheck(int mkeyState, int applicationState, int status, final String gapsNo) {
		return 0;
	}

	protected int checkState(String appName, String businessNo, String mKeyId) {
		return 0;
	}

}
