package com.renlelio.mkey.sof.mkey;

import com.renlelio.mkey.sof.entity.ResultVo;
import com.renlelio.mkey.sof.entity.UserCert;

import java.util.List;

/**
 * MKey接口
 *
 */
public interface MKey {
	
	/**
	 * 初始化接口
	 * @param cus 客户标识
	 * @param secret 客户机密
	 * @param container 容器服务地址
	 */
	void initialize(String cus, String secret, String container);
	/**
	 * 说明：错误码查询
	 * @return 返回结果对象
	 */
	ResultVo getLastError();
	/**
	 * 删除所有密钥对及证书
	 * @return 是否成功
	 */
	boolean deleteKey();
	/**
	 * 获得工作密钥对及签名证书
	 * @return 用户证书对象
	 */
	UserCert getUserList();
	/**
	 * 获得所有签名证书
	 * @return 用户证书对象列表
	 */
	List<UserCert> getAllUserList();
	/**
	 * 获得版本号
	 */
	String getVersion();
	/**
	 * 修改工作密钥保护口令
	 * @param oldPin 旧口令
	 * @param newPin 新口令
	 * @return 是否成功
	 */
	boolean modifyPIN(String oldPin, String newPin);
	/**
	 * MKey实例释放
	 */
	void finalize();
	/**
	 * 增加外部证书,证书列表中正式签名证书不允许删除
	 * @param certList
	 *            要设置的证书列表，以英文逗号分隔。例：CERT-ROOTS,CERT-
	 *            ENCRYPT
	 * @param certType
	 *            待增加的证书种类,下列所提到的证书与本身存储的证书有所区别（外部证书与本地证书） CONST_TRUSTLIST 添加证书信任列表 CONST_CRLLIST 添加CRL证书列表 CONST_CACHE_CERT 添加缓存证书列表
	 * @param timeout
	 *            超时时间
	 * @return 添加是否成功
	 */
	boolean setCertTrustList(String certList, String certType, long timeout);
	/**
	 * 在线验证证书
	 * @return 验证是否成功，失败请检查网络及证书信任列表，证书缓存，CRL列表中是否存在证书。
	 */
	boolean validateCert(String cert);
	/**
	 * 获得证书信息，例：
	 * <pre>
	 * <p>保护口令：CONST_CONTAINER_PIN</p>
	 * <p>签名证书:CONST_SIGN_CERT</p>
	 * <p>交换证书:CONST_DOUBLE_CERT/p>
	 * <p>签名证书私钥:CONST_SIGN_KEY</p>
	 * <p>加密证书:CONST_ENCRYPTED_PRIKEY</p>
	 * <p>证书DN:CONST_CERTDN</p>
	 * <p>证书序列号:CONST_CERTSN</p>
	 * <p>证书剩余信息:CONST_REMAININGDAYS</p>
	 * <p>安全保护:CONST_SECRET</p>
	 * </pre>
	 * @param certInfoType
	 *            可采用常量CONST_CONTAINER_PIN,CONST_SIGN_CERT等值
	 * @return 证书信息字符串
	 */
	String getExterCertInfo(String containerName, int certInfoType);
	/**
	 * 获得证书信息，例：
	 * <pre>
	 * <p>年龄: OID:1.2.156.10260.4.1.9</p>
	 * <p>性别:OID:1.2.156.10260.4.1.8</p>
	 * <p>民族:OID:1.2.156.10260.4.1.7</p>
	 * <p>生日:OID:1.2.156.10260.4.1.6</p>
	 * <p>省:OID:1.2.156.10260.4.1.15</p>
	 * <p>省部级职称:OID:1.2.156.10260.4.1.14</p>
	 * <p>企业法人代码:OID: 1.2.156.10260.4.1.4</p>
	 * <p>部门:OID: 1.2.156.10260.4.1.3</p>
	 * <p>行政级别:OID:1.2.156.10260.4.1.2</p>
	 * <p>自定义:OID:1.2.156.10260.4.1.1</p>
	 * <p>证书更新日期:OID:1.2.156.10260.4.1.0</p>
	 * <p>国别(固定格式):OID:2.5.4.6</p>
	 * <p>省/直辖市名称(固定格式):OID:2.5.4.8</p>
	 * <p>本地名称(本地名称):OID:2.5.4.7</p>
	 * <p>单位名称(二级域名):OID:2.5.4.10</p>
	 * <p>部门名称(部门名称):OID:2.5.4.11</p>
	 * <p>三级域名:OID:2.5.4.9</p>
	 * <p>邮箱地址(固定格式):OID:1.2.840.113549.1.9.1</p>
	 * <p>通用名称（姓名/设备名称/域名）:OID:2.5.4.3</p>
	 * </pre>
	 * @return 根据OID返回证书信息
	 */
	String getExterCertInfoByOid(String containerName, String oid);
}
