/*
 * Saves user operation records to the local SofDatabase and sends stored records to the server,
 * one asynchronous call per record. addUserLog stamps a new record with the current GMT+08 time
 * and the certificate number of the matching container, then inserts it. uploadLogs receives
 * stored records and, when each call reports back, deletes that record by its id. The database and
 * the network API sit in static fields that are fetched lazily from ServiceFactoryImpl on first
 * use and then shared by every method.
 */
package com.renlelio.mkey.sof.utils.log;

import com.renlelio.mkey.sof.cert.store.NetworkApi;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.entity.ContainerInfo;
import com.renlelio.mkey.sof.entity.NetResultVo;
import com.renlelio.mkey.sof.entity.UserLogInfo;
import com.renlelio.mkey.sof.interfaces.NetResultCallBack;
import com.renlelio.mkey.sof.utils.SofDatabase;
import com.renlelio.mkey.sof.utils.LogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class UserLogManager {

	private static SofDatabase logDao;
	private static NetworkApi logApi;

	/**
	 * An empty list sends nothing and null entries are skipped; the loop does not wait for any
	 * call, so callbacks can arrive after this method returns.
	 */
	public static void uploadLogs(final List<UserLogInfo> logList) {
		if (UserLogManager.logApi == null) {
			UserLogManager.logApi = ServiceFactoryImpl.getInstance().getNetworkApi();
		}

		if (logList.size() > 0) {
			for (int i = 0; i < logList.size(); i++) {

				final UserLogInfo userLogInfo = logList.get(i);
				if (userLogInfo != null) {
					// The id is kept in a final local so the callback below can delete the exact
					// stored row this entry came from.
					final int id = userLogInfo.getId();
					final String businessUserName = userLogInfo.getBusinessUserName();
					final int operation = userLogInfo.getOperation();
					final int result = userLogInfo.getResult();
					final String code = userLogInfo.getCode();
					final String failReason = userLogInfo.getFailReason();
					// The number is sent as a decimal string, so a record saved without a matching
					// container goes up as "0".
					final long certNo = userLogInfo.getCertNo();
					final String operationTime = userLogInfo.getOperationTime();

					// 上传日志
					UserLogManager.logApi.asyncRecordUserLog(businessUserName, operation, result, code, failReason, operationTime, String.valueOf(certNo), new NetResultCallBack() {

						@Override
						public void getSuccessResult(NetResultVo netResultVo) {
							UserLogManager.deleteLog(id);
						}

						// Failure deletes the row too, so the record leaves the local store
						// whichever way the call ends.
						@Override
						public void getFailureResult(NetResultVo netResultVo) {
							UserLogManager.deleteLog(id);
						}
					});
				}
			}
		}

	}

	/**
	 * 清空所有用户日志
	 */
	private static void clearLogs() {
		if (UserLogManager.logDao == null) {
			UserLogManager.logDao = ServiceFactoryImpl.getInstance().getSofDatabase();
		}

		// One statement removes every row of user_log_info, with no id filter.
		UserLogManager.logDao.executeSql("delete from user_log_info");
	}

	private static void deleteLog(int id) {
		if (UserLogManager.logDao == null) {
			UserLogManager.logDao = ServiceFactoryImpl.getInstance().getSofDatabase();
		}

		UserLogManager.logDao.deleteUserLogInfoById(id);
	}

	/**
	 * 添加用户日志信息，并保存到数据库中
	 *
	 * @return 成功返回0，失败返回-1
	 */
	public static int addUserLog(String appName, String containerName, String businessUserName, int operation, int result, String code, String failReason) {
		LogHelper.e("----addUserLog-->>", "参数：appName:" + appName + "----containerName:" + containerName + "-----businessUserName:" + businessUserName + "------operation:" + operation + "-----result:" + result + "------code:" + code + "-----failReason" + failReason);

		// Shares the lazily fetched database with the other methods; whichever runs first does the
		// fetch.
		if (UserLogManager.logDao == null) {
			UserLogManager.logDao = ServiceFactoryImpl.getInstance().getSofDatabase();
		}
		// Stays 0 when containerName is null or no container row matches.
		long certNo = 0;

		UserLogInfo userLogInfo = new UserLogInfo();
		userLogInfo.setBusinessUserName(businessUserName);
		userLogInfo.setCode(code);
		userLogInfo.setFailReason(failReason);

		userLogInfo.setOperation(operation);
		userLogInfo.setResult(result);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The zone is fixed, so the stored time does not follow the device's zone: an instant at
		// 02:00 UTC is saved as 10:00:00 of that day.
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
		String date = simpleDateFormat.format(new Date());

		userLogInfo.setOperationTime(date);
		LogHelper.e("----addUserLog---->>>", "---操作时间-->>>" + date);

		// 获取该应用名和容器名的证书序列号（应用级操作如PIN没有容器名：不查询，SQLite 不接受 null 参数）
		List<ContainerInfo> containerInfoList = containerName == null ? null : UserLogManager.logDao.queryContainerInfo(appName, containerName);
		// Only the first matching container supplies the certificate number.
		if (containerInfoList != null && containerInfoList.size() > 0) {
			ContainerInfo containerInfo = containerInfoList.get(0);
			if (containerInfo != null) {
				certNo = containerInfo.getCertNo();
			}
		}

		userLogInfo.setCertNo(certNo);

		// 保存到数据库中
		long idx = UserLogManager.logDao.insertUserLogInfo(userLogInfo);
		// A positive row id, such as 5, returns 0; any other result returns -1.
		return (int) (idx > 0 ? 0 : -1);
	}

}
