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
     * 检查是否已初始化
     *
     * @return 已初始化返回true，否则返回false
     */
    boolean isInitialized();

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
     * 删除应用
     *
     * @param appName 应用名称
     * @return 结果码
     */
    int deleteApp(String appName);

    /**
     * 更新应用信息中的属性值
     *
     * @param appName         应用名称
     * @param numberFieldTag  应用信息中的属性
     * @param value           属性修改后的值
     * @return 结果码
     */
    int updateAppField(String appName, int numberFieldTag, String value);

    /**
     * 修改应用的应用密码
     *
     * @param appName     应用名称
     * @param appPassword 应用密码
     * @return 结果码
     */
    int changeAppPassword(String appName, String appPassword);

    /**
     * 清除应用数据
     *
     * @param appName 应用名称
     * @return 结果码
     */
    int removeContainer(String appName);

    /**
     * 校验应用密码（并写入PIN码缓存与缓存时间）
     *
     * @param appName 应用名称
     * @param pinHash 应用密码摘要
     * @return 校验通过返回true，否则返回false
     */
    boolean isAppPresent(String appName, String pinHash);

    /**
     * 设置应用密码重试次数
     *
     * @param appName    应用名称
     * @param retryCount 重试次数
     * @return 成功返回true，否则返回false
     */
    boolean setPinRetry(String appName, int retryCount);

    /**
     * 修改应用的启用状态
     *
     * @param appName     应用名称
     * @param enableState 启用状态
     * @return 成功返回true，否则返回false
     */
    boolean setAppEnabled(String appName, int enableState);

    /**
     * 更新应用状态
     *
     * @param mkeyId 设备标识
     * @param status 状态值
     * @return 成功返回true，否则返回false
     */
    boolean verifyPin(String mkeyId, int status);

    /**
     * 更新应用标志
     *
     * @param mkeyId   设备标识
     * @param isUpload 标志值
     * @return 成功返回true，否则返回false
     */
    boolean unlockContainer(String mkeyId, int isUpload);

    /**
     * 获取应用已有的容器列表
     *
     * @param appName 应用名称
     * @return 容器列表
     */
    List<ContainerInfo> listContainers(String appName);

    /**
     * 修改容器状态
     *
     * @param appName         应用名称
     * @param numberFieldTag  属性标识
     * @param value           属性值
     * @return 成功返回true，否则返回false
     */
    boolean setContainerState(String appName, String numberFieldTag, int value);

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
     * @param certLabel 证书别名
     * @return 容器信息
     */
    ContainerInfo getContainer(String appName, String certLabel);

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
     * @param containerId 容器ID
     * @return 存在返回true，否则返回false
     */
    boolean hasContainer(String appName, String containerId);

    /**
     * 更新应用对象
     *
     * @param app 应用实体
     * @return 结果码
     */
    int updateApp(AppInfo app);

    /**
     * 校验容器密码状态
     *
     * @param appName     应用名称
     * @param containerId 容器ID
     * @param type        类型
     * @return 成功返回true，否则返回false
     */
    boolean checkContainerPin(String appName, String containerId, int type);

    /**
     * 导入密钥对
     *
     * @param appName     应用名称
     * @param containerId 容器名称
     * @param time        时间
     * @param len         长度
     * @param uuid        标识
     * @return 成功返回true，失败返回false
     */
    boolean importKeyPair(String appName, String containerId, long  time, int  len, String uuid);

    /**
     * 判断容器是否存在
     *
     * @param certContainer 容器名
     * @return 存在返回true，否则返回false
     */
    boolean isContainerPresent(String certContainer);

    /**
     * 释放相关资源。
     */
    void finalize();
}
