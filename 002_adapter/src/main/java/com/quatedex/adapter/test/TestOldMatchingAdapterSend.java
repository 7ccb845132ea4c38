/*
 * Manual driver for the older matching service: main sends a three-row set whose first row holds
 * the titles PKEY and SFZH through OldMatchingAdapterSend.dataMatching under the OldMatchingZZRK
 * group and prints the reply.
 */
package com.quatedex.adapter.test;

import com.quatedex.adapter.service.OldMatchingAdapterSend;
import com.quatedex.pci.exception.InvokeServiceException;

import java.util.Date;

/**
 * 业务比对
 */
public class TestOldMatchingAdapterSend {

	public static void main(String[] args) {
		System.out.println(new Date());
		String s = new TestOldMatchingAdapterSend()
				.OldMatchingZZRK(mockBdInfoSet());
		System.out.println(s);
	}

	/**
	 * 发送数据比对请求
	 * 
	 * @param bdInfoSet
	 *            String二维数组，配合规则的ary格式参数（含标题）
	 * @return String 提供接口方返回的比对记录集合
	 */
	public String OldMatchingZZRK(String[][] bdInfoSet) {
		String strReturns = null;
		try {
			// 发送数据比对请求
			OldMatchingAdapterSend adapter = new OldMatchingAdapterSend();
			// 可通过此接口的异常获得错误码与错误信息
			// 请见com.quatedex.pci.message.MessageType
			strReturns = adapter.dataMatching("OldMatchingZZRK", bdInfoSet,
					"123456789123456789", "测试", "350211");

		} catch (InvokeServiceException e) {
			e.printStackTrace();
			// 获取错误码
			e.getErrorCode();
			// 获取错误信息
			e.getErrorMessage();
		}
		// Stays null when the call throws, so main then prints null.
		return strReturns;
	}

	/**
	 * 模拟待比对数据集
	 * 
	 * @return String[][] bdInfoSet待比对数据集（含标题）
	 */
	private static String[][] mockBdInfoSet() {
		// Row 0 holds the column titles and rows 1 and 2 the key and ID number pairs, so the data
		// rows start at index 1.
		String[][] bdInfoSet = new String[3][2];

		bdInfoSet[0][0] = "PKEY";
		bdInfoSet[0][1] = "SFZH";

		// 此处填写待比对的数据
		bdInfoSet[1][0] = "PK1";
		bdInfoSet[1][1] = "000000199001010011";

		bdInfoSet[2][0] = "PK2";
		bdInfoSet[2][1] = "000000199001010022";

		return bdInfoSet;
	}

}
