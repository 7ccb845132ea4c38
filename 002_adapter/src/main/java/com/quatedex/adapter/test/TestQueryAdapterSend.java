/*
 * Manual driver for queries: main sends the condition xm='李四' through QueryAdapterSend.sendQuery
 * under the QueryZZRK group with fixed user details and prints the reply, or null when the call
 * throws.
 */
package com.quatedex.adapter.test;

import com.quatedex.adapter.service.QueryAdapterSend;
import com.quatedex.pci.exception.InvokeServiceException;

import java.util.Date;

/**
 * 查询类测试 
 */
public class TestQueryAdapterSend {

	public static void main(String[] args) {
		System.out.println(new Date());
		TestQueryAdapterSend t = new TestQueryAdapterSend();
		String s = t.QueryZZRK("xm='李四'");
		System.out.println(s);
	}

	public String QueryZZRK(String condition) {
		String strReturns = null;
		try {
			// 发送查询请求
			QueryAdapterSend adapter = new QueryAdapterSend();
			// 可通过此接口的异常获得错误码与错误信息
			// 请见com.quatedex.pci.message.MessageType
			strReturns = adapter.sendQuery("QueryZZRK", condition,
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


}
