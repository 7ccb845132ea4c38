/*
 * 替身（stub）：代替厂商的 commons 库中本项目调用到的 DateUtils 成员，不是厂商的代码。
 */
package com.quatedex.commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {

	/**
	 * 当前时间的文本
	 * 
	 * @param format
	 *            格式：1 为 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrTimeStr(int format) {
		return formatOf(format).format(Calendar.getInstance().getTime());
	}

	/**
	 * 把 format 格式的时间 time 向后移 amount 个 unit，按同一格式返回
	 * 
	 * @param unit
	 *            单位：1 为天
	 */
	public static String add(String time, int format, int unit, int amount) {
		if (unit != 1) {
			throw new IllegalArgumentException("unknown unit " + unit);
		}
		SimpleDateFormat sdf = formatOf(format);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(sdf.parse(time));
		} catch (ParseException e) {
			throw new IllegalArgumentException(e.getMessage());
		}
		calendar.add(Calendar.DATE, amount);
		return sdf.format(calendar.getTime());
	}

	private static SimpleDateFormat formatOf(int format) {
		if (format != 1) {
			throw new IllegalArgumentException("unknown format " + format);
		}
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
