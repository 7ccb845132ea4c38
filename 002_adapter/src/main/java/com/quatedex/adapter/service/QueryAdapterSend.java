package com.quatedex.adapter.service;

import com.quatedex.commons.util.StringUtils;
import com.quatedex.pci.exception.InvokeServiceException;

import org.dom4j.Element;

/**
 * 查询业务的发送类
 */
public class QueryAdapterSend extends AbstractAdapterSend {

	/**
	 * 发送查询请求
	 * 
	 * @param group
	 *            配置文件中的组名
	 * @param condition
	 *            查询条件
	 * @param userCardId
	 *            用户身份证号
	 * @param userName
	 *            用户姓名
	 * @param userDept
	 *            用户单位代码
	 * @return String 提供接口方返回的信息，超时返回空串
	 * @throws InvokeServiceException
	 */
	public String sendQuery(String group, String condition,
			String userCardId, String userName, String userDept)
			throws InvokeServiceException {
		Element items = createItems(group, "Query", null, userCardId,
				userName, userDept);
		addString(items, "Condition", condition);
		addRow(addValue(items, "RequiredItems", "arrayOf_string"), StringUtils
				.splitString(profile.getValue(group, PROFILE_RETURNS), ","));
		return send(items);
	}

	protected void verify(String filename) throws InvokeServiceException {
		verifyGroup(filename, new String[] { PROFILE_RECEIVERID,
				PROFILE_DATAOBJECTCODE, PROFILE_RETURNS });
	}
}
