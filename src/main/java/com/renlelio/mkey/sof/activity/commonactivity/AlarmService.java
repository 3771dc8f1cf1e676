/*
 * On its first start the service schedules a one-second delayed check and stops itself. The check
 * reads the package of the top running task and shows a long toast with the supplied tip when that
 * package differs from the one passed in the start intent.
 */
package com.renlelio.mkey.sof.activity.commonactivity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

/*
 * 告警service
 */
public class AlarmService extends Service {
	/**
	 * Only the first start with an intent schedules a check; later starts just update the tip and
	 * package name.
	 */
	boolean isStart = false;
	Handler handler = new Handler();
	String tip;
	String packName;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// A START_STICKY restart passes a null intent: nothing to check then.
		if (intent == null) {
			return Service.START_STICKY;
		}
		tip = intent.getStringExtra("tip");
		packName = intent.getStringExtra("packageName");
		if (!isStart) {
			isStart = true;
			handler.postDelayed(alarmRunnable, 1000);
			// stopSelf is called right after posting, and the posted check still runs on the
			// handler.
			stopSelf();
		}
		return Service.START_STICKY;
	}

	Runnable alarmRunnable = new Runnable() {

		@Override
		public void run() {
			ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			// Asks for just one task, the one in the foreground.
			java.util.List<RunningTaskInfo> tasks = manager.getRunningTasks(1);
			if (tasks == null || tasks.isEmpty()) {
				return;
			}
			RunningTaskInfo info = tasks.get(0);
			String shortClassName = info.topActivity.getShortClassName(); // 类名
			String className = info.topActivity.getClassName(); // 完整类名
			String packageName = info.topActivity.getPackageName(); // 包名
			if(!packName.equals(packageName)){
				// A duration of 1 is Toast.LENGTH_LONG.
				Toast.makeText(AlarmService.this.getApplicationContext(),tip,1).show();
			}
		}
	};

}
