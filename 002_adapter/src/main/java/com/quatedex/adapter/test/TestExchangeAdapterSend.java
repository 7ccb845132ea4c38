package com.quatedex.adapter.test;

import com.quatedex.adapter.service.ExchangeAdapterSend;
import com.quatedex.pci.exception.InvokeServiceException;

import java.util.Date;

/**
 * 测试信息交换业务的发送类
 */
public class TestExchangeAdapterSend {

	/**
	 * Runs the XML form first, then the array form. Each prints null if its request threw.
	 */
	public static void main(String[] args) {
		System.out.println(new Date());
		System.out.println(new TestExchangeAdapterSend()
				.ExchangeZZRK(mockXmlInfoSet()));
		System.out.println(new TestExchangeAdapterSend()
				.ExchangeZZRK(mockAryInfoSet()));
	}

	/* 交换业务必须与交换版本的配置文件中的group对应 */
	/**
	 * 发送信息交换请求
	 * 
	 * @param aryInfoSet
	 *            String二维数组，配合规则的ary格式参数
	 * @return String 提供接口方返回的信息记录集合
	 */
	public String ExchangeZZRK(String[][] aryInfoSet) {
		// Stays null when infoExchange throws, so the caller gets null instead of an exception.
		String strReturns = null;
		try {
			// 发送信息交换请求
			ExchangeAdapterSend adapter = new ExchangeAdapterSend();
			// 可通过此接口的异常获得错误码与错误信息
			// 请见com.quatedex.pci.message.MessageType
			strReturns = adapter.infoExchange("ExchangeZZRK", aryInfoSet,
					"123456789123456789", "测试", "350211");

		} catch (InvokeServiceException e) {
			// The error is printed here and not rethrown.
			e.printStackTrace();
			// 获取错误码
			e.getErrorCode();
			// 获取错误信息
			e.getErrorMessage();
		}
		return strReturns;
	}

	/**
	 * 发送信息交换请求
	 * 
	 * @param xmlInfoSet
	 *            String 只包含配合规则的xml格式参数字符串
	 * @return String 提供接口方返回的信息记录集合
	 */
	public String ExchangeZZRK(String xmlInfoSet) {
		// Stays null when infoExchange throws, as in the array overload.
		String strReturns = null;
		try {
			// 发送信息交换请求
			ExchangeAdapterSend adapter = new ExchangeAdapterSend();
			// 可通过此接口的异常获得错误码与错误信息
			// 请见com.quatedex.pci.message.MessageType
			strReturns = adapter.infoExchange("ExchangeZZRK", xmlInfoSet,
					"123456789123456789", "测试", "350211");
		} catch (InvokeServiceException e) {
			e.printStackTrace();
			// 获取错误码
			e.getErrorCode();
			// 获取错误信息
			e.getErrorMessage();
		}
		return strReturns;
	}

	/**
	 * 模拟XML交换信息集
	 * <p>
	 * 以BOM开头的XML格式交换信息，如下：
	 * <InfoSet><Struct><Unit type="String" cname="姓名" len="50">XM
	 * </Unit><Unit type="String" cname="性别" len="1">XB</Unit><Unit type="String"
	 * cname="出生日期" len="8">CSRQ</Unit><ComUnit name="JHR" cname="监护人"><Unit
	 * type="String" cname="与被监护人关系" len="2">GX</Unit><Unit type="String"
	 * cname="姓名" len="50">XM</Unit><Unit type="String" cname="性别"
	 * len="1">XB</Unit></ComUnit><Unit type="String" cname="住址省市县(区)"
	 * len="6">XZQH</Unit><Unit type="String" cname="住址详址" len="100">XZ</Unit>
	 * </Struct><Data><R ID="交换信息编号1"><V>张三</V><V>1</V><V>19980304
	 * </V><CV><R><V>01</V><V>张强</V><V>1</V></R></CV><V>350203</V><V>
	 * 中山北路128号201室</V>
	 * </R></Data></InfoSet>
	 * 
	 * @return String xml交换信息
	 */
	private static String mockXmlInfoSet() {
		StringBuilder xmlInfoSet = new StringBuilder();
		// U+FEFF is appended as a char, so the byte-order mark is the first character of the
		// returned String, ahead of the XML body.
		xmlInfoSet
				.append("\uFEFF")
				.append(
						"<InfoSet><Struct><Unit type=\"String\" cname=\"姓名\" len=\"50\">XM</Unit><Unit type=\"String\" cname=\"性别\" len=\"1\">XB</Unit><Unit type=\"String\" cname=\"出生日期\" len=\"8\">CSRQ</Unit><ComUnit name=\"JHR\" cname=\"监护人\"><Unit type=\"String\" cname=\"与被监护人关系\" len=\"2\">GX</Unit><Unit type=\"String\" cname=\"姓名\" len=\"50\">XM</Unit><Unit type=\"String\" cname=\"性别\" len=\"1\">XB</Unit></ComUnit><Unit type=\"String\" cname=\"住址省市县(区)\" len=\"6\">XZQH</Unit><Unit type=\"String\" cname=\"住址详址\" len=\"100\">XZ</Unit></Struct><Data><R ID=\"交换信息编号1\"><V>张三</V><V>1</V><V>19980304</V><CV><R><V>01</V><V>张强</V><V>1</V></R></CV><V>350203</V><V>中山北路128号201室</V></R></Data></InfoSet>");
		return xmlInfoSet.toString();
	}

	/**
	 * 模拟ARY交换信息集
	 * 
	 * @return String[][] ary交换信息
	 */
	private static String[][] mockAryInfoSet() {
		// Two records of three fields each, filled row by row. Each row's column order must match
		// the ary rule the group expects.
		String[][] aryInfoSet = new String[2][3];

		aryInfoSet[0][0] = "C00-0000108512061800000001";
		aryInfoSet[0][1] = "000000199001010011";
		aryInfoSet[0][2] = "a";

		aryInfoSet[1][0] = "C00-0000108512061800000002";
		aryInfoSet[1][1] = "000000199001010022";
		aryInfoSet[1][2] = "9";

		return aryInfoSet;
	}
}
