/*
 * Gathers static helpers used around the requests: the shared sysId and unit strings read for
 * request heads, the saved token, the shield's device id, Base64 decoding and day-level date math.
 * Every date helper builds a fresh yyyy-MM-dd formatter, and every method that parses or decodes
 * catches its own failures and returns a fallback value instead of throwing.
 */
package com.peltavio.ruizhengtong.util;

import android.content.Context;
import android.util.Base64;

import com.rentetia.security.sdk.SecuritySdKImpl;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 公共工具：请求头的 sysId/unit（由宿主设置）、token、设备号、日期
 */
public class PeltavioUtils {

    public static String SYSID = "";
    public static String UNIT = "";

    /**
     * A fresh formatter each call, since SimpleDateFormat is not thread-safe and a shared instance
     * could return wrong dates when used from several threads.
     */
    private static SimpleDateFormat dayFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    }

    /**
     * Reads the token RS_Initialize saved under "unToken"; the default makes this return "" when
     * none was saved.
     */
    public static String getUnToken(Context context) {
        return SPUtils.get(context, "unToken", "").toString();
    }

    /**
     * 设备号：业务服务与手机盾共用同一个
     */
    public static String getDeviceId(Context context) {
        // The context is ignored, so this works even before RS_Initialize has stored one.
        return SecuritySdKImpl.getDeviceId();
    }

    public static String baseConvertStr(String base64) {
        try {
            // Invalid Base64 makes decode throw, and that case returns "" rather than failing.
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    public static String today() {
        return dayFormat().format(new Date());
    }

    /**
     * Adds count calendar days, and negative counts go back; from the last day of a month, adding
     * 1 rolls into the next month. Text that does not parse comes back unchanged, and a null day
     * comes back as null.
     */
    public static String timeAddDay(String day, int count) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dayFormat().parse(day));
            calendar.add(Calendar.DAY_OF_MONTH, count);
            return dayFormat().format(calendar.getTime());
        } catch (Exception e) {
            return day;
        }
    }

    /**
     * 两个日期（取前 10 位 yyyy-MM-dd）相差的天数，无法解析时为 0
     */
    public static int getGapCount(String start, String end) {
        try {
            // A string shorter than ten characters throws here and a null throws too; both are
            // caught below and give 0.
            Date s = dayFormat().parse(start.substring(0, 10));
            Date e = dayFormat().parse(end.substring(0, 10));
            // Rounds rather than truncates, so a daylight-saving span of 23 hours gives 0.958 days
            // and rounds to 1; an end before the start gives a negative count.
            return (int) Math.round((e.getTime() - s.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * A null value leaves that key out, because org.json's put with null removes the key; any
     * failure is logged and the partly filled object is still returned.
     */
    public static JSONObject getUserExtraInfos(String name, String oid, String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("oid", oid);
            jsonObject.put("value", value);
        } catch (Exception e) {
            LogUtils.getInstance().e(e.toString());
        }
        return jsonObject;
    }
}
