/*
 * Manual driver for local data matching: main sends a two-row source set through
 * MatchingAdapterSend.dataMatching under the MatchingZZRK group with a fixed user card ID, name
 * and department, then prints the reply.
 */
package com.quatedex.adapter.test;

import com.quatedex.adapter.service.MatchingAdapterSend;
import com.quatedex.pci.exception.InvokeServiceException;

import java.util.Date;

/**
 * 本地业务比对
 *
 */
public class TestMatchingAdapterSend {

	public static void main(String[] args) {
		System.out.println(new Date());
		String s = new TestMatchingAdapterSend().MatchingZZRK(mockSourceDataSet());
		System.out.println(s);
	}
	

	
	/**
	 * 发送数据比对请求
	 * 
	 * @param sourceDataSet
	 *            String二维数组，配合规则的ary格式参数
	 * @return String 提供接口方返回的比对记录集合
	 */
	public String MatchingZZRK(String[][] sourceDataSet) {
		String strReturns = null;
		try {
			// 发送数据比对请求
			MatchingAdapterSend adapter = new MatchingAdapterSend();
			// 可通过此接口的异常获得错误码与错误信息
			// 请见com.quatedex.pci.message.MessageType
			strReturns = adapter.dataMatching("MatchingZZRK", sourceDataSet, "123456789123456789", "测试", "350211");
			
		} catch (InvokeServiceException e) {
			e.printStackTrace();
			// 获取错误码
			e.getErrorCode();
			// 获取错误信息
			e.getErrorMessage();
		}
		// Stays null when dataMatching throws, since the caught error is only printed, so main
		// then prints null.
		return strReturns;
	}
	
	/**
	 * 模拟源比对数据集
	 * 
	 * @return String[][] sourceDataSet比对数据集
	 */
	private static String[][] mockSourceDataSet() {
		// Each row is a key followed by an 18-digit ID number, with no header row, unlike the old
		// matching driver's set.
		String[][] sourceDataSet = new String[2][2];
		
		sourceDataSet[0][0] = "PK1";
		sourceDataSet[0][1] = "000000199001010011";
		
		sourceDataSet[1][0] = "PK2";
		sourceDataSet[1][1] = "000000199001010022";
		
		return sourceDataSet;
	}

}
