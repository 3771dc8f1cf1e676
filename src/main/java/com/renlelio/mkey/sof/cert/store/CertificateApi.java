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
     * @param handle        设备句柄
     * @param containerId   容器ID
     * @param index         证书索引
     * @param certData      证书数据
     * @param certDataLen   证书数据长度
     * @param caName        CA名称
     * @param locationLen   归属地长度
     * @param algorithmType 算法类型
     * @return 封装结果的Base64编码
     */
    String createPublicKeyPkg(Long handle, String containerId, int index,
                        byte[] certData, Integer certDataLen,
                        String caName, int locationLen, int algorithmType);

    /**
     * 获取证书扩展项。
     *
     * @param data  待处理数据
     * @param index 索引
     * @param param 参数
     * @return 扩展项内容的Base64编码
     */
    String getCertExtInfo(byte[] data, int index, String param);

    /**
     * 获取所有用户证书。
     */
    List<UserCert> listUserCerts();

    /**
     * 释放相关资源。
     */
    void finalize();
}
