/*
 * Holds the server endpoint URLs, each built by appending an ".action" path to
 * ConstantPartOfConfig.base_url. As static final fields, they take the base_url value present when
 * this class is initialized, and every URL shares that one base, so changing base_url moves all
 * the endpoints together.
 */
package com.renlelio.mkey.sof.utils.network;

import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;

public class ConstantOfITFURL {

	/**
	 * App校验
	 */
	public static final String CHECK_APP = ConstantPartOfConfig.base_url + "/appVerify.action";
	/**
	 * mkey初始化
	 */
	public static final String INIT_MKEY = ConstantPartOfConfig.base_url + "/mkeyInit.action";
	/**
	 * 上传app
	 */
	public static final String UPLOAD_APP = ConstantPartOfConfig.base_url + "/uploadApp.action";

	/**
	 * 上传用户信息
	 */
	public static final String UPLOAD_USER_INFO = ConstantPartOfConfig.base_url + "/uploadUser.action";

	/**
	 * 上传企业信息
	 */
	public static final String UPLOAD_ENT_INFO = ConstantPartOfConfig.base_url + "/uploadEnt.action";

	/**
	 * 申请用户证书
	 */
	public static final String APPLY_USER_CERT = ConstantPartOfConfig.base_url + "/applyUserCert.action";

	/**
	 * 更新证书
	 */
	public static final String UPDATE_CERT = ConstantPartOfConfig.base_url + "/updateCert.action";

	/**
	 * 证书延期
	 */
	public static final String EXTEND_CERT = ConstantPartOfConfig.base_url + "/extendCert.action";

	/**
	 * 重申请用户证书
	 */
	public static final String REISSUE_USER_CERT = ConstantPartOfConfig.base_url + "/reissueUserCert.action";

	/**
	 * 更新用户信息
	 */
	public static final String UPDATE_USER_INFO = ConstantPartOfConfig.base_url + "/updateCertUser.action";


	/**
	 * 申请企业证书
	 */
	public static final String APPLY_ENT_CERT = ConstantPartOfConfig.base_url + "/applyEntCert.action";
	/**
	 * 重申请企业证书
	 */
	public static final String REISSUE_ENT_CERT = ConstantPartOfConfig.base_url + "/reissueEntCert.action";

	/**
	 * 更新企业信息
	 */
	public static final String UPDATE_ENT_INFO = ConstantPartOfConfig.base_url + "/updateCertEnt.action";

	/**
	 * 更新证书状态
	 */
	public static final String UPDATE_CERT_STATUS = ConstantPartOfConfig.base_url + "/upadteCertStatus.action";

	/**
	 * 重申请信息验证
	 */
	public static final String CHECK_REISSUE_INFO = ConstantPartOfConfig.base_url + "/reApplyCertCheck.action";

	/**
	 * 获取证书数据
	 */
	public static final String GET_CERT_DATA = ConstantPartOfConfig.base_url + "/getCertData.action";

	/**
	 * 记录用户日志
	 */
	public static final String RECORD_USER_LOG = ConstantPartOfConfig.base_url + "/recordUserLog.action";

	/**
	 * 解析SM1信封数据
	 */
	public static final String ANALYZE_SM1_ENV = ConstantPartOfConfig.base_url + "/praseDisEnv.action";

	/**
	 * 上传证书到后台
	 */
	public static final String UPLOAD_CERT = ConstantPartOfConfig.base_url + "/saveCert.action";

	/**
	 * 获取服务器时间
	 */
	public static final String GET_SYSTEM_TIME = ConstantPartOfConfig.base_url + "/getCurrentTime.action";

	/**
	 * 获取公钥类型
	 */
	public static final String GET_PUB_KEY_BLOB_TYPE = ConstantPartOfConfig.base_url + "/getPubKeyType.action";

	/**
	 * 生成门限公钥分量
	 */
	public static final String GEN_THRE_PART_PUB_KEY = ConstantPartOfConfig.base_url + "/genPartPublickey.action";

	/**
	 * 生成门限签名分量
	 */
	public static final String GEN_THRE_PART_SIGNATURE = ConstantPartOfConfig.base_url + "/genPartSignValue.action";
	/**
	 * 生成门限解密分量
	 */
	public static final String GEN_THRE_PART_DECRYPT = ConstantPartOfConfig.base_url + "/partDecrypt.action";

	/**
	 * PIN码修改
	 */
	public static final String MODIFY_THRE_PIN = ConstantPartOfConfig.base_url + "/updatePin.action";

	/**
	 * 获取验证码
	 */
	public static final String GET_SMS_VERIFICATION_CODE = ConstantPartOfConfig.base_url + "/checkWithelist.action";

	/**
	 * 校验验证码
	 */
	public static final String CHECK_SMS_VERIFICATION_CODE = ConstantPartOfConfig.base_url + "/checkSMSCode.action";

	/**
	 * 签名记录同步
	 */
	public static final String SIGNATURE_RECORD_SYNC = ConstantPartOfConfig.base_url + "/synchroSignRecord.action";

	/**
	 * 重新获取证书信息
	 */
	public static final String REGAIN_CERT_INFO = ConstantPartOfConfig.base_url + "/regainCertInfo.action";

}
