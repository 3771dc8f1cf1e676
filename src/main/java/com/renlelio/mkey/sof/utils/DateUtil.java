/*
 * Date helpers built on SimpleDateFormat with the compact pattern yyyyMMddHHmmss: one checks
 * whether a stored timestamp is at least a day old, the other reformats a Z-suffixed timestamp
 * after shifting it forward by eight hours.
 */
package com.renlelio.mkey.sof.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	 /**
	  * Holds the current time in milliseconds as read by the most recent isOverOneDay call.
	  */
	 static long  lastTimeMillis;

	public static boolean isOverOneDay (String lastTime) {

		SimpleDateFormat dt=new SimpleDateFormat("yyyyMMddHHmmss");

		//将上次存储的时间格式化为与当前时间格式相同的毫秒数进行与当前时间的毫秒比较

		Date date = null;

		long ms = 0;

		try {
			date = dt.parse(lastTime);
			ms = 	date.getTime();
			LogHelper.e("--时间转换->>","结果："+ms);
		} catch (ParseException e) {
			LogHelper.e("--时间转换->>","失败");
			e.printStackTrace();
		}

		// If parsing failed, ms stays 0, so the current time is far more than a day past it and
		// the method returns true.
		lastTimeMillis = System.currentTimeMillis();
		LogHelper.e("--当前时间->>","结果："+lastTimeMillis);
		if (lastTimeMillis - ms >= 24 * 60 * 60 * 1000 ){
			return true;
		}else {
			return false;
		}
	}

	public static String toLocalTime(String time,String format) {

		if(StringUtil.isEmpty(format)){
			format = "yyyy-MM-dd HH:mm:ss";
		}
		// Only strings containing Z are converted; any others, and ones that fail to parse, come
		// back unchanged.
		if(time.contains("Z")){
			time = time.substring(0, time.indexOf("Z"));

			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			Date d= null;
			try {
				d = dateFormat.parse(time);
				Calendar cal = Calendar.getInstance();
				cal.setTimeInMillis(d.getTime());
				cal.add(Calendar.HOUR, 8);
				SimpleDateFormat newFormat = new SimpleDateFormat(format);
				time = newFormat.format(cal.getTime());

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return time;
	}
}
