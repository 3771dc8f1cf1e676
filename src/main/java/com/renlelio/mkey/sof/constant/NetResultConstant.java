/*
 * Defines the result codes that a remote SOF service returns and translates them into this
 * program's own result codes. Each enum constant pairs a four-character string code with a Chinese
 * description. transferSOFResultVo reads the code from a NetResultVo and matches it against these
 * constants. It builds a ResultVo that carries the matching ResultCodeConstant int code and
 * description, and falls back to SAR_UNKNOWN_ERR when nothing matches. The getters and setters
 * work on fields that every caller of a given constant shares, so transferSOFResultVo only stays
 * consistent while those codes are left unchanged.
 */
package com.renlelio.mkey.sof.constant;

import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.utils.StringUtil;

/**
 * 描述：接口i信代码枚举
 */
public enum NetResultConstant {
	/**------------------成功返回码--------------------**/
	NET_SUCCESS("0000", "操作成功"),

	/**------------------请求参数相关--------------------**/
	NET_PARAM_ERROR("0001", "参数错误"),
	NET_OPR_FAILURE("0002", "操作失败"),
	NET_TOKEN_VERIFY_FAILURE("0003", "token验证失败"),
	NET_REPLY_DEFEND_FAILURE("0004", "防重放校验失败"),
	/**
	 * Codes are compared as exact strings, so a reply carrying "5" instead of "0005" matches
	 * nothing and is reported as an unknown error.
	 */
	NET_TIME_DIFF_LONG("0005", "客户端与服务端时间相差太大"), 
	NET_SMS_SEND_TOO_FREQUENT("0006", "短信验证码发送过频繁"), 
	NET_SMS_SEND_UPPER_LIMITED("0007", "验证码超出同模板同号码天发送上限"), 
	/**
	 * "9999" sits in the request-parameter group but has no branch in transferSOFResultVo, so a
	 * system error from the service becomes SAR_UNKNOWN_ERR, the same as any unlisted code.
	 */
	NET_SYS_ERROR("9999", "系统异常"), 

	/**------------------业务相关--------------------**/
	NET_BUSI_NOT_EXISTS("0010", "业务不存在"),
	NET_BUSI_DISABLE("0011", "业务已停用"),
	NET_BUSI_CANCEL("0012", "业务已注销"),

	/**------------------软密码设备相关--------------------**/
	NET_MKEY_NOT_EXISTS("0020", "软密码设备不存在"),
	NET_MKEY_DISABLE("0021", "软密码设备已停用"),
	NET_MKEY_CANCEL("0022", "软密码设备已注销"),

	/**------------------App相关--------------------**/
	NET_APP_NOT_EXISTS("0030", "应用不存在"),
	NET_APP_DISABLE("0031", "应用已停用"),
	NET_APP_CANCEL("0032", "应用已注销"),
	/**
	 * "0033" has no branch in transferSOFResultVo, so an app awaiting activation is reported only
	 * as the generic unknown error.
	 */
	NET_APP_TO_BE_EFFECTIVE("0033", "应用待生效"),

	/**------------------容器相关--------------------**/
	NET_CONT_NOT_EXISTS("0040", "容器不存在"),

	/**------------------证书相关--------------------**/
	NET_CERT_NOT_EXISTS("0050", "证书信息不存在"),
	NET_CERT_FREEZE("0051", "证书已冻结"),
	NET_CERT_REVOKE("0052", "证书已吊销"),
	/**
	 * transferSOFResultVo sends "0053" to SAR_CERT_NOT_FOUND and "0050" to the separate constant
	 * SAR_CERT_NOT_FOUNT, so these two certificate results reach callers as different codes.
	 */
	NET_REISSUE_MISMATCH("0053", "不符合补办条件"),

	/**------------------业务用户相关--------------------**/
	NET_BUSI_NAME_NOT_EXISTS("0060", "业务用户名不存在"),

	/**------------------证书申请配置项相关--------------------**/
	NET_CERT_APPLY_NO_NOT_EXISTS("0070", "证书申请配置项不存在"),
	NET_CERT_APPLY_NO_DISABLE("0071", "证书申请配置项已停用"),
	NET_CERT_APPLY_NO_CANCEL("0072", "证书申请配置项已注销"),

	/**------------------终端相关--------------------**/
	NET_TERMINAL_NOT_EXISTS("0080", "终端信息不存在"), 

	/**------------------密钥APP相关--------------------**/
	NET_APP_CHECK_FAILURE("0090", "App验证失败"), 

	/**------------------加密机相关--------------------**/
	NET_CONNECT_ENCEQUIP_FAILURE("0100", "连接加密机失败"),
	NET_DECRYPT_FAILURE("0101", "加密机解密失败"), 

	/**------------------ca机构相关--------------------**/
	NET_CA_NOT_EXISTS("0110", "CA机构不存在"), 

	/**------------------计费订购关系相关--------------------**/
	NET_BUSI_ORDER_NOT_EXISTS("0130", "业务计费订购关系不存在"),
	NET_BUSI_ORDER_EXPIRED("0131", "业务计费订购关系已过期"),
	NET_ORDER_RELATIONSHIP_CAP_QUANTITY("0132", "已达计费订购关系封顶数量"),

	/**------------------业务方账户相关--------------------**/
	NET_BUSI_ACCOUNT_NOT_EXISTS("0140", "业务方账户不存在"), 
	NET_BUSI_ACCOUNT_OVERDUE("0141", "业务方账户已欠费"), 
	NET_BUSI_ACCOUNT_NO_CANCEL("0142", "业务方账户已注销"), 
	NET_BUSI_ACCOUNT_NO_MONEY("0143", "业务方账户余额不足"), 
	NET_BUSI_ACCOUNT_DISABLE("0144", "业务方账户已冻结"), 

	/**------------------用户身份相关--------------------**/
	NET_WHITE_LIST_CHECK_ERROR("0150", "白名单审核失败"), 
	NET_USER_ID_ILLEGAL("0160", "用户身份非法"), 
	NET_USER_ID_NOT_AUDIT("0161", "用户身份未审核"), 
	NET_USER_ID_AUDIT_TIME_OUT("0162", "用户身份审核已超时"), 

	/**------------------license相关--------------------**/
	NET_APP_PRE_LICENSE_FAIL("0190", "用户未预授权或预授权超时"), 
	/**
	 * "0200" is mapped explicitly to SAR_UNKNOWN_ERR, which gives the same result as the
	 * fall-through default.
	 */
	NET_APP_PUPPET("0200", "license文件非法"), 
	NET_APP_REACH_LIMIT("0201", "应用数量达到上限"), 

	/**-----------------SOF服务返回的统一错误码-----------------------**/
	NET_OVERTIME("9000", "请求超时"), 
	/**
	 * Of the SOF-wide codes 9000 to 9005, only "9000" has a branch; 9001 to 9005 all come out as
	 * SAR_UNKNOWN_ERR.
	 */
	NET_GET_TOKEN_FAILURE("9001", "接口请求token生成失败"), 
	NET_BASE64_DECODE_FAILURE("9002", "接口回参解base64出错"), 
	NET_RESPONSE_NULL("9003", "接口回参为null"), 
	NET_JSON_TO_OBJECT_FAILURE("9004", "接口回参转换实体类出错"), 
	NET_PARAM_ADD_FAILURE("9005", "接口请求参数添加失败"), 
	/**
	 * The lone semicolon closes the constant list so that fields and methods can follow; Java
	 * accepts the trailing comma before it.
	 */
	;

	/**
	 * 包含枚举每个值对应的resultCode
	 */
	private String resultCode;
	/**
	 * 包含枚举每个值对应的resultDesc
	 */
	private String resultDesc;

	/**
	 * Enum constructors are implicitly private and run once per constant when the enum class is
	 * initialised.
	 */
	private NetResultConstant(String resultCode, String resultDesc) {
		this.resultCode = resultCode;
		this.resultDesc = resultDesc;
	}

	public String getResultCode() {
		return resultCode;
	}

	/**
	 * Each constant is a single JVM-wide instance, so a value set here is seen by every caller,
	 * including the equality checks in transferSOFResultVo that look up codes through
	 * getResultCode.
	 */
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultDesc() {
		return resultDesc;
	}

	/**
	 * Changing a description alters the text of this constant for every later reader in the same
	 * JVM.
	 */
	public void setResultDesc(String resultDesc) {
		this.resultDesc = resultDesc;
	}
	
	/**
	 *  新老结果码转换
	 */
	public static ResultVo transferSOFResultVo(NetResultVo netResultVo) {
		// Stays null on the early return, so callers must check for null before reading the
		// result.
		ResultVo resultVo = null;
		// A null reply or a code that StringUtil.isEmpty rejects yields null rather than an error
		// ResultVo.
		if (netResultVo == null || StringUtil.isEmpty(netResultVo.getResultCode())) { 
			return resultVo;
		}

		String netResultCode = netResultVo.getResultCode();	
		// From here on a non-null ResultVo is always returned, whether or not the code is
		// recognised.
		resultVo = new ResultVo();	
	
		// Default for any code that no branch below matches, including the success code "0000",
		// which this method does not translate.
		int resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
		String resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();
		// Constant-first equals keeps the comparison null-tolerant; both the token check failure
		// "0003" and the app check failure "0090" collapse into the single SAR_BUSINESS_APP_ERR.
		if (NetResultConstant.NET_TOKEN_VERIFY_FAILURE.getResultCode().equals(netResultCode) || NetResultConstant.NET_APP_CHECK_FAILURE.getResultCode().equals(netResultCode)) {//业务应用相关验证	
			resultCode = ResultCodeConstant.SAR_BUSINESS_APP_ERR.getResultCode();
			resultDesc = ResultCodeConstant.SAR_BUSINESS_APP_ERR.getResultDesc();			
		} else if (NetResultConstant.NET_BUSI_NOT_EXISTS.getResultCode().equals(netResultCode)) {//业务不存在	
			resultCode = ResultCodeConstant.SAR_BUSINESS_NOT_EXIST.getResultCode();
			resultDesc = ResultCodeConstant.SAR_BUSINESS_NOT_EXIST.getResultDesc();	
		} else if (NetResultConstant.NET_BUSI_DISABLE.getResultCode().equals(netResultCode)) {//业务已停用			
			resultCode = ResultCodeConstant.SAR_BUSINESS_LOCKED.getResultCode();
			resultDesc = ResultCodeConstant.SAR_BUSINESS_LOCKED.getResultDesc();
		} else if (NetResultConstant.NET_BUSI_CANCEL.getResultCode().equals(netResultCode)) {//业务已注销
			resultCode = ResultCodeConstant.SAR_BUSINESS_REVOKED.getResultCode();
			resultDesc = ResultCodeConstant.SAR_BUSINESS_REVOKED.getResultDesc();		
		} else if (NetResultConstant.NET_MKEY_DISABLE.getResultCode().equals(netResultCode)) {//软密码设备已停用
			resultCode = ResultCodeConstant.SAR_MKEY_LOCKED.getResultCode();
			resultDesc = ResultCodeConstant.SAR_MKEY_LOCKED.getResultDesc();
		} else if (NetResultConstant.NET_MKEY_CANCEL.getResultCode().equals(netResultCode)) {//软密码设备已注销
			resultCode = ResultCodeConstant.SAR_MKEY_REVOKED.getResultCode();
			resultDesc = ResultCodeConstant.SAR_MKEY_REVOKED.getResultDesc();	
		} else if (NetResultConstant.NET_MKEY_NOT_EXISTS.getResultCode().equals(netResultCode)) {//软密码设备不存在
			resultCode = ResultCodeConstant.SAR_MKEY_NOT_EXISTS.getResultCode();
			resultDesc = ResultCodeConstant.SAR_MKEY_NOT_EXISTS.getResultDesc();	
		} else if (NetResultConstant.NET_CERT_FREEZE.getResultCode().equals(netResultCode)) {//证书已冻结
			resultCode = ResultCodeConstant.SAR_CERT_LOCKED.getResultCode();
			resultDesc = ResultCodeConstant.SAR_CERT_LOCKED.getResultDesc();	
		} else if (NetResultConstant.NET_CERT_REVOKE.getResultCode().equals(netResultCode)) {//证书已吊销
			resultCode = ResultCodeConstant.SAR_CERT_REVOKED.getResultCode();
			resultDesc = ResultCodeConstant.SAR_CERT_REVOKED.getResultDesc();	
		} else if (NetResultConstant.NET_CERT_APPLY_NO_NOT_EXISTS.getResultCode().equals(netResultCode)) {//证书申请配置项不存在
			resultCode = ResultCodeConstant.SAR_CERT_APPLY_NO_NOT_EXISTS.getResultCode();
			resultDesc = ResultCodeConstant.SAR_CERT_APPLY_NO_NOT_EXISTS.getResultDesc();
		} else if (NetResultConstant.NET_CERT_APPLY_NO_DISABLE.getResultCode().equals(netResultCode)) {//证书申请配置项已停用
			resultCode = ResultCodeConstant.SAR_CERT_APPLY_NO_STOP.getResultCode();
			resultDesc = ResultCodeConstant.SAR_CERT_APPLY_NO_STOP.getResultDesc();
		} else if (NetResultConstant.NET_CERT_APPLY_NO_CANCEL.getResultCode().equals(netResultCode)) {//证书申请配置项已注销
			resultCode = ResultCodeConstant.SAR_CERT_APPLY_NO_CANLL.getResultCode();
			resultDesc = ResultCodeConstant.SAR_CERT_APPLY_NO_CANLL.getResultDesc();
		} else if (NetResultConstant.NET_APP_NOT_EXISTS.getResultCode().equals(netResultCode)) {//应用名称不存在
			resultCode = ResultCodeConstant.SAR_APPLICATION_NAME_NOT_EXISTS.getResultCode();
			resultDesc = ResultCodeConstant.SAR_APPLICATION_NAME_NOT_EXISTS.getResultDesc();
		} else if (NetResultConstant.NET_APP_DISABLE.getResultCode().equals(netResultCode)) {//应用名称已停用
			resultCode = ResultCodeConstant.SAR_APPLICATION_NAME_STOP.getResultCode();
			resultDesc = ResultCodeConstant.SAR_APPLICATION_NAME_STOP.getResultDesc();
		} else if (NetResultConstant.NET_APP_CANCEL.getResultCode().equals(netResultCode)) {//应用名称已注销
			resultCode = ResultCodeConstant.SAR_APPLICATION_NAME_CANLL.getResultCode();
			resultDesc = ResultCodeConstant.SAR_APPLICATION_NAME_CANLL.getResultDesc();
		} else if (NetResultConstant.NET_REISSUE_MISMATCH.getResultCode().equals(netResultCode)) {//不符合补办条件
			resultCode = ResultCodeConstant.SAR_CERT_NOT_FOUND.getResultCode();
			resultDesc = ResultCodeConstant.SAR_CERT_NOT_FOUND.getResultDesc();	
		} else if (NetResultConstant.NET_CERT_NOT_EXISTS.getResultCode().equals(netResultCode)) {//证书信息不存在
			resultCode = ResultCodeConstant.SAR_CERT_NOT_FOUNT.getResultCode();
			resultDesc = ResultCodeConstant.SAR_CERT_NOT_FOUNT.getResultDesc();		
		} else if (NetResultConstant.NET_BUSI_ORDER_NOT_EXISTS.getResultCode().equals(netResultCode)) {//业务计费订购关系不存在
			resultCode = ResultCodeConstant.SAR_BUSI_ORDER_NOT_EXISTS.getResultCode();
			resultDesc = ResultCodeConstant.SAR_BUSI_ORDER_NOT_EXISTS.getResultDesc();	
		} else if (NetResultConstant.NET_BUSI_ORDER_EXPIRED.getResultCode().equals(netResultCode)) {//业务计费订购关系已过期
			resultCode = ResultCodeConstant.SAR_BUSI_ORDER_EXPIRED.getResultCode();
			resultDesc = ResultCodeConstant.SAR_BUSI_ORDER_EXPIRED.getResultDesc();
		} else if (NetResultConstant.NET_ORDER_RELATIONSHIP_CAP_QUANTITY.getResultCode().equals(netResultCode)) {//已达计费订购关系封顶数量
			resultCode = ResultCodeConstant.SAR_ORDER_RELATIONSHIP_CAP_QUANTITY.getResultCode();
			resultDesc = ResultCodeConstant.SAR_ORDER_RELATIONSHIP_CAP_QUANTITY.getResultDesc();
		} else if (NetResultConstant.NET_BUSI_ACCOUNT_NOT_EXISTS.getResultCode().equals(netResultCode)) {//业务方账户不存在
			resultCode = ResultCodeConstant.SAR_BUSI_ACCOUNT_NOT_EXISTS.getResultCode();
			resultDesc = ResultCodeConstant.SAR_BUSI_ACCOUNT_NOT_EXISTS.getResultDesc();
		} else if (NetResultConstant.NET_BUSI_ACCOUNT_OVERDUE.getResultCode().equals(netResultCode)) {//业务方账户已欠费
			resultCode = ResultCodeConstant.SAR_BUSI_ACCOUNT_OVERDUE.getResultCode();
			resultDesc = ResultCodeConstant.SAR_BUSI_ACCOUNT_OVERDUE.getResultDesc();
		} else if (NetResultConstant.NET_BUSI_ACCOUNT_NO_CANCEL.getResultCode().equals(netResultCode)) {//业务方账户已注销
			resultCode = ResultCodeConstant.SAR_BUSI_ACCOUNT_NO_CANCEL.getResultCode();
			resultDesc = ResultCodeConstant.SAR_BUSI_ACCOUNT_NO_CANCEL.getResultDesc();
		} else if (NetResultConstant.NET_BUSI_ACCOUNT_NO_MONEY.getResultCode().equals(netResultCode)) {//业务方账户余额不足
			resultCode = ResultCodeConstant.SAR_ACCOUT_BALANCE_INSUFFICIENT.getResultCode();
			resultDesc = ResultCodeConstant.SAR_ACCOUT_BALANCE_INSUFFICIENT.getResultDesc();
		} else if (NetResultConstant.NET_BUSI_ACCOUNT_DISABLE.getResultCode().equals(netResultCode)) {//业务方账户已冻结
			resultCode = ResultCodeConstant.SAR_ACCOUT_BLOCKED.getResultCode();
			resultDesc = ResultCodeConstant.SAR_ACCOUT_BLOCKED.getResultDesc();
		} else if (NetResultConstant.NET_WHITE_LIST_CHECK_ERROR.getResultCode().equals(netResultCode)) {//白名单审核失败
			resultCode = ResultCodeConstant.SAR_MOBILE_NOT_WHITE_LIST.getResultCode();
			resultDesc = ResultCodeConstant.SAR_MOBILE_NOT_WHITE_LIST.getResultDesc();
		} else if (NetResultConstant.NET_SMS_SEND_TOO_FREQUENT.getResultCode().equals(netResultCode)) {//短信验证码发送过频繁
			resultCode = ResultCodeConstant.SAR_SMS_CODE_FREQUENT.getResultCode();
			resultDesc = ResultCodeConstant.SAR_SMS_CODE_FREQUENT.getResultDesc();
		} else if (NetResultConstant.NET_SMS_SEND_UPPER_LIMITED.getResultCode().equals(netResultCode)) {//验证码超出同模板同号码天发送上限
			resultCode = ResultCodeConstant.SAR_SMS_CODE_UPPER_LIMITED.getResultCode();
			resultDesc = ResultCodeConstant.SAR_SMS_CODE_UPPER_LIMITED.getResultDesc();	
		} else if (NetResultConstant.NET_USER_ID_AUDIT_TIME_OUT.getResultCode().equals(netResultCode)) {//用户身份审核已超时
			resultCode = ResultCodeConstant.SAR_USER_ID_AUDIT_TIME_OUT.getResultCode();
			resultDesc = ResultCodeConstant.SAR_USER_ID_AUDIT_TIME_OUT.getResultDesc();	
		} else if (NetResultConstant.NET_USER_ID_ILLEGAL.getResultCode().equals(netResultCode)) {//用户身份非法
			resultCode = ResultCodeConstant.SAR_USER_ID_ILLEGAL.getResultCode();
			resultDesc = ResultCodeConstant.SAR_USER_ID_ILLEGAL.getResultDesc();	
		} else if (NetResultConstant.NET_USER_ID_NOT_AUDIT.getResultCode().equals(netResultCode)) {//用户身份未审核
			resultCode = ResultCodeConstant.SAR_USER_ID_NOT_AUDIT.getResultCode();
			resultDesc = ResultCodeConstant.SAR_USER_ID_NOT_AUDIT.getResultDesc();	
		} else if (NetResultConstant.NET_APP_PRE_LICENSE_FAIL.getResultCode().equals(netResultCode)) {//用户未预授权或预授权超时
			resultCode = ResultCodeConstant.SAR_USER_PRE_LICENSE_FAIL.getResultCode();
			resultDesc = ResultCodeConstant.SAR_USER_PRE_LICENSE_FAIL.getResultDesc();		
		} else if (NetResultConstant.NET_APP_PUPPET.getResultCode().equals(netResultCode)) {//license文件非法
			resultCode = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultCode();
			resultDesc = ResultCodeConstant.SAR_UNKNOWN_ERR.getResultDesc();		
		} else if (NetResultConstant.NET_APP_REACH_LIMIT.getResultCode().equals(netResultCode)) {//应用数量达到上限
			resultCode = ResultCodeConstant.SAR_APPLICATION_TO_LIMIT_RESULTCODE.getResultCode();
			resultDesc = ResultCodeConstant.SAR_APPLICATION_TO_LIMIT_RESULTCODE.getResultDesc();		
		} else if (NetResultConstant.NET_OVERTIME.getResultCode().equals(netResultCode)) {//接口请求超时
			resultCode = ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultCode();
			resultDesc = ResultCodeConstant.SAR_NET_CONNECT_TIMEOUT.getResultDesc();
		}
		
		// The int code and description always come from the same ResultCodeConstant entry, because
		// each branch sets both from one constant.
		resultVo.setResultCode(resultCode);
		resultVo.setResultDesc(resultDesc);
		return resultVo;
	}
}
