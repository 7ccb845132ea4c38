/*
 * 替身（stub）：代替厂商的 commons 库中本项目调用到的 StringUtils 成员，不是厂商的代码。
 */
package com.quatedex.commons.util;

import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * 按分隔符拆分字符串，例："a,b" 拆成 {"a", "b"}；null 得到空数组
	 */
	public static String[] splitString(String str, String delim) {
		if (str == null) {
			return new String[0];
		}
		return str.split(Pattern.quote(delim));
	}

	/**
	 * null 或只含空白时为 true
	 */
	public static boolean isNullBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
