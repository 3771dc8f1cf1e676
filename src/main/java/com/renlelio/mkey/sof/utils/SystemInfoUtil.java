/*
 * Wraps one Context and its TelephonyManager to report device facts: Build fields for version,
 * maker and model, a JVM system property, package paths, NFC support, and subscriber, SIM and
 * device identifiers. The TelephonyManager is fetched once in the constructor. The telephony
 * getters check it and return null when it is absent. getIMEI asks DeviceIdHelper for an ID and,
 * if that is null, uses getDeviceUuid's text with its hyphens removed.
 */
package com.renlelio.mkey.sof.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

//系统参数
public class SystemInfoUtil {
	private static final String OSVERSIONTAG = "os.version";
	private TelephonyManager tm = null;
	private String SystemInfoUtil_Tag = "SystemInfoUtil.java";
	private String TAG = "SystemInfoUtil";
	private Context mContext;
	public SystemInfoUtil(Context context) {
		LogHelper.e(TAG, "TAG init");
		tm=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		mContext = context;
	}
	
	/**
	 * android系统版本
	 * 
	 * @return
	 */
	public String AndroidVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 系统版本
	 * 
	 * @return
	 */
	public String OSVersion() {
		// Reads the JVM property os.version, which is null if the property is not set.
		return getSysProperty(OSVERSIONTAG);
	}

	/**
	 * 生产厂商
	 * 
	 * @return
	 */
	public String Manufactures() {
		return android.os.Build.MANUFACTURER;
	}

	/**
	 * 手机型号
	 * 
	 * @return
	 */
	public String PhonModels() {
		return android.os.Build.MODEL;
	}

	/**
	 * 定制版本
	 * 
	 * @return
	 */
	public String SdkIn() {
		// Build.VERSION.SDK is the API level as a string, the same number SDK_INT returns as an
		// int.
		return android.os.Build.VERSION.SDK;
	}

	/**
	 * API LEVEL
	 * 
	 * @return
	 */
	public int SDK_INT() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * 获取系统属性
	 * 
	 * @param property
	 * @return
	 */
	private String getSysProperty(String property) {
		return System.getProperty(property);
	}
	

	/**
	 * 获取设备标识（获取不到时使用去掉"-"的UUID）
	 * 
	 * @return
	 */
	public String getIMEI() {
		// Only logs whether tm is null; the identifier itself comes from DeviceIdHelper, not from
		// tm.
		LogHelper.e(SystemInfoUtil_Tag, tm == null ? "true" : "false");
		String imei = DeviceIdHelper.getInstance(mContext).getDeviceId();
		if(imei==null){
			imei = DeviceIdHelper.getInstance(mContext).getDeviceUuid().toString().replaceAll("-","");
		}
		Log.i(SystemInfoUtil_Tag, "getIMEI tm:" + imei);
		return imei;
	}


	/**
	 * 获取IMSI码
	 * 
	 * @return
	 */
	public String getIMSI() {
		String imsi = null;
		if (tm != null) {
			try {
				String subscriberId = tm.getSubscriberId();
				// A null subscriber ID throws on trim; the catch logs it, and the method returns
				// null.
				subscriberId = subscriberId.trim();

				// The literal UNKNOW is compared exactly after trimming; any other value is
				// returned as the IMSI.
				if (subscriberId.equals("UNKNOW")) {
					return null;
				}
				imsi = subscriberId;
			} catch (Exception e) {
				LogHelper.e(SystemInfoUtil_Tag, "getIMSI error:" + e.getMessage());
			}
		}

		return imsi;
	}

	/**
	 * 应用程序目录
	 * 
	 * @return
	 */
	public String getPackageName() {
		 // The result is a relative path with no leading slash, built from the package name.
		 return "data/data/" + mContext.getPackageName();
	}

	/**
	 * 获取应用程序路径
	 * 
	 * @return
	 */
	public String getPackagePath() {
		return mContext.getPackageResourcePath();
	}

	/**
	 * 判断手机硬件是否支持NFC
	 * 
	 * @return
	 */
	public boolean isNFC() {
		PackageManager manager = this.mContext.getPackageManager();
		// 是否配备了NFC芯片
		return manager.hasSystemFeature(PackageManager.FEATURE_NFC);
	}

	
	/**
	 * 获取ICCID码
	 * @return
     */
	public String getSimIccid(){
		if (tm!=null){
			// Returns null when there is no TelephonyManager or when the SIM serial number is
			// unavailable.
			String iccid = tm.getSimSerialNumber();
			if (iccid != null){
				return iccid;
			}
			else {
				LogHelper.e(TAG,"获取ICCID失败");
				return null;
			}
		}
		return null;

	}
}
