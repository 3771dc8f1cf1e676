/*
 * Numbers the certificate, signature, encryption and PIN operations with consecutive integer ids.
 * The ids run from 0x01 for reading an external certificate's basic information up to 0x2D for
 * changing a PIN, one per constant, 45 in all.
 */
package com.renlelio.mkey.sof.constant;

public class OperationConstant {

	/**
	 * These fields are public static but not final, so any code can reassign them, and Java does
	 * not accept them as switch case labels; comparisons against them have to use ==.
	 */
	public static int GET_EXTERNAL_CERT_BASE = 0x00000001; // 获取外部证书基本信息
	public static int GET_EXTERNAL_CERT_OID = 0x00000002; // 获取外部证书OID信息
	public static int IMPORT_CERT_TRUST_TYPE = 0x00000003; // 导入CA根证书
	public static int VERIFY_CERT_EFFECTION = 0x00000004; // 验证证书有效性
	public static int GENERATE_USER_CSR = 0x00000005; // 生成用户证书CSR
	public static int GENERATE_ENTERPRISE_CSR = 0x00000006; // 生成企业证书CSR
	public static int APPLY_USER_CERT = 0x00000007; // 申请用户证书
	public static int APPLY_ENTERPRISE_CERT = 0x00000008; // 申请企业证书
	public static int UPDATE_CERT = 0x00000009; // 更新证书
	/**
	 * Values are plain integers written in hex, so 0x0000000A is 10, directly after UPDATE_CERT at
	 * 9.
	 */
	public static int EXTEND_CERT = 0x0000000A; // 证书延期
	public static int REISSUE_USER_CERT = 0x0000000B; // 证书补办
	public static int REISSUE_ENTERPRISE_CERT = 0x0000000C; // 企业证书补办
	public static int UPDATE_USER_INFO = 0x0000000D; // 个人用户信息变更
	public static int UPDATE_ENTERPRISE_INFO = 0x0000000E; // 企业用户信息变更
	public static int UPDATE_CERT_STATUS = 0x0000000F; // 更新证书状态
	public static int SAVE_CERT = 0x00000010; // 保存证书
	public static int EXPORT_SIGNATURE_CERT = 0x00000011; // 导出签名证书
	public static int EXPORT_ENCRYPT_CERT = 0x00000012; // 导出加密证书
	public static int GET_CERT_BASE_INFO = 0x00000013; // 获取证书基本信息
	public static int GET_CERT_OID_INFO = 0x00000014; // 获取证书OID信息
	public static int P1_SIGNATURE = 0x00000015; // 制作P1签名
	public static int VERIFY_P1_SIGNATURE = 0x00000016; // 验证P1签名
	public static int P7_ATTACHED_SIGNATURE = 0x00000017; // 制作P7Attached签名
	public static int VERIFY_P7_ATTACHED_SIGNATURE = 0x00000018; // 验证P7Attached签名
	public static int P7_DETACHED_SIGNATURE = 0x00000019; // 制作P7Detached签名
	public static int VERIFY_P7_DETACHED_SIGNATURE = 0x0000001A; // 验证P7Detached签名
	public static int P1_FILE_SIGNATURE = 0x0000001B; // 制作P1签名文件
	public static int VERIFY_P1_FILE_SIGNATURE = 0x0000001C; // 验证P1签名文件
	public static int P7_ATTACHED_FILE_SIGNATURE = 0x0000001D; // 制作P7Attached签名文件
	public static int VERIFY_P7_ATTACHED_FILE_SIGN = 0x0000001E; // 验证P7Attached签名文件
	public static int P7_DETACHED_FILE_SIGNATURE = 0x0000001F; // 制作P7Detached签名文件
	/**
	 * 0x20 is 32; the VERIFY_*_FILE_SIGN names here are shorter than the pattern of the other
	 * constants, so look them up by exact spelling.
	 */
	public static int VERIFY_P7_DETACHED_FILE_SIGN = 0x00000020; // 验证P7Detached签名文件
	public static int ENCRYPT_KEY_AGREEMENT = 0x00000021; // 加密密钥协商
	public static int IMPORT_SESSION_KEY = 0x00000022; // 导入会话密钥
	public static int ENCRYPT_DATA = 0x00000023; // 保护性加密数据
	public static int DECRYPT_DATA = 0x00000024; // 保护性解密数据
	public static int ENCRYPT_FILE = 0x00000025; // 保护性加密文件
	public static int DECRYPT_FILE = 0x00000026; // 保护性解密文件
	public static int PUBLIC_KEY_ENCRYPT = 0x00000027; // 公钥数据加密
	public static int PRIVATE_KEY_DECRYPT = 0x00000028; // 私钥数据解密
	public static int ENCAP_P7_ENVELOP = 0x00000029; // 制作P7EnvelopedData
	public static int ANALYZE_P7_ENVELOP = 0x0000002A; // 解析P7EnvelopedData
	public static int ANALYZE_P7_SIGN_DATA = 0x0000002B; // 解析P7SignedData
	/**
	 * The PIN operations take the last two ids, 44 and 45, so a new operation added after them
	 * would take 0x2E to keep the sequence contiguous.
	 */
	public static int FORGET_PIN = 0x0000002C; // 忘记密码
	public static int MODIFY_PIN = 0x0000002D; // 修改密码
};
