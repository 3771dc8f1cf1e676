package com.renlelio.mkey.sof.cert.store;

import com.renlelio.mkey.sof.entity.UserLogInfo;

import java.util.List;

/**
 * 用户日志操作
 */
public interface UserLogApi {
    /**
     * 添加日志
     *
     * @param userLogInfo 用户日志信息
     * @return 结果码
     */
    int addLog(UserLogInfo userLogInfo);

    /**
     * 删除日志
     *
     * @param businessUserName 业务用户名
     * @return 结果码
     */
    int deleteLog(String businessUserName);

    /**
     * 获取日志列表
     *
     * @return 日志列表
     */
    List<UserLogInfo> listLogs();

    /**
     * 查询日志数量
     *
     * @return 日志数量
     */
    int countLogs();

}
