package com.quatedex.adapter.service;

import com.quatedex.pci.exception.InvokeServiceException;

import org.dom4j.Element;

/**
 * 信息交换业务的发送类
 */
public class ExchangeAdapterSend extends AbstractAdapterSend {

	/**
	 * 发送信息交换请求
	 * 
	 * @param group
	 *            配置文件中的组名
	 * @param aryInfoSet
	 *            String二维数组，配合规则的ary格式交换信息
	 * @param userCardId
	 *            用户身份证号
	 * @param userName
	 *            用户姓名
	 * @param userDept
	 *            用户单位代码
	 * @return String 提供接口方返回的信息，超时返回空串
	 * @throws InvokeServiceException
	 */
	public String infoExchange(String group, String[][] aryInfoSet,
			String userCardId, String userName, String userDept)
			throws InvokeServiceException {
		Element items = createItems(group, "Exchange", aryInfoSet,
				userCardId, userName, userDept);
		addDataSet(items, "InfoSet", aryInfoSet);
		return send(items);
	}

	/**
	 * 发送信息交换请求
	 * 
	 * @param group
	 *            配置文件中的组名
	 * @param xmlInfoSet
	 *            以BOM开头的xml格式交换信息，发送时去掉BOM
	 * @param userCardId
	 *            用户身份证号
	 * @param userName
	 *            用户姓名
	 * @param userDept
	 *            用户单位代码
	 * @return String 提供接口方返回的信息，超时返回空串
	 * @throws InvokeServiceException
	 */
	public String infoExchange(String group, String xmlInfoSet,
			String userCardId, String userName, String userDept)
			throws InvokeServiceException {
		Element items = createItems(group, "Exchange", null, userCardId,
				userName, userDept);
		addString(items, "InfoSet", xmlInfoSet.startsWith("\uFEFF") ? xmlInfoSet
				.substring(1) : xmlInfoSet);
		return send(items);
	}

	protected void verify(String filename) throws InvokeServiceException {
		verifyGroup(filename, new String[] { PROFILE_RECEIVERID,
				PROFILE_DATAOBJECTCODE, PROFILE_FIELDS });
	}
}
