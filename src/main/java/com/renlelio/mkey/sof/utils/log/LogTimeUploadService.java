package com.renlelio.mkey.sof.utils.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renlelio.mkey.sof.service.ServiceFactory;
import com.renlelio.mkey.sof.service2.ServiceFactoryImpl;
import com.renlelio.mkey.sof.entity.UserLogInfo;
import com.renlelio.mkey.sof.utils.LogHelper;
import com.renlelio.mkey.sof.utils.NetworkUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时获取日志并上传  120秒一次
 */
public class LogTimeUploadService extends Service {

	/**
	 * Read on every timer run, so the timer skips or uploads based on the current network state.
	 */
	boolean hasNetwork = false;

	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The service is not restarted after the process is killed; the timer scheduled in
		// onCreate is what does the work.
		return START_NOT_STICKY;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		LogHelper.e("----日志定时上传服务--->>>", "开始轮询");
		TimerTask task = new TimerTask() {
			@Override
			public void run() {

				ServiceFactory serviceFactory = ServiceFactoryImpl.getInstance();

				hasNetwork = NetworkUtils.isNetworkAvailable(LogTimeUploadService.this);
				if (!hasNetwork) {
					LogHelper.e("---日志定时上传---->>>", "----无网络  直接返回---->>>");
					return;
				}

				//获取日志
				List<UserLogInfo> userLogs = serviceFactory.getUserLogApi().listLogs();
				LogHelper.e("----日志定时上传服务--->>>", "--待上传日志条数-->>" + userLogs.size());
				if (userLogs.size() > 0) {
					//上传日志
					UserLogManager.uploadLogs(userLogs);
				}
			}
		};

		// 每120秒执行一下上传
		timer = new Timer();
		// First run is immediate (delay 0), then every 120000 ms, i.e. 120 seconds. The timer is
		// cancelled in onDestroy.
		timer.scheduleAtFixedRate(task, 0, 120000);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

}
