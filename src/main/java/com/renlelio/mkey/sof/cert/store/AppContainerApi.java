package com.renlelio.mkey.sof.cert.store;

import com.renlelio.mkey.sof.entity.AppInfo;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.MKeyInfo;
import com.renlelio.mkey.sof.entity.UserLogInfo;

import java.util.List;

/**
 * 应用和服务容器API
 */
public interface AppContainerApi {
    /**
     * 删除本地数据库文件
     *
     * @return 删除成功返回true，否则返回false
     */
    boolean deleteDatabase();

    /**
     * 添加应用
     *
     * @param appInfo 应用信息
     * @return 结果码
     */
    int addApp(AppInfo appInfo);

    /**
     * 为应用添加容器
     *
     * @param containerInfo 容器信息
     * @return 结果码
     */
    int addContainer(ContainerInfo containerInfo);

    /**
     * 添加根密钥信息
     *
     * @param mkeyInfo 密钥信息
     * @return 结果码
     */
    int addMKey(MKeyInfo mkeyInfo);

    /**
     * 添加用户日志
     *
     * @param userLogInfo 用户日志信息
     * @return 结果码
     */
    int addUserLog(UserLogInfo userLogInfo);

    /**
     * 删除应用下的所有容器
     *
     * @param appName 应用名称
     * @return 结果码
     */
    int deleteContainers(String appName);

    /**
     * 更新应用的上传标志和申请编号
     *
     * @param appName         应用名称
     * @param isUpload        上传标志
     * @param applicationNo   申请编号
     * @return 结果码
     */
    int setAppUploaded(String appName, int isUpload, String applicationNo);

    /**
     * 写入应用的PIN码缓存与缓存时间
     *
     * @param appName     应用名称
     * @param pinHash     应用密码摘要
     * @return 结果码
     */
    int updatePinCache(String appName, String pinHash);

    /**
     * 删除应用
     *
     * @param appName 应用名称
     * @return 结果码
     */
    int deleteApp(String appName);

    /**
     * 写入应用的PIN码缓存与缓存时间
     *
     * @param appName 应用名称
     * @param pinHash 应用密码摘要
     * @return 写入成功返回true，否则返回false
     */
    boolean cachePin(String appName, String pinHash);

    /**
     * 设置应用是否已设置PIN码
     *
     * @param appName    应用名称
     * @param isPinSet   是否已设置PIN码
     * @return 成功返回true，否则返回false
     */
    boolean setPinSet(String appName, int isPinSet);

    /**
     * 修改应用状态
     *
     * @param appName     应用名称
     * @param appStatus   应用状态
     * @return 成功返回true，否则返回false
     */
    boolean setAppStatus(String appName, int appStatus);

    /**
     * 更新根密钥状态
     *
     * @param mkeyId 设备标识
     * @param status 状态值
     * @return 成功返回true，否则返回false
     */
    boolean setMKeyStatus(String mkeyId, int status);

    /**
     * 更新根密钥上传标志
     *
     * @param mkeyId   设备标识
     * @param isUpload 标志值
     * @return 成功返回true，否则返回false
     */
    boolean setMKeyUploaded(String mkeyId, int isUpload);

    /**
     * 获取应用已有的容器列表
     *
     * @param appName 应用名称
     * @return 容器列表
     */
    List<ContainerInfo> listContainers(String appName);

    /**
     * 修改容器的证书变更标志
     *
     * @param appName         应用名称
     * @param containerName   容器名称
     * @param certChangeFlag  证书变更标志
     * @return 成功返回true，否则返回false
     */
    boolean setCertChangeFlag(String appName, String containerName, int certChangeFlag);

    /**
     * 查询应用信息
     *
     * @param appName 应用名称
     * @return 应用信息
     */
    AppInfo getApp(String appName);

    /**
     * 查询应用对应的容器
     *
     * @param appName   应用名称
     * @param containerName 容器名称
     * @return 容器信息
     */
    ContainerInfo getContainer(String appName, String containerName);

    /**
     * 查询根密钥信息
     *
     * @return 根密钥信息
     */
    MKeyInfo getMKeyInfo();

    /**
     * 查询应用和容器是否存在
     *
     * @param appName     应用名称
     * @param containerName 容器名称
     * @return 存在返回true，否则返回false
     */
    boolean hasContainer(String appName, String containerName);

    /**
     * 更新应用对象
     *
     * @param app 应用实体
     * @return 结果码
     */
    int updateApp(AppInfo app);

    /**
     * 修改容器的证书导入标志
     *
     * @param appName     应用名称
     * @param containerName 容器名称
     * @param isCertImport  证书导入标志
     * @return 成功返回true，否则返回false
     */
    boolean setCertImported(String appName, String containerName, int isCertImport);

    /**
     * 更新容器的证书序号、证书存在标志和门限编号
     *
     * @param appName     应用名称
     * @param containerName 容器名称
     * @param certNo        证书序号
     * @param isCertExist   证书存在标志
     * @param thresholdNo   门限编号
     * @return 成功返回true，失败返回false
     */
    boolean updateContainerCertNo(String appName, String containerName, long  certNo, int  isCertExist, String thresholdNo);

    /**
     * 清空应用的PIN码缓存与缓存时间
     *
     * @param appName 应用名称
     * @return 清空成功返回true，否则返回false
     */
    boolean clearPinCache(String appName);

    /**
     * 释放相关资源。
     */
    void finalize();
}
