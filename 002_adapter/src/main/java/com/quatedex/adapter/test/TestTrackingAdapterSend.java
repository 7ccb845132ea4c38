/*
 * Manual driver for information tracking: main makes one verification code and runs three
 * infoTracking calls on TrackingAdapterSend, under the TrackingSendRY, TrackingContinueRY and
 * TrackingCancelRY groups, printing each reply. The send call takes a two-record, fifteen-field
 * set; the continue and cancel calls take one-record sets built from an execution code. That code
 * is not read from the send reply but comes from a parser that returns a fixed value, so the three
 * calls share only the verification code.
 */
package com.quatedex.adapter.test;

import com.quatedex.adapter.service.TrackingAdapterSend;
import com.quatedex.pci.exception.InvokeServiceException;

import java.util.Date;

/**
 * 信息布控业务测试
 */
public class TestTrackingAdapterSend {

	public static void main(String[] args) {
		System.out.println(new Date());
		// One code is reused for all three calls, so continue and cancel carry the same
		// verification code as the send.
		String verifiedCode = mockVerifiedCode();
		System.out.println(new TestTrackingAdapterSend().TrackingSendRY(
				verifiedCode, mockBkInfoSetOfSend()));

		// The parser ignores its argument, so passing null still yields the fixed execution code
		// used by both later sets.
		String bkExecuteCode = parseTrackingSendResponseMsg(null);
		System.out.println(new TestTrackingAdapterSend().TrackingContinueRY(
				verifiedCode, mockBkInfoSetOfContinue(bkExecuteCode)));

		System.out.println(new TestTrackingAdapterSend().TrackingCancelRY(
				verifiedCode, mockBkInfoSetOfCancel(bkExecuteCode)));
	}

	/**
	 * 模拟布控-发送信息集合
	 * 
	 * @return String[][] 布控信息集合
	 */
	private static String[][] mockBkInfoSetOfSend() {
		// Two records of 15 fields each, filled in column order with 0 to 14 and with a to o.
		String[][] bkInfoSet = new String[2][15];

		bkInfoSet[0][0] = "0";
		bkInfoSet[0][1] = "1";
		bkInfoSet[0][2] = "2";
		bkInfoSet[0][3] = "3";
		bkInfoSet[0][4] = "4";
		bkInfoSet[0][5] = "5";
		bkInfoSet[0][6] = "6";
		bkInfoSet[0][7] = "7";
		bkInfoSet[0][8] = "8";
		bkInfoSet[0][9] = "9";
		bkInfoSet[0][10] = "10";
		bkInfoSet[0][11] = "11";
		bkInfoSet[0][12] = "12";
		bkInfoSet[0][13] = "13";
		bkInfoSet[0][14] = "14";

		bkInfoSet[1][0] = "a";
		bkInfoSet[1][1] = "b";
		bkInfoSet[1][2] = "c";
		bkInfoSet[1][3] = "d";
		bkInfoSet[1][4] = "e";
		bkInfoSet[1][5] = "f";
		bkInfoSet[1][6] = "g";
		bkInfoSet[1][7] = "h";
		bkInfoSet[1][8] = "i";
		bkInfoSet[1][9] = "j";
		bkInfoSet[1][10] = "k";
		bkInfoSet[1][11] = "l";
		bkInfoSet[1][12] = "m";
		bkInfoSet[1][13] = "n";
		bkInfoSet[1][14] = "o";


		return bkInfoSet;
	}

	/**
	 * 模拟核验码
	 * <p>
	 * 按系统时间（去掉首位的毫秒数）来生成核验码
	 * <p>
	 * (注意：真实环境中不可直接拷贝此处，应保持并使用唯一的核验码)
	 * 
	 * @return String 核验码
	 */
	private static String mockVerifiedCode() {
		String time = String.valueOf(System.currentTimeMillis());
		// Drops the first digit of the millisecond count, so a 13-digit reading yields a 12-digit
		// code; two calls within the same millisecond give the same code.
		return time.substring(1);
	}

	
	/**
	 * 布控-发送
	 * 
	 * @param verifiedCode
	 *            核验码
	 * @param bkInfoSet
	 *            待布控信息集
	 * @return String 提供接口方返回的信息
	 */
	public String TrackingSendRY(String verifiedCode, String[][] bkInfoSet) {
		String strReturns = null;
		try {
			// 发送布控请求
			TrackingAdapterSend adapter = new TrackingAdapterSend();
			// 可通过此接口的异常获得错误码与错误信息
			// 请见com.quatedex.pci.message.MessageType
			strReturns = adapter.infoTracking("TrackingSendRY", verifiedCode,
					bkInfoSet, "123456789123456789", "测试", "350211");
			
		} catch (InvokeServiceException e) {
			e.printStackTrace();
			// 获取错误码
			e.getErrorCode();
			// 获取错误信息
			e.getErrorMessage();
		}
		// Null when infoTracking throws, since the exception is only printed.
		return strReturns;
	}

	/**
	 * 获取执行代码
	 * <p>
	 * 模拟解析布控-发送接口的返回值，直接返回固定的执行代码，供布控-继续和布控-撤控使用
	 * <p>
	 * 真实业务中，请使用提供方返回的执行代码
	 * 
	 * @return String 执行代码
	 */
	private static String parseTrackingSendResponseMsg(String responseMsg) {
		// Returns the same value whatever responseMsg holds, including null.
		return "S10-000068090000000000000001";
	}

	/**
	 * 模拟布控-继续信息集合<br>
	 * <li>A 发送布控时的执行代码
	 * <li>B 时间
	 * 
	 * @param bkExecuteCode
	 *            执行代码
	 * @return String[][] 继续布控信息集合
	 */
	private static String[][] mockBkInfoSetOfContinue(String bkExecuteCode) {
		// A single record: the execution code first, then the time.
		String[][] bkInfoSet = new String[1][2];

		bkInfoSet[0][0] = bkExecuteCode;
		// 时间模式为yyyyMMddHHmmss
		bkInfoSet[0][1] = "20120605170908";

		return bkInfoSet;
	}

	/**
	 * 布控-继续
	 * 
	 * @param verifiedCode
	 *            核验码
	 * @param bkInfoSet
	 *            待布控信息集
	 * @return String 提供接口方返回的信息
	 */
	public String TrackingContinueRY(String verifiedCode, String[][] bkInfoSet) {
		String strReturns = null;
		try {
			// 发送布控-继续请求
			TrackingAdapterSend adapter = new TrackingAdapterSend();
			// 可通过此接口的异常获得错误码与错误信息
			// 请见com.quatedex.pci.message.MessageType
			strReturns = adapter.infoTracking("TrackingContinueRY",
					verifiedCode, bkInfoSet, "123456789123456789", "测试",
					"350211");
			
		} catch (InvokeServiceException e) {
			e.printStackTrace();
			// 获取错误码
			e.getErrorCode();
			// 获取错误信息
			e.getErrorMessage();
		}
		// Null when infoTracking throws, so main prints null for this step.
		return strReturns;
	}

	/**
	 * 模拟布控-撤控信息集合<br>
	 * <li>A 发送布控时的执行代码
	 * 
	 * @param bkExecuteCode
	 *            执行代码
	 * @return String[][] 撤控信息集合
	 */
	private static String[][] mockBkInfoSetOfCancel(String bkExecuteCode) {
		// A single record holding only the execution code.
		String[][] bkInfoSet = new String[1][1];

		bkInfoSet[0][0] = bkExecuteCode;

		return bkInfoSet;
	}

	/**
	 * 布控-撤控
	 * 
	 * @param verifiedCode
	 *            核验码
	 * @param bkInfoSet
	 *            待布控信息集
	 * @return String 提供接口方返回的信息
	 */
	public String TrackingCancelRY(String verifiedCode, String[][] bkInfoSet) {
		String strReturns = null;
		try {
			// 发送布控-撤控请求
			TrackingAdapterSend adapter = new TrackingAdapterSend();
			// 可通过此接口的异常获得错误码与错误信息
			// 请见com.quatedex.pci.message.MessageType
			strReturns = adapter.infoTracking("TrackingCancelRY", verifiedCode,
					bkInfoSet, "123456789123456789", "测试", "350211");
		} catch (InvokeServiceException e) {
			e.printStackTrace();
			// 获取错误码
			e.getErrorCode();
			// 获取错误信息
			e.getErrorMessage();
		}
		// Null when infoTracking throws, so main prints null for the cancel step.
		return strReturns;
	}

}
