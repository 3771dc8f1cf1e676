package com.renlelio.mkey.sof.cert.store;

import com.renlelio.mkey.sof.entity.CertInfo;
import com.renlelio.mkey.sof.entity.UserCert;

import java.util.List;

/**
 * 数字证书API
 */
public interface CertificateApi {

    /**
     * 解析证书信息。
     *
     * @param certData 证书数据
     * @return 证书信息
     */
    CertInfo parseCertInfo(byte[] certData);

    /**
     * 封装公钥：算法模式1为公钥包，2为P10请求，3为原样返回输入公钥。
     *
     * @param hContainer    容器句柄
     * @param subjectCn     P10请求的主题通用名
     * @param mode          封装模式
     * @param pubKey        公钥数据
     * @param pubKeyLen     公钥数据长度
     * @param pinHash       PIN码摘要
     * @param algorithm     非对称算法标识
     * @param sm2           SM2或门限算法时为1
     * @return 封装结果的Base64编码
     */
    String createPublicKeyPkg(Long hContainer, String subjectCn, int mode,
                        byte[] pubKey, Integer pubKeyLen,
                        String pinHash, int algorithm, int sm2);

    /**
     * 获取证书扩展项。
     *
     * @param cert    证书数据
     * @param certLen 证书数据长度
     * @param oid     扩展项OID
     * @return 扩展项内容的Base64编码
     */
    String getCertExtInfo(byte[] cert, int certLen, String oid);

    /**
     * 获取所有用户证书。
     */
    List<UserCert> listUserCerts();

    /**
     * 释放相关资源。
     */
    void finalize();
}
