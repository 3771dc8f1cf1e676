/*
 * Pairs each outcome with an int code and a Chinese description, one enum constant per outcome,
 * with the pair set once by the constructor when the enum loads. Only SAR_OK is 0, and every other
 * constant uses a code from 0x0B000001 up to 0x0B000056. SAR_FORGET_PIN_SUCESS has a description
 * that reports success but still carries the nonzero code 0x0B000043, so a test against 0 treats
 * it as a failure. The getters read the pair back, and the setters overwrite it in place on the
 * shared constant.
 */
package com.renlelio.mkey.sof.constant;

/**
 * @Description: 通信返回码枚举类
 */
public enum ResultCodeConstant {
    /**
     * 成功
     */
    SAR_OK(0, "成功"),
    /**
     * 未知错误
     */
    SAR_UNKNOWN_ERR(0x0B000001, "未知错误"),
    /**
     * 不支持的服务
     */
    SAR_NOT_SUPPORT_YET_ERR(0x0B000002, "不支持的服务"),
    /**
     * 文件操作错误
     */
    SAR_FILE_OPER_ERR(0x0B000003, "文件操作错误"),
    /**
     * 算法类型错误
     */
    SAR_ALGO_TYPE_ERR(0x0B000004, "算法类型错误"),
    /**
     * 未初始化
     */
    SAR_NOT_INITIALIZE(0x0B000005, "未初始化"),
    /**
     * 内存错误
     */
    SAR_MEMORY_ERR(0x0B000006, "内存错误"),
    /**
     * 用户操作超时
     */
    SAR_OPER_TIMEOUT_ERR(0x0B000007, "用户操作超时"),
    /**
     * 输入数据长度错误
     */
    SAR_IN_DATA_LEN_ERR(0x0B000008, "输入数据长度错误"),
    /**
     * 输入数据错误
     */
    SAR_IN_DATA_ERR(0x0B000009, "输入数据错误"),
    /**
     * 对称加密失败
     */
    SAR_SYM_ENC_FAILED(0x0B00000A, "对称加密失败"),
    /**
     * 对称解密失败
     */
    SAR_SYM_DEC_FAILED(0x0B00000B, "对称解密失败"),
    /**
     * 非对称加密失败
     */
    SAR_ASYM_ENC_FAILED(0x0B00000C, "非对称加密失败"),
    /**
     * 非对称解密失败
     */
    SAR_ASYM_DEC_FAILED(0x0B00000D, "非对称解密失败"),
    /**
     * HASH值不相等
     */
    SAR_HASH_NOT_EQUAL(0x0B00000F, "HASH值不相等"),
    /**
     * 密钥未发现
     */
    SAR_KEY_NOT_FOUNT(0x0B000010, "密钥未发现"),
    /**
     * 证书未发现
     */
    SAR_CERT_NOT_FOUNT(0x0B000011, "证书未发现"),
    /**
     * MAC长度错误
     */
    SAR_MACLEN_ERR(0x0B000012, "MAC长度错误"),
    /**
     * 业务客户端非法
     */
    SAR_BUSINESS_APP_ERR(0x0B000013, "业务客户端非法"),
    /**
     * 业务不存在
     */
    SAR_BUSINESS_NOT_EXIST(0x0B000014, "业务不存在"),
    /**
     * 业务已停用
     */
    SAR_BUSINESS_LOCKED(0x0B000015, "业务已停用"),
    /**
     * 业务已注销
     */
    SAR_BUSINESS_REVOKED(0x0B000016, "业务已注销"),
    /**
     * CSR文件重复生成
     */
    SAR_CSR_EXIST(0x0B000017, "CSR文件重复生成"),
    /**
     * CSR生成失败
     */
    SAR_CSR_GEN_FAILED(0x0B000018, "CSR生成失败"),
    /**
     * 证书已存在
     */
    SAR_CERT_EXIST(0x0B000019, "证书已存在"),
    /**
     * 证书未申请
     */
    SAR_CERT_NOT_EXIST(0x0B00001A, "证书未申请"),
    /**
     * 证书申请失败
     */
    SAR_CERT_APPLY_FAILED(0x0B00001B, "证书申请失败"),
    /**
     * 证书更新失败
     */
    SAR_CERT_UPDATE_FAILED(0x0B00001C, "证书更新失败"),
    /**
     * 证书延期失败
     */
    SAR_CERT_DELAY_FAILED(0x0B00001D, "证书延期失败"),
    /**
     * 证书补办失败
     */
    SAR_CERT_REAPPLY_FAILED(0x0B00001E, "证书补办失败"),
    /**
     * 证书更新用户信息失败
     */
    SAR_CERT_UPDATE_USER_INFO_FAILED(0x0B00001F, "证书更新用户信息失败"),
    /**
     * 证书更新企业信息失败
     */
    SAR_CERT_UPDATE_ENT_INFO_FAILED(0x0B000020, "证书更新企业信息失败"),
    /**
     * 保存证书失败
     */
    SAR_CERT_SAVE_FAILED(0x0B000021, "保存证书失败"),
    /**
     * 加密密钥对导入失败
     */
    SAR_ENC_KEY_IMPORT_FAILED(0x0B000022, "加密密钥对导入失败"),
    /**
     * 不支持的加密密钥保护结构体
     */
    SAR_ENC_KEY_STRU_NOT_SUPPORT(0x0B000023, "不支持的加密密钥保护结构体"),
    /**
     * 证书导出失败
     */
    SAR_CERT_EXPORT_FAILED(0x0B000024, "证书导出失败"),
    /**
     * 获取证书基本信息项失败
     */
    SAR_CERT_INFO_GET_FAILED(0x0B000025, "获取证书基本信息项失败"),
    /**
     * 不支持的证书信息项失败
     */
    SAR_CERT_INFO_TYPE_NOT_SUPPORT(0x0B000026, "不支持的证书信息项失败"),
    /**
     * 获取证书扩展信息项失败
     */
    SAR_CERT_EXT_INFO_GET_FAILED(0x0B000027, "获取证书扩展信息项失败"),
    /**
     * 证书已过期
     */
    SAR_CERT_EXPIRED(0x0B000028, "证书已过期"),
    /**
     * 证书已冻结
     */
    SAR_CERT_LOCKED(0x0B000029, "证书已冻结"),
    /**
     * 证书已吊销
     */
    SAR_CERT_REVOKED(0x0B00002A, "证书已吊销"),
    /**
     * 未找到符合补办条件的证书
     */
    SAR_CERT_NOT_FOUND(0x0B00002B, "未找到符合补办条件的证书"),
    /**
     * 用户PIN验证失败
     */
    SAR_PIN_VERIFY_FAILED(0x0B00002C, "用户PIN验证失败"),
    /**
     * 用户PIN已锁定
     */
    SAR_PIN_LOCKED(0x0B00002D, "用户PIN已锁定"),
    /**
     * 移动软密码设备已停用
     */
    SAR_MKEY_LOCKED(0x0B00002E, "移动软密码设备已停用"),
    /**
     * 移动软密码设备已注销
     */
    SAR_MKEY_REVOKED(0x0B00002F, "移动软密码设备已注销"),
    /**
     * 网络连接超时
     */
    SAR_NET_CONNECT_TIMEOUT(0x0B000030, "网络连接超时"),
    /**
     * 签名失败
     */
    SAR_SIGNATURE_FAILED(0x0B000031, "签名失败"),
    /**
     * 签名验证失败
     */
    SAR_SIGNATURE_VERIFY_FAILED(0x0B000032, "签名验证失败"),
    /**
     * 文件未找到
     */
    SAR_FILE_NOT_FOUND(0x0B000033, "文件未找到"),
    /**
     * 文件保存失败
     */
    SAR_FILE_SAVE_FAILED(0x0B000034, "文件保存失败"),
    /**
     * 会话密钥长度错误
     */
    SAR_SESSION_KEY_LEN_ERR(0x0B000035, "会话密钥长度错误"),
    /**
     * 证书编码错误
     */
    SAR_CERT_CODED_ERR(0x0B000036, "证书编码错误"),
    /**
     * 封装P7数字信封失败
     */
    SAR_ENV_FAILED(0x0B000037, "封装P7数字信封失败"),
    /**
     * 解析P7数字信封失败
     */
    SAR_DIS_ENV_FAILED(0x0B000038, "解析P7数字信封失败"),
    /**
     * 解析P7签名值失败
     */
    SAR_ANAL_P7_SIGNATURE_FAILED(0x0B000039, "解析P7签名值失败"),
    /**
     * 应用已停用
     */
    SAR_APPLICATION_NAME_STOP(0x0B00003A, "应用已停用"),
    /**
     * 应用已注销
     */
    SAR_APPLICATION_NAME_CANLL(0x0B00003B, "应用已注销"),
    /**
     * 应用不存在
     */
    SAR_APPLICATION_NAME_NOT_EXISTS(0x0B00003C, "应用不存在"),
    /**
     * 证书申请配置项不存在
     */
    SAR_CERT_APPLY_NO_NOT_EXISTS(0x0B00003D, "证书申请配置项不存在"),
    /**
     * 证书申请配置项已注销
     */
    SAR_CERT_APPLY_NO_CANLL(0x0B00003E, "证书申请配置项已注销"),
    /**
     * 证书申请配置项已停用
     */
    SAR_CERT_APPLY_NO_STOP(0x0B00003F, "证书申请配置项已停用"),
    /**
     * 移动软密码设备不存在
     */
    SAR_MKEY_NOT_EXISTS(0x0B000040, "移动软密码设备不存在"),
    /**
     * 业务方账户余额不足
     */
    SAR_ACCOUT_BALANCE_INSUFFICIENT(0x0B000041, "业务方账户余额不足"),
    /**
     * 业务方账户已冻结
     */
    SAR_ACCOUT_BLOCKED(0x0B000042, "业务方账户已冻结"),
    /**
     * 忘记密码成功
     */
    SAR_FORGET_PIN_SUCESS(0x0B000043, "忘记密码成功"),
    /**
     * 此手机号码不在白名单中
     */
    SAR_MOBILE_NOT_WHITE_LIST(0x0B000044, "此手机号码不在白名单中"),
    /**
     * 短信验证码验证失败
     */
    SAR_SMS_CODE_FAILURE(0x0B000045, "短信验证码验证失败"),
    /**
     * 短信验证码获取过于频繁
     */
    SAR_SMS_CODE_FREQUENT(0x0B000046, "短信验证码获取过于频繁"),
    /**
     * 短信验证码次数已达上限
     */
    SAR_SMS_CODE_UPPER_LIMITED(0x0B000047, "短信验证码次数已达上限"),
    /**
     * 用户取消操作
     */
    SAR_USER_CANCEL_OPERATION_RESULTCODE(0x0B000048, "用户取消操作"),
    /**
     * 业务计费订购关系不存在
     */
    SAR_BUSI_ORDER_NOT_EXISTS(0x0B000049, "业务计费订购关系不存在"),
    /**
     * 业务计费订购关系已过期
     */
    SAR_BUSI_ORDER_EXPIRED(0x0B00004A, "业务计费订购关系已过期"),
    /**
     * 已达计费订购关系封顶数量
     */
    SAR_ORDER_RELATIONSHIP_CAP_QUANTITY(0x0B00004B, "已达计费订购关系封顶数量"),
    /**
     * 业务方账户不存在
     */
    SAR_BUSI_ACCOUNT_NOT_EXISTS(0x0B00004C, "业务方账户不存在"),
    /**
     * 业务方账户已欠费
     */
    SAR_BUSI_ACCOUNT_OVERDUE(0x0B00004D, "业务方账户已欠费"),
    /**
     * 业务方账户已注销
     */
    SAR_BUSI_ACCOUNT_NO_CANCEL(0x0B00004E, "业务方账户已注销"),
    /**
     * 用户身份非法
     */
    SAR_USER_ID_ILLEGAL(0x0B00004F, "用户身份非法"),
    /**
     * 用户身份审核已超时
     */
    SAR_USER_ID_AUDIT_TIME_OUT(0x0B000050, "用户身份审核已超时"),
    /**
     * 用户身份未审核
     */
    SAR_USER_ID_NOT_AUDIT(0x0B000051, "用户身份未审核"),
    /**
     * 证书更新操作未完成
     */
    SAR_CERT_UPDATE_OPR_NOT_UNFIN(0x0B000052, "证书更新操作未完成"),
    /**
     * 证书延期操作未完成
     */
    SAR_CERT_DELAY_OPR_NOT_UNFIN(0x0B000053, "证书延期操作未完成"),
    /**
     * 证书信息变更操作未完成
     */
    SAR_CERT_UPDATE_INFO_OPR_NOT_UNFIN(0x0B000054, "证书信息变更操作未完成"),
    /**
     * 用户未预授权或预授权超时
     */
    SAR_USER_PRE_LICENSE_FAIL(0x0B000055, "用户未预授权或预授权超时"),
    /**
     * 应用数量达到上限
     */
    SAR_APPLICATION_TO_LIMIT_RESULTCODE(0x0B000056, "应用数量达到上限");

    /**
     * 错误码
     */
    private int resultCode;
    /**
     * 错误码描述
     */
    private String resultDesc;

    /**
     * Returns the code stored by the constructor unless setResultCode has replaced it; for example
     * SAR_UNKNOWN_ERR gives 0x0B000001, which is 184549377 in decimal.
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * Each enum constant is a single shared instance, so a new code set here is what every later
     * getResultCode call on that constant returns, for as long as the enum stays loaded. Nothing
     * here keeps codes distinct, so two constants can end up with the same code.
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Returns the description paired with the code; each declared constant passes a literal, so
     * this is non-null unless setResultDesc has stored null.
     */
    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * Replaces only the description on the shared constant and leaves the code unchanged, so
     * calling one setter without the other can leave a code paired with text meant for another.
     */
    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * Runs once per constant during enum initialisation and stores the pair from its declaration.
     * After SAR_OK the codes rise by one in declaration order, except that 0x0B00000E is unused:
     * SAR_ASYM_DEC_FAILED is 0x0B00000D and SAR_HASH_NOT_EQUAL is 0x0B00000F. Because of that gap,
     * ordinal() cannot stand in for the code from SAR_HASH_NOT_EQUAL onward (ordinal 14, low bits
     * 0x0F). SAR_CERT_NOT_FOUNT (0x0B000011), SAR_CERT_NOT_EXIST (0x0B00001A) and
     * SAR_CERT_NOT_FOUND (0x0B00002B) are three distinct constants, so a match must use the exact
     * constant.
     */
    ResultCodeConstant(int resultCode, String resultDesc) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
    }
}
